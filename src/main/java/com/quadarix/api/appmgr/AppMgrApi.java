/*
 * Declares the Retrofit endpoints of the upgrade service: the version check and login send
 * caller-built query maps alongside a fixed app name, and the splash call returns a string map.
 */
package com.quadarix.api.appmgr;

import com.quadarix.activity.upgrade.AppVersion;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface AppMgrApi {
    /*版本升级*/
    @GET("upgrade/Service/V2/upgrade?appName=metis")
    Call<AppVersion> checkUpdate(@QueryMap Map<String,String> map);

    @GET("login/Service/V2/enlogin?appName=metis")
    Call<String> login(@QueryMap Map<String, String> map);

    /*开机广告*/
    @GET("upgrade/Service/V2/LoginPic")
    Call<Map<String, String>> getSplash();
}
