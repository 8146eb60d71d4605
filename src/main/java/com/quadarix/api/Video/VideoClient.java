/*
 * Builds a VideoApi for the programs host with ResponseInterceptor and Gson.
 */
package com.quadarix.api.Video;

import com.quadarix.api.ResponseInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoClient {

    /**
     * Unlike the other clients nothing is cached here: each call creates a new OkHttpClient and
     * Retrofit instance.
     */
    public static VideoApi get(){
        OkHttpClient okhttp = new OkHttpClient.Builder()
                .addInterceptor(new ResponseInterceptor())
                .build();

        // No RxJava adapter is added, so only Call return types are supported.
        Retrofit client = new Retrofit.Builder()
                .baseUrl("http://programs.example/")
                .client(okhttp)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return client.create(VideoApi.class);
    }
}
