/*
 * Holds the app's server addresses as static strings, built once when the class is first
 * initialized. The script addresses add a .jsp file name to the server address from Constants. The
 * web-service addresses join the base URL from Constants, a shared service path, a module folder
 * such as CharacterVerification/, and an operation name. A few entries are relative paths with no
 * host, so whoever uses them must put a base in front. Java runs these initializers in source
 * order, so each field can only use the fields declared above it.
 */
package com.bravevex.sanjh;

public class Api_Links {

    /**
     * Read from Constants once, when the class is initialized. Every address below that starts
     * with server_ip copies its value at that moment, so assigning a new value to this field later
     * does not change any of them.
     */
    public static String server_ip = Constants.getServer_ip();
    /**
     * Only pdf_upload below is built on this address; every other .jsp address uses server_ip.
     */
    public static String server_ipV1 = Constants.getServer_ipV1();
    /**
     * Concatenation adds no separator, so server_ip is joined straight to the script name, e.g.
     * server_ip + "character_file_download.jsp". Any slash between the two has to come from the
     * value in Constants.
     */
    public static String character_file = server_ip + "character_file_download.jsp";
    public static String domestic_file = server_ip + "domestic_file_download.jsp";
    public static String character_filestatus = server_ip + "character_filestatus_download.jsp";
    public static String character_status = server_ip + "character_status_download.jsp";
    public static String domestic_status = server_ip + "domestic_status_download.jsp";
    public static String employee_file = server_ip + "employee_file_download.jsp";
    public static String employee_filestatus = server_ip + "employee_filestatus_download.jsp";
    public static String employee_status = server_ip + "employee_status_download.jsp";

    public static String lost_article_payment_list = server_ip + "lost_article_payment_list.jsp";

    public static String civil_file = server_ip + "civil_file_download.jsp";
    public static String civil_filestatus = server_ip + "civil_filestatus_download.jsp";
    public static String civil_status = server_ip + "civilverification_status_download.jsp";
    public static String complaint_status = server_ip + "complaint_status_download.jsp";
    public static String get_district = server_ip + "get_district.jsp";
    public static String fir_file = server_ip + "fir_file_download_app.jsp";
    public static String fir_file_Status = server_ip + "fir_file_Status_Download.jsp";

    public static String forgotpassword_android = server_ip + "forgotpassword_android.jsp";
    public static String lostvehicle_status = server_ip + "lostvehicle_status_download.jsp";
    public static String lostmobile_check = server_ip + "check_lost_mobile.jsp";
    public static String lost_article_android_list = server_ip + "lost_article_android_list.jsp";
    public static String fetch_area_android = server_ip + "fetch_area_android.jsp";
    public static String module_price_android = server_ip + "module_price_android.jsp";
    public static String lostreport_area_android = server_ip + "lostreport_area_android.jsp";
    public static String get_district_bravevex = server_ip + "get_district_bravevex.jsp";
    public static String get_district_bravevexIOS = server_ip + "get_district_bravevexIOS.jsp";
    public static String military_file = server_ip + "military_file_download.jsp";
    public static String military_filestatus = server_ip + "military_filestatus_download.jsp";
    public static String military_status = server_ip + "military_status_download.jsp";
    public static String missingperson_status = server_ip + "missingperson_status_download2.jsp";
    public static String nocadditiondeletion_status = server_ip + "nocadditiondeletion_status_download.jsp";
    public static String nocissuance_status = server_ip + "nocissuance_status_download.jsp";
    public static String nocloudspeaker_status = server_ip + "nocloudspeaker_status_download.jsp";
    public static String nocpetrolpump_status = server_ip + "nocpetrolpump_status_download.jsp";
    public static String passport_status = server_ip + "passport_status_download.jsp";
    public static String update_query_for_payment = server_ip + "update_query_for_payment.jsp";
    public static String pcc_file = server_ip + "pcc_file_download.jsp";
    public static String pcc_filestatus = server_ip + "pcc_filestatus_download.jsp";
    public static String pcc_status = server_ip + "pcc_status_download.jsp";
    public static String upload_mail_file = server_ip + "upload_mail_file.jsp";
    public static String complaint_mail = server_ip + "bravevex_app_complaint_mail.jsp";
    public static String insert_query = server_ip + "insert_query_for_android.jsp";
    public static String unvehicle_status = server_ip + "unvehicle_status_download.jsp";
    public static String untraced_file = server_ip + "untraced_file_download.jsp";
    public static String untraced_status = server_ip + "untraced_status_download.jsp";
    /**
     * Unlike its neighbours, this upload address is built from server_ipV1, so changing the
     * server_ip source alone does not move it.
     */
    public static String pdf_upload = server_ipV1 + "pdf_upload.jsp";
    public static String upload_image_file = server_ip + "upload_image_file.jsp";
    public static String send_mail = server_ip + "send_mail.jsp";
    /**
     * Final, unlike most fields here, and it must stay above every field that reads it. If a field
     * that uses baseUrl is moved above this line, it becomes an illegal forward reference and the
     * class no longer compiles.
     */
    public static final String baseUrl = Constants.getBaseUrl();
    /**
     * Read from Constants but used by no initializer in this class; callers read it directly.
     */
    public final static String paymentBaseUrl = Constants.getPaymentBaseUrl();
    /**
     * Built on server_ip like the .jsp addresses above, even though it sits after the base-URL
     * fields.
     */
    public static String otpUrl = server_ip + "send_otp_tenant.jsp";

