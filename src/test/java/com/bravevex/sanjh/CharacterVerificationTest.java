package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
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
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import standin.Character;
import standin.Lost;
import standin.Payments;

/** Character verification from its home page through form, list, payment, receipt and status. */
@RunWith(RobolectricTestRunner.class)
public class CharacterVerificationTest {
    static final String MOBILE = "9876543210";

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
                .replace(R.id.container_body, new CharacterVerificationHomeLayout()).commitNow();
        click(main.findViewById(R.id.note_issue));
        assertEquals(Query_Form_Activity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr));
        assertEquals(CharacterVerification.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr_retrieve));
        Intent list = next(main);
        assertEquals(Main_tab_layout.class.getName(), list.getComponent().getClassName());
        assertEquals(VerificationType.CHARACTER_VERIFICATION, list.getSerializableExtra("VER_TYPE"));
    }

    @Test
    public void submitFindsTheStationSavesUploadsStoresAndOffersPayNow() throws Exception {
        CharacterVerification form = Robolectric.buildActivity(CharacterVerification.class).setup().get();
        fillForm(form, "Arjun Mehta");
        click(form.findViewById(R.id.registerButton));
        waitFor(() -> dialogTitled("Police Report Confirmation!") != null);

        Map<String, String> saved = latest("Arjun Mehta");
        String id = saved.get("char_id");
        assertEquals("MODEL TOWN PSOC", saved.get("present_ps"));
        assertEquals("DIVISION NO 1 PSOC", saved.get("permanent_ps"));
        waitFor(() -> Lost.UPLOADS.containsKey(saved.get("filename_photo"))
                && Lost.UPLOADS.containsKey(saved.get("filename_residence")) && Lost.UPLOADS.containsKey(saved.get("filename_id")));
        try (CharacterVerificationDBSQLiteHelper db = new CharacterVerificationDBSQLiteHelper(form);
             Cursor c = db.getReadableDatabase()
                .query("character_verification", new String[]{"applicant_name"}, "char_id=?", new String[]{id}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Arjun Mehta", c.getString(0));
        }

        dialogTitled("Police Report Confirmation!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent pay = next(form);
        assertEquals(CharacterVerificationCheckoutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("char_id"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
    }

    @Test
    public void registerRefusesAnEmptyRequiredFieldAndABadEmail() throws Exception {
        int before = Character.APPLICATIONS.size();
        CharacterVerification form = Robolectric.buildActivity(CharacterVerification.class).setup().get();
        fillForm(form, "Refused Person");
        EditText org = form.findViewById(R.id.dept_org_name);
        org.setText("");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(org.getError());

        org.setText("Acme Ltd");
        ((EditText) form.findViewById(R.id.email_id)).setText("not-an-email");
        click(form.findViewById(R.id.registerButton));
        assertEquals("Clear Errors!!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        idle();
        assertEquals(before, Character.APPLICATIONS.size());
    }

    @Test
    public void listShowsPaidAndUnpaidApplicationsTheOfflineTabAndOpensStatus() throws Exception {
        String unpaid = seed("Kiran Bedi", false);
        String paid = seed("Manoj Kumar", true);
        Main_tab_layout tabs = openList();
        ListView list = tabs.findViewById(R.id.listView);
        View paidRow = row(list, paid);
        assertEquals(tabs.getString(R.string.receipt), ((TextView) paidRow.findViewById(R.id.buttonDownload)).getText().toString());
        assertEquals(tabs.getString(R.string.btn_paynow), ((TextView) row(list, unpaid).findViewById(R.id.buttonDownload)).getText().toString());

        click(paidRow.findViewById(R.id.buttonStatus));
        Intent status = next(tabs);
        assertEquals(Character_Status_Layout.class.getName(), status.getComponent().getClassName());
        assertEquals(paid, status.getStringExtra("UID"));

        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        Fragment offline = tabs.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> ((ListView) offline.getView().findViewById(R.id.listView)).getCount() == 1);
        ListView offlineList = offline.getView().findViewById(R.id.listView);
        assertTrue(((TextView) offlineList.getAdapter().getView(0, null, offlineList).findViewById(R.id.tvID))
                .getText().toString().contains("CHV2024000457"));
    }

    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Nina Gupta", false);
        CharacterVerificationCheckoutActivity checkout = openCheckout(id);
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        Intent gateway = next(checkout);
        shadowOf(checkout).receiveResult(gateway, Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
        waitFor(() -> dialogTitled("Got Error!!Your Payment is Not Done!!") != null);
        dialogTitled("Got Error!!Your Payment is Not Done!!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = next(checkout);
        assertEquals(VerificationType.CHARACTER_VERIFICATION, back.getSerializableExtra("VER_TYPE"));
        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, back).setup().get();
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listView)).getCount() > 0);
        assertEquals("false", Character.APPLICATIONS.get(id).get("status"));
    }

    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Omkar Singh", false);
        CharacterVerificationCheckoutActivity checkout = openCheckout(id);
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
        waitFor(() -> peekStarted(checkout, CharacterVerificationPaymentSuccessActivity.class));
        CharacterVerificationPaymentSuccessActivity success = Robolectric
                .buildActivity(CharacterVerificationPaymentSuccessActivity.class, next(checkout)).setup().get();
        waitFor(() -> "true".equals(Character.APPLICATIONS.get(id).get("status")));
        waitFor(() -> {
            success.findViewById(R.id.btn_continue).performClick();
            return shadowOf(success).peekNextStartedActivity() != null;
        });

        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, next(success)).setup().get();
        ListView list = tabs.findViewById(R.id.listView);
        waitFor(() -> list.getCount() > 0);
        click(row(list, id).findViewById(R.id.buttonDownload));
        CharacterVerificationSavedReport report = Robolectric
                .buildActivity(CharacterVerificationSavedReport.class, next(tabs)).setup().get();
        ((EditText) report.findViewById(R.id.email_id)).setText("omkar@example.com");
        click(report.findViewById(R.id.viewButton));
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SAANJH/characterreceipt_" + id + ".pdf");
        waitFor(() -> report.isFinishing());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    // ---- steps ----

    /** Fills every required field; the present station is found with "know PS". */
    static void fillForm(CharacterVerification form, String name) throws Exception {
        Spinner presentState = form.findViewById(R.id.Spinner_present_state);
        waitFor(() -> presentState.getAdapter() != null && presentState.getAdapter().getCount() == 2);
        text(form, R.id.dept_org_name, "Acme Ltd");
        text(form, R.id.applicant_name, name);
        text(form, R.id.relation_name, "Vikram Mehta");
        text(form, R.id.purpose_for_applying, "Employment");
        text(form, R.id.place_of_birth, "Ludhiana");
        text(form, R.id.present_house_no, "12");
        text(form, R.id.present_city, "Ludhiana");
        text(form, R.id.present_duration_of_stay_years, "3");
        text(form, R.id.present_duration_of_stay_months, "2");
        for (int id : new int[]{R.id.Spinner_rel, R.id.Spinner_marital_status, R.id.Spinner_gender,
                R.id.Spinner_nationality, R.id.Spinner_education_qualification}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        new CharacterVerification.SelectDateOfBirth().populateSetDate(1990, 4, 15);
        choose(presentState, "PUNJAB");
        choose(form.findViewById(R.id.Spinner_present_district), "LUDHIANA");

        knowPs(form, R.id.present_knowps, "model town");
        assertEquals("MODEL TOWN PS", ((Spinner) form.findViewById(R.id.Spinner_present_pstation)).getSelectedItem());

        text(form, R.id.permanent_house_no, "45");
        text(form, R.id.permanent_city, "Ludhiana");
        text(form, R.id.permanent_duration_of_stay_years, "30");
        text(form, R.id.permanent_duration_of_stay_months, "0");
        choose(form.findViewById(R.id.Spinner_permanent_state), "PUNJAB");
        choose(form.findViewById(R.id.Spinner_permanent_district), "LUDHIANA");
        choose(form.findViewById(R.id.Spinner_permanent_pstation), "DIVISION NO 1 PS");
        pick(form, R.id.photo);
        pick(form, R.id.residence_proof);
        pick(form, R.id.id_proof);
    }

    /** Finds a police station by typing an area in the "know PS" search and taking the first answer. */
    static void knowPs(Activity form, int button, String area) throws Exception {
        click(form.findViewById(button));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_area)).setText(area);
        click(search.findViewById(R.id.knowps_search));
        ListView areas = search.findViewById(R.id.listView1);
        waitFor(() -> areas.getAdapter() != null && areas.getCount() > 0);
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        idle();
    }

    /** Attaches a picture through the "Choose from Gallery" item, answering the picker with a real PNG. */
    static void pick(Activity form, int textId) throws Exception {
        click(form.findViewById(textId));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        idle();
        File png = new File(form.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertTrue(((TextView) form.findViewById(textId)).getText().toString().endsWith(".jpg"));
    }

    static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Selects an item once the spinner's list has loaded, and waits for the loaders it starts. The
     * two-argument setSelection is reported once, by the next layout pass (Robolectric's one-argument
     * setSelection reports at once and again at layout).
     */
    static void choose(Spinner spinner, String item) throws Exception {
        for (int attempt = 0; attempt < 3; attempt++) {
            waitFor(() -> settled() && spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                if (item.equals(spinner.getAdapter().getItem(i))) {
                    spinner.setSelection(i, false);
                }
            }
            waitFor(() -> settled());
            if (item.equals(spinner.getSelectedItem())) {
                return;
            }
        }
        throw new AssertionError(item + " not chosen");
    }

    /** No "Please wait." dialog is showing, so no loader is running. */
    static boolean settled() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                return false;
            }
        }
        return true;
    }

    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    static boolean peekStarted(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(screen.getName());
    }

    static AlertDialog dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString())
                ? (AlertDialog) d : null;
    }

    /** The last application saved under this applicant name. */
    static Map<String, String> latest(String name) {
        synchronized (Character.APPLICATIONS) {
            Map<String, String> found = null;
            for (Map<String, String> a : Character.APPLICATIONS.values()) {
                if (name.equals(a.get("name"))) {
                    found = a;
                }
            }
            assertNotNull(found);
            return found;
        }
    }

    /** An application as the portal holds it after a submit (paid ones as after the payment update). */
    static String seed(String name, boolean paid) throws Exception {
        String id = post("saveCharacterVerificationForm", "org_name=Acme&name=" + Uri.encode(name)
                + "&relation_type=S%2FO&relation_name=Ravi&mobile_no=" + MOBILE
                + "&present_district=LUDHIANA&present_ps=MODEL+TOWN+PSOC&email_id=a%40example.com");
        if (paid) {
            Character.APPLICATIONS.get(id).put("status", "true");
        }
        return id;
    }

    static String post(String endpoint, String query) throws Exception {
        java.net.URL url = new java.net.URL(Api_Links.baseUrl + Api_Links.path + Api_Links.character + endpoint + "?" + query);
        try (java.io.InputStream in = url.openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("char_id");
        }
    }

    static Main_tab_layout openList() throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), Main_tab_layout.class)
                .putExtra("VER_TYPE", VerificationType.CHARACTER_VERIFICATION);
        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, i).setup().get();
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listView)).getCount() > 0);
        return tabs;
    }

    static View row(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.tvID)).getText().toString().equals("ID No: " + id)) {
                return v;
            }
        }
        throw new AssertionError("no row for " + id);
    }

    static CharacterVerificationCheckoutActivity openCheckout(String id) throws Exception {
        Main_tab_layout tabs = openList();
        ListView list = tabs.findViewById(R.id.listView);
        click(row(list, id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        CharacterVerificationCheckoutActivity checkout = Robolectric
                .buildActivity(CharacterVerificationCheckoutActivity.class, next(tabs)).setup().get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.char_id)).getText().toString().equals(id));
        return checkout;
    }
}
