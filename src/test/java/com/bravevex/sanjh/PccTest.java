/*
 * Robolectric tests for the police clearance certificate for visa, covering home navigation, the
 * form, the list with its offline tab and problem report, payment and the receipt PDF. fillForm
 * fills every required field, and seed creates an unpaid application through the save URL and
 * returns its pcc_id. openCheckout opens the list for VerificationType.PCC_FOR_VISA and takes Pay
 * Now on a row. The Pcc.APPLICATIONS and Character.REPORTS collections are read after actions to
 * check what the app sent, and Lost.UPLOADS is checked for the uploaded files. setUp runs
 * TestSupport.standIn and signs in before each test.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.MOBILE;
import static com.bravevex.sanjh.TestSupport.choose;
import static com.bravevex.sanjh.TestSupport.chooseStation;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.continueFrom;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.knowPs;
import static com.bravevex.sanjh.TestSupport.lastSaved;
import static com.bravevex.sanjh.TestSupport.markPaid;
import static com.bravevex.sanjh.TestSupport.next;
import static com.bravevex.sanjh.TestSupport.offlineList;
import static com.bravevex.sanjh.TestSupport.openList;
import static com.bravevex.sanjh.TestSupport.openNext;
import static com.bravevex.sanjh.TestSupport.payAlreadyPaid;
import static com.bravevex.sanjh.TestSupport.payNow;
import static com.bravevex.sanjh.TestSupport.paymentNotDone;
import static com.bravevex.sanjh.TestSupport.pick;
import static com.bravevex.sanjh.TestSupport.portalId;
import static com.bravevex.sanjh.TestSupport.press;
import static com.bravevex.sanjh.TestSupport.row;
import static com.bravevex.sanjh.TestSupport.savedPdf;
import static com.bravevex.sanjh.TestSupport.signIn;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static com.bravevex.sanjh.TestSupport.waitForDialog;
import static com.bravevex.sanjh.TestSupport.waitForItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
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

import java.util.Map;

import standin.Character;
import standin.Lost;
import standin.Pcc;

/** Police clearance certificate for visa: home, form, list with its offline tab and Report, payment, receipt. */
@RunWith(RobolectricTestRunner.class)
public class PccTest {

