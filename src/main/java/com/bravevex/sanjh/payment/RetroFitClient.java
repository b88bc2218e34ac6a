/*
 * Builds Retrofit clients and caches them in a static map keyed by base URL, so every
 * RetroFitClient instance and each factory method reuses one client per base URL. The static
 * getters create a throwaway instance, fetch or build the cached client for the app or payment
 * base URL, and return a Retrofit proxy for the requested interface.
 */
package com.bravevex.sanjh.payment;

import android.content.Context;
import android.util.Log;

import com.bravevex.sanjh.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetroFitClient {
    final Context context;
    static Retrofit retrofit;
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();
    public RetroFitClient(Context context) {this.context=context;}
    /**
     * A client is built only the first time a base URL string is seen; later calls with the same
     * string, even from new instances, get the cached Retrofit.
     */
    Retrofit getClient(String baseUrl) {
        if (!retrofitMap.containsKey(baseUrl)) {
            // A pool allowing zero idle connections drops each connection once its call finishes,
            // so no socket is kept for reuse; reads may take up to three minutes.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(0, 5, TimeUnit.MINUTES))
                    .build();
            // Converters are tried in order: scalars takes Call<String> responses as raw text, and
            // every other type falls through to Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Log.v("Payment: ", "New Retro Client: "+baseUrl );
            retrofitMap.put(baseUrl, retrofit);
        }
            return retrofitMap.get(baseUrl);
    }

    public static Service getService(Context context){return new RetroFitClient(context).getClient(Constants.getBaseUrl()).create(Service.class);}
    public static Service getPaymentService(Context context){return new RetroFitClient(context).getClient(Constants.getPaymentBaseUrl()).create(Service.class);}
    public static FileDownloadService getFileDownloadService(Context context) { return new RetroFitClient(context).getClient(Constants.getBaseUrl()).create(FileDownloadService.class);}

}
