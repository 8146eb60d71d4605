/*
 * Lazily creates and caches one FavoriteApi for the favourites host, routing every request through
 * ResponseInterceptor and decoding JSON with Gson.
 */
package com.quadarix.api.Favorite;

import com.quadarix.api.ResponseInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FavoriteClient {
    private static FavoriteApi api;
    private FavoriteClient(){}

    public static FavoriteApi get(){
        if(api == null){
            synchronized (FavoriteClient.class){
                // The second null check under the class lock keeps two first callers from each
                // building a client.
                if(api == null){
                    OkHttpClient okhttp = new OkHttpClient.Builder()
                            .addInterceptor(new ResponseInterceptor())
                            .build();

                    // The RxJava adapter is needed for getArticlesRx; Call-returning methods work
                    // with Retrofit's built-in adapter.
                    Retrofit client = new Retrofit.Builder()
                            .baseUrl("http://favorites.example/")
                            .client(okhttp)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();

                    api = client.create(FavoriteApi.class);
                }
            }
        }
        return api;
    }

}
