/*
 * Holds one employee verification record as plain String properties: the applicant's contact
 * details and address, the employee's identity, contact details and present and permanent
 * addresses, employment details, and processing values such as status, entry date and order data.
 * Each property is a package-private field with a public getter and setter that read or write it
 * directly. There is no validation, conversion or derived value, and the fields are declared in
 * scattered places between the accessors, which Java allows because declaration order does not
 * limit access from methods.
 */
package com.bravevex.sanjh;

/**
 * No constructor is declared, so only the implicit no-argument one exists. A record is built by
 * calling setters one at a time, and the getter of any field never set returns null.
 */
public class EmployeeVerificationModel
{
    /**
     * Package-private like every field in this class, so code in com.bravevex.sanjh can read or
     * assign it directly and skip the accessor.
     */
    String employee_id;
    String date_of_join;
    /**
     * Declared here, apart from the other permanent-address fields in the list near the end; its
     * getter and setter sit with theirs.
     */
    String employee_permanent_pincode;

    public String getEmployee_id() {
        return employee_id;
    }

    /**
     * Setters store the caller's reference as is; Strings are immutable, so later changes by the
     * caller cannot alter the stored value.
     */
    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    /**
     * Dates are kept as raw Strings; nothing here parses or checks their format, so comparing or
     * sorting them needs parsing elsewhere.
     */
    String application_date;


    /**
     * department_name is declared further down in the field list; the reference here works because
     * Java resolves fields regardless of where they are declared.
     */
    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getApplication_date() {
        return application_date;
    }

    public void setApplication_date(String application_date) {
        this.application_date = application_date;
    }

    public String getDate_of_join() {
        return date_of_join;
    }

    public void setDate_of_join(String date_of_join) {
        this.date_of_join = date_of_join;
    }

    /**
     * email_id and employee_email are independent fields; setting one leaves the other unchanged,
     * so callers must fill each one they need.
     */
    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getRole_of_employee() {
        return role_of_employee;
    }

    public void setRole_of_employee(String role_of_employee) {
        this.role_of_employee = role_of_employee;
    }

    /**
     * Applicant properties are stored separately from the employee properties. The applicant
     * address has house, street, city, country, state, district and ps fields but no area or
     * pincode, unlike both employee addresses.
     */
    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getApplicant_relation_name() {
        return applicant_relation_name;
    }

    public void setApplicant_relation_name(String applicant_relation_name) {
        this.applicant_relation_name = applicant_relation_name;
    }

    public String getApplicant_mobile_no() {
        return applicant_mobile_no;
    }

    public void setApplicant_mobile_no(String applicant_mobile_no) {
        this.applicant_mobile_no = applicant_mobile_no;
    }

    public String getApplicant_phone_no() {
        return applicant_phone_no;
    }

    public void setApplicant_phone_no(String applicant_phone_no) {
        this.applicant_phone_no = applicant_phone_no;
    }

    public String getApplicant_house_no() {
        return applicant_house_no;
    }

    public void setApplicant_house_no(String applicant_house_no) {
        this.applicant_house_no = applicant_house_no;
    }

    public String getApplicant_street_no() {
        return applicant_street_no;
    }

    public void setApplicant_street_no(String applicant_street_no) {
        this.applicant_street_no = applicant_street_no;
    }

    public String getApplicant_city() {
        return applicant_city;
    }

    public void setApplicant_city(String applicant_city) {
        this.applicant_city = applicant_city;
    }

    public String getApplicant_country() {
        return applicant_country;
    }

    public void setApplicant_country(String applicant_country) {
        this.applicant_country = applicant_country;
    }

    public String getApplicant_state() {
        return applicant_state;
    }

    public void setApplicant_state(String applicant_state) {
        this.applicant_state = applicant_state;
    }

    public String getApplicant_district() {
        return applicant_district;
    }

    public void setApplicant_district(String applicant_district) {
        this.applicant_district = applicant_district;
    }

