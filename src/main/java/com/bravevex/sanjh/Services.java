package com.bravevex.sanjh;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints. Each path starts with "/", so it resolves against the host root of the base
 * URL and drops any path the base URL has.
 */
public interface Services {
    /**
     * A form-encoded call: mobile and password go in the request body, not the URL.
     */
    @FormUrlEncoded
    @POST("/Citizen_apis/SaanjhWS/AppService/Check")
    Call<LoginPojo> check_login(
            @Field("str_mobile") String mobile,
            @Field("str_pass") String password);

    /**
     * This call sends every parameter as a URL query string, so the POST carries no body.
     */
    @POST("/Citizen_apis/Forms/forgotpassword_android.jsp")
    Call<String> forgotPassword(@Query("str_mobile") String mobile);


    /**
     * Resets the password for the mobile number, given the OTP received for it. Parameters go in
     * the request body.
     */
    @FormUrlEncoded
    @POST("/Citizen_apis/Forms/forgotpassword_valid_android.jsp")
    Call<String> forgotPasswordConfirm(@Field("str_mobile") String mobile,
                                       @Field("str_otp") String otp,
                                       @Field("new_pass") String new_pass);


    @POST("/Citizen_apis/Forms/register_send_otp_android.jsp")
    Call<String> registerSendOTP(@Query("str_mobile") String mobile,
                     @Query("str_email") String email);


    @FormUrlEncoded
    @POST("/Citizen_apis/Forms/insert_query_for_android.jsp")
    Call<String> registerVerifyAndSubmit(@Field("str_name") String name,
                                         @Field("str_mobile") String mobile,
                                         @Field("str_email") String email,
                                         @Field("str_pass") String pass);
}
