/*
 * Declares the search endpoints: a combined result for a keyword, the hot keyword list, paged
 * video search and article search; SearchClient builds the implementation.
 */
package com.quadarix.api.Search;

import com.quadarix.model.SearchArticle;
import com.quadarix.model.SearchGatherResult;
import com.quadarix.model.VideoItemList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("fullsearch/gather")
    Call<SearchGatherResult> searchGatherResult(@Query("keyword") String keyword);

    /**
     * Each hot keyword arrives as a JSON object decoded into a string-to-string map.
     */
    @GET("fullsearch/hotkeyword")
    Call<List<Map<String,String>>> getHotKeys();

    @GET("fullsearch/video")
    Call<VideoItemList> searchVideo(@Query("keyword") String keyword,
                                    @Query("page_index") int pageIndex,
                                    @Query("page_size") int pageSize);

    @GET("fullsearch/article")
    Call<SearchArticle> searchArticles(@Query("keyword") String keyword);
}
