/*
 * Retrofit callback base with empty onPrepare, onFinish and onFailure, so subclasses need only
 * supply onResponse.
 */
package com.galvafen.sdk.common.http;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class SDKCallBack<T> implements Callback<T> {

    public void onFinish(Call<T> call) {

    }

    public void onPrepare(Call<T> call) {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

    }

}
