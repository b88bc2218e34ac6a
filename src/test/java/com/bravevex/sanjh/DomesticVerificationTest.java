/*
 * Drives domestic helper verification under Robolectric: the home screen reached from the hub, the
 * four-page ViewPager form with its OTP checks, the list with its offline tab, checkout and the
 * receipt. page reaches each form page through the fragment tag FragmentPagerAdapter gives it, and
 * the pages are filled in order because the pager moves on only when the current page passes its
 * checks. OTP codes are read back from Domestic.OTPS and saved applications from Domestic.APPS,
 * whose last value latest returns. seed creates applications through the portal save URL and then
 * sets paid directly.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.MOBILE;
import static com.bravevex.sanjh.TestSupport.alertMessage;
import static com.bravevex.sanjh.TestSupport.choose;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.continueFrom;
import static com.bravevex.sanjh.TestSupport.idle;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import standin.Domestic;
import standin.Lost;

/** Domestic helper verification: home, the four-page form with its OTP checks, list, payment, receipt. */
@RunWith(RobolectricTestRunner.class)
public class DomesticVerificationTest {

    /**
     * Runs before every test: TestSupport.standIn() first, then signIn with MOBILE, which
     * fillApplicant expects to find prefilled.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        signIn(MOBILE, "IMEI77");
    }

    @Test
    public void homeFromTheHubOpensFormListFaqAndQuery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // verifi opens the hub and domestic_layout places DomesticVerificationHomeLayout in
        // container_body; the assertion checks that fragment is the one shown.
        click(main.findViewById(R.id.verifi));
        click(main.findViewById(R.id.domestic_layout));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof DomesticVerificationHomeLayout);
        click(main.findViewById(R.id.FAQs));
        next(main, FaqLayout.class);
        click(main.findViewById(R.id.note_issue));
        next(main, Query_Form_Activity.class);
        click(main.findViewById(R.id.ncr));
        next(main, DomesticVerificationMain.class);
        click(main.findViewById(R.id.ncr_retrieve));
        // This overload of next takes no class, so the list is recognised by its VER_TYPE extra
        // instead.
        assertEquals(VerificationType.DOMESTIC_HELPER_VERIFICATION, next(main).getSerializableExtra("VER_TYPE"));
    }

    @Test
    public void submitThroughFourPagesWithOtpChecksSavesUploadsAndOffersPayNow() throws Exception {
        DomesticVerificationMain form = Robolectric.buildActivity(DomesticVerificationMain.class).setup().get();
        ViewPager pager = form.findViewById(R.id.viewPager);
        fillApplicant(form);
        // nextButton moves the pager from 0 to 1 only because every applicant field is now valid.
        click(page(form, 0).findViewById(R.id.nextButton));
        assertEquals(1, pager.getCurrentItem());

        // The helper's own number, 9811111111, passes OTP verification inside fillHelper.
        fillHelper(form, "9811111111");
        click(page(form, 1).findViewById(R.id.nextButton));
        assertEquals(2, pager.getCurrentItem());

        View relatives = page(form, 2);
        click(relatives.findViewById(R.id.marriedRadioButton));
        addMember(relatives, "Sunita Devi");
        addMember(relatives, "Ramesh Kumar");
        ListView members = relatives.findViewById(R.id.family_mem_list);
        // Position 1 is "Ramesh Kumar", the second member added. The negative button of the dialog
        // that opens removes him, so the count drops from 2 to 1 and only "Sunita Devi" is saved
        // as relative_name.
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        // idle lets the dialog opened by the item click appear before press looks for its button.
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, members.getAdapter().getCount());
        click(relatives.findViewById(R.id.nextButton));
        assertEquals(3, pager.getCurrentItem());

        View referees = page(form, 3);
        type(referees, R.id.referral_name, "Anil Sharma");
        type(referees, R.id.referral_address, "14 Mall Road, Ludhiana");
        type(referees, R.id.referral_name2, "Meena Arora");
        type(referees, R.id.referral_address2, "22 Model Town, Ludhiana");
        // Each referee number has its own OTP button; verifyOtp fails unless the dialog closes
        // after the right code.
        verifyOtp(referees, R.id.referral_mobileno, "9822222222", R.id.verify_otp1);
        verifyOtp(referees, R.id.referral_mobileno2, "9833333333", R.id.verify_otp2);
        click(referees.findViewById(R.id.registerButton));
        AlertDialog confirm = waitForDialog("Police Report Confirmation!");

        // The newest entry in Domestic.APPS is the one this submit just created.
        Domestic.Application saved = latest();
        Map<String, String> f = saved.form;
        assertEquals("Kamla Devi", f.get("name"));
        assertEquals("Sunita Devi", f.get("relative_name"));
        assertEquals("9822222222", f.get("referral_mobile1"));
        // The applicant station was chosen as "MODEL TOWN PS" and is stored in its PSOC form.
        assertEquals("MODEL TOWN PSOC", f.get("applicant_ps"));
        // No permanent district was chosen directly; it comes from the same-as-present choice in
        // fillHelper.
        assertEquals("LUDHIANA", f.get("permanent_district"));
        // All five files must be uploaded: the helper's photo, residence proof and id proof, and
        // the applicant's photo and id proof.
        waitFor(() -> Lost.UPLOADS.keySet().containsAll(java.util.Arrays.asList(f.get("filename_photo"),
                f.get("filename_residence"), f.get("filename_id"), f.get("filename_applicant_photo"), f.get("filename_applicant_id"))));

        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent pay = next(form, DomesticVerificationCheckoutActivity.class);
        assertEquals(saved.id, pay.getStringExtra("domestic_id"));
        // The form finishes as checkout starts, so going back does not return to it.
        assertTrue(form.isFinishing());
    }

    @Test
    public void formRefusesAnEmptyRequiredFieldAndAWrongOtp() throws Exception {
        DomesticVerificationMain form = Robolectric.buildActivity(DomesticVerificationMain.class).setup().get();
        ViewPager pager = form.findViewById(R.id.viewPager);
        EditText name = page(form, 0).findViewById(R.id.applicant_name);
        // An empty applicant name blocks the move: the field shows an error and the pager stays on
        // page 0.
        click(page(form, 0).findViewById(R.id.nextButton));
        assertNotNull(name.getError());
        assertEquals(0, pager.getCurrentItem());

        // Page 1's view is reachable while the pager is still on page 0.
        View helper = page(form, 1);
        type(helper, R.id.mobileno, "9844444444");
        Dialog otpDialog = sendOtp(helper, R.id.verify_otp, "9844444444");
        // The typed code always differs from the one sent: if the sent code is "111111" it types
        // "222222", otherwise "111111".
        String sent = Domestic.OTPS.get("9844444444");
        ((EditText) otpDialog.findViewById(R.id.verify_otp)).setText(sent.equals("111111") ? "222222" : "111111");
        click(otpDialog.findViewById(R.id.verify_otp_button));
        // A wrong code shows "Invalid OTP", leaves the static verify_otp_status false and keeps
        // the dialog open for another try.
        assertEquals("Invalid OTP", alertMessage());
        assertFalse(DomesticPersonalInfo.verify_otp_status);
        assertTrue(otpDialog.isShowing());
    }

    @Test
    public void listShowsPaidAndUnpaidRowsTheOfflineTabStatusAndReport() throws Exception {
        String unpaid = seed("Geeta Rani", false);
        String paid = seed("Sita Ram", true);
        Main_tab_layout tabs = openList(VerificationType.DOMESTIC_HELPER_VERIFICATION);
        ListView list = tabs.findViewById(R.id.listView);
        assertEquals(tabs.getString(R.string.receipt), text(row(list, paid), R.id.buttonDownload));
        assertEquals(tabs.getString(R.string.btn_paynow), text(row(list, unpaid), R.id.buttonDownload));

        click(row(list, paid).findViewById(R.id.buttonStatus));
        assertEquals(paid, next(tabs, Domestic_Status_Layout.class).getStringExtra("UID"));

        // On a paid row, the neutral button of the download dialog opens Report; the negative
        // button, used in the paid-payment test, opens the saved-report screen.
        click(row(list, paid).findViewById(R.id.buttonDownload));
        press(DialogInterface.BUTTON_NEUTRAL);
        Intent report = next(tabs, Report.class);
        assertEquals(paid, report.getStringExtra("uid"));
        assertEquals("Domestic Help Verification", report.getStringExtra("service_name"));

        ListView offlineList = offlineList(tabs);
        // Offline rows send their id to the status screen under "saanjhId", not "UID".
        click(offlineList.getAdapter().getView(0, null, offlineList).findViewById(R.id.buttonStatus));
        assertEquals("DHV2024000312", next(tabs, Domestic_Status_Layout.class).getStringExtra("saanjhId"));
    }

    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Lalita Devi", false);
        Intent back = paymentNotDone(openCheckout(id));
        // Unlike the character flow, this return is checked by its target class, Main_tab_layout.
        assertEquals(Main_tab_layout.class.getName(), back.getComponent().getClassName());
        openList(Main_tab_layout.class, back);
        // Reopening the list leaves the application unpaid.
        assertFalse(Domestic.APPS.get(id).paid);
    }

    @Test
    public void paidPaymentMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Parvati Bai", false);
        DomesticVerificationCheckoutActivity checkout = openCheckout(id);
        // Marked paid under "SRVNT" before payAlreadyPaid, so checkout can go on to the success
        // screen.
        markPaid("SRVNT", id);
        payAlreadyPaid(checkout);
        DomesticVerificationPaymentSuccessActivity success = openNext(checkout, DomesticVerificationPaymentSuccessActivity.class);
        // The paid flag is set after the success screen opens, so the test polls for it.
        waitFor(() -> Domestic.APPS.get(id).paid);

        Main_tab_layout tabs = openList(Main_tab_layout.class, continueFrom(success));
        click(row(tabs.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        press(DialogInterface.BUTTON_NEGATIVE);
        DomesticVerificationSavedReport report = openNext(tabs, DomesticVerificationSavedReport.class);
        type(report, R.id.email_id, "parvati@example.com");
        click(report.findViewById(R.id.viewButton));
        // The PDF named domesticreceipt_ plus the id is checked only after the report screen is
        // finishing.
        waitFor(report::isFinishing);
        savedPdf("domesticreceipt_" + id + ".pdf");
    }

    // ---- steps ----

    static View page(DomesticVerificationMain form, int position) {
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" + pager id + ":" +
        // position, e.g. position 2 gives android:switcher:<viewPager id>:2. If that page's
        // fragment does not exist yet, findFragmentByTag gives null and getView throws.
        return form.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    static void fillApplicant(DomesticVerificationMain form) throws Exception {
        View p = page(form, 0);
        Spinner state = p.findViewById(R.id.applicant_state);
        // At least two states must be loaded before index 1 is selected.
        waitForItems(state, 2);
        // The applicant's mobile is prefilled with the number used at sign-in.
        assertEquals(MOBILE, ((EditText) p.findViewById(R.id.applicant_mobileno)).getText().toString());
        type(p, R.id.applicant_name, "Rajinder Kaur");
        type(p, R.id.applicant_house_no, "45");
        type(p, R.id.applicant_city, "Ludhiana");
        state.setSelection(1);
        choose(p.findViewById(R.id.applicant_district), "LUDHIANA");
        choose(p.findViewById(R.id.applicant_pstation), "MODEL TOWN PS");
        pick(form, p.findViewById(R.id.applicant_photo));
        pick(form, p.findViewById(R.id.applicant_id_proof));
    }

    static void fillHelper(DomesticVerificationMain form, String mobile) throws Exception {
        View p = page(form, 1);
        Spinner state = p.findViewById(R.id.Spinner_present_state);
        // Same threshold as waitForItems(state, 2); the null check covers a spinner whose adapter
        // is not set yet.
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() > 1);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: a day in May reads 4 and is passed as 5.
        // The date of joining is today's date.
        new DomesticPersonalInfo.SelectDateFragmentForDateOfJoin().populateSetDate(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        type(p, R.id.name, "Kamla Devi");
        type(p, R.id.relation_name, "Mohan Lal");
        type(p, R.id.place_of_birth, "Ludhiana");
        type(p, R.id.present_house_no, "7");
        type(p, R.id.present_city, "Ludhiana");
        for (int id : new int[]{R.id.Spinner_rel, R.id.Spinner_gender, R.id.Spinner_type, R.id.Spinner_language,
                R.id.Spinner_resident, R.id.Spinner_nationality}) {
            ((Spinner) p.findViewById(id)).setSelection(1);
        }
        new DomesticPersonalInfo.SelectDateOfBirth().populateSetDate(1985, 6, 20);
        // The helper's mobile must pass OTP verification before the page is complete.
        verifyOtp(p, R.id.mobileno, mobile, R.id.verify_otp);
        choose(state, "PUNJAB");
        choose(p.findViewById(R.id.Spinner_present_district), "LUDHIANA");
        choose(p.findViewById(R.id.Spinner_present_pstation), "MODEL TOWN PS");
        ((Spinner) p.findViewById(R.id.Spinner_same_as_present_address)).setSelection(1);
        // Index 1 of the same-as-present spinner copies the present address, so the test waits
        // until the permanent station reads "MODEL TOWN PS".
        Spinner permanentPs = p.findViewById(R.id.Spinner_permanent_pstation);
        waitFor(() -> "MODEL TOWN PS".equals(permanentPs.getSelectedItem()));
        pick(form, p.findViewById(R.id.photo));
        pick(form, p.findViewById(R.id.residence_proof));
        pick(form, p.findViewById(R.id.id_proof));
    }

    /**
     * Each call fills the relative fields and clicks add, adding one row to the family member
     * list.
     */
    static void addMember(View p, String name) {
        type(p, R.id.relative_name, name);
        type(p, R.id.relation_name, "Mohan Lal");
        ((Spinner) p.findViewById(R.id.Spinner_rel)).setSelection(3);
        ((Spinner) p.findViewById(R.id.Spinner_gender)).setSelection(2);
        new RelativeInfo.SelectDateOfBirth().populateSetDate(1988, 2, 11);
        // The add click also clears nothing the next call depends on, since every field is typed
        // again.
        click(p.findViewById(R.id.add_family_member));
    }

