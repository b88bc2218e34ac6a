/*
 * Builds the Retrofit implementation of Services once and hands the same object out afterwards.
 * getInstance gives the single client, and getServiceInstanceWithOutHeader builds the OkHttp
 * client and Retrofit on its first call. Both methods are synchronized, so concurrent first calls
 * cannot build two copies.
 */
package com.bravevex.sanjh;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the {@link Services} client once, on Constants.getBaseUrl().
 */
public class Retrofit_Api_Client {
    private static Retrofit_Api_Client instance;
    /**
     * Built lazily on first use and kept for the life of the process.
     */
    private Services services;

    public static synchronized Retrofit_Api_Client getInstance() {
        if (instance == null) {
            instance = new Retrofit_Api_Client();
        }
        return instance;
    }

    public synchronized Services getServiceInstanceWithOutHeader(Context context) {
        if (services == null) {
            // Gives connecting and reading up to 60 seconds each before a call fails.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Converters are tried in the order they are added: String bodies go through the
            // scalars converter, and other types go through Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.getBaseUrl())
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            services = retrofit.create(Services.class);
        }
        return services;
    }
}