    public String getApplicant_ps() {
        return applicant_ps;
    }

    public void setApplicant_ps(String applicant_ps) {
        this.applicant_ps = applicant_ps;
    }

    /**
     * Employee identity and contact properties start here; none of them is checked against the
     * applicant fields, so the same person may appear in both groups.
     */
    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_relation_name() {
        return employee_relation_name;
    }

    public void setEmployee_relation_name(String employee_relation_name) {
        this.employee_relation_name = employee_relation_name;
    }

    public String getEmployee_gender() {
        return employee_gender;
    }

    public void setEmployee_gender(String employee_gender) {
        this.employee_gender = employee_gender;
    }

    public String getEmployee_religion() {
        return employee_religion;
    }

    public void setEmployee_religion(String employee_religion) {
        this.employee_religion = employee_religion;
    }

    public String getEmployee_mobile_no() {
        return employee_mobile_no;
    }

    public void setEmployee_mobile_no(String employee_mobile_no) {
        this.employee_mobile_no = employee_mobile_no;
    }

    public String getEmployee_dob() {
        return employee_dob;
    }

    public void setEmployee_dob(String employee_dob) {
        this.employee_dob = employee_dob;
    }

    /**
     * Age is a String set on its own; nothing recomputes it from employee_dob, so the two can
     * disagree if only one of them is updated.
     */
    public String getEmployee_age() {
        return employee_age;
    }

    public void setEmployee_age(String employee_age) {
        this.employee_age = employee_age;
    }

    public String getEmployee_email() {
        return employee_email;
    }

    public void setEmployee_email(String employee_email) {
        this.employee_email = employee_email;
    }

    public String getEmployee_aadhaar() {
        return employee_aadhaar;
    }

    public void setEmployee_aadhaar(String employee_aadhaar) {
        this.employee_aadhaar = employee_aadhaar;
    }

    /**
     * The present-address properties mirror the permanent ones field for field (house_no,
     * street_no, area, city, country, state, district, ps, pincode), so copying one address into
     * the other takes nine getter and setter pairs.
     */
    public String getEmployee_present_house_no() {
        return employee_present_house_no;
    }

    public void setEmployee_present_house_no(String employee_present_house_no) {
        this.employee_present_house_no = employee_present_house_no;
    }

    public String getEmployee_present_street_no() {
        return employee_present_street_no;
    }

    public void setEmployee_present_street_no(String employee_present_street_no) {
        this.employee_present_street_no = employee_present_street_no;
    }

    public String getEmployee_present_area() {
        return employee_present_area;
    }

    public void setEmployee_present_area(String employee_present_area) {
        this.employee_present_area = employee_present_area;
    }

    public String getEmployee_present_city() {
        return employee_present_city;
    }

    public void setEmployee_present_city(String employee_present_city) {
        this.employee_present_city = employee_present_city;
    }

    public String getEmployee_present_country() {
        return employee_present_country;
    }

    public void setEmployee_present_country(String employee_present_country) {
        this.employee_present_country = employee_present_country;
    }

    public String getEmployee_present_state() {
        return employee_present_state;
    }

    public void setEmployee_present_state(String employee_present_state) {
        this.employee_present_state = employee_present_state;
    }

    public String getEmployee_present_district() {
        return employee_present_district;
    }

    public void setEmployee_present_district(String employee_present_district) {
        this.employee_present_district = employee_present_district;
    }

    public String getEmployee_present_ps() {
        return employee_present_ps;
    }

    public void setEmployee_present_ps(String employee_present_ps) {
        this.employee_present_ps = employee_present_ps;
    }

    /**
     * Pincodes are Strings, so leading zeros and any spacing are kept exactly as set.
     */
    public String getEmployee_present_pincode() {
        return employee_present_pincode;
    }

    public void setEmployee_present_pincode(String employee_present_pincode) {
        this.employee_present_pincode = employee_present_pincode;
    }