    /** Sends an OTP to the number and types the one the stand-in's SMS carried. */
    static void verifyOtp(View p, int mobileId, String mobile, int buttonId) throws Exception {
        // Types the number, sends the OTP, enters the code recorded in Domestic.OTPS for it, and
        // requires the dialog to close as proof the code was accepted.
        type(p, mobileId, mobile);
        Dialog otpDialog = sendOtp(p, buttonId, mobile);
        ((EditText) otpDialog.findViewById(R.id.verify_otp)).setText(Domestic.OTPS.get(mobile));
        click(otpDialog.findViewById(R.id.verify_otp_button));
        assertFalse(otpDialog.isShowing());
    }

    static Dialog sendOtp(View p, int buttonId, String mobile) throws Exception {
        // Removing any earlier code first means the wait below passes only on the code from this
        // send, not one left from an earlier send to the same number.
        Domestic.OTPS.remove(mobile);
        click(p.findViewById(buttonId));
        // The dialog is taken right after the click, before the code arrives.
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        waitFor(() -> Domestic.OTPS.containsKey(mobile));
        return otpDialog;
    }

    static Domestic.Application latest() {
        // Iterates while holding the map's monitor, keeping the last value reached; the assertion
        // fails when APPS is empty.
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
        String id = portalId(Api_Links.saveDomesticVerificationFormUrl + "?date_of_join=2024-05-01&name="
                + Uri.encode(name) + "&relation_type=W%2FO&relation_name=Hari&gender=Female&mobileno=9855555555"
                + "&dob=1980-01-01&present_house_no=1&present_city=Ludhiana&present_district=LUDHIANA"
                + "&present_ps=MODEL+TOWN+PSOC&permanent_house_no=1&permanent_city=Ludhiana&referral_name1=A"
                + "&referral_mobile1=9866666666&referral_name2=B&referral_mobile2=9877777777&applicant_name=Rajinder+Kaur"
                + "&applicant_mobileno=" + MOBILE + "&applicant_email=r%40example.com&applicant_district=LUDHIANA"
                + "&applicant_ps=MODEL+TOWN+PSOC", "domestic_id");
        // paid is written in both cases, so an unpaid seed is explicitly false.
        Domestic.APPS.get(id).paid = paid;
        return id;
    }

    static DomesticVerificationCheckoutActivity openCheckout(String id) throws Exception {
        // Opens the domestic list and presses Pay Now on the row with this id, expecting
        // DomesticVerificationCheckoutActivity to start.
        return payNow(openList(VerificationType.DOMESTIC_HELPER_VERIFICATION), id, DomesticVerificationCheckoutActivity.class,
                R.id.domestic_id);
    }
}
