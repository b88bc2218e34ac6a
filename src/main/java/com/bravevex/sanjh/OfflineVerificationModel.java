/*
 * Holds one offline verification record as plain strings. The list screen fills it field by field
 * from one response entry, and the adapter and the status-action handler read it. No field is
 * validated or converted, so dates keep the server's text form.
 */
package com.bravevex.sanjh;

public class OfflineVerificationModel {

    /**
     * Passed as the "saanjhId" intent extra when a row's status action is tapped.
     */
    private String saanjhId;
    private String applicationDate;
    private String applicantName;
    private String applicant_mobile_no;
    private String applicant_relation_name;
    /**
     * Filled from the response's "enterdate" key, kept apart from applicationDate.
     */
    private String enterdate;

    // Getters and setters for the fields

    public String getSaanjhId() {
        return saanjhId;
    }

    public void setSaanjhId(String saanjhId) {
        this.saanjhId = saanjhId;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicant_mobile_no() {
        return applicant_mobile_no;
    }

    public void setApplicant_mobile_no(String applicant_mobile_no) {
        this.applicant_mobile_no = applicant_mobile_no;
    }

    public String getApplicant_relation_name() {
        return applicant_relation_name;
    }

    public void setApplicant_relation_name(String applicant_relation_name) {
        this.applicant_relation_name = applicant_relation_name;
    }

    public String getEnterdate() {
        return enterdate;
    }

    public void setEnterdate(String enterdate) {
        this.enterdate = enterdate;
    }
}
