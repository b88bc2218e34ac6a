/*
 * Retrofit interface declaring three HTTP calls whose raw response bodies the callers read
 * themselves: a form-encoded FIR file download, the paged request list and a tenant payment
 * receipt. Both file calls are marked Streaming, so the body is read from the connection as it is
 * used rather than buffered into memory first.
 */
package com.bravevex.sanjh.payment;

import com.bravevex.sanjh.Api_Links;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface FileDownloadService {

    /**
     * Sends district and station both as codes and as names, along with the FIR number and year,
     * as form fields.
     */
    @FormUrlEncoded
    @POST("/Citizen_apis/SaanjhWS/AppService/DownloadFIR_cctns")
    @Streaming
    Call<ResponseBody> downloadFirFile(
            @Field("district")      String district,
            @Field("district_name") String districtName,
            @Field("ps")            String policeStationCode,
            @Field("ps_name")       String policeStationName,
            @Field("firNo")         String firNo,
            @Field("firYear")       String firYear
    );

    /**
     * One page of the user's FIR copy requests:
     * {"status":true,"data":[FirLogModel rows],"totalPages":n} or {"status":false,"errMessage"}.
     */
    @GET(Api_Links.getFirRequestList)
    Call<ResponseBody> getFirRequestList(@Query("mobile") String mobile,
                                         @Query("page") int page,
                                         @Query("size") int size);

    /**
     * Adds a fixed Auth header; id is placed into the path segment.
     */
    @Headers("Auth: true")
    @GET("/tenant/payment-receipt/{id}")
    @Streaming
    Call<ResponseBody> downloadTenantReceipt(@Path("id") String id);
}
