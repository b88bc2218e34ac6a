package com.bravevex.sanjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bravevex.sanjh.FirTest.indexOf;
import static com.bravevex.sanjh.FirTest.latestDialogMessage;
import static com.bravevex.sanjh.FirTest.pressOk;
import static com.bravevex.sanjh.FirTest.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravevex.sanjh.model.FregmentOptions;
import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import standin.Lost;

/** Missing passport registration: home, report, list, payment and saved report (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class MissingPassportTest {
    @Before
    public void setUp() throws Exception {
        FirTest.setUpDevice();
        AppLockerPreference.getInstance(RuntimeEnvironment.getApplication()).setM_imei("358240051111110");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void homeOpensTheFormTheListTheFaqAndTheQueryForm() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.displayView(FregmentOptions.MISSING_PASSPORT_REGISTRATION.ordinal());
        TestSupport.idle();
        int[] buttons = {R.id.ncr, R.id.ncr_retrieve, R.id.FAQs, R.id.note_issue};
        Class<?>[] screens = {MissingPassport.class, MissingPassportList.class, FaqLayout.class, Query_Form_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            TestSupport.click(main.findViewById(buttons[i]));
            started(main, screens[i].getName());
        }
    }

    @Test
    public void reportRefusesAnEmptyNameThenIsSavedUploadedAndOffersPayNow() throws Exception {
        MissingPassport form = Robolectric.buildActivity(MissingPassport.class).setup().get();
        TestSupport.click(form.findViewById(R.id.registerButton));
        assertEquals("Applicant Name is Required",
                ((EditText) form.findViewById(R.id.applicant_name)).getError().toString());

        Intent checkout = fileReport(form, "ASHA RANI");
        assertEquals("LUDHIANA", checkout.getStringExtra("district"));
        assertEquals("MODEL TOWN PSOC", checkout.getStringExtra("pstation"));
        assertEquals("ASHA RANI", checkout.getStringExtra("applicant_name"));
        // The nearest station of the loss was found with "know your police station".
        assertEquals("CIVIL LINES PS", ((Spinner) form.findViewById(R.id.Spinner_occ_ps)).getSelectedItem());
        String photo = ((TextView) form.findViewById(R.id.photo)).getText().toString();
        String id = ((TextView) form.findViewById(R.id.id_proof)).getText().toString();
        TestSupport.waitFor(() -> Lost.UPLOADS.containsKey(photo) && Lost.UPLOADS.containsKey(id));
    }

    @Test
    public void unpaidPaymentReturnsToTheListWhereTheReportStillOffersPayNow() throws Exception {
        Intent checkoutIntent = fileReport(Robolectric.buildActivity(MissingPassport.class).setup().get(), "MEENA DEVI");
        MissingPassportCheckoutActivity checkout = openCheckout(checkoutIntent);
        TestSupport.click(checkout.findViewById(R.id.btn_payment));
        Intent gateway = started(checkout, RozarPaymentActivity.class.getName());
        shadowOf(checkout).receiveResult(gateway, Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
        TestSupport.waitFor(() -> latestDialogMessage().contains("Payment canceled by user."));
        pressOk();
        Intent list = started(checkout, MissingPassportList.class.getName());

        MissingPassportList screen = Robolectric.buildActivity(MissingPassportList.class, list).setup().get();
        View row = row(screen, checkoutIntent.getStringExtra("passport_id"));
        Button pay = row.findViewById(R.id.buttonDownload);
        assertEquals("Pay Now", pay.getText().toString());
        TestSupport.click(pay);
        assertTrue(latestDialogMessage().contains("registered with ID No: " + checkoutIntent.getStringExtra("passport_id")));
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent again = started(screen, MissingPassportCheckoutActivity.class.getName());
        assertEquals(checkoutIntent.getStringExtra("passport_id"), again.getStringExtra("passport_id"));
    }

    @Test
    public void paidReportIsDownloadedFromTheList() throws Exception {
        Intent checkoutIntent = fileReport(Robolectric.buildActivity(MissingPassport.class).setup().get(), "SUKHPREET KAUR");
        String passportId = checkoutIntent.getStringExtra("passport_id");
        MissingPassportCheckoutActivity checkout = openCheckout(checkoutIntent);
        FirTest.markPaid("M_PR", passportId);
        TestSupport.click(checkout.findViewById(R.id.btn_payment));
        TestSupport.waitFor(() -> latestDialogMessage().equals("Your payment is already completed successfully."));
        pressOk();
        Intent success = started(checkout, MissingPassportPaymentSuccessActivity.class.getName());
        MissingPassportPaymentSuccessActivity done =
                Robolectric.buildActivity(MissingPassportPaymentSuccessActivity.class, success).setup().get();
        // Continue answers only once the server has taken the payment status.
        Intent[] list = new Intent[1];
        TestSupport.waitFor(() -> {
            TestSupport.click(done.findViewById(R.id.btn_continue));
            return (list[0] = shadowOf(done).getNextStartedActivity()) != null;
        });
        assertEquals(MissingPassportList.class.getName(), list[0].getComponent().getClassName());
        MissingPassportList screen = Robolectric.buildActivity(MissingPassportList.class, list[0]).setup().get();
        Button download = row(screen, passportId).findViewById(R.id.buttonDownload);
        assertEquals("Download Report", download.getText().toString());
        TestSupport.click(download);

        Intent saved = started(screen, MissingPassportSavedReport.class.getName());
        MissingPassportSavedReport report = Robolectric.buildActivity(MissingPassportSavedReport.class, saved).setup().get();
        TestSupport.click(report.findViewById(R.id.viewButton));
        started(report, Intent.ACTION_VIEW);
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SAANJH/missingpassportreport_" + passportId + ".pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    /**
     * Fills every required field of the form (look-ups, "know PS" for the place of loss, both
     * files from the gallery), registers, and takes Pay Now; returns the checkout intent.
     */
    private static Intent fileReport(MissingPassport form, String name) throws Exception {
        Spinner lossDistrict = form.findViewById(R.id.district_of_missing_passport);
        TestSupport.waitFor(() -> lossDistrict.getCount() > 1);
        text(form, R.id.applicant_name, name);
        text(form, R.id.father_name, "GURDEV SINGH");
        choose(form, R.id.Spinner_gender, "Female");
        text(form, R.id.dob, "1990-05-01");
        text(form, R.id.age, "35");
        text(form, R.id.present_house_no, "12");
        text(form, R.id.present_city, "LUDHIANA");
        chooseStation(form, R.id.Spinner_present_state, R.id.Spinner_present_district, R.id.Spinner_present_pstation);
        text(form, R.id.permanent_house_no, "12");
        text(form, R.id.permanent_city, "LUDHIANA");
        chooseStation(form, R.id.Spinner_permanent_state, R.id.Spinner_permanent_district, R.id.Spinner_permanent_pstation);
        text(form, R.id.email_id, "demo.user@example.com");
        choose(form, R.id.Spinner_nationality, "Indian");
        text(form, R.id.passport_no, "K1234567");
        choose(form, R.id.district_of_missing_passport, "AMRITSAR");
        Spinner occPs = form.findViewById(R.id.Spinner_occ_ps);
        TestSupport.waitFor(() -> occPs.getCount() > 1);
        TestSupport.click(form.findViewById(R.id.occ_ps_knowps));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_area)).setText("LAWRENCE");
        TestSupport.click(search.findViewById(R.id.knowps_search));
        ListView areas = search.findViewById(R.id.listView1);
        TestSupport.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 1);
        areas.performItemClick(null, 0, 0);
        TestSupport.idle();
        text(form, R.id.place_of_lost, "RAILWAY STATION");
        text(form, R.id.date_of_lost, "2025-02-01");
        text(form, R.id.reason_of_lost, "Bag stolen");
        choose(form, R.id.Spinner_rejected_by_embassy, "No");
        choose(form, R.id.Spinner_valid_visa, "No");
        pickFromGallery(form, R.id.photo, "photo");
        choose(form, R.id.Spinner_photoid, "Passport");
        pickFromGallery(form, R.id.id_proof, "id");

        TestSupport.click(form.findViewById(R.id.registerButton));
        TestSupport.waitFor(() -> latestDialogMessage().contains("registered with ID No:"));
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        return started(form, MissingPassportCheckoutActivity.class.getName());
    }

    private static void chooseStation(Activity a, int stateId, int districtId, int stationId) throws Exception {
        Spinner state = a.findViewById(stateId);
        TestSupport.waitFor(() -> indexOf(state, "PUNJAB") > 0);
        choose(a, stateId, "PUNJAB");
        Spinner district = a.findViewById(districtId);
        TestSupport.waitFor(() -> indexOf(district, "LUDHIANA") > 0);
        choose(a, districtId, "LUDHIANA");
        Spinner station = a.findViewById(stationId);
        TestSupport.waitFor(() -> indexOf(station, "MODEL TOWN PS") > 0);
        choose(a, stationId, "MODEL TOWN PS");
    }

    /** Attach → "Choose from Gallery" → a picture returned by the gallery. */
    private static void pickFromGallery(MissingPassport form, int attachId, String prefix) throws Exception {
        TestSupport.click(form.findViewById(attachId));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        TestSupport.idle();
        Intent gallery = started(form, Intent.ACTION_PICK);
        Uri picture = Uri.parse("content://media/external/images/media/" + prefix);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        shadowOf(form.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        TestSupport.idle();
        assertTrue(((TextView) form.findViewById(attachId)).getText().toString().startsWith(prefix + "_"));
    }

    /** The checkout with its order created. */
    private static MissingPassportCheckoutActivity openCheckout(Intent intent) throws Exception {
        MissingPassportCheckoutActivity checkout =
                Robolectric.buildActivity(MissingPassportCheckoutActivity.class, intent).setup().get();
        Button pay = checkout.findViewById(R.id.btn_payment);
        TestSupport.waitFor(() -> pay.getText().toString().endsWith("100.00"));
        return checkout;
    }

    /** The list row of one report, once the list has loaded. */
    private static View row(MissingPassportList screen, String passportId) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (((TextView) v.findViewById(R.id.tvID)).getText().toString().equals("ID No: " + passportId)) {
                    found[0] = v;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }




    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void choose(Activity a, int id, String item) {
        FirTest.choose(a.findViewById(id), item);
    }



}