    /**
     * Gives every test the same TestSupport setup and a signed-in MOBILE user.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        signIn(MOBILE, "IMEI42");
    }

    /**
     * The home fragment is put in place directly, and each button must start its screen; the list
     * button is checked only by its VER_TYPE extra.
     */
    @Test
    public void homeOpensTheQueryFormTheFormAndTheListOfItsType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's buttons exist when they are
        // clicked.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new PoliceClearanceCertificateHomeLayout()).commitNow();
        click(main.findViewById(R.id.note_issue));
        next(main, Query_Form_Activity.class);
        click(main.findViewById(R.id.ncr));
        next(main, PoliceClearanceCertificate.class);
        click(main.findViewById(R.id.ncr_retrieve));
        // The list screen serves several verification types, so the extra decides which list it
        // shows.
        assertEquals(VerificationType.PCC_FOR_VISA, next(main).getSerializableExtra("VER_TYPE"));
    }

    /**
     * After submit, the application must be stored with the portal, its three files uploaded, a
     * row written to the local "pcc" table, and Pay Now offered.
     */
    @Test
    public void submitSavesUploadsStoresAndOffersPayNow() throws Exception {
        PoliceClearanceCertificate form = Robolectric.buildActivity(PoliceClearanceCertificate.class).setup().get();
        fillForm(form, "Gurpreet Kaur");
        click(form.findViewById(R.id.registerButton));
        AlertDialog confirm = waitForDialog("Police Report Confirmation!");

        // lastSaved finds the key of the matching saved application by applicant_name.
        Map<String, String> saved = Pcc.APPLICATIONS.get(lastSaved(Pcc.APPLICATIONS, "applicant_name", "Gurpreet Kaur"));
        // The portal gets "KOTWALI PSOC" although the form selected "KOTWALI PS", so the form
        // sends a different value than the label it shows.
        assertEquals("KOTWALI PSOC", saved.get("present_ps"));
        assertEquals("Z1234567", saved.get("passport_no"));
        // The three file names come from the saved record; uploads may finish later, so the test
        // polls.
        waitFor(() -> Lost.UPLOADS.containsKey(saved.get("filename_photo"))
                && Lost.UPLOADS.containsKey(saved.get("filename_residence")) && Lost.UPLOADS.containsKey(saved.get("filename_passport_copy")));
        // Try-with-resources closes both the cursor and the helper, even when an assertion fails.
        try (PoliceClearanceCertificateDBSQLiteHelper db = new PoliceClearanceCertificateDBSQLiteHelper(form);
             Cursor c = db.getReadableDatabase()
                .query("pcc", new String[]{"passport_no"}, "applicant_name=?", new String[]{"Gurpreet Kaur"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Z1234567", c.getString(0));
        }

        // The negative button is Pay Now; the checkout must get the pcc_id that was stored with
        // the portal.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent pay = next(form, PoliceClearanceCertificateCheckoutActivity.class);
        assertEquals(saved.get("pcc_id"), pay.getStringExtra("pcc_id"));
    }

    /**
     * Each refusal must set an error on its field and store nothing with the portal.
     */
    @Test
    public void registerRefusesAnEmptyRequiredFieldAndABadMobile() throws Exception {
        int before = Pcc.APPLICATIONS.size();
        PoliceClearanceCertificate form = Robolectric.buildActivity(PoliceClearanceCertificate.class).setup().get();
        fillForm(form, "Refused Person");
        EditText passport = form.findViewById(R.id.passport_no);
        // Only passport_no is emptied, so the first refusal can come only from that field.
        passport.setText("");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(passport.getError());

        // The passport is put back first, so the second click fails only on the five-digit mobile
        // number.
        passport.setText("Z1234567");
        EditText mobile = form.findViewById(R.id.applicant_mobile_no);
        mobile.setText("12345");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(mobile.getError());
        // idle lets any background save finish before the count is compared, so a late submission
        // would still be caught.
        idle();
        assertEquals(before, Pcc.APPLICATIONS.size());
    }

    /**
     * Seeds one unpaid and one paid application, then checks the receipt label, the status screen,
     * the offline tab and a problem report for the unpaid one.
     */
    @Test
    public void listShowsApplicationsTheOfflineTabStatusAndReportsAProblem() throws Exception {
        String unpaid = seed("Harjit Singh");
        String paid = seed("Baljit Kaur");
        // Status is held as the string "true", not a boolean.
        Pcc.APPLICATIONS.get(paid).put("status", "true");
        Main_tab_layout tabs = openList(VerificationType.PCC_FOR_VISA);
        ListView list = tabs.findViewById(R.id.listView);
        assertEquals(tabs.getString(R.string.receipt), text(row(list, paid), R.id.buttonDownload));
        click(row(list, paid).findViewById(R.id.buttonStatus));
        // The status screen gets the application id in the "UID" extra.
        assertEquals(paid, next(tabs, Police_Status_Layout.class).getStringExtra("UID"));

        offlineList(tabs);

        // On the unpaid row the download button opens a dialog; its neutral button leads to the
        // Report screen.
        click(row(list, unpaid).findViewById(R.id.buttonDownload));
        press(DialogInterface.BUTTON_NEUTRAL);
        Report report = openNext(tabs, Report.class);
        assertEquals(unpaid, text(report, R.id.uid));
        EditText issue = report.findViewById(R.id.u_issue);
        // An empty issue must be refused with an error before anything is sent.
        click(report.findViewById(R.id.btnProceed));
        assertNotNull(issue.getError());
        issue.setText("My passport number is wrong");
        click(report.findViewById(R.id.btnProceed));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Confirming the result alert must close the Report screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(report.isFinishing());
        // The most recent entry in Character.REPORTS is the one just sent; it names the service
        // and the application's uid.
        Map<String, String> sent = Character.REPORTS.get(Character.REPORTS.size() - 1);
        assertEquals("Police Clearance Certificate For VISA", sent.get("service_name"));
        assertEquals(unpaid, sent.get("uid"));
    }

    /**
     * Leaving checkout without paying must come back to the list for PCC_FOR_VISA and leave status
     * as "false".
     */
    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Amrit Pal");
        Intent back = paymentNotDone(openCheckout(id));
        assertEquals(VerificationType.PCC_FOR_VISA, back.getSerializableExtra("VER_TYPE"));
        openList(Main_tab_layout.class, back);
        assertEquals("false", Pcc.APPLICATIONS.get(id).get("status"));
    }

    /**
     * Marks the "PCC_N" payment as paid, then expects the success screen, a status of "true", and
     * a receipt PDF that can be downloaded from the list.
     */
    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Sukhdev Singh");
        PoliceClearanceCertificateCheckoutActivity checkout = openCheckout(id);
        markPaid("PCC_N", id);
        payAlreadyPaid(checkout);
        PoliceClearanceCertificatePaymentSuccessActivity success =
                openNext(checkout, PoliceClearanceCertificatePaymentSuccessActivity.class);
        // The status update arrives after the success screen opens, so the test polls for it.
        waitFor(() -> "true".equals(Pcc.APPLICATIONS.get(id).get("status")));

        Main_tab_layout tabs = openList(Main_tab_layout.class, continueFrom(success));
        click(row(tabs.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        // On a paid row the negative button of the dialog opens the saved report.
        press(DialogInterface.BUTTON_NEGATIVE);
        PoliceClearanceCertificateSavedReport report = openNext(tabs, PoliceClearanceCertificateSavedReport.class);
        click(report.findViewById(R.id.viewButton));
        // The view button finishes the report screen; the receipt is then expected as
        // "pccreceipt_<id>.pdf".
        waitFor(report::isFinishing);
        savedPdf("pccreceipt_" + id + ".pdf");
    }

    // ---- steps ----

    /** Fills every required field; the present station is found with "know PS". */
    static void fillForm(PoliceClearanceCertificate form, String name) throws Exception {
        Spinner presentState = form.findViewById(R.id.Spinner_present_state);
        // The state spinner is loaded by a look-up; input waits for at least two items.
        waitForItems(presentState, 2);
        type(form, R.id.applicant_name, name);
        type(form, R.id.applicant_relation_name, "Jaswant Singh");
        type(form, R.id.applicant_place_of_birth, "Amritsar");
        type(form, R.id.present_house_no, "7");
        type(form, R.id.present_city, "Amritsar");
        type(form, R.id.permanent_house_no, "7");
        type(form, R.id.permanent_city, "Amritsar");
        type(form, R.id.passport_no, "Z1234567");
        type(form, R.id.place_of_issue, "Amritsar");
        // setSelection(1, false) picks the second entry without animation in each of the three
        // spinners.
        for (int id : new int[]{R.id.Spinner_applicant_rel_type, R.id.Spinner_applicant_gender, R.id.Spinner_applicant_nationality}) {
            ((Spinner) form.findViewById(id)).setSelection(1, false);
        }
        // The date handlers are static nested classes, so they can be created and fed year, month
        // and day with no picker shown; issue comes before expiry.
        new PoliceClearanceCertificate.SelectDateOfBirth().populateSetDate(1995, 2, 10);
        new PoliceClearanceCertificate.SelectDateOfIssue().populateSetDate(2020, 0, 5);
        new PoliceClearanceCertificate.SelectDateOfExpiry().populateSetDate(2030, 0, 4);
        choose(presentState, "PUNJAB");
        choose(form.findViewById(R.id.Spinner_present_district), "AMRITSAR");
        // The station is found by searching "hall bazar", and the next line requires that search
        // to select "KOTWALI PS".
        knowPs(form, R.id.present_knowps, "hall bazar");
        assertEquals("KOTWALI PS", ((Spinner) form.findViewById(R.id.Spinner_present_pstation)).getSelectedItem());
        chooseStation(form, R.id.Spinner_permanent_state, "PUNJAB", R.id.Spinner_permanent_district, "AMRITSAR",
                R.id.Spinner_permanent_pstation, "KOTWALI PS");
        // The three attachments are the photo, residence proof and passport copy, stored as
        // filename_photo, filename_residence and filename_passport_copy.
        pick(form, form.findViewById(R.id.photo));
        pick(form, form.findViewById(R.id.residence_proof));
        pick(form, form.findViewById(R.id.passport_copy));
    }

    /** An unpaid application as the portal holds it after a submit. */
    static String seed(String name) throws Exception {
        // Only the name is encoded here, e.g. "Harjit Singh" becomes "Harjit%20Singh"; the rest is
        // already encoded, and portalId returns the "pcc_id" of the new record.
        return portalId(Api_Links.savePCCFormUrl + "?applicant_name=" + Uri.encode(name)
                + "&applicant_relation_type=S%2FO&applicant_relation_name=Ravi&applicant_mobile=" + MOBILE
                + "&applicant_email=a%40example.com&present_district=AMRITSAR&present_ps=KOTWALI+PSOC&passport_no=Z7654321",
                "pcc_id");
    }

    /**
     * Opens the PCC_FOR_VISA list and presses Pay Now on the row with this id; R.id.pcc_id tells
     * payNow which field on the row holds the id.
     */
    static PoliceClearanceCertificateCheckoutActivity openCheckout(String id) throws Exception {
        return payNow(openList(VerificationType.PCC_FOR_VISA), id, PoliceClearanceCertificateCheckoutActivity.class, R.id.pcc_id);
    }
}
