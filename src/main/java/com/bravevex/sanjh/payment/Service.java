/*
 * Declares the HTTP endpoints Retrofit turns into Call objects for the payment flows: starting a
 * payment and checking its status, creating, updating, fetching and signature-verifying an order,
 * reporting transaction errors per verification module, and submitting a lost-article entry. Every
 * path begins with a slash, so Retrofit resolves it against the host of the base URL and ignores
 * any path segment the base URL carries. Methods returning Call<String> get the raw response text
 * through the scalars converter; the others are parsed into their model types by Gson.
 */
package com.bravevex.sanjh.payment;

import com.bravevex.sanjh.pojos.CreateOrderResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Service {
    @POST("/Citizen_apis/SaanjhWS/CCPayment/initiatePaymentApi")
    Call<PayNowResultModel> payNow(@Body PayNowModel payNowModel);

    @POST("/Citizen_apis/SaanjhWS/CCPayment/paymentStatusApi")
    Call<PaymentStatusResultModel> paymentStatus(@Body PaymentStatusModel paymentStatusModel);

    /**
     * Sent as a POST with every field in the query string and no body; Retrofit leaves null
     * arguments out of the URL.
     */
    @POST("/payment/create-order")
    Call<CreateOrderResponseModel> createPayOrderAPI(
            @Query("moduleId") String moduleId,
            @Query("service") String service,
            @Query("psCode") String psCode,
            @Query("name") String name,
            @Query("email") String email,
            @Query("mobileNo") String mobileNo);

    /**
     * orderId fills the {orderId} segment and is URL-encoded; the signature travels as a query
     * parameter.
     */
    @PUT("/payment/{orderId}")
    Call<CreateOrderResponseModel> updatePayOrderAPI(@Path("orderId") String orderId,
                                                     @Query("signature") String signature);

    @GET("/payment/{orderId}")
    Call<String> getOrderStatus(@Path("orderId") String orderId);

    /**
     * The server's answer comes back as plain text; the three arguments match the fields held in
     * RazorPaymentData.
     */
    @GET("/payment/verify-signature")
    Call<String> paySignatureVerifierAPI(@Query("paymentId") String paymentId,
                                         @Query("orderId") String orderId,
                                         @Query("signature") String signature);

    /**
     * Error_insert and the six errorDuringTransaction endpoints below share one shape, an error
     * code, module id and module name as query parameters; this one names its code parameter
     * str_errorcode, the others errorCode.
     */
    @GET("/Citizen_apis/SaanjhWS/AppService/Error_insert")
    Call<String> paymentErrorInsert(@Query("str_errorcode") String str_errorcode,
                                    @Query("module_id") String module_id,
                                    @Query("module_name") String module_name);

    @GET("/Citizen_apis/SaanjhWS/TenantVerification/errorDuringTransaction")
    Call<String> tenantErrorDuringTransaction(@Query("errorCode") String str_errorcode,
                                    @Query("module_id") String module_id,
                                    @Query("module_name") String module_name);

    @GET("/Citizen_apis/SaanjhWS/MissingPassport/errorDuringTransaction")
    Call<String> missingPassErrorDuringTransaction(@Query("errorCode") String str_errorcode,
                                              @Query("module_id") String module_id,
                                              @Query("module_name") String module_name);

    @GET("/Citizen_apis/SaanjhWS/EmployeeVerification/errorDuringTransaction")
    Call<String> employeeErrorDuringTransaction(@Query("errorCode") String str_errorcode,
                                              @Query("module_id") String module_id,
                                              @Query("module_name") String module_name);

    @GET("/Citizen_apis/SaanjhWS/DomesticVerification/errorDuringTransaction")
    Call<String> domesticErrorDuringTransaction(@Query("errorCode") String str_errorcode,
                                              @Query("module_id") String module_id,
                                              @Query("module_name") String module_name);

    @GET("/Citizen_apis/SaanjhWS/CharacterVerification/errorDuringTransaction")
    Call<String> characterErrorDuringTransaction(@Query("errorCode") String str_errorcode,
                                              @Query("module_id") String module_id,
                                              @Query("module_name") String module_name);

    @GET("/Citizen_apis/SaanjhWS/PCC/errorDuringTransaction")
    Call<String> pccErrorDuringTransaction(@Query("errorCode") String str_errorcode,
                                              @Query("module_id") String module_id,
                                              @Query("module_name") String module_name);

    /**
     * Each map entry becomes its own query parameter, so callers choose the field names; Retrofit
     * rejects null keys or values.
     */
    @GET("/Citizen_apis/SaanjhWS/AppService/LostArticle")
    Call<String> lostArticleEntry(@QueryMap Map<String, String> fields);

}
