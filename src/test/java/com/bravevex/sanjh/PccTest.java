package com.bravevex.sanjh;

import static com.bravevex.sanjh.CharacterVerificationTest.MOBILE;
import static com.bravevex.sanjh.CharacterVerificationTest.choose;
import static com.bravevex.sanjh.CharacterVerificationTest.dialogTitled;
import static com.bravevex.sanjh.CharacterVerificationTest.knowPs;
import static com.bravevex.sanjh.CharacterVerificationTest.next;
import static com.bravevex.sanjh.CharacterVerificationTest.peekStarted;
import static com.bravevex.sanjh.CharacterVerificationTest.pick;
import static com.bravevex.sanjh.CharacterVerificationTest.row;
import static com.bravevex.sanjh.CharacterVerificationTest.text;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.Character;
import standin.Lost;
import standin.Payments;
import standin.Pcc;

/** Police clearance certificate for visa: home, form, list with its offline tab and Report, payment, receipt. */
@RunWith(RobolectricTestRunner.class)
public class PccTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        Context app = ApplicationProvider.getApplicationContext();
        AppLockerPreference.getInstance(app).setM_reg(MOBILE);
        AppLockerPreference.getInstance(app).setM_imei("IMEI42");
    }

    @Test
    public void homeOpensTheQueryFormTheFormAndTheListOfItsType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new PoliceClearanceCertificateHomeLayout()).commitNow();
        click(main.findViewById(R.id.note_issue));
        assertEquals(Query_Form_Activity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr));
        assertEquals(PoliceClearanceCertificate.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr_retrieve));
        assertEquals(VerificationType.PCC_FOR_VISA, next(main).getSerializableExtra("VER_TYPE"));
    }

    @Test
    public void submitSavesUploadsStoresAndOffersPayNow() throws Exception {
        PoliceClearanceCertificate form = Robolectric.buildActivity(PoliceClearanceCertificate.class).setup().get();
        fillForm(form, "Gurpreet Kaur");
        click(form.findViewById(R.id.registerButton));
        waitFor(() -> dialogTitled("Police Report Confirmation!") != null);

        Map<String, String> saved = latest("Gurpreet Kaur");
        assertEquals("KOTWALI PSOC", saved.get("present_ps"));
        assertEquals("Z1234567", saved.get("passport_no"));
        waitFor(() -> Lost.UPLOADS.containsKey(saved.get("filename_photo"))
                && Lost.UPLOADS.containsKey(saved.get("filename_residence")) && Lost.UPLOADS.containsKey(saved.get("filename_passport_copy")));
        try (PoliceClearanceCertificateDBSQLiteHelper db = new PoliceClearanceCertificateDBSQLiteHelper(form);
             Cursor c = db.getReadableDatabase()
                .query("pcc", new String[]{"passport_no"}, "applicant_name=?", new String[]{"Gurpreet Kaur"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Z1234567", c.getString(0));
        }

        dialogTitled("Police Report Confirmation!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent pay = next(form);
        assertEquals(PoliceClearanceCertificateCheckoutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(saved.get("pcc_id"), pay.getStringExtra("pcc_id"));
    }

    @Test
    public void registerRefusesAnEmptyRequiredFieldAndABadMobile() throws Exception {
        int before = Pcc.APPLICATIONS.size();
        PoliceClearanceCertificate form = Robolectric.buildActivity(PoliceClearanceCertificate.class).setup().get();
        fillForm(form, "Refused Person");
        EditText passport = form.findViewById(R.id.passport_no);
        passport.setText("");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(passport.getError());

        passport.setText("Z1234567");
        EditText mobile = form.findViewById(R.id.applicant_mobile_no);
        mobile.setText("12345");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(mobile.getError());
        idle();
        assertEquals(before, Pcc.APPLICATIONS.size());
    }

    @Test
    public void listShowsApplicationsTheOfflineTabStatusAndReportsAProblem() throws Exception {
        String unpaid = seed("Harjit Singh");
        String paid = seed("Baljit Kaur");
        Pcc.APPLICATIONS.get(paid).put("status", "true");
        Main_tab_layout tabs = openList();
        ListView list = tabs.findViewById(R.id.listView);
        assertEquals(tabs.getString(R.string.receipt), ((TextView) row(list, paid).findViewById(R.id.buttonDownload)).getText().toString());
        click(row(list, paid).findViewById(R.id.buttonStatus));
        Intent status = next(tabs);
        assertEquals(Police_Status_Layout.class.getName(), status.getComponent().getClassName());
        assertEquals(paid, status.getStringExtra("UID"));

        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        Fragment offline = tabs.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> ((ListView) offline.getView().findViewById(R.id.listView)).getCount() == 1);

        click(row(list, unpaid).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Report report = Robolectric.buildActivity(Report.class, next(tabs)).setup().get();
        assertEquals(unpaid, ((TextView) report.findViewById(R.id.uid)).getText().toString());
        EditText issue = report.findViewById(R.id.u_issue);
        click(report.findViewById(R.id.btnProceed));
        assertNotNull(issue.getError());
        issue.setText("My passport number is wrong");
        click(report.findViewById(R.id.btnProceed));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(report.isFinishing());
        Map<String, String> sent = Character.REPORTS.get(Character.REPORTS.size() - 1);
        assertEquals("Police Clearance Certificate For VISA", sent.get("service_name"));
        assertEquals(unpaid, sent.get("uid"));
    }

    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Amrit Pal");
        PoliceClearanceCertificateCheckoutActivity checkout = openCheckout(id);
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        shadowOf(checkout).receiveResult(next(checkout), Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
        waitFor(() -> dialogTitled("Got Error!!Your Payment is Not Done!!") != null);
        dialogTitled("Got Error!!Your Payment is Not Done!!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = next(checkout);
        assertEquals(VerificationType.PCC_FOR_VISA, back.getSerializableExtra("VER_TYPE"));
        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, back).setup().get();
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listView)).getCount() > 0);
        assertEquals("false", Pcc.APPLICATIONS.get(id).get("status"));
    }

    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Sukhdev Singh");
        PoliceClearanceCertificateCheckoutActivity checkout = openCheckout(id);
        synchronized (Payments.ORDERS) {
            for (Payments.Order o : Payments.ORDERS.values()) {
                if (o.moduleId.equals(id)) {
                    o.status = "paid";
                }
            }
        }
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> peekStarted(checkout, PoliceClearanceCertificatePaymentSuccessActivity.class));
        PoliceClearanceCertificatePaymentSuccessActivity success = Robolectric
                .buildActivity(PoliceClearanceCertificatePaymentSuccessActivity.class, next(checkout)).setup().get();
        waitFor(() -> "true".equals(Pcc.APPLICATIONS.get(id).get("status")));
        waitFor(() -> {
            success.findViewById(R.id.btn_continue).performClick();
            return shadowOf(success).peekNextStartedActivity() != null;
        });

        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, next(success)).setup().get();
        ListView list = tabs.findViewById(R.id.listView);
        waitFor(() -> list.getCount() > 0);
        click(row(list, id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        PoliceClearanceCertificateSavedReport report = Robolectric
                .buildActivity(PoliceClearanceCertificateSavedReport.class, next(tabs)).setup().get();
        click(report.findViewById(R.id.viewButton));
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SAANJH/pccreceipt_" + id + ".pdf");
        waitFor(() -> report.isFinishing());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    // ---- steps ----

    /** Fills every required field; the present station is found with "know PS". */
    static void fillForm(PoliceClearanceCertificate form, String name) throws Exception {
        Spinner presentState = form.findViewById(R.id.Spinner_present_state);
        waitFor(() -> presentState.getAdapter() != null && presentState.getAdapter().getCount() == 2);
        text(form, R.id.applicant_name, name);
        text(form, R.id.applicant_relation_name, "Jaswant Singh");
        text(form, R.id.applicant_place_of_birth, "Amritsar");
        text(form, R.id.present_house_no, "7");
        text(form, R.id.present_city, "Amritsar");
        text(form, R.id.permanent_house_no, "7");
        text(form, R.id.permanent_city, "Amritsar");
        text(form, R.id.passport_no, "Z1234567");
        text(form, R.id.place_of_issue, "Amritsar");
        for (int id : new int[]{R.id.Spinner_applicant_rel_type, R.id.Spinner_applicant_gender, R.id.Spinner_applicant_nationality}) {
            ((Spinner) form.findViewById(id)).setSelection(1, false);
        }
        new PoliceClearanceCertificate.SelectDateOfBirth().populateSetDate(1995, 2, 10);
        new PoliceClearanceCertificate.SelectDateOfIssue().populateSetDate(2020, 0, 5);
        new PoliceClearanceCertificate.SelectDateOfExpiry().populateSetDate(2030, 0, 4);
        choose(presentState, "PUNJAB");
        choose(form.findViewById(R.id.Spinner_present_district), "AMRITSAR");
        knowPs(form, R.id.present_knowps, "hall bazar");
        assertEquals("KOTWALI PS", ((Spinner) form.findViewById(R.id.Spinner_present_pstation)).getSelectedItem());
        choose(form.findViewById(R.id.Spinner_permanent_state), "PUNJAB");
        choose(form.findViewById(R.id.Spinner_permanent_district), "AMRITSAR");
        choose(form.findViewById(R.id.Spinner_permanent_pstation), "KOTWALI PS");
        pick(form, R.id.photo);
        pick(form, R.id.residence_proof);
        pick(form, R.id.passport_copy);
    }

    static Map<String, String> latest(String name) {
        synchronized (Pcc.APPLICATIONS) {
            Map<String, String> found = null;
            for (Map<String, String> a : Pcc.APPLICATIONS.values()) {
                if (name.equals(a.get("applicant_name"))) {
                    found = a;
                }
            }
            assertNotNull(found);
            return found;
        }
    }

    /** An unpaid application as the portal holds it after a submit. */
    static String seed(String name) throws Exception {
        java.net.URL url = new java.net.URL(Api_Links.savePCCFormUrl + "?applicant_name=" + Uri.encode(name)
                + "&applicant_relation_type=S%2FO&applicant_relation_name=Ravi&applicant_mobile=" + MOBILE
                + "&applicant_email=a%40example.com&present_district=AMRITSAR&present_ps=KOTWALI+PSOC&passport_no=Z7654321");
        try (java.io.InputStream in = url.openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("pcc_id");
        }
    }

    static Main_tab_layout openList() throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), Main_tab_layout.class)
                .putExtra("VER_TYPE", VerificationType.PCC_FOR_VISA);
        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, i).setup().get();
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listView)).getCount() > 0);
        return tabs;
    }

    static PoliceClearanceCertificateCheckoutActivity openCheckout(String id) throws Exception {
        Main_tab_layout tabs = openList();
        click(row(tabs.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        PoliceClearanceCertificateCheckoutActivity checkout = Robolectric
                .buildActivity(PoliceClearanceCertificateCheckoutActivity.class, next(tabs)).setup().get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.pcc_id)).getText().toString().equals(id));
        return checkout;
    }
}
