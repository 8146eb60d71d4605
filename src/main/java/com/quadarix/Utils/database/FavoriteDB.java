/*
 * Keeps the user's favorite articles in a static in-memory list, fills it through init, and keeps
 * the stored copy in step with it. init first asks FavoriteClient for the signed-in account's list
 * and caches the result in the store, then reads the store. The copy read from the store becomes
 * the list. addArticle and deleteArticle change the list and then save it on an io thread. Until
 * init delivers or addArticle runs, the list is null and the checks return false. Videos have no
 * in-memory copy: they are read from and written to the store directly.
 */
package com.quadarix.Utils.database;

import android.text.TextUtils;

import com.quadarix.Account.AccountMgr;
import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.Application;
import com.quadarix.api.Favorite.FavoriteClient;
import com.quadarix.model.AccountInfo;
import com.quadarix.model.FavoriteArticle;
import com.quadarix.model.FavoriteVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 收藏内容缓存
 */

public class FavoriteDB {

    /**
     * Null until init's subscriber assigns it or addArticle creates it; getFavoriteArticles
     * returns this same list object.
     */
    private static List<FavoriteArticle> favoriteArticles;

    /**
     * 判断文章是否已被收藏
     */
    public static boolean isArticleFavorited(String sid) {
        if (!TextUtils.isEmpty(sid) && !ListUtils.isEmpty(favoriteArticles)) {
            for (FavoriteArticle favor : favoriteArticles) {
                // Sids match case-insensitively, so "AB1" and "ab1" count as the same article.
                if (sid.equalsIgnoreCase(favor.getArticleSid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加文章
     */
    public static void addArticle(FavoriteArticle article) {
        // Without a sid, an article can't be matched later, so it is not added.
        if (article == null || TextUtils.isEmpty(article.getArticleSid())) {
            return;
        }
        if (!ListUtils.isEmpty(favoriteArticles)) {
            for (FavoriteArticle favoriteArticle : favoriteArticles) {
                // A duplicate sid returns at once, leaving the list and the store unchanged.
                if (favoriteArticle.getArticleSid().equalsIgnoreCase(article.getArticleSid())) {
                    return;
                }
            }
        }
        if (favoriteArticles == null) {
            favoriteArticles = new ArrayList<>();
        }
        favoriteArticles.add(article);

        // Saves the whole list after each add; the write runs later on an io thread.
        saveArticlesSync(favoriteArticles);
    }

    /**
     * 移除文章
     */
    public static void deleteArticle(String sid) {
        boolean hasDelete = false;
        if (!TextUtils.isEmpty(sid) && !ListUtils.isEmpty(favoriteArticles)) {
            for (Iterator<FavoriteArticle> it = favoriteArticles.iterator(); it.hasNext(); ) {
                FavoriteArticle article = it.next();
                if (sid.equalsIgnoreCase(article.getArticleSid())) {
                    it.remove();
                    hasDelete = true;
                    // Stops at the first match, so only one entry per call is removed.
                    break;
                }
            }
        }

        // The store is written only when something was removed.
        if (hasDelete) {
            saveArticlesSync(favoriteArticles);
        }
    }

    /**
     * 获取已收藏的文章列表
     */
    public static List<FavoriteArticle> getFavoriteArticles() {
        // Returns the live list, or null before init; changing it here skips the save step.
        return favoriteArticles;
    }

    public static void init() {
        // When nobody is signed in, nothing is loaded and the list stays as it was.
        if (AccountMgr.get().isLogin()) {
            AccountInfo account = AccountMgr.get().getAccount();

            // concat subscribes to the store read only after the server stream completes. With a
            // working server the subscriber gets the server list, then the stored copy just saved.
            // On a server error, onErrorResumeNext turns it into an empty stream, so only the
            // stored list arrives.
            Observable.concat(FavoriteClient.get().getArticlesRx(account.getUid())
                            .map(new Func1<List<FavoriteArticle>, List<FavoriteArticle>>() {
                                @Override
                                public List<FavoriteArticle> call(List<FavoriteArticle> articles) {
                                    // Runs on the io thread, so the blocking store write is off
                                    // the main thread.
                                    saveArticles(articles);
                                    return articles;
                                }
                            }).onErrorResumeNext(Observable.<List<FavoriteArticle>>empty())
                    , Observable.create(new Observable.OnSubscribe<List<FavoriteArticle>>() {
                        @Override
                        public void call(Subscriber<? super List<FavoriteArticle>> subscriber) {
                            List<FavoriteArticle> articles = getArticles();
                            subscriber.onNext(articles);
                        }
                    })).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<FavoriteArticle>>() {
                        @Override
                        public void call(List<FavoriteArticle> favoriteArticles) {
                            // Copied into an ArrayList because getArticles may return a fixed-size
                            // Arrays.asList view, and add or remove on that view would throw.
                            FavoriteDB.favoriteArticles = new ArrayList<>(favoriteArticles);
                        }
                    });
        }
    }

    /**
     * Writes on the caller's thread. An empty or null list deletes the key instead of storing a
     * zero-length array.
     */
    public static void saveArticles(List<FavoriteArticle> articles) {
        if (!ListUtils.isEmpty(articles)) {
            DBUtils.putArrayData(Application.get(), DBKConstant.FAVOR_ARTICLES, articles.toArray(new FavoriteArticle[articles.size()]));
        } else {
            DBUtils.delData(Application.get(), DBKConstant.FAVOR_ARTICLES);
        }
    }

    /**
     * Schedules the same write as saveArticles on an io thread and returns without waiting. The
     * array is built from the live list only when that job runs, so changes made in between are
     * included.
     */
    public static void saveArticlesSync(final List<FavoriteArticle> articles) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (!ListUtils.isEmpty(articles)) {
                    DBUtils.putArrayData(Application.get(), DBKConstant.FAVOR_ARTICLES, articles.toArray(new FavoriteArticle[articles.size()]));
                } else {
                    DBUtils.delData(Application.get(), DBKConstant.FAVOR_ARTICLES);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }

    /**
     * A missing key or a read failure gives a new empty list. Otherwise it returns a fixed-size
     * view of the stored array.
     */
    public static List<FavoriteArticle> getArticles() {
        FavoriteArticle[] articles = DBUtils.getArray(Application.get(), DBKConstant.FAVOR_ARTICLES, FavoriteArticle.class);
        return articles == null ? new ArrayList<FavoriteArticle>() : Arrays.asList(articles);
    }

    /**
     * Unlike saveArticles, it doesn't check for empty input: the array is passed as is.
     */
    public static void saveVideos(FavoriteVideo[] videos) {
        DBUtils.putArrayData(Application.get(), DBKConstant.FAVOR_VIDEOS, videos);
    }

    public static List<FavoriteVideo> getVideos() {
        FavoriteVideo[] videos = DBUtils.getArray(Application.get(), DBKConstant.FAVOR_VIDEOS, FavoriteVideo.class);
        return videos == null ? new ArrayList<FavoriteVideo>() : Arrays.asList(videos);
    }

    /**
     * Searches the list it is given, not the cached field, so it works on lists the caller loaded.
     */
    public static boolean isArticleFavorite(String sid, List<FavoriteArticle> articleList) {
        if (!TextUtils.isEmpty(sid) && !ListUtils.isEmpty(articleList)) {
            for (FavoriteArticle article : articleList) {
                if (sid.equalsIgnoreCase(article.getArticleSid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Videos are matched on getSid, case-insensitively.
     */
    public static boolean isVideoFavorite(String sid, List<FavoriteVideo> videoList) {
        if (!TextUtils.isEmpty(sid) && !ListUtils.isEmpty(videoList)) {
            for (FavoriteVideo video : videoList) {
                if (sid.equalsIgnoreCase(video.getSid())) {
                    return true;
                }
            }
        }
        return false;
    }
}
