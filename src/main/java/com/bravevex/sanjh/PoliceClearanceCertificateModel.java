/*
 * Holds one police clearance certificate application as eight strings, with a getter and a setter
 * for each. No field is parsed or checked here, so each keeps the text it was given, such as the
 * entry date, and stays null until it is set.
 */
package com.bravevex.sanjh;

/**
 * One police clearance certificate application as the server's list returns it; status "true" means paid.
 */
public class PoliceClearanceCertificateModel {
    String pcc_id;
    String applicant_name;
    String applicant_email;
    String relation_name;
    String present_district;
    String present_ps;
    String enterdate;
    /**
     * Kept as text and compared as text; it is not a boolean.
     */
    String status;

    public String getPcc_id() {
        return pcc_id;
    }

    public void setPcc_id(String pcc_id) {
        this.pcc_id = pcc_id;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getApplicant_email() {
        return applicant_email;
    }

    public void setApplicant_email(String applicant_email) {
        this.applicant_email = applicant_email;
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
}
