/*
 * Declares the Retrofit endpoints for saving, listing and removing favourite articles and videos
 * per uid, all sent as GET requests with query parameters; FavoriteClient supplies the
 * implementation.
 */
package com.quadarix.api.Favorite;

import com.quadarix.model.FavoriteArticle;
import com.quadarix.model.FavoriteVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths with a leading slash resolve from the host root and those without from the base URL path;
 * with a base URL that has no path, both forms reach the same place, as delVideo and deleteVideo
 * do.
 */
public interface FavoriteApi {

    /**
     * 返回码
     */
    String STATUS_NOMAL_SUCCESS = "200";
    /**
     * Stored as text, so it has to be compared with equals against a string code, not as a number.
     */
    String STATUS_NOMAL_ERROR = "-404";

     //接口地址：/Service/addArticle
     @GET("Service/addArticle")
     Call<Object> addArticle(@Query("uid") String uid,
                             @Query("token") String token,
                             @Query("article_sid") String article_sid,
                             @Query("img_url") String img_url,
                             @Query("title") String title,
                             @Query("tag") String tag,
                             @Query("tag_color") String tag_color);

    //接口地址：/Service/getArticles
    @GET("/Service/getArticles")
    Call<List<FavoriteArticle>> getArticles(@Query("uid") String uid);
    /**
     * Same request as getArticles, returned as an Observable; this relies on the RxJava adapter
     * that FavoriteClient registers.
     */
    @GET("/Service/getArticles")
    Observable<List<FavoriteArticle>> getArticlesRx(@Query("uid") String uid);

    //接口地址：/Service/delArticle
    @GET("/Service/delArticle")
    Call<String> delArticle(@Query("uid") String uid,
                            @Query("token") String token,
                            @Query("article_sid") String article_sid,
                            @Query("type") int type);

    //接口地址：Service/addCollect
    @GET("Service/addCollect")
    Call<Object> addVideo(@Query("uid") String uid,
                          @Query("sid") String video_sid);

    //接口地址：Service/getCollectsAll
    @GET("/Service/getCollectsAll")
    Call<List<FavoriteVideo>> getVideos(@Query("uid") String uid);

    //接口地址：Service/delVideo
    @GET("/Service/delVideo")
    Call<String> delVideo(@Query("uid") String uid,
                                    @Query("sid") String video_sid,
                                    @Query("type") String type);


    //接口地址：Service/delVideo
    @GET("Service/delVideo")
    Call<Object> deleteVideo(@Query("uid") String uid,
                             @Query("sid") String video_sid,
                             @Query("type") int type);
}
