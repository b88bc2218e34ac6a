/*
 * Holds the data for one tenant verification entry: owner details, tenant personal details,
 * present and permanent addresses, plus status, order and entry-date values. Every value is a
 * String. Each getter or setter reads or writes one field directly with no checks, trimming or
 * conversion, so null or an empty string comes back exactly as stored. Fields start as null until
 * a setter or same-package code assigns them.
 */
package com.bravevex.sanjh;

public class TenantVerificationModel {

    /**
     * Package-private, so any class in com.bravevex.sanjh can read and write these directly and
     * skip the accessors. Numeric-looking values such as mobile numbers, age, Aadhaar and pincodes
     * are kept as text, so leading zeros and spacing survive. Nothing here checks their length or
     * digits.
     */
    String owner_name,owner_relation_name,owner_mobile_no,owner_phone_no,owner_house_no,owner_street_no,owner_city,owner_country,owner_state,owner_district,owner_ps,owner_occupation,tenant_name,tenant_relation_type,tenant_relation_name,tenant_gender,tenant_religion,tenant_occupation,
    tenant_mobile,tenant_phone,tenant_dob,tenant_age,tenant_email,tenant_purpose_of_tenancy,tenant_aadhaar,tenant_present_house_no,tenant_present_street_no,tenant_present_area,tenant_present_city,tenant_present_country,tenant_present_state,tenant_present_district,
    tenant_present_ps,tenant_present_pincode,tenant_permanent_house_no,tenant_permanent_street_no,tenant_permanent_area,tenant_permanent_city,tenant_permanent_country,tenant_permanent_state,tenant_permanent_district,tenant_permanent_ps,tenant_permanent_pincode;
    /**
     * status, orderId, orderStatus and enterdate have no matching column in the local
     * tenant_verification table; they only travel on this object.
     */
    String status;
    String orderId;
    String orderStatus;
    /**
     * Kept as plain text, so its date format is whatever the caller supplies.
     */
    String enterdate;

    public String getOwner_relation_name() {
        return owner_relation_name;
    }

    public void setOwner_relation_name(String owner_relation_name) {
        this.owner_relation_name = owner_relation_name;
    }

    /**
     * Reads tenant_id, which is declared further down the class; Java lets a method body use a
     * field declared later in the class.
     */
    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    /**
     * Backing field for getTenant_id and setTenant_id; like the others it stays null until set.
     */
    String tenant_id;

    /**
     * The tenant's relation name is stored separately from the owner's relation name above;
     * setting one leaves the other unchanged.
     */
    public String getTenant_relation_name() {
        return tenant_relation_name;
    }

