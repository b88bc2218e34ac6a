/*
 * Carries one application's data as plain strings, set one at a time through setters with no
 * parsing, checks or defaults, so any field not set stays null. The fields form groups: applicant
 * details, a present address, a permanent address of the same shape, the entry date and the
 * status. Only eight fields can be read back through getters. The rest have setters only, though
 * their package-access fields are still visible to code in this package.
 */
package com.bravevex.sanjh;

/**
 * One character verification application as the server's list returns it; status "true" means paid.
 */
public class CharacterVerificationModel {
    /**
     * Stored as the exact text it was set with; no number conversion happens, so the id's format
     * is whatever the setter received.
     */
    String char_id;
    String organisation_name;
    String applicant_name;
    String alias;
    String relation_name;
    String gender;
    String mobile_no;
    String email;
    String landline;
    /**
     * Applicant details run from organisation_name to here; none of them are trimmed or validated,
     * and an empty string is stored as given.
     */
    String purpose_for_applying;
    /**
     * Present address, from house number down to pincode, followed by two duration fields. The
     * permanent_* fields below repeat the same nine parts and the two durations in the same order.
     */
    String present_house_no;
    String present_street_no;
    String present_area;
    String present_city;
    String present_country;
    String present_state;
    String present_district;
    String present_ps;
    String present_pincode;
    /**
     * The stay is split into a years string and a months string. Nothing here combines them or
     * checks their range, so a value such as "15" months is kept as-is.
     */
    String present_duration_years;
    String present_duration_months;
    String permanent_house_no;
    String permanent_street_no;
    String permanent_area;
    String permanent_city;
    String permanent_country;
    String permanent_state;
    String permanent_district;
    String permanent_ps;
    String permanent_pincode;
    String permanent_duration_years;
    String permanent_duration_months;
    /**
     * Kept as the raw string it was set with; no date parsing or formatting happens here.
     */
    String enterdate;
    /**
     * Stored as text, so any check on it is a string comparison, and differences in case or
     * spacing in the set value are kept.
     */
    String status;

    public String getChar_id() {
        return char_id;
    }

    public void setChar_id(String char_id) {
        this.char_id = char_id;
    }

    public void setOrganisation_name(String organisation_name) {
        this.organisation_name = organisation_name;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setPurpose_for_applying(String purpose_for_applying) {
        this.purpose_for_applying = purpose_for_applying;
    }

    public void setPresent_house_no(String present_house_no) {
        this.present_house_no = present_house_no;
    }

    public void setPresent_street_no(String present_street_no) {
        this.present_street_no = present_street_no;
    }

    public void setPresent_area(String present_area) {
        this.present_area = present_area;
    }

    public void setPresent_city(String present_city) {
        this.present_city = present_city;
    }

    public void setPresent_country(String present_country) {
        this.present_country = present_country;
    }

    public void setPresent_state(String present_state) {
        this.present_state = present_state;
    }

    /**
     * present_district and present_ps are the only address parts with getters; no part of the
     * permanent address can be read back through a method.
     */
    public String getPresent_district() {
        return present_district;
    }

    public void setPresent_district(String present_district) {
        this.present_district = present_district;
    }

    public String getPresent_ps() {
        return present_ps;
    }

    public void setPresent_ps(String present_ps) {
        this.present_ps = present_ps;
    }

    public void setPresent_pincode(String present_pincode) {
        this.present_pincode = present_pincode;
    }

    public void setPresent_duration_years(String present_duration_years) {
        this.present_duration_years = present_duration_years;
    }

    public void setPresent_duration_months(String present_duration_months) {
        this.present_duration_months = present_duration_months;
    }

    public void setPermanent_house_no(String permanent_house_no) {
        this.permanent_house_no = permanent_house_no;
    }

    public void setPermanent_street_no(String permanent_street_no) {
        this.permanent_street_no = permanent_street_no;
    }

    public void setPermanent_area(String permanent_area) {
        this.permanent_area = permanent_area;
    }

    public void setPermanent_city(String permanent_city) {
        this.permanent_city = permanent_city;
    }

    public void setPermanent_country(String permanent_country) {
        this.permanent_country = permanent_country;
    }

    public void setPermanent_state(String permanent_state) {
        this.permanent_state = permanent_state;
    }

    public void setPermanent_district(String permanent_district) {
        this.permanent_district = permanent_district;
    }

    public void setPermanent_ps(String permanent_ps) {
        this.permanent_ps = permanent_ps;
    }

    public void setPermanent_pincode(String permanent_pincode) {
        this.permanent_pincode = permanent_pincode;
    }

    public void setPermanent_duration_years(String permanent_duration_years) {
        this.permanent_duration_years = permanent_duration_years;
    }

    public void setPermanent_duration_months(String permanent_duration_months) {
        this.permanent_duration_months = permanent_duration_months;
    }

    public String getEnterdate() {
        return enterdate;
    }

    public void setEnterdate(String enterdate) {
        this.enterdate = enterdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
