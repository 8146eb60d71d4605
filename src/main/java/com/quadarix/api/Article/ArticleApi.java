/*
 * Declares the Retrofit endpoints for daily posts, home and hot video listings, category article
 * lists, discovery categories and video search; RestClient turns it into a live implementation
 * bound to its base URL.
 */
package com.quadarix.api.Article;

import com.quadarix.model.DailyPost;
import com.quadarix.model.DiscoveryItem;
import com.quadarix.model.PostItem;
import com.quadarix.model.VideoItemList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleApi {

    @GET("metis_interface/article/daily")
    Call<DailyPost.HomeDailyList> getDailyPostList(@Query("pre_date") long date);

    /**
     * Hits the same path as getDailyPostList, keyed by pre_date, but also sends page_size and
     * returns an Observable, which needs the RxJava call adapter that RestClient registers.
     */
    @GET("metis_interface/article/daily")
    Observable<DailyPost.HomeDailyList> getDailyPostListRx(@Query("pre_date") long date, @Query("page_size") int pageSize);

    @GET("/media.example/Service/Position?code=p_index")
    Call<PostItem> getHomeMovies();

    @GET("/program")
    Call<PostItem> getHotVideos(@Query("code") String code);

    /**
     * The fixed page_size=100 in the path is sent together with tag_id and page_num in one query
     * string.
     */
    @GET("metis_interface/article/category?page_size=100")
    Call<List<PostItem>> getArticalListByGroup(@Query("tag_id") String tag_id, @Query("page_num") int page_num);

    @GET("metis_interface/category/info")
    Observable<List<DiscoveryItem>> getDiscoveryListRx();
    @GET("metis_interface/category/info")
    Call<List<DiscoveryItem>> getDiscoveryList();


    @GET("fullsearch/video")
    Call<VideoItemList> searchVideo(@Query("keyword") String keyword,
                                    @Query("page_index") int pageIndex,
                                    @Query("page_size") int pageSize);


}
