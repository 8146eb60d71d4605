/*
 * Lazily builds one shared ArticleApi: an OkHttp client with ResponseInterceptor, Gson parsing of
 * JSON bodies, and the RxJava adapter so the Observable methods work.
 */
package com.quadarix.api.Article;

import com.quadarix.api.ResponseInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private static ArticleApi api;
    private RestClient(){}

    public static ArticleApi get(){
        if(api == null) {
            synchronized (RestClient.class) {
                // Checked again under the class lock so threads racing on the first call build
                // only one instance.
                if(api == null) {
                    OkHttpClient okhttp = new OkHttpClient.Builder().addInterceptor(new ResponseInterceptor()).build();
                    Retrofit client = new Retrofit.Builder().baseUrl("http://articles.example/")
                            .client(okhttp)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
                    api = client.create(ArticleApi.class);
                }
            }

        }
        return api;

    }

}
