package com.bravevex.sanjh;

import static com.bravevex.sanjh.CharacterVerificationTest.choose;
import static com.bravevex.sanjh.CharacterVerificationTest.dialogTitled;
import static com.bravevex.sanjh.CharacterVerificationTest.next;
import static com.bravevex.sanjh.CharacterVerificationTest.peekStarted;
import static com.bravevex.sanjh.CharacterVerificationTest.row;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import standin.Domestic;
import standin.Lost;
import standin.Payments;

/** Domestic helper verification: home, the four-page form with its OTP checks, list, payment, receipt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DomesticVerificationTest {
    static final String MOBILE = "9876543210";

    @Before
    public void setUp() throws Exception {
        // a spinner tells its listener of a selection once, at layout, as on a device (not also at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TestSupport.standIn();
        Context app = ApplicationProvider.getApplicationContext();
        AppLockerPreference.getInstance(app).setM_reg(MOBILE);
        AppLockerPreference.getInstance(app).setM_imei("IMEI77");
        // FileProvider keeps the file roots of the first test's temporary folders; forget them
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // public folders such as Download lie under the external storage root, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void homeFromTheHubOpensFormListFaqAndQuery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.verifi));
        click(main.findViewById(R.id.domestic_layout));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof DomesticVerificationHomeLayout);
        click(main.findViewById(R.id.FAQs));
        assertEquals(FaqLayout.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.note_issue));
        assertEquals(Query_Form_Activity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr));
        assertEquals(DomesticVerificationMain.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr_retrieve));
        assertEquals(VerificationType.DOMESTIC_HELPER_VERIFICATION, next(main).getSerializableExtra("VER_TYPE"));
    }

    @Test
    public void submitThroughFourPagesWithOtpChecksSavesUploadsAndOffersPayNow() throws Exception {
        DomesticVerificationMain form = Robolectric.buildActivity(DomesticVerificationMain.class).setup().get();
        ViewPager pager = form.findViewById(R.id.viewPager);
        fillApplicant(form);
        click(page(form, 0).findViewById(R.id.nextButton));
        assertEquals(1, pager.getCurrentItem());

        fillHelper(form, "9811111111");
        click(page(form, 1).findViewById(R.id.nextButton));
        assertEquals(2, pager.getCurrentItem());

        View relatives = page(form, 2);
        click(relatives.findViewById(R.id.marriedRadioButton));
        addMember(relatives, "Sunita Devi");
        addMember(relatives, "Ramesh Kumar");
        ListView members = relatives.findViewById(R.id.family_mem_list);
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, members.getAdapter().getCount());
        click(relatives.findViewById(R.id.nextButton));
        assertEquals(3, pager.getCurrentItem());

        View referees = page(form, 3);
        text(referees, R.id.referral_name, "Anil Sharma");
        text(referees, R.id.referral_address, "14 Mall Road, Ludhiana");
        text(referees, R.id.referral_name2, "Meena Arora");
        text(referees, R.id.referral_address2, "22 Model Town, Ludhiana");
        verifyOtp(referees, R.id.referral_mobileno, "9822222222", R.id.verify_otp1);
        verifyOtp(referees, R.id.referral_mobileno2, "9833333333", R.id.verify_otp2);
        click(referees.findViewById(R.id.registerButton));
        waitFor(() -> dialogTitled("Police Report Confirmation!") != null);

        Domestic.Application saved = latest();
        Map<String, String> f = saved.form;
        assertEquals("Kamla Devi", f.get("name"));
        assertEquals("Sunita Devi", f.get("relative_name"));
        assertEquals("9822222222", f.get("referral_mobile1"));
        assertEquals("MODEL TOWN PSOC", f.get("applicant_ps"));
        assertEquals("LUDHIANA", f.get("permanent_district"));
        waitFor(() -> Lost.UPLOADS.keySet().containsAll(java.util.Arrays.asList(f.get("filename_photo"),
                f.get("filename_residence"), f.get("filename_id"), f.get("filename_applicant_photo"), f.get("filename_applicant_id"))));

        dialogTitled("Police Report Confirmation!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent pay = next(form);
        assertEquals(DomesticVerificationCheckoutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(saved.id, pay.getStringExtra("domestic_id"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void formRefusesAnEmptyRequiredFieldAndAWrongOtp() throws Exception {
        DomesticVerificationMain form = Robolectric.buildActivity(DomesticVerificationMain.class).setup().get();
        ViewPager pager = form.findViewById(R.id.viewPager);
        EditText name = page(form, 0).findViewById(R.id.applicant_name);
        click(page(form, 0).findViewById(R.id.nextButton));
        assertNotNull(name.getError());
        assertEquals(0, pager.getCurrentItem());

        View helper = page(form, 1);
        text(helper, R.id.mobileno, "9844444444");
        Dialog otpDialog = sendOtp(helper, R.id.verify_otp, "9844444444");
        String sent = Domestic.OTPS.get("9844444444");
        ((EditText) otpDialog.findViewById(R.id.verify_otp)).setText(sent.equals("111111") ? "222222" : "111111");
        click(otpDialog.findViewById(R.id.verify_otp_button));
        assertEquals("Invalid OTP", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(DomesticPersonalInfo.verify_otp_status);
        assertTrue(otpDialog.isShowing());
    }

    @Test
    public void listShowsPaidAndUnpaidRowsTheOfflineTabStatusAndReport() throws Exception {
        String unpaid = seed("Geeta Rani", false);
        String paid = seed("Sita Ram", true);
        Main_tab_layout tabs = openList();
        ListView list = tabs.findViewById(R.id.listView);
        assertEquals(tabs.getString(R.string.receipt), ((TextView) row(list, paid).findViewById(R.id.buttonDownload)).getText().toString());
        assertEquals(tabs.getString(R.string.btn_paynow), ((TextView) row(list, unpaid).findViewById(R.id.buttonDownload)).getText().toString());

        click(row(list, paid).findViewById(R.id.buttonStatus));
        Intent status = next(tabs);
        assertEquals(Domestic_Status_Layout.class.getName(), status.getComponent().getClassName());
        assertEquals(paid, status.getStringExtra("UID"));

        click(row(list, paid).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent report = next(tabs);
        assertEquals(Report.class.getName(), report.getComponent().getClassName());
        assertEquals(paid, report.getStringExtra("uid"));
        assertEquals("Domestic Help Verification", report.getStringExtra("service_name"));

        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        Fragment offline = tabs.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> ((ListView) offline.getView().findViewById(R.id.listView)).getCount() == 1);
        ListView offlineList = offline.getView().findViewById(R.id.listView);
        click(offlineList.getAdapter().getView(0, null, offlineList).findViewById(R.id.buttonStatus));
        Intent portalStatus = next(tabs);
        assertEquals(Domestic_Status_Layout.class.getName(), portalStatus.getComponent().getClassName());
        assertEquals("DHV2024000312", portalStatus.getStringExtra("saanjhId"));
    }

    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Lalita Devi", false);
        DomesticVerificationCheckoutActivity checkout = openCheckout(id);
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        shadowOf(checkout).receiveResult(next(checkout), Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
        waitFor(() -> dialogTitled("Got Error!!Your Payment is Not Done!!") != null);
        dialogTitled("Got Error!!Your Payment is Not Done!!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = next(checkout);
        assertEquals(Main_tab_layout.class.getName(), back.getComponent().getClassName());
        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, back).setup().get();
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listView)).getCount() > 0);
        assertFalse(Domestic.APPS.get(id).paid);
    }

    @Test
    public void paidPaymentMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Parvati Bai", false);
        DomesticVerificationCheckoutActivity checkout = openCheckout(id);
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
        waitFor(() -> peekStarted(checkout, DomesticVerificationPaymentSuccessActivity.class));
        DomesticVerificationPaymentSuccessActivity success = Robolectric
                .buildActivity(DomesticVerificationPaymentSuccessActivity.class, next(checkout)).setup().get();
        waitFor(() -> Domestic.APPS.get(id).paid);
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
        DomesticVerificationSavedReport report = Robolectric
                .buildActivity(DomesticVerificationSavedReport.class, next(tabs)).setup().get();
        ((EditText) report.findViewById(R.id.email_id)).setText("parvati@example.com");
        click(report.findViewById(R.id.viewButton));
        waitFor(() -> report.isFinishing());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SAANJH/domesticreceipt_" + id + ".pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    // ---- steps ----

    static View page(DomesticVerificationMain form, int position) {
        return form.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    static void fillApplicant(DomesticVerificationMain form) throws Exception {
        View p = page(form, 0);
        Spinner state = p.findViewById(R.id.applicant_state);
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() == 2);
        assertEquals(MOBILE, ((EditText) p.findViewById(R.id.applicant_mobileno)).getText().toString());
        text(p, R.id.applicant_name, "Rajinder Kaur");
        text(p, R.id.applicant_house_no, "45");
        text(p, R.id.applicant_city, "Ludhiana");
        state.setSelection(1);
        choose(p.findViewById(R.id.applicant_district), "LUDHIANA");
        choose(p.findViewById(R.id.applicant_pstation), "MODEL TOWN PS");
        pick(form, p, R.id.applicant_photo);
        pick(form, p, R.id.applicant_id_proof);
    }

    static void fillHelper(DomesticVerificationMain form, String mobile) throws Exception {
        View p = page(form, 1);
        Spinner state = p.findViewById(R.id.Spinner_present_state);
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() > 1);
        Calendar today = Calendar.getInstance();
        new DomesticPersonalInfo.SelectDateFragmentForDateOfJoin().populateSetDate(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        text(p, R.id.name, "Kamla Devi");
        text(p, R.id.relation_name, "Mohan Lal");
        text(p, R.id.place_of_birth, "Ludhiana");
        text(p, R.id.present_house_no, "7");
        text(p, R.id.present_city, "Ludhiana");
        for (int id : new int[]{R.id.Spinner_rel, R.id.Spinner_gender, R.id.Spinner_type, R.id.Spinner_language,
                R.id.Spinner_resident, R.id.Spinner_nationality}) {
            ((Spinner) p.findViewById(id)).setSelection(1);
        }
        new DomesticPersonalInfo.SelectDateOfBirth().populateSetDate(1985, 6, 20);
        verifyOtp(p, R.id.mobileno, mobile, R.id.verify_otp);
        choose(state, "PUNJAB");
        choose(p.findViewById(R.id.Spinner_present_district), "LUDHIANA");
        choose(p.findViewById(R.id.Spinner_present_pstation), "MODEL TOWN PS");
        ((Spinner) p.findViewById(R.id.Spinner_same_as_present_address)).setSelection(1);
        Spinner permanentPs = p.findViewById(R.id.Spinner_permanent_pstation);
        waitFor(() -> "MODEL TOWN PS".equals(permanentPs.getSelectedItem()));
        pick(form, p, R.id.photo);
        pick(form, p, R.id.residence_proof);
        pick(form, p, R.id.id_proof);
    }

    static void addMember(View p, String name) {
        text(p, R.id.relative_name, name);
        text(p, R.id.relation_name, "Mohan Lal");
        ((Spinner) p.findViewById(R.id.Spinner_rel)).setSelection(3);
        ((Spinner) p.findViewById(R.id.Spinner_gender)).setSelection(2);
        new RelativeInfo.SelectDateOfBirth().populateSetDate(1988, 2, 11);
        click(p.findViewById(R.id.add_family_member));
    }

    /** Sends an OTP to the number and types the one the stand-in's SMS carried. */
    static void verifyOtp(View p, int mobileId, String mobile, int buttonId) throws Exception {
        text(p, mobileId, mobile);
        Dialog otpDialog = sendOtp(p, buttonId, mobile);
        ((EditText) otpDialog.findViewById(R.id.verify_otp)).setText(Domestic.OTPS.get(mobile));
        click(otpDialog.findViewById(R.id.verify_otp_button));
        assertFalse(otpDialog.isShowing());
    }

    static Dialog sendOtp(View p, int buttonId, String mobile) throws Exception {
        Domestic.OTPS.remove(mobile);
        click(p.findViewById(buttonId));
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        waitFor(() -> Domestic.OTPS.containsKey(mobile));
        return otpDialog;
    }

    /** Attaches a picture through "Choose from Gallery", answering the picker with a real PNG. */
    static void pick(Activity form, View p, int textId) throws Exception {
        click(p.findViewById(textId));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        File png = new File(form.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertTrue(((TextView) p.findViewById(textId)).getText().toString().endsWith(".jpg"));
    }

    static void text(View p, int id, String value) {
        ((EditText) p.findViewById(id)).setText(value);
    }

    static Domestic.Application latest() {
        synchronized (Domestic.APPS) {
            Domestic.Application last = null;
            for (Domestic.Application a : Domestic.APPS.values()) {
                last = a;
            }
            assertNotNull(last);
            return last;
        }
    }

    /** An application as the portal holds it after a submit (a paid one as after the payment update). */
    static String seed(String name, boolean paid) throws Exception {
        java.net.URL url = new java.net.URL(Api_Links.saveDomesticVerificationFormUrl + "?date_of_join=2024-05-01&name="
                + Uri.encode(name) + "&relation_type=W%2FO&relation_name=Hari&gender=Female&mobileno=9855555555"
                + "&dob=1980-01-01&present_house_no=1&present_city=Ludhiana&present_district=LUDHIANA"
                + "&present_ps=MODEL+TOWN+PSOC&permanent_house_no=1&permanent_city=Ludhiana&referral_name1=A"
                + "&referral_mobile1=9866666666&referral_name2=B&referral_mobile2=9877777777&applicant_name=Rajinder+Kaur"
                + "&applicant_mobileno=" + MOBILE + "&applicant_email=r%40example.com&applicant_district=LUDHIANA"
                + "&applicant_ps=MODEL+TOWN+PSOC");
        String id;
        try (java.io.InputStream in = url.openStream()) {
            id = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("domestic_id");
        }
        Domestic.APPS.get(id).paid = paid;
        return id;
    }

    static Main_tab_layout openList() throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), Main_tab_layout.class)
                .putExtra("VER_TYPE", VerificationType.DOMESTIC_HELPER_VERIFICATION);
        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, i).setup().get();
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listView)).getCount() > 0);
        return tabs;
    }

    static DomesticVerificationCheckoutActivity openCheckout(String id) throws Exception {
        Main_tab_layout tabs = openList();
        ListView list = tabs.findViewById(R.id.listView);
        click(row(list, id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        DomesticVerificationCheckoutActivity checkout = Robolectric
                .buildActivity(DomesticVerificationCheckoutActivity.class, next(tabs)).setup().get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.domestic_id)).getText().toString().equals(id));
        return checkout;
    }
}
