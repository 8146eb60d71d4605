/*
 * Supplies the shared AccountApi for the login host and the MD5 sign that user requests carry. It
 * also uploads an avatar: it builds the multipart request from the stored account and sends it
 * asynchronously. On success it stores the returned avatar URL, posts a LoginEvent and reports
 * back through the callback.
 */
package com.quadarix.api.account;

import com.quadarix.Account.AccountMgr;
import com.quadarix.Utils.MD5Utils;
import com.quadarix.api.ResponseInterceptor;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.event.AccountEvent;
import com.quadarix.foundation.Device;
import com.quadarix.model.AccountInfo;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AccountClient {
    private static AccountApi api;
    public  static final String KEY = "YOUR_SIGN_KEY";
    /**
     * Built once when the class loads, so the device id is fixed into the URL at that moment.
     */
    public static final String CAPTCHA_URL = "https://login.example/metis/captcha?device_id=" + Device.getAppUUID();

    private AccountClient() {
    }

    public static AccountApi get() {
        if (api == null) {
            synchronized (AccountClient.class) {
                // Rechecked under the lock; no RxJava adapter is added, so only Call-returning
                // methods are usable.
                if (api == null) {
                    OkHttpClient okhttp = new OkHttpClient.Builder().addInterceptor(new ResponseInterceptor()).build();
                    Retrofit client = new Retrofit.Builder().baseUrl("https://login.example/")
                            .client(okhttp)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    api = client.create(AccountApi.class);

                }
            }

        }
        return api;

    }

    /**
     * 用户信息请求时采用MD5签名，签名原字符串为：device_id + time_stamp + access_token + KEY
     *
     * @param accessToken 用户token
     * @param timeStamp   当前时间戳
     * @return 返回加密后的sign码
     */
    public static String getSign(String accessToken, String timeStamp) {
        String deviceId = Device.getAppUUID();
        // Order matters: with deviceId abc, timeStamp 123 and token tok, the digest input is
        // abc123tok followed by KEY; swapping any part changes the sign.
        String signStr = deviceId + timeStamp + accessToken + KEY;
        return MD5Utils.encode(signStr);
    }

    public static void uploadAvatar(String path, final MoretvCallback<String> callback) {

        File avatar = new File(path);
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/jpeg"), avatar);
        // Requires a stored account, since its token and uid are read straight away.
        AccountInfo info = AccountMgr.get().getAccount();
        String accessTokenStr = info.getAccessToken();

        RequestBody accessToken = RequestBody.create(MediaType.parse("text/plain"), accessTokenStr);
        RequestBody accountId = RequestBody.create(MediaType.parse("text/plain"), info.getUid());

        // One millisecond time string feeds both the sign and the timestamp part so the two agree.
        String time = String.valueOf(System.currentTimeMillis());
        RequestBody sign = RequestBody.create(MediaType.parse("text/plain"), getSign(accessTokenStr, time));
        RequestBody timeStamp = RequestBody.create(MediaType.parse("text/plain"), time);
        RequestBody deviceId = RequestBody.create(MediaType.parse("text/plain"), Device.getAppUUID());

        get().uploadAvatar(accessToken, accountId, sign, timeStamp, deviceId, imgBody).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // Retrofit calls onResponse for any HTTP reply; for a non-2xx status the body is
                // null, so that case also reaches onSuccess with a null url.
                Map<String, String> map = response.body();
                String url = null;
                if (map != null && map.get("avatar") != null) {
                    url = map.get("avatar");
                    // setAvatar yields the updated AccountInfo, which is passed to login and then
                    // carried by the LoginEvent posted to subscribers.
                    AccountInfo account_new = AccountMgr.get().getAccount().setAvatar(url);
                    AccountMgr.get().login(account_new);

                    EventBus.getDefault().post(new AccountEvent.LoginEvent(account_new));
                }
                //未返回头像地址时也回调成功，url为null
                if (callback != null) {
                    callback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                if (callback != null) {
                    // Network errors or a body Gson cannot parse arrive here as the throwable.
                    callback.onDataFailure(t);
                }
            }
        });
    }
}
