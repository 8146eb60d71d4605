/*
 * Provides one lazily built SearchApi for the search host, using ResponseInterceptor and Gson.
 */
package com.quadarix.api.Search;

import com.quadarix.api.ResponseInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchClient {
    private static SearchApi api;

    private SearchClient(){

    }

    public static SearchApi get(){
        if(api == null){
            synchronized (SearchClient.class){
                // Rechecked inside the lock so concurrent first calls share a single instance.
                if(api == null){
                    OkHttpClient okhttp =new OkHttpClient.Builder()
                            .addInterceptor(new ResponseInterceptor()).build();

                    // Gson converts each JSON response into the declared model type, such as
                    // VideoItemList for searchVideo.
                    Retrofit client = new Retrofit.Builder()
                            .baseUrl("http://search.example/")
                            .client(okhttp)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();

                    api = client.create(SearchApi.class);

                }
            }

        }
        // Later calls return the cached instance without taking the lock.
        return api;
    }

}