    // ===================================Payment Gateway Links===================================
    public final static String initiatePaymentURL = "/Citizen_apis/SaanjhWS/CCPayment/initiatePaymentApi";
    /**
     * These payment and FIR paths carry no host and begin with a slash. The caller must add a base
     * address in front, and this class does not do that.
     */
    public final static String paymentStatusURL = "/Citizen_apis/SaanjhWS/CCPayment/paymentStatusApi";
    public final static String updateFirPaymentStatus = "/Citizen_apis/SaanjhWS/AppService/UpdateFIRPaymentStatus";
    public final static String downloadFir = "/Citizen_apis/SaanjhWS/AppService/DownloadFIR_cctns";
    public final static String getFirRequestList = "/Citizen_apis/SaanjhWS/AppService/GetFIRRequestList";
    public final static String lostArticleEntry = "/Citizen_apis/SaanjhWS/AppService/LostArticle";
    public final static String paymentErrorInsert = "/Citizen_apis/SaanjhWS/AppService/Error_insert";
    // ===================================Payment Gateway Links===================================

    public static String report = "Report/";

    /**
     * Resolves to baseUrl + "/Citizen_apis/SaanjhWS/Report/sendReport". report is not final, so
     * changing it afterwards leaves this value as it was.
     */
    public static String reportUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + report + "sendReport";
    // ===========================================Character Verification===========================================
    public static final String character = "CharacterVerification/";
    /**
     * Same text as the literal "/Citizen_apis/SaanjhWS/" used in many lines below, so building a
     * URL with path or with that literal gives the same string. It must be declared before its
     * first use in characterVerificationCheckoutDetailsUrl.
     */
    public final static String path = "/Citizen_apis/SaanjhWS/";
    /**
     * Each module block follows this pattern: baseUrl, the service path, the module folder, then
     * the operation, e.g. baseUrl +
     * "/Citizen_apis/SaanjhWS/CharacterVerification/saveCharacterVerificationForm".
     */
    public static String saveCharacterVerificationFormUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + character + "saveCharacterVerificationForm";
    public static String fetchCharacterVerificationPriceUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + character + "fetchCharacterVerificationPrice";
    public static String characterVerificationList = baseUrl + "/Citizen_apis/SaanjhWS/" + character + "characterVerificationList";
    public static String characterVerificationSaanjhList = baseUrl + "/Citizen_apis/SaanjhWS/" + character + "characterVerificationSaanjhList";
    public static String saveCharacterVerificationPayment = baseUrl + "/Citizen_apis/SaanjhWS/" + character + "saveCharacterVerificationPayment";
    public static String characterVerificationCheckoutDetailsUrl = baseUrl + path + character + "characterVerificationCheckoutDetails";
    public static String updateCharacterVerificationPaymentStatusUrl = baseUrl + path + character + "updateCharacterVerificationPaymentStatus";

    public static String characterVerificationReportUrl = baseUrl + path + character + "characterVerificationReport";
    /**
     * No baseUrl in front, unlike the rest of this block, so the value is the relative path
     * "/Citizen_apis/SaanjhWS/CharacterVerification/errorDuringTransaction".
     */
    public final static String errorDuringTransactionUrl = path + character + "errorDuringTransaction";
    // ===========================================Character Verification===========================================

    // ===========================================Domestic Verification===========================================
    public static final String domestic = "DomesticVerification/";

    public static String saveDomesticVerificationFormUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + domestic + "saveDomesticVerificationForm";
    public static String fetchDomesticVerificationPriceUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + domestic + "fetchDomesticVerificationPrice";
    public static String domesticVerificationList = baseUrl + "/Citizen_apis/SaanjhWS/" + domestic + "domesticVerificationList";
    public static String domesticVerificationSaanjhList = baseUrl + "/Citizen_apis/SaanjhWS/" + domestic + "domesticVerificationSaanjhList";
    public static String saveDomesticVerificationPayment = baseUrl + "/Citizen_apis/SaanjhWS/" + domestic + "saveDomesticVerificationPayment";
    public static String domesticVerificationCheckoutDetailsUrl = baseUrl + path + domestic + "domesticVerificationCheckoutDetails";
    public static String updateDomesticVerificationPaymentStatusUrl = baseUrl + path + domestic + "updateDomesticVerificationPaymentStatus";

