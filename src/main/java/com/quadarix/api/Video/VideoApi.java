/*
 * Declares one endpoint that fetches a program's details by sid, decoded as VideoDetail.
 */
package com.quadarix.api.Video;

import com.quadarix.model.video.VideoDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {

    @GET("Service/V5/Program")
    Call<VideoDetail> getVideo(@Query("sid") String sid);
}
