/*
 * Drives character verification end to end under Robolectric: the home fragment, the new
 * application form, the application list, checkout, the payment result and the receipt. Each test
 * works the real activities, then checks what reached the in-memory maps Character.APPLICATIONS
 * and Lost.UPLOADS and the local SQLite table. The helpers at the end build the state the tests
 * need: fillForm completes every required field, seed creates an application through the portal
 * save URL, and openCheckout goes from the list to checkout through Pay Now. setUp runs before
 * every test, so each one starts signed in with MOBILE.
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
import static com.bravevex.sanjh.TestSupport.offlineList;
import static com.bravevex.sanjh.TestSupport.openList;
import static com.bravevex.sanjh.TestSupport.openNext;
import static com.bravevex.sanjh.TestSupport.payAlreadyPaid;
import static com.bravevex.sanjh.TestSupport.payNow;
import static com.bravevex.sanjh.TestSupport.paymentNotDone;
import static com.bravevex.sanjh.TestSupport.pick;
import static com.bravevex.sanjh.TestSupport.portalId;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Character;
import standin.Lost;

/** Character verification from its home page through form, list, payment, receipt and status. */
@RunWith(RobolectricTestRunner.class)
public class CharacterVerificationTest {

    /**
     * Runs before every test: TestSupport.standIn() comes first, then signIn with MOBILE, the same
     * number seed sends as mobile_no.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        signIn(MOBILE, "IMEI42");
    }

    @Test
    public void homeOpensTheQueryFormTheFormAndTheListOfItsType() {
        // setup() takes the activity through create, start and resume, so its fragment manager and
        // views are usable at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow applies the transaction immediately, unlike commit, so the home layout's views
        // exist when findViewById looks for note_issue on the next line.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new CharacterVerificationHomeLayout()).commitNow();
        // Each click is paired with next and the activity class it must start: the query form,
        // then the new form, then the list.
        click(main.findViewById(R.id.note_issue));
        next(main, Query_Form_Activity.class);
        click(main.findViewById(R.id.ncr));
        next(main, CharacterVerification.class);
        click(main.findViewById(R.id.ncr_retrieve));
        // The list screen is shared by the verification kinds; the VER_TYPE extra is what selects
        // character applications.
        Intent list = next(main, Main_tab_layout.class);
        assertEquals(VerificationType.CHARACTER_VERIFICATION, list.getSerializableExtra("VER_TYPE"));
    }

    @Test
    public void submitFindsTheStationSavesUploadsStoresAndOffersPayNow() throws Exception {
        CharacterVerification form = Robolectric.buildActivity(CharacterVerification.class).setup().get();
        // fillForm leaves the email alone; typing an address and then clearing it checks that an
        // emptied field is stored as absent, which the assertNull on email below confirms.
        fillForm(form, "Arjun Mehta");
        type(form, R.id.email_id, "arjun@example.com");
        type(form, R.id.email_id, "");
        click(form.findViewById(R.id.registerButton));
        // Saving, storing and uploading all happen before this dialog is answered, so everything
        // up to the button click is checked while it is still open.
        AlertDialog confirm = waitForDialog("Police Report Confirmation!");

        // lastSaved gives the key of the saved entry whose name is "Arjun Mehta"; its char_id is
        // then used for the database lookup and compared with the checkout extra.
        Map<String, String> saved = Character.APPLICATIONS.get(lastSaved(Character.APPLICATIONS, "name", "Arjun Mehta"));
        String id = saved.get("char_id");
        // The spinners showed "MODEL TOWN PS" and "DIVISION NO 1 PS", yet the stored values end in
        // PSOC, so the form sends a different value from the label it displays.
        assertEquals("MODEL TOWN PSOC", saved.get("present_ps"));
        assertEquals("DIVISION NO 1 PSOC", saved.get("permanent_ps"));
        assertNull(saved.get("email"));
        // Uploads finish after the save, so the test polls until all three filenames recorded in
        // the saved form are keys of Lost.UPLOADS.
        waitFor(() -> Lost.UPLOADS.containsKey(saved.get("filename_photo"))
                && Lost.UPLOADS.containsKey(saved.get("filename_residence")) && Lost.UPLOADS.containsKey(saved.get("filename_id")));
        // try-with-resources closes the cursor and then the helper even if an assertion fails; the
        // row is found by the char_id the portal returned.
        try (CharacterVerificationDBSQLiteHelper db = new CharacterVerificationDBSQLiteHelper(form);
             Cursor c = db.getReadableDatabase()
                .query("character_verification", new String[]{"applicant_name"}, "char_id=?", new String[]{id}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Arjun Mehta", c.getString(0));
        }

        // The negative button is the pay-now choice on this dialog; it starts checkout carrying
        // the new char_id and the present station.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent pay = next(form, CharacterVerificationCheckoutActivity.class);
        assertEquals(id, pay.getStringExtra("char_id"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
    }

    @Test
    public void registerRefusesAnEmptyRequiredFieldAndABadEmail() throws Exception {
        // Counted before the form opens, so both refused submits must leave the map size
        // unchanged.
        int before = Character.APPLICATIONS.size();
        CharacterVerification form = Robolectric.buildActivity(CharacterVerification.class).setup().get();
        fillForm(form, "Refused Person");
        EditText org = form.findViewById(R.id.dept_org_name);
        // Clearing one required field after a complete fill makes that field the only cause of the
        // refusal.
        org.setText("");
        click(form.findViewById(R.id.registerButton));
        // An empty required field is reported inline on the EditText rather than in a dialog.
        assertNotNull(org.getError());

        org.setText("Acme Ltd");
        // With the organisation filled again, only the email format is wrong, and that case shows
        // the "Clear Errors!!" alert instead.
        type(form, R.id.email_id, "not-an-email");
        click(form.findViewById(R.id.registerButton));
        assertEquals("Clear Errors!!", alertMessage());
        // idle runs any queued work first, so a save started by either click would already show in
        // the size check.
        idle();
        assertEquals(before, Character.APPLICATIONS.size());
    }

    @Test
    public void listShowsPaidAndUnpaidApplicationsTheOfflineTabAndOpensStatus() throws Exception {
        // One unpaid and one paid application let both button labels be checked in the same list.
        String unpaid = seed("Kiran Bedi", false);
        String paid = seed("Manoj Kumar", true);
        Main_tab_layout tabs = openList(VerificationType.CHARACTER_VERIFICATION);
        ListView list = tabs.findViewById(R.id.listView);
        View paidRow = row(list, paid);
        // The same buttonDownload reads as the receipt for a paid row and as pay-now for an unpaid
        // one; only the status seed writes differs.
        assertEquals(tabs.getString(R.string.receipt), text(paidRow, R.id.buttonDownload));
        assertEquals(tabs.getString(R.string.btn_paynow), text(row(list, unpaid), R.id.buttonDownload));

        // The status screen receives the application id under the "UID" extra.
        click(paidRow.findViewById(R.id.buttonStatus));
        assertEquals(paid, next(tabs, Character_Status_Layout.class).getStringExtra("UID"));

        // The offline tab's first row must mention CHV2024000457, an id this test never seeds.
        ListView offlineList = offlineList(tabs);
        assertTrue(text(offlineList.getAdapter().getView(0, null, offlineList), R.id.tvID).contains("CHV2024000457"));
    }

    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Nina Gupta", false);
        // The intent returned after a failed payment carries VER_TYPE, so the list reopens on
        // character applications.
        Intent back = paymentNotDone(openCheckout(id));
        assertEquals(VerificationType.CHARACTER_VERIFICATION, back.getSerializableExtra("VER_TYPE"));
        openList(Main_tab_layout.class, back);
        // After the list reopens, the stored status is still "false": the unpaid return path marks
        // nothing paid.
        assertEquals("false", Character.APPLICATIONS.get(id).get("status"));
    }

    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Omkar Singh", false);
        CharacterVerificationCheckoutActivity checkout = openCheckout(id);
        // The application is marked paid under "CH_EN" before payAlreadyPaid, so checkout can go
        // on to the success screen.
        markPaid("CH_EN", id);
        payAlreadyPaid(checkout);
        CharacterVerificationPaymentSuccessActivity success = openNext(checkout, CharacterVerificationPaymentSuccessActivity.class);
        // The status update lands after the success screen opens, so the test polls until it reads
        // "true".
        waitFor(() -> "true".equals(Character.APPLICATIONS.get(id).get("status")));

        Main_tab_layout tabs = openList(Main_tab_layout.class, continueFrom(success));
        // For a paid row the download button opens the saved-report screen rather than checkout.
        click(row(tabs.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        CharacterVerificationSavedReport report = openNext(tabs, CharacterVerificationSavedReport.class);
        type(report, R.id.email_id, "omkar@example.com");
        click(report.findViewById(R.id.viewButton));
        // The PDF name is checked only once the report screen is finishing, e.g.
        // characterreceipt_42.pdf for id 42.
        waitFor(report::isFinishing);
        savedPdf("characterreceipt_" + id + ".pdf");
    }

    // ---- steps ----

    /** Fills every required field; the present station is found with "know PS". */
    static void fillForm(CharacterVerification form, String name) throws Exception {
        // Waits for at least two entries in the state spinner before anything is chosen from it.
        Spinner presentState = form.findViewById(R.id.Spinner_present_state);
        waitForItems(presentState, 2);
        type(form, R.id.dept_org_name, "Acme Ltd");
        type(form, R.id.applicant_name, name);
        type(form, R.id.relation_name, "Vikram Mehta");
        type(form, R.id.purpose_for_applying, "Employment");
        type(form, R.id.place_of_birth, "Ludhiana");
        type(form, R.id.present_house_no, "12");
        type(form, R.id.present_city, "Ludhiana");
        type(form, R.id.present_duration_of_stay_years, "3");
        type(form, R.id.present_duration_of_stay_months, "2");
        // Index 1 takes the first entry after index 0 in each of these spinners; which value that
        // is does not matter to the tests.
        for (int id : new int[]{R.id.Spinner_rel, R.id.Spinner_marital_status, R.id.Spinner_gender,
                R.id.Spinner_nationality, R.id.Spinner_education_qualification}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        // A new SelectDateOfBirth is never shown; only its populateSetDate call is used to set the
        // date of birth.
        new CharacterVerification.SelectDateOfBirth().populateSetDate(1990, 4, 15);
        // State and district are set before the know-PS lookup below.
        choose(presentState, "PUNJAB");
        choose(form.findViewById(R.id.Spinner_present_district), "LUDHIANA");

        // The know-PS search for "model town" must leave "MODEL TOWN PS" selected in the present
        // station spinner.
        knowPs(form, R.id.present_knowps, "model town");
        assertEquals("MODEL TOWN PS", ((Spinner) form.findViewById(R.id.Spinner_present_pstation)).getSelectedItem());

        type(form, R.id.permanent_house_no, "45");
        type(form, R.id.permanent_city, "Ludhiana");
        type(form, R.id.permanent_duration_of_stay_years, "30");
        type(form, R.id.permanent_duration_of_stay_months, "0");
        // Sets the permanent state, district and station in turn; the station chosen here is
        // stored later as "DIVISION NO 1 PSOC".
        chooseStation(form, R.id.Spinner_permanent_state, "PUNJAB", R.id.Spinner_permanent_district, "LUDHIANA",
                R.id.Spinner_permanent_pstation, "DIVISION NO 1 PS");
        // One file for each upload slot; their names come back in the saved form as
        // filename_photo, filename_residence and filename_id.
        pick(form, form.findViewById(R.id.photo));
        pick(form, form.findViewById(R.id.residence_proof));
        pick(form, form.findViewById(R.id.id_proof));
    }

    /** An application as the portal holds it after a submit (paid ones as after the payment update). */
    static String seed(String name, boolean paid) throws Exception {
        // Calls the portal save URL directly and reads char_id from the reply. The name goes
        // through Uri.encode, so "Kiran Bedi" is sent as Kiran%20Bedi, while the other values are
        // written pre-encoded, with S%2FO for S/O.
        String id = portalId(Api_Links.baseUrl + Api_Links.path + Api_Links.character + "saveCharacterVerificationForm"
                + "?org_name=Acme&name=" + Uri.encode(name) + "&relation_type=S%2FO&relation_name=Ravi&mobile_no=" + MOBILE
                + "&present_district=LUDHIANA&present_ps=MODEL+TOWN+PSOC&email_id=a%40example.com", "char_id");
        // Only a paid seed writes status "true"; an unpaid seed keeps the status the save wrote,
        // which unpaidPaymentReturnsToTheList expects to be "false".
        if (paid) {
            Character.APPLICATIONS.get(id).put("status", "true");
        }
        return id;
    }

    static CharacterVerificationCheckoutActivity openCheckout(String id) throws Exception {
        // Opens the character list and presses Pay Now on the row with this id, expecting
        // CharacterVerificationCheckoutActivity to start.
        return payNow(openList(VerificationType.CHARACTER_VERIFICATION), id, CharacterVerificationCheckoutActivity.class,
                R.id.char_id);
    }
}