    public static String domesticVerificationReportUrl = baseUrl + path + domestic + "domesticVerificationReport";
    /**
     * Relative like its Character counterpart; only the module folder differs,
     * DomesticVerification/ instead of CharacterVerification/.
     */
    public final static String errorDuringTransactionDomesticUrl = path + domestic + "errorDuringTransaction";
    // ===========================================Domestic Verification===========================================

    // ===========================================Missing Passport===========================================
    public static final String passport = "MissingPassport/";

    public static String saveMissingPassportFormUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + passport + "saveMissingPassportForm";
    public static String fetchMissingPassportPriceUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + passport + "fetchMissingPassportPrice";
    public static String missingPassportList = baseUrl + "/Citizen_apis/SaanjhWS/" + passport + "missingPassportList";
    public static String saveMissingPassportPayment = baseUrl + "/Citizen_apis/SaanjhWS/" + passport + "saveMissingPassportPayment";
    public static String missingPassportCheckoutDetailsUrl = baseUrl + path + passport + "missingPassportCheckoutDetails";
    public static String updateMissingPassportPaymentStatusUrl = baseUrl + path + passport + "updateMissingPassportPaymentStatus";

    public static String missingPassportReportUrl = baseUrl + path + passport + "missingPassportReport";
    /**
     * Also relative, under the MissingPassport/ folder, so a base must be put in front before use.
     */
    public final static String errorDuringTransactionPassportUrl = path + passport + "errorDuringTransaction";
    // ===========================================Missing Passport===========================================

    // ===========================================PCC===========================================
    public static final String pcc = "PCC/";

    public static String savePCCFormUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + pcc + "savePCCForm";
    public static String pccListUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + pcc + "pccList";
    public static String pccSaanjhListUrl = baseUrl + "/Citizen_apis/SaanjhWS/" + pcc + "pccSaanjhList";
    public static String pccCheckoutDetailsUrl = baseUrl + path + pcc + "pccCheckoutDetails";
    public static String updatePCCPaymentStatusUrl = baseUrl + path + pcc + "updatePCCPaymentStatus";

    public static String pccReportUrl = baseUrl + path + pcc + "pccReport";
    /**
     * Relative path under PCC/, built the same way as the other errorDuringTransaction entries.
     */
    public final static String errorDuringTransactionPccUrl = path + pcc + "errorDuringTransaction";
    // ===========================================PCC===========================================

    // ===========================================Tenant Verification===========================================

    public static String tenant = "TenantVerification/";
    /**
     * tenant and employee are plain static fields, not final like the other module folders. The
     * URLs built from them keep whatever value those folders had at initialization.
     */
    public static String saveTenantFormURL = baseUrl + "/Citizen_apis/SaanjhWS/" + tenant + "saveTenantVerificationForm";
    public static String tenantList = baseUrl + "/Citizen_apis/SaanjhWS/" + tenant + "tenantVerificationList";
    public static String tenantCheckoutDetailsUrl = baseUrl + path + tenant + "tenantVerificationCheckoutDetails";
    /**
     * Written out in full instead of path + tenant, but it gives the same string as path + tenant
     * + "errorDuringTransaction". Reassigning tenant will not update it.
     */
    public final static String tenantErrorDuringTransaction = "/Citizen_apis/SaanjhWS/TenantVerification/errorDuringTransaction";

    // ===========================================Employee Verification===========================================

    public static String employee = "EmployeeVerification/";
    public static String saveEmployeeFormURL = baseUrl + "/Citizen_apis/SaanjhWS/" + employee + "saveEmployeeVerificationForm";
    public static String employeeList = baseUrl + "/Citizen_apis/SaanjhWS/" + employee + "employeeVerificationList";
    public static String employeeSaanjhList = baseUrl + "/Citizen_apis/SaanjhWS/" + employee + "employeeVerificationSaanjhList";
    public static String employeeCheckoutDetailsUrl = baseUrl + path + employee + "employeeVerificationCheckoutDetails";
    /**
     * Same as path + employee + "errorDuringTransaction", written as a literal, so it does not
     * follow later changes to employee.
     */
    public final static String employeeErrorDuringTransaction = "/Citizen_apis/SaanjhWS/EmployeeVerification/errorDuringTransaction";

    /**
     * These order paths start with /payment and do not use the shared service path, so they need
     * their own base, which this class does not supply.
     */
    public static final String createPayOrderAPI = "/payment/create-order";
    /**
     * The {orderId} segment is literal text; the caller has to replace it with the actual order id
     * before sending the request.
     */
    public static final String updatePayOrderAPI = "/payment/{orderId}";
    public static final String paySignatureVerifierAPI = "/payment/verify-signature";
}
