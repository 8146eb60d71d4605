package com.quadarix.api.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：成功时 onSuccess(data)（默认转到 onSuccess()），网络、状态或内容错误时 onDataFailure
 */
public abstract class MoretvCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.body());
        } else {
            onDataFailure(new java.io.IOException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onDataFailure(t);
    }

    public void onSuccess(T data) {
        onSuccess();
    }

    public void onSuccess() {
    }

    public abstract void onDataFailure(Throwable t);
}
