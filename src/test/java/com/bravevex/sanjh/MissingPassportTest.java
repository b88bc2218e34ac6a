/*
 * Robolectric tests that drive the missing-passport flow through its screens, from the home menu
 * and the report form to checkout, the report list and the saved report. Each test begins from
 * setUp, which calls TestSupport.standIn and signs in. fileReport fills and registers a new report
 * and returns the checkout intent, which carries the extras "district", "pstation",
 * "applicant_name" and "passport_id". The later tests feed that intent to openCheckout and then
 * follow the cancelled or paid payment back to MissingPassportList. The Lost.UPLOADS map is shared
 * state: the tests look up attached file names there to confirm that files were uploaded.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.MOBILE;
import static com.bravevex.sanjh.TestSupport.alertMessage;
import static com.bravevex.sanjh.TestSupport.cancelPayment;
import static com.bravevex.sanjh.TestSupport.choose;
import static com.bravevex.sanjh.TestSupport.chooseStation;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.continueFrom;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.knowPs;
import static com.bravevex.sanjh.TestSupport.markPaid;
import static com.bravevex.sanjh.TestSupport.openList;
import static com.bravevex.sanjh.TestSupport.openNext;
import static com.bravevex.sanjh.TestSupport.payAlreadyPaid;
import static com.bravevex.sanjh.TestSupport.pdfOffered;
import static com.bravevex.sanjh.TestSupport.press;
import static com.bravevex.sanjh.TestSupport.row;
import static com.bravevex.sanjh.TestSupport.signIn;
import static com.bravevex.sanjh.TestSupport.started;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static com.bravevex.sanjh.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.bravevex.sanjh.model.FregmentOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.Lost;

/** Missing passport registration: home, report, list, payment and saved report. */
@RunWith(RobolectricTestRunner.class)
public class MissingPassportTest {
    /**
     * Runs before every test, so each test starts from the same TestSupport setup and an already
     * signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        // MOBILE is the shared number from TestSupport; the second argument is passed through
        // unchanged to signIn.
        signIn(MOBILE, "358240051111110");
    }

    /**
     * Checks that each of the four home buttons opens its own screen, which covers the whole menu
     * in one test.
     */
    @Test
    public void homeOpensTheFormTheListTheFaqAndTheQueryForm() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // displayView takes an int position, so the enum constant is passed as its ordinal; idle
        // then lets the fragment transaction finish before its buttons are looked up.
        main.displayView(FregmentOptions.MISSING_PASSPORT_REGISTRATION.ordinal());
        idle();
        // buttons and screens are parallel arrays: index i pairs a button id with the activity it
        // should start, so both must keep the same length and order.
        int[] buttons = {R.id.ncr, R.id.ncr_retrieve, R.id.FAQs, R.id.note_issue};
        Class<?>[] screens = {MissingPassport.class, MissingPassportList.class, FaqLayout.class, Query_Form_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each button is clicked and checked before the next one, so a wrong target fails at
            // that index.
            click(main.findViewById(buttons[i]));
            started(main, screens[i].getName());
        }
    }

    /**
     * The first click happens before any field is filled and must be refused with an error on
     * applicant_name; the same form is then filled and registered.
     */
    @Test
    public void reportRefusesAnEmptyNameThenIsSavedUploadedAndOffersPayNow() throws Exception {
        MissingPassport form = Robolectric.buildActivity(MissingPassport.class).setup().get();
        click(form.findViewById(R.id.registerButton));
        assertEquals("Applicant Name is Required",
                ((EditText) form.findViewById(R.id.applicant_name)).getError().toString());

        // The checkout extras carry "MODEL TOWN PSOC" although fileReport picked "MODEL TOWN PS"
        // in the spinner, so the form sends a different station value than the label it shows.
        Intent checkout = fileReport(form, "ASHA RANI");
        assertEquals("LUDHIANA", checkout.getStringExtra("district"));
        assertEquals("MODEL TOWN PSOC", checkout.getStringExtra("pstation"));
        assertEquals("ASHA RANI", checkout.getStringExtra("applicant_name"));
        // The nearest station of the loss was found with "know your police station".
        assertEquals("CIVIL LINES PS", ((Spinner) form.findViewById(R.id.Spinner_occ_ps)).getSelectedItem());
        // The attach fields show the stored file names, and those names are the keys expected in
        // Lost.UPLOADS.
        String photo = text(form, R.id.photo);
        String id = text(form, R.id.id_proof);
        // Uploads may finish after registration, so the test polls until both names appear and
        // does not assert at once.
        waitFor(() -> Lost.UPLOADS.containsKey(photo) && Lost.UPLOADS.containsKey(id));
    }

    /**
     * A cancelled payment must return to the list and leave the report unpaid, so its row still
     * offers Pay Now and leads back to the same checkout.
     */
    @Test
    public void unpaidPaymentReturnsToTheListWhereTheReportStillOffersPayNow() throws Exception {
        Intent checkoutIntent = fileReport(Robolectric.buildActivity(MissingPassport.class).setup().get(), "MEENA DEVI");
        MissingPassportCheckoutActivity checkout = openCheckout(checkoutIntent);
        cancelPayment(checkout);
        // Cancelling shows an alert; its positive button is what starts MissingPassportList.
        waitForAlert(m -> m.contains("Payment canceled by user."));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent list = started(checkout, MissingPassportList.class.getName());

        MissingPassportList screen = openList(MissingPassportList.class, list);
        // The row is found by the report's passport_id, the id the checkout received.
        View row = row(screen.findViewById(R.id.listView), checkoutIntent.getStringExtra("passport_id"));
        Button pay = row.findViewById(R.id.buttonDownload);
        assertEquals("Pay Now", pay.getText().toString());
        click(pay);
        // Pay Now on the row first shows the same "registered with ID No:" alert as registration;
        // its negative button opens checkout.
        assertTrue(alertMessage().contains("registered with ID No: " + checkoutIntent.getStringExtra("passport_id")));
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent again = started(screen, MissingPassportCheckoutActivity.class.getName());
        // The reopened checkout must get the same passport_id, so payment goes against the
        // existing report and no new one is created.
        assertEquals(checkoutIntent.getStringExtra("passport_id"), again.getStringExtra("passport_id"));
    }

    /**
     * A paid report's row turns its download button into "Download Report", and that button leads
     * to a saved report that offers a PDF.
     */
    @Test
    public void paidReportIsDownloadedFromTheList() throws Exception {
        Intent checkoutIntent = fileReport(Robolectric.buildActivity(MissingPassport.class).setup().get(), "SUKHPREET KAUR");
        String passportId = checkoutIntent.getStringExtra("passport_id");
        MissingPassportCheckoutActivity checkout = openCheckout(checkoutIntent);
        // markPaid runs with the "M_PR" code and the report id before payAlreadyPaid, and the next
        // screen expected is the payment success activity.
        markPaid("M_PR", passportId);
        payAlreadyPaid(checkout);
        MissingPassportPaymentSuccessActivity done = openNext(checkout, MissingPassportPaymentSuccessActivity.class);
        // continueFrom returns the intent the success screen starts; the next line requires it to
        // target MissingPassportList.
        Intent list = continueFrom(done);
        assertEquals(MissingPassportList.class.getName(), list.getComponent().getClassName());
        MissingPassportList screen = openList(MissingPassportList.class, list);
        Button download = row(screen.findViewById(R.id.listView), passportId).findViewById(R.id.buttonDownload);
        assertEquals("Download Report", download.getText().toString());
        click(download);

        Intent saved = started(screen, MissingPassportSavedReport.class.getName());
        MissingPassportSavedReport report = Robolectric.buildActivity(MissingPassportSavedReport.class, saved).setup().get();
        click(report.findViewById(R.id.viewButton));
        // The PDF name is built from the report id, e.g. id 57 gives
        // "missingpassportreport_57.pdf".
        pdfOffered(report, "missingpassportreport_" + passportId + ".pdf");
    }

    /**
     * Fills every required field of the form (look-ups, "know PS" for the place of loss, both
     * files from the gallery), registers, and takes Pay Now; returns the checkout intent.
     */
    private static Intent fileReport(MissingPassport form, String name) throws Exception {
        // The loss district spinner is filled by a look-up, so nothing is typed until it holds
        // more than one entry.
        Spinner lossDistrict = form.findViewById(R.id.district_of_missing_passport);
        waitFor(() -> lossDistrict.getCount() > 1);
        type(form, R.id.applicant_name, name);
        type(form, R.id.father_name, "GURDEV SINGH");
        choose(form.findViewById(R.id.Spinner_gender), "Female");
        type(form, R.id.dob, "1990-05-01");
        type(form, R.id.age, "35");
        type(form, R.id.present_house_no, "12");
        type(form, R.id.present_city, "LUDHIANA");
        // chooseStation sets state, district and station in order, because each spinner depends on
        // the one before it.
        chooseStation(form, R.id.Spinner_present_state, "PUNJAB", R.id.Spinner_present_district, "LUDHIANA",
                R.id.Spinner_present_pstation, "MODEL TOWN PS");
        type(form, R.id.permanent_house_no, "12");
        type(form, R.id.permanent_city, "LUDHIANA");
        chooseStation(form, R.id.Spinner_permanent_state, "PUNJAB", R.id.Spinner_permanent_district, "LUDHIANA",
                R.id.Spinner_permanent_pstation, "MODEL TOWN PS");
        type(form, R.id.email_id, "demo.user@example.com");
        choose(form.findViewById(R.id.Spinner_nationality), "Indian");
        type(form, R.id.passport_no, "K1234567");
        // Picking the loss district reloads the occurrence-station spinner, which is why the next
        // wait polls its count.
        choose(lossDistrict, "AMRITSAR");
        Spinner occPs = form.findViewById(R.id.Spinner_occ_ps);
        waitFor(() -> occPs.getCount() > 1);
        // Searching "LAWRENCE" through know-PS must give exactly one match; the test later expects
        // it to select "CIVIL LINES PS".
        assertEquals(1, knowPs(form, R.id.occ_ps_knowps, "LAWRENCE").getAdapter().getCount());
        type(form, R.id.place_of_lost, "RAILWAY STATION");
        type(form, R.id.date_of_lost, "2025-02-01");
        type(form, R.id.reason_of_lost, "Bag stolen");
        choose(form.findViewById(R.id.Spinner_rejected_by_embassy), "No");
        choose(form.findViewById(R.id.Spinner_valid_visa), "No");
        // The photo is attached before the photo-id type is chosen and the id proof is attached
        // last.
        pickFromGallery(form, R.id.photo, "photo");
        choose(form.findViewById(R.id.Spinner_photoid), "Passport");
        pickFromGallery(form, R.id.id_proof, "id");

        click(form.findViewById(R.id.registerButton));
        // Registration shows an alert with the new ID; its negative button is the Pay Now choice
        // that starts checkout.
        waitForAlert(m -> m.contains("registered with ID No:"));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Returns the intent that started MissingPassportCheckoutActivity, so callers can read its
        // extras or launch the checkout from it.
        return started(form, MissingPassportCheckoutActivity.class.getName());
    }

    /** Attach → "Choose from Gallery" → a picture returned by the gallery. */
    private static void pickFromGallery(MissingPassport form, int attachId, String prefix) throws Exception {
        // Clicking the attach field opens a chooser dialog, taken here as the latest AlertDialog.
        click(form.findViewById(attachId));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index 1, the second entry, is the gallery option; idle lets the click start the
        // ACTION_PICK activity.
        shadowOf(chooser).clickOnItem(1);
        idle();
        Intent gallery = started(form, Intent.ACTION_PICK);
        Uri picture = Uri.parse("content://media/external/images/media/" + prefix);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40×30 JPEG at quality 80 is encoded so the form can open and decode the picture
        // from the content resolver.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        shadowOf(form.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        // Delivers RESULT_OK with the picture URI as the gallery's reply, then idles so the form
        // can handle it.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        // The field then shows a generated name such as "photo_…", which is the key checked in
        // Lost.UPLOADS.
        assertTrue(text(form, attachId).startsWith(prefix + "_"));
    }

    /** The checkout with its order created. */
    private static MissingPassportCheckoutActivity openCheckout(Intent intent) throws Exception {
        // Builds the checkout from the given intent and waits until the pay button ends with
        // "100.00", which shows the order amount has loaded.
        MissingPassportCheckoutActivity checkout =
                Robolectric.buildActivity(MissingPassportCheckoutActivity.class, intent).setup().get();
        Button pay = checkout.findViewById(R.id.btn_payment);
        waitFor(() -> pay.getText().toString().endsWith("100.00"));
        return checkout;
    }
}
