package com.bravevex.sanjh.pojos;

/**
 * A payment order as the payment server returns it from create-order and from the update
 * (PUT /payment/{orderId}); read by Gson, so the field names are the reply's keys. Any key missing
 * from the reply stays null (or 0 for the numbers).
 */
public class CreateOrderResponseModel {
    /** "created" for a new order, "paid" once the payment is received. */
    String status;
    /** The gateway's order id, used for the status check, the gateway and the update. */
    String razorpayOrderId;
    /** In paise, as the gateway takes it. */
    long amount;
    /** Seconds since 1970. */
    long createdAtEpoch;
    String name;
    String email;
    String mobileNo;
    String moduleId;
    String service;
    String paymentId;
    /** Set instead of an order when the server refuses one. */
    String error;

    public String getStatus() {
        return status;
    }

    public String getRazorpayOrderId() {
        return razorpayOrderId;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreatedAtEpoch() {
        return createdAtEpoch;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getService() {
        return service;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getError() {
        return error;
    }
}
