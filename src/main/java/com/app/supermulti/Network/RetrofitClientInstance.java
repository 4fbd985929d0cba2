package com.app.supermulti.Network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client. Its server address is the one setting of the app: the system property
 * {@code supermulti.base.url}, by default this machine's loopback. Replies are delivered on the main looper.
 */
public class RetrofitClientInstance
{
    public static final String BASE_URL_PROPERTY = "supermulti.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit;

    public static String getBaseUrl()
    {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static synchronized Retrofit getRetrofitInstance()
    {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(getBaseUrl()))
        {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
