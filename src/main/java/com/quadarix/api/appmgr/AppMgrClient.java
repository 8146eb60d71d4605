/*
 * Checks the upgrade service for a newer app version and acts on the answer. checkUpdate builds
 * version and device query parameters and sends them through a Retrofit service made by get(). On
 * a positive answer it either opens the upgrade screen or starts a background download. Silent
 * checks are skipped while a time stored in the "config" preferences under APP_WEEK_UPDATE_TIME
 * lies in the future; saveLong and getLong write and read that value.
 */
package com.quadarix.api.appmgr;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.quadarix.activity.upgrade.ApkDownloader;
import com.quadarix.activity.upgrade.AppVersion;
import com.quadarix.activity.upgrade.UpgradeActivity;
import com.quadarix.api.ResponseInterceptor;
import com.quadarix.activity.Application;
import com.quadarix.foundation.Device;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppMgrClient {
    public static final String APP_WEEK_UPDATE_TIME = "APP_WEEK_UPDATE_TIME";
    public static final String SP_NAME = "config";
    /**
     * Seven days in milliseconds, 604,800,000; the product is computed in int arithmetic and fits,
     * being below 2,147,483,647.
     */
    public static final long WEEK_MILLISECONDS = 7 * 24 * 60 * 60 * 1000;

    private AppMgrClient(){
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, so each request runs through
     * a fresh ResponseInterceptor and Gson parses bodies into the declared types.
     */
    public static AppMgrApi get() {
        OkHttpClient okhttp = new OkHttpClient.Builder()
                .addInterceptor(new ResponseInterceptor())
                .build();
        Retrofit client = new Retrofit.Builder()
                .baseUrl("http://upgrade-api.example/")
                .client(okhttp)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return client.create(AppMgrApi.class);
    }

    /**
     * @param showProgress  true, report the result to the user and open the upgrade page
     *                      false, skip while the saved check time has not passed, download silently
     *
     * */
    public static Call<AppVersion> checkUpdate(Context context, final boolean showProgress) {
        Call<AppVersion> call = null;

        // Silent checks return null without a request while the stored time has not passed; an
        // explicit check always goes to the network.
        if ( !showProgress && checkoutUpdateTime(context)){
          return null;
        }

        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("version", Application.getVersionName());
        queryMap.put("series", "helper_mobile_android");
        queryMap.put("mac", Device.getMacAddress());
        queryMap.put("ProductModel", Build.BRAND + " " + Build.MODEL);
        queryMap.put("ProductSerial", Device.getAppUUID());
        queryMap.put("promotionChannelCode", "default");

        // The call is enqueued asynchronously and also returned, so the caller may cancel it; a
        // null return means the check was skipped.
        call = AppMgrClient.get().checkUpdate(queryMap);
        call.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
                // Non-2xx responses are dropped without any message, even on an explicit check.
                if (response.isSuccess()) {
                    AppVersion info = response.body();
                    if (info.shouldUpdate()) {
                        // Explicit checks let the user decide on the upgrade screen, while silent
                        // ones download straight away.
                        if (showProgress) {
                            AppMgrClient.startUpgradeActivity(response.body());
                        } else {
                            ApkDownloader.get().startDownload(response.body());
                        }
                    } else {
                        if (showProgress){
                            //提示已是最新版本
                            Toast.makeText(com.quadarix.activity.Application.get(),"当前已是最新版本",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                // A network failure gives feedback only on explicit checks, using the same toast
                // as the up-to-date case.
                if (showProgress) {
                    //提示已是最新版本
                    Toast.makeText(com.quadarix.activity.Application.get(),"当前已是最新版本",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return call;
    }

    /**
     * True while the current time is at or before the stored time. With the default 0, meaning
     * nothing was stored, the check is not skipped. For example, a stored value of now plus
     * WEEK_MILLISECONDS suppresses silent checks for seven days.
     */
    private static boolean checkoutUpdateTime(Context context){
        long updateTime = getLong(context,APP_WEEK_UPDATE_TIME,0);
        return System.currentTimeMillis() <= updateTime;
    }

    /**
     * The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to start
     * the activity from it; the version info travels as an extra under the key
     * UpgradeActivity_map.
     */
    public static void startUpgradeActivity(@NonNull AppVersion info) {
        Context context = com.quadarix.activity.Application.get();
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("UpgradeActivity_map", info);
        context.startActivity(intent);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * getLong sees the new value immediately.
     */
    public static void saveLong(Context context,String key,long value){
        context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putLong(key,value).apply();
    }

    public static long getLong(Context context,String key,long defValue){
        return context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getLong(key,defValue);
    }


}
