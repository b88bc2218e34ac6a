/*
 * A plain holder whose package-private fields have no initializers, so each stays null until a
 * setter or the same package's code fills it. Each field has a matching getter and setter that
 * just store or return it, with no checks or conversion. status is kept as text, so a check for
 * "true" must compare strings.
 */
package com.bravevex.sanjh;

/**
 * One missing-passport report as the server's list returns it; status "true" means paid.
 */
public class MissingPassportModel {
    /**
     * Null until set; every other field here starts null the same way.
     */
    String passport_id;
    String applicant_name;
    String relation_name;
    String present_district;
    String present_ps;
    String enterdate;
    /**
     * Text, not a boolean: "true" means paid, and any other value, null included, does not.
     */
    String status;
    /**
     * The complainant's email as the server returns it; the setter stores any value without
     * checking its form.
     */
    String complainant_email;

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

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

    public String getComplainant_email() {
        return complainant_email;
    }

    public void setComplainant_email(String complainant_email) {
        this.complainant_email = complainant_email;
    }
}
