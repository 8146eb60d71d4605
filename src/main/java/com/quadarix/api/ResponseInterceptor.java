package com.quadarix.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadarix.api.exception.EmptyContentException;
import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.config.HostSetting;
import com.quadarix.model.MoretvBaseData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 服务端统一返回 {status, msg, data}：status 不是 "200" 时抛出 StatusErrorException，
 * 没有内容时抛出 EmptyContentException，否则把 data 交给 Gson 解析。请求地址经 HostSetting 映射。
 */
public class ResponseInterceptor implements Interceptor {

    public static final String STATUS_OK = "200";

    private static final Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = HostSetting.map(request.url().toString());
        if (!url.equals(request.url().toString())) {
            request = request.newBuilder().url(url).build();
        }
        Response response = chain.proceed(request);
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        MediaType type = response.body().contentType();
        String text = response.body().string();
        MoretvBaseData base;
        try {
            base = gson.fromJson(text, MoretvBaseData.class);
        } catch (JsonSyntaxException e) {
            base = null;
        }
        if (base == null) {
            throw new EmptyContentException("empty response of " + url);
        }
        if (!STATUS_OK.equals(base.getStatus())) {
            throw new StatusErrorException(base);
        }
        String data = base.getData() == null ? "null" : gson.toJson(base.getData());
        return response.newBuilder().body(ResponseBody.create(type, data)).build();
    }
}
