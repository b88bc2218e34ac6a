package com.bravevex.sanjh;

/**
 * Downloads the report PDF of a paid missing-passport registration by id and email, then opens it
 * in a PDF viewer: CharacterVerificationSavedReport with the missing-passport layout, id, file name
 * and link.
 */
public class MissingPassportSavedReport extends CharacterVerificationSavedReport {

    public MissingPassportSavedReport() {
        super(R.layout.activity_missing_passport_saved_report, R.id.passport_id, "passport_id",
                "missingpassportreport_", Api_Links.missingPassportReportUrl);
    }
}