    /**
     * Permanent-address accessors; their fields are in the list below except
     * employee_permanent_pincode, which is declared at the top of the class.
     */
    public String getEmployee_permanent_house_no() {
        return employee_permanent_house_no;
    }

    public void setEmployee_permanent_house_no(String employee_permanent_house_no) {
        this.employee_permanent_house_no = employee_permanent_house_no;
    }

    public String getEmployee_permanent_street_no() {
        return employee_permanent_street_no;
    }

    public void setEmployee_permanent_street_no(String employee_permanent_street_no) {
        this.employee_permanent_street_no = employee_permanent_street_no;
    }

    public String getEmployee_permanent_area() {
        return employee_permanent_area;
    }

    public void setEmployee_permanent_area(String employee_permanent_area) {
        this.employee_permanent_area = employee_permanent_area;
    }

    public String getEmployee_permanent_city() {
        return employee_permanent_city;
    }

    public void setEmployee_permanent_city(String employee_permanent_city) {
        this.employee_permanent_city = employee_permanent_city;
    }

    public String getEmployee_permanent_country() {
        return employee_permanent_country;
    }

    public void setEmployee_permanent_country(String employee_permanent_country) {
        this.employee_permanent_country = employee_permanent_country;
    }

    public String getEmployee_permanent_state() {
        return employee_permanent_state;
    }

    public void setEmployee_permanent_state(String employee_permanent_state) {
        this.employee_permanent_state = employee_permanent_state;
    }

    public String getEmployee_permanent_district() {
        return employee_permanent_district;
    }

    public void setEmployee_permanent_district(String employee_permanent_district) {
        this.employee_permanent_district = employee_permanent_district;
    }

    public String getEmployee_permanent_ps() {
        return employee_permanent_ps;
    }

    public void setEmployee_permanent_ps(String employee_permanent_ps) {
        this.employee_permanent_ps = employee_permanent_ps;
    }

    public String getEmployee_permanent_pincode() {
        return employee_permanent_pincode;
    }

    public void setEmployee_permanent_pincode(String employee_permanent_pincode) {
        this.employee_permanent_pincode = employee_permanent_pincode;
    }

    /**
     * Field list that backs most accessors above. Adding a property means adding a field here plus
     * its own getter and setter, since nothing in the class generates them.
     */
    String department_name;
     String email_id;
     String role_of_employee;
     String applicant_name;
     String applicant_relation_name;
     String applicant_mobile_no;
     String applicant_phone_no;
     String applicant_house_no;
     String applicant_street_no;
     String applicant_city;
     /**
      * The space before the semicolon has no effect; this is an ordinary String field like the
      * rest.
      */
     String applicant_country ;
     String applicant_state;
     String applicant_district;
     String applicant_ps;
     String employee_name;
     String employee_relation_name;
     String employee_gender;
     String employee_religion;
     String employee_mobile_no;
     String employee_dob;
     String employee_age;
     String employee_email;
     String employee_aadhaar;
     String employee_present_house_no;
     String employee_present_street_no;
     String employee_present_area;
     String employee_present_city;
     String employee_present_country;
     String employee_present_state;
     String employee_present_district;
     String employee_present_ps;
     String employee_present_pincode;
     String employee_permanent_house_no;
     String employee_permanent_street_no;
     String employee_permanent_area;
     String employee_permanent_city;
     String employee_permanent_country;
     String employee_permanent_state;
     String employee_permanent_district;
     String employee_permanent_ps;



    /**
     * enterdate is separate from application_date and date_of_join; the class keeps no link
     * between the three dates.
     */
    public String getEnterdate() {
        return enterdate;
    }

    public void setEnterdate(String enterdate) {
        this.enterdate = enterdate;
    }

    String enterdate;

    /**
     * status and orderStatus are two distinct values; updating one does not touch the other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    String status;
    /**
     * Order fields are plain Strings with the same direct accessors as the rest; orderId is not
     * checked against employee_id.
     */
    String orderId;
    String orderStatus;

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