    public void setTenant_relation_name(String tenant_relation_name) {
        this.tenant_relation_name = tenant_relation_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_mobile_no() {
        return owner_mobile_no;
    }

    public void setOwner_mobile_no(String owner_mobile_no) {
        this.owner_mobile_no = owner_mobile_no;
    }

    public String getOwner_phone_no() {
        return owner_phone_no;
    }

    public void setOwner_phone_no(String owner_phone_no) {
        this.owner_phone_no = owner_phone_no;
    }

    public String getOwner_house_no() {
        return owner_house_no;
    }

    public void setOwner_house_no(String owner_house_no) {
        this.owner_house_no = owner_house_no;
    }

    public String getOwner_street_no() {
        return owner_street_no;
    }

    public void setOwner_street_no(String owner_street_no) {
        this.owner_street_no = owner_street_no;
    }

    public String getOwner_city() {
        return owner_city;
    }

    public void setOwner_city(String owner_city) {
        this.owner_city = owner_city;
    }

    public String getOwner_country() {
        return owner_country;
    }

    public void setOwner_country(String owner_country) {
        this.owner_country = owner_country;
    }

    public String getOwner_state() {
        return owner_state;
    }

    public void setOwner_state(String owner_state) {
        this.owner_state = owner_state;
    }

    public String getOwner_district() {
        return owner_district;
    }

    public void setOwner_district(String owner_district) {
        this.owner_district = owner_district;
    }

    public String getOwner_ps() {
        return owner_ps;
    }

    public void setOwner_ps(String owner_ps) {
        this.owner_ps = owner_ps;
    }

    public String getOwner_occupation() {
        return owner_occupation;
    }

    public void setOwner_occupation(String owner_occupation) {
        this.owner_occupation = owner_occupation;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public String getTenant_relation_type() {
        return tenant_relation_type;
    }

    public void setTenant_relation_type(String tenant_relation_type) {
        this.tenant_relation_type = tenant_relation_type;
    }

    /**
     * Gender, religion and occupation are free text; no fixed list of allowed values is enforced
     * here.
     */
    public String getTenant_gender() {
        return tenant_gender;
    }

    public void setTenant_gender(String tenant_gender) {
        this.tenant_gender = tenant_gender;
    }

    public String getTenant_religion() {
        return tenant_religion;
    }

    public void setTenant_religion(String tenant_religion) {
        this.tenant_religion = tenant_religion;
    }

    public String getTenant_occupation() {
        return tenant_occupation;
    }

    public void setTenant_occupation(String tenant_occupation) {
        this.tenant_occupation = tenant_occupation;
    }

    public String getTenant_mobile() {
        return tenant_mobile;
    }

    public void setTenant_mobile(String tenant_mobile) {
        this.tenant_mobile = tenant_mobile;
    }

    public String getTenant_phone() {
        return tenant_phone;
    }

    public void setTenant_phone(String tenant_phone) {
        this.tenant_phone = tenant_phone;
    }

    /**
     * tenant_dob and tenant_age are independent fields. Setting one never recalculates or checks
     * the other, so the two can disagree.
     */
    public String getTenant_dob() {
        return tenant_dob;
    }

    public void setTenant_dob(String tenant_dob) {
        this.tenant_dob = tenant_dob;
    }

    public String getTenant_age() {
        return tenant_age;
    }

    public void setTenant_age(String tenant_age) {
        this.tenant_age = tenant_age;
    }

    /**
     * The email is stored as given, with no format check.
     */
    public String getTenant_email() {
        return tenant_email;
    }

    public void setTenant_email(String tenant_email) {
        this.tenant_email = tenant_email;
    }

    public String getTenant_purpose_of_tenancy() {
        return tenant_purpose_of_tenancy;
    }

    public void setTenant_purpose_of_tenancy(String tenant_purpose_of_tenancy) {
        this.tenant_purpose_of_tenancy = tenant_purpose_of_tenancy;
    }

    /**
     * Stored exactly as supplied, so grouping spaces or dashes in the number are kept.
     */
    public String getTenant_aadhaar() {
        return tenant_aadhaar;
    }

    public void setTenant_aadhaar(String tenant_aadhaar) {
        this.tenant_aadhaar = tenant_aadhaar;
    }

    /**
     * The present-address accessors from here to the present pincode mirror the permanent-address
     * group below, field for field. Nothing copies one group into the other, so matching addresses
     * need both groups set.
     */
    public String getTenant_present_house_no() {
        return tenant_present_house_no;
    }

    public void setTenant_present_house_no(String tenant_present_house_no) {
        this.tenant_present_house_no = tenant_present_house_no;
    }

    public String getTenant_present_street_no() {
        return tenant_present_street_no;
    }

    public void setTenant_present_street_no(String tenant_present_street_no) {
        this.tenant_present_street_no = tenant_present_street_no;
    }

    public String getTenant_present_area() {
        return tenant_present_area;
    }

    public void setTenant_present_area(String tenant_present_area) {
        this.tenant_present_area = tenant_present_area;
    }

    public String getTenant_present_city() {
        return tenant_present_city;
    }

    public void setTenant_present_city(String tenant_present_city) {
        this.tenant_present_city = tenant_present_city;
    }

    public String getTenant_present_country() {
        return tenant_present_country;
    }

    public void setTenant_present_country(String tenant_present_country) {
        this.tenant_present_country = tenant_present_country;
    }

    public String getTenant_present_state() {
        return tenant_present_state;
    }

    public void setTenant_present_state(String tenant_present_state) {
        this.tenant_present_state = tenant_present_state;
    }

    public String getTenant_present_district() {
        return tenant_present_district;
    }

    public void setTenant_present_district(String tenant_present_district) {
        this.tenant_present_district = tenant_present_district;
    }

    public String getTenant_present_ps() {
        return tenant_present_ps;
    }

    public void setTenant_present_ps(String tenant_present_ps) {
        this.tenant_present_ps = tenant_present_ps;
    }

    /**
     * The pincode stays text, so a value with leading zeros is returned unchanged.
     */
    public String getTenant_present_pincode() {
        return tenant_present_pincode;
    }

    public void setTenant_present_pincode(String tenant_present_pincode) {
        this.tenant_present_pincode = tenant_present_pincode;
    }

    /**
     * Start of the permanent-address accessors; they write separate fields from the
     * present-address group above.
     */
    public String getTenant_permanent_house_no() {
        return tenant_permanent_house_no;
    }

    public void setTenant_permanent_house_no(String tenant_permanent_house_no) {
        this.tenant_permanent_house_no = tenant_permanent_house_no;
    }

    public String getTenant_permanent_street_no() {
        return tenant_permanent_street_no;
    }

    public void setTenant_permanent_street_no(String tenant_permanent_street_no) {
        this.tenant_permanent_street_no = tenant_permanent_street_no;
    }

    public String getTenant_permanent_area() {
        return tenant_permanent_area;
    }

    public void setTenant_permanent_area(String tenant_permanent_area) {
        this.tenant_permanent_area = tenant_permanent_area;
    }

    public String getTenant_permanent_city() {
        return tenant_permanent_city;
    }

    public void setTenant_permanent_city(String tenant_permanent_city) {
        this.tenant_permanent_city = tenant_permanent_city;
    }

    public String getTenant_permanent_country() {
        return tenant_permanent_country;
    }

    public void setTenant_permanent_country(String tenant_permanent_country) {
        this.tenant_permanent_country = tenant_permanent_country;
    }

    public String getTenant_permanent_state() {
        return tenant_permanent_state;
    }

    public void setTenant_permanent_state(String tenant_permanent_state) {
        this.tenant_permanent_state = tenant_permanent_state;
    }

    public String getTenant_permanent_district() {
        return tenant_permanent_district;
    }

    public void setTenant_permanent_district(String tenant_permanent_district) {
        this.tenant_permanent_district = tenant_permanent_district;
    }

    public String getTenant_permanent_ps() {
        return tenant_permanent_ps;
    }

    public void setTenant_permanent_ps(String tenant_permanent_ps) {
        this.tenant_permanent_ps = tenant_permanent_ps;
    }

    /**
     * Last of the permanent-address group; like the present pincode it is kept as text.
     */
    public String getTenant_permanent_pincode() {
        return tenant_permanent_pincode;
    }

    public void setTenant_permanent_pincode(String tenant_permanent_pincode) {
        this.tenant_permanent_pincode = tenant_permanent_pincode;
    }

    /**
     * Returns the entry date exactly as set, or null if it was never set.
     */
    public String getEnterdate() {
        return enterdate;
    }

    public void setEnterdate(String enterdate) {
        this.enterdate = enterdate;
    }

    /**
     * status and orderStatus are separate fields; setting one leaves the other unchanged.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The order id is plain text with no parsing, so any id format the caller uses passes through.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

}
