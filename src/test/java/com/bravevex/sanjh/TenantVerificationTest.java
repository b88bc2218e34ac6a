/*
 * Drives tenant verification from start to end: the hub tile and home screen, the form with OTP,
 * family members and file picks, the list of saved applications, checkout and the saved report.
 * Static step methods build each state: fillForm, verifyOtp, addMember, seed and openCheckout. The
 * assertions read the Tenant and Lost maps, the local tenant_verification table and the intents
 * the screens start. setUp signs in and empties the shared static list before every test.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.MOBILE;
import static com.bravevex.sanjh.TestSupport.alertMessage;
import static com.bravevex.sanjh.TestSupport.choose;
import static com.bravevex.sanjh.TestSupport.chooseStation;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.continueFrom;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.knowPs;
import static com.bravevex.sanjh.TestSupport.lastSaved;
import static com.bravevex.sanjh.TestSupport.markPaid;
import static com.bravevex.sanjh.TestSupport.next;
import static com.bravevex.sanjh.TestSupport.openList;
import static com.bravevex.sanjh.TestSupport.openNext;
import static com.bravevex.sanjh.TestSupport.payAlreadyPaid;
import static com.bravevex.sanjh.TestSupport.payNow;
import static com.bravevex.sanjh.TestSupport.pick;
import static com.bravevex.sanjh.TestSupport.paymentNotDone;
import static com.bravevex.sanjh.TestSupport.portalId;
import static com.bravevex.sanjh.TestSupport.press;
import static com.bravevex.sanjh.TestSupport.row;
import static com.bravevex.sanjh.TestSupport.savedPdf;
import static com.bravevex.sanjh.TestSupport.signIn;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static com.bravevex.sanjh.TestSupport.waitForAlert;
import static com.bravevex.sanjh.TestSupport.waitForDialog;
import static com.bravevex.sanjh.TestSupport.waitForItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.Lost;
import standin.Tenant;

/** Tenant verification from the verification hub through form, list, payment and report. */
@RunWith(RobolectricTestRunner.class)
public class TenantVerificationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        // Signs in with MOBILE and IMEI42; the form later stores IMEI42 in the local row, and the
        // checkout intent carries MOBILE.
        signIn(MOBILE, "IMEI42");
        // TenantListView.list is static, so rows left by an earlier test would remain in it
        // without this clear.
        TenantListView.list.clear();
    }

    @Test
    public void hubTileOpensTheHomeWithFormListFaqAndQuery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Puts the verification hub in the container and commits it synchronously, so its tiles
        // exist before the click.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Verification_Layout()).commitNow();
        click(main.findViewById(R.id.tenant_layout));
        // Runs the tile's fragment transaction now, so the container can be checked at once.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Tenant_Verification_Home_Layout);
        // Each tile on the tenant home screen starts its own activity, checked in order.
        click(main.findViewById(R.id.ncr));
        next(main, Tenant_Verification.class);
        click(main.findViewById(R.id.ncr_retrieve));
        next(main, Tenant_Verification_List.class);
        click(main.findViewById(R.id.FAQs));
        next(main, FaqLayout.class);
        click(main.findViewById(R.id.note_issue));
        next(main, Query_Form_Activity.class);
    }

    @Test
    public void submitWithTwoFamilyMembersRefusesAMissingFileThenSavesUploadsStoresAndHandsOverToPayNow() throws Exception {
        Tenant_Verification form = Robolectric.buildActivity(Tenant_Verification.class).setup().get();
        fillForm(form, "Gurdev Singh");
        verifyOtp(form);
        ((Spinner) form.findViewById(R.id.Spinner_tenant_living)).setSelection(2);
        idle();
        addMember(form, "Sita Devi", 1, "34");
        addMember(form, "Raju", 3, "8");
        // Both members were accepted, so the family list holds two rows.
        assertEquals(2, ((ListView) form.findViewById(R.id.family_mem_list)).getCount());
        // fillForm never picks the owner ID proof, so the first submit is refused. After the alert
        // is closed, the file is picked and the submit is retried.
        click(form.findViewById(R.id.registerButton));
        waitForAlert("Owner ID Proof is required!!"::equals);
        press(DialogInterface.BUTTON_POSITIVE);
        pick(form, form.findViewById(R.id.owner_id_proof));
        click(form.findViewById(R.id.registerButton));
        // The confirmation dialog is kept so its Pay Now button can be pressed after the saved
        // data has been checked.
        AlertDialog confirm = waitForDialog("Police Report Confirmation!");

        // The application id is found by owner name. owner_ps is MODEL TOWN PSOC even though the
        // owner's know-ps search typed "model town".
        String id = lastSaved(Tenant.APPLICATIONS, "owner_name", "Gurdev Singh");
        Map<String, String> saved = Tenant.APPLICATIONS.get(id);
        assertEquals("MODEL TOWN PSOC", saved.get("owner_ps"));
        // The permanent station chosen as AMBALA CITY PS is saved as AMBALA CITY PSOC.
        assertEquals("AMBALA CITY PSOC", saved.get("tenant_permanent_ps"));
        // The uploads are polled for, and each of the three stored filenames (photo, residence
        // proof, ID proof) must appear among them.
        waitFor(() -> Lost.UPLOADS.containsKey(saved.get("filename_photo"))
                && Lost.UPLOADS.containsKey(saved.get("filename_residence")) && Lost.UPLOADS.containsKey(saved.get("filename_id")));
        // Family rows keep the order they were added in, so index 1 is Raju, aged 8.
        List<Map<String, String>> family = Tenant.FAMILY.get(id);
        assertEquals(2, family.size());
        assertEquals("Raju", family.get(1).get("name"));
        assertEquals("8", family.get(1).get("age"));
        TenantVerificationDBSQLiteOpenHelper db = new TenantVerificationDBSQLiteOpenHelper(form);
        // The same id keys the local row, which also holds the signed-in IMEI and the ID-proof
        // filename that was uploaded.
        try (Cursor c = db.getReadableDatabase().query("tenant_verification", new String[]{"tenant_name", "imei_no", "filename_id"},
                "tenant_id=?", new String[]{id}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Mohan Lal", c.getString(0));
            assertEquals("IMEI42", c.getString(1));
            assertEquals(saved.get("filename_id"), c.getString(2));
        } finally {
            db.close();
        }

        // The negative button of the confirmation leads to checkout. Its intent carries the id,
        // mobile, district, station and owner names.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent pay = next(form, TenantVerificationCheckoutActivity.class);
        assertEquals(id, pay.getStringExtra("tenant_id"));
        assertEquals(MOBILE, pay.getStringExtra("mobile"));
        assertEquals("LUDHIANA", pay.getStringExtra("district"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
        assertEquals("Gurdev Singh", pay.getStringExtra("owner_name"));
        assertEquals("Karam Singh", pay.getStringExtra("owner_relation_name"));
    }

    @Test
    public void registerRefusesAnEmptyRequiredFieldAndAnUnverifiedMobile() throws Exception {
        // Counts the saved applications first, so the test can show at the end that nothing was
        // added.
        int before = Tenant.APPLICATIONS.size();
        Tenant_Verification form = Robolectric.buildActivity(Tenant_Verification.class).setup().get();
        fillForm(form, "Refused Owner");
        EditText tenant = form.findViewById(R.id.tenant_name);
        tenant.setText("");
        // An empty tenant name is refused with a field error on that field.
        click(form.findViewById(R.id.registerButton));
        assertNotNull(tenant.getError());

        tenant.setText("Mohan Lal");
        click(form.findViewById(R.id.registerButton));
        // With every field filled but the OTP never verified, an alert refuses the submit.
        assertEquals("Please verify Mobile no!!", alertMessage());
        // Waits and idles so that any save the click might have started would already show in the
        // count.
        Thread.sleep(300);
        idle();
        assertEquals(before, Tenant.APPLICATIONS.size());
    }

    @Test
    public void listOffersReportAndDownloadWhenPaidAndPayNowWhenNot() throws Exception {
        // Two applications are seeded through the save URL, and only the second is flagged paid.
        String unpaid = seed("Hardeep Kaur", false);
        String paid = seed("Jaspal Bhatti", true);
        Tenant_Verification_List list = openList(Tenant_Verification_List.class, null);
        ListView rows = list.findViewById(R.id.listView);
        click(row(rows, unpaid).findViewById(R.id.buttonDownload));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For an unpaid row the negative button reads Pay Now, and the positive button closes the
        // dialog.
        assertEquals("Pay Now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        click(row(rows, paid).findViewById(R.id.buttonDownload));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For a paid row the negative button reads Download, and the neutral button opens Report
        // with the service name and the id as uid.
        assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        Intent report = next(list, Report.class);
        assertEquals("Tenant Verification", report.getStringExtra("service_name"));
        assertEquals(paid, report.getStringExtra("uid"));
    }

    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Lakhbir Gill", false);
        // The checkout comes back as not paid and returns to the list, and the row's status stays
        // "false".
        openList(Tenant_Verification_List.class, paymentNotDone(openCheckout(id)));
        assertEquals("false", Tenant.APPLICATIONS.get(id).get("status"));
    }

    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReportDownloads() throws Exception {
        String id = seed("Manpreet Brar", false);
        TenantVerificationCheckoutActivity checkout = openCheckout(id);
        // The id is marked paid under T_EN before paying, so the checkout takes its already-paid
        // path.
        markPaid("T_EN", id);
        payAlreadyPaid(checkout);
        TenantVerificationPaymentSuccessActivity success = openNext(checkout, TenantVerificationPaymentSuccessActivity.class);
        assertTrue(text(success, R.id.title_success).contains(id));
        // The success title holds the id, and the row's status turns "true" after the success
        // screen opens.
        waitFor(() -> "true".equals(Tenant.APPLICATIONS.get(id).get("status")));

        Tenant_Verification_List list = openList(Tenant_Verification_List.class, continueFrom(success));
        click(row(list.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        // On the now-paid row, the negative button opens the saved-report screen. An e-mail is
        // typed there, and view finishes the screen once the PDF named from the id is saved.
        press(DialogInterface.BUTTON_NEGATIVE);
        TenantVerificationSavedReport report = openNext(list, TenantVerificationSavedReport.class);
        type(report, R.id.email_id, "manpreet@example.com");
        click(report.findViewById(R.id.viewButton));
        waitFor(report::isFinishing);
        savedPdf("tenantveriforcitizenlocalarea_" + id + ".pdf");
    }

    // ---- steps ----

    static void fillForm(Tenant_Verification form, String owner) throws Exception {
        // Waits on the owner state spinner before choosing from it, so its states have loaded.
        Spinner ownerState = form.findViewById(R.id.Spinner_owner_state);
        waitForItems(ownerState, 2);
        type(form, R.id.owner_name, owner);
        type(form, R.id.owner_relation_name, "Karam Singh");
        type(form, R.id.owner_house_no, "21");
        type(form, R.id.owner_city, "Ludhiana");
        type(form, R.id.tenant_name, "Mohan Lal");
        type(form, R.id.tenant_relation_name, "Sohan Lal");
        type(form, R.id.tenant_mobile, "9812345678");
        type(form, R.id.tenant_present_house_no, "21-B");
        type(form, R.id.tenant_present_city, "Ludhiana");
        type(form, R.id.tenant_permanent_house_no, "9");
        type(form, R.id.tenant_permanent_city, "Ambala");
        // Each spinner in this list is set to position 1, so that every one of them has a
        // selection.
        for (int id : new int[]{R.id.Spinner_owner_rel, R.id.Spinner_owner_occupation, R.id.Spinner_tenant_rel,
                R.id.Spinner_tenant_gender, R.id.Spinner_employee_religion, R.id.Spinner_tenant_occupation,
                R.id.Spinner_purpose_of_tenancy}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        // The birth date is set through the picker's callback directly, with no dialog shown.
        new Tenant_Verification.SelectDateOfBirth().populateSetDate(1988, 2, 3);
        choose(form.findViewById(R.id.Spinner_owner_state), "PUNJAB");
        choose(form.findViewById(R.id.Spinner_owner_district), "LUDHIANA");
        // The owner's station comes from the know-ps search for "model town" instead of a station
        // spinner.
        knowPs(form, R.id.owner_knowps, "model town");
        // chooseStation picks state, district and station in turn, each from the list the previous
        // choice loads.
        chooseStation(form, R.id.Spinner_tenant_present_state, "PUNJAB", R.id.Spinner_tenant_present_district,
                "LUDHIANA", R.id.Spinner_tenant_present_pstation, "MODEL TOWN PS");
        chooseStation(form, R.id.Spinner_tenant_permanent_state, "HARYANA", R.id.Spinner_tenant_permanent_district,
                "AMBALA", R.id.Spinner_tenant_permanent_pstation, "AMBALA CITY PS");
        // Only the tenant photo and residence proof are picked here; the owner ID proof is left to
        // the test.
        pick(form, form.findViewById(R.id.tenant_photo));
        pick(form, form.findViewById(R.id.tenant_residence_proof));
    }

    /** Sends the OTP and types in the code the SMS brings. */
    static void verifyOtp(Tenant_Verification form) {
        click(form.findViewById(R.id.verify_otp_tenant));
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.verify_otp)).setText(form.otp_sent);
        click(otp.findViewById(R.id.verify_otp_button));
        // The form's flag confirms that the code was accepted.
        assertTrue(form.verify_otp_status);
    }

    static void addMember(Tenant_Verification form, String name, int relation, String age) {
        type(form, R.id.tenant_family_name, name);
        ((Spinner) form.findViewById(R.id.Spinner_rel_tenant)).setSelection(relation);
        type(form, R.id.age, age);
        click(form.findViewById(R.id.add_family_member));
        // A null error on the name field means the member was accepted.
        assertNull(((EditText) form.findViewById(R.id.tenant_family_name)).getError());
    }

    static String seed(String owner, boolean paid) throws Exception {
        // Creates an application through the save URL with the owner name encoded, and portalId
        // returns the tenant_id from the reply.
        String id = portalId(Api_Links.saveTenantFormURL + "?owner_name=" + Uri.encode(owner)
                + "&owner_relation_name=Ravi&owner_mobile_no=" + MOBILE + "&owner_district=LUDHIANA"
                + "&owner_ps=MODEL+TOWN+PSOC&tenant_name=Amit", "tenant_id");
        if (paid) {
            // Setting status to "true" is what the list later treats as paid.
            Tenant.APPLICATIONS.get(id).put("status", "true");
        }
        return id;
    }

    static TenantVerificationCheckoutActivity openCheckout(String id) throws Exception {
        // Opens the list, presses Pay Now on this id's row and expects the checkout activity, with
        // the id shown in its tenant_id view.
        TenantVerificationCheckoutActivity checkout = payNow(openList(Tenant_Verification_List.class, null), id,
                TenantVerificationCheckoutActivity.class, R.id.tenant_id);
        // Every caller gets a checkout that already has a payer e-mail typed in.
        type(checkout, R.id.u_email, "payer@example.com");
        return checkout;
    }
}
