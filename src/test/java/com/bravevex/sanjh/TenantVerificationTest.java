package com.bravevex.sanjh;

import static com.bravevex.sanjh.EmployeeVerificationTest.choose;
import static com.bravevex.sanjh.EmployeeVerificationTest.dialogTitled;
import static com.bravevex.sanjh.EmployeeVerificationTest.next;
import static com.bravevex.sanjh.EmployeeVerificationTest.peekStarted;
import static com.bravevex.sanjh.EmployeeVerificationTest.row;
import static com.bravevex.sanjh.EmployeeVerificationTest.text;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import androidx.test.core.app.ApplicationProvider;

import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.Payments;
import standin.Tenant;

/** Tenant verification from the verification hub through form, list, payment and report. */
@RunWith(RobolectricTestRunner.class)
public class TenantVerificationTest {
    static final String MOBILE = EmployeeVerificationTest.MOBILE;

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        Context app = ApplicationProvider.getApplicationContext();
        AppLockerPreference.getInstance(app).setM_reg(MOBILE);
        AppLockerPreference.getInstance(app).setM_imei("IMEI42");
        EmployeeVerificationTest.externalStorage();
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TenantListView.list.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void hubTileOpensTheHomeWithFormListFaqAndQuery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Verification_Layout()).commitNow();
        click(main.findViewById(R.id.tenant_layout));
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Tenant_Verification_Home_Layout);
        click(main.findViewById(R.id.ncr));
        assertEquals(Tenant_Verification.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr_retrieve));
        assertEquals(Tenant_Verification_List.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.FAQs));
        assertEquals(FaqLayout.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.note_issue));
        assertEquals(Query_Form_Activity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void submitWithTwoFamilyMembersSavesStoresAndHandsOverToPayNow() throws Exception {
        Tenant_Verification form = Robolectric.buildActivity(Tenant_Verification.class).setup().get();
        fillForm(form, "Gurdev Singh");
        verifyOtp(form);
        ((Spinner) form.findViewById(R.id.Spinner_tenant_living)).setSelection(2);
        idle();
        addMember(form, "Sita Devi", 1, "34");
        addMember(form, "Raju", 3, "8");
        assertEquals(2, ((ListView) form.findViewById(R.id.family_mem_list)).getCount());
        click(form.findViewById(R.id.registerButton));
        waitFor(() -> dialogTitled("Police Report Confirmation!") != null);

        String id = latest("Gurdev Singh");
        Map<String, String> saved = Tenant.APPLICATIONS.get(id);
        assertEquals("MODEL TOWN PSOC", saved.get("owner_ps"));
        assertEquals("AMBALA CITY PSOC", saved.get("tenant_permanent_ps"));
        List<Map<String, String>> family = Tenant.FAMILY.get(id);
        assertEquals(2, family.size());
        assertEquals("Raju", family.get(1).get("name"));
        assertEquals("8", family.get(1).get("age"));
        TenantVerificationDBSQLiteOpenHelper db = new TenantVerificationDBSQLiteOpenHelper(form);
        try (Cursor c = db.getReadableDatabase().query("tenant_verification", new String[]{"tenant_name", "imei_no"},
                "tenant_id=?", new String[]{id}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Mohan Lal", c.getString(0));
            assertEquals("IMEI42", c.getString(1));
        } finally {
            db.close();
        }

        dialogTitled("Police Report Confirmation!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent pay = next(form);
        assertEquals(TenantVerificationCheckoutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("tenant_id"));
        assertEquals(MOBILE, pay.getStringExtra("mobile"));
        assertEquals("LUDHIANA", pay.getStringExtra("district"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
        assertEquals("Gurdev Singh", pay.getStringExtra("owner_name"));
        assertEquals("Karam Singh", pay.getStringExtra("owner_relation_name"));
    }

    @Test
    public void registerRefusesAnEmptyRequiredFieldAndAnUnverifiedMobile() throws Exception {
        int before = Tenant.APPLICATIONS.size();
        Tenant_Verification form = Robolectric.buildActivity(Tenant_Verification.class).setup().get();
        fillForm(form, "Refused Owner");
        EditText tenant = form.findViewById(R.id.tenant_name);
        tenant.setText("");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(tenant.getError());

        tenant.setText("Mohan Lal");
        click(form.findViewById(R.id.registerButton));
        assertEquals("Please verify Mobile no!!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        Thread.sleep(300);
        idle();
        assertEquals(before, Tenant.APPLICATIONS.size());
    }

    @Test
    public void listOffersReportAndDownloadWhenPaidAndPayNowWhenNot() throws Exception {
        String unpaid = seed("Hardeep Kaur", false);
        String paid = seed("Jaspal Bhatti", true);
        Tenant_Verification_List list = openList();
        ListView rows = list.findViewById(R.id.listView);
        click(row(rows, unpaid).findViewById(R.id.buttonDownload));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pay Now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        click(row(rows, paid).findViewById(R.id.buttonDownload));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent report = next(list);
        assertEquals(Report.class.getName(), report.getComponent().getClassName());
        assertEquals("Tenant Verification", report.getStringExtra("service_name"));
        assertEquals(paid, report.getStringExtra("uid"));
    }

    @Test
    public void unpaidPaymentReturnsToTheList() throws Exception {
        String id = seed("Lakhbir Gill", false);
        TenantVerificationCheckoutActivity checkout = openCheckout(id);
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        shadowOf(checkout).receiveResult(next(checkout), Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
        waitFor(() -> dialogTitled("Got Error!!Your Payment is Not Done!!") != null);
        dialogTitled("Got Error!!Your Payment is Not Done!!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Tenant_Verification_List list = Robolectric.buildActivity(Tenant_Verification_List.class, next(checkout)).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.listView)).getCount() > 0);
        assertEquals("false", Tenant.APPLICATIONS.get(id).get("status"));
    }

    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReportDownloads() throws Exception {
        String id = seed("Manpreet Brar", false);
        TenantVerificationCheckoutActivity checkout = openCheckout(id);
        synchronized (Payments.ORDERS) {
            for (Payments.Order o : Payments.ORDERS.values()) {
                if (o.service.equals("T_EN") && o.moduleId.equals(id)) {
                    o.status = "paid";
                }
            }
        }
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> peekStarted(checkout, TenantVerificationPaymentSuccessActivity.class));
        TenantVerificationPaymentSuccessActivity success = Robolectric
                .buildActivity(TenantVerificationPaymentSuccessActivity.class, next(checkout)).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.title_success)).getText().toString().contains(id));
        waitFor(() -> "true".equals(Tenant.APPLICATIONS.get(id).get("status")));
        waitFor(() -> {
            success.findViewById(R.id.btn_continue).performClick();
            return shadowOf(success).peekNextStartedActivity() != null;
        });

        Tenant_Verification_List list = Robolectric.buildActivity(Tenant_Verification_List.class, next(success)).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getCount() > 0);
        click(row(rows, id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        TenantVerificationSavedReport report = Robolectric.buildActivity(TenantVerificationSavedReport.class, next(list)).setup().get();
        ((EditText) report.findViewById(R.id.email_id)).setText("manpreet@example.com");
        click(report.findViewById(R.id.viewButton));
        waitFor(report::isFinishing);
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SAANJH/tenantveriforcitizenlocalarea_" + id + ".pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    // ---- steps ----

    static void fillForm(Tenant_Verification form, String owner) throws Exception {
        Spinner ownerState = form.findViewById(R.id.Spinner_owner_state);
        waitFor(() -> ownerState.getAdapter() != null && ownerState.getAdapter().getCount() == 2);
        text(form, R.id.owner_name, owner);
        text(form, R.id.owner_relation_name, "Karam Singh");
        text(form, R.id.owner_house_no, "21");
        text(form, R.id.owner_city, "Ludhiana");
        text(form, R.id.tenant_name, "Mohan Lal");
        text(form, R.id.tenant_relation_name, "Sohan Lal");
        text(form, R.id.tenant_mobile, "9812345678");
        text(form, R.id.tenant_present_house_no, "21-B");
        text(form, R.id.tenant_present_city, "Ludhiana");
        text(form, R.id.tenant_permanent_house_no, "9");
        text(form, R.id.tenant_permanent_city, "Ambala");
        for (int id : new int[]{R.id.Spinner_owner_rel, R.id.Spinner_owner_occupation, R.id.Spinner_tenant_rel,
                R.id.Spinner_tenant_gender, R.id.Spinner_employee_religion, R.id.Spinner_tenant_occupation,
                R.id.Spinner_purpose_of_tenancy}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        new Tenant_Verification.SelectDateOfBirth().populateSetDate(1988, 2, 3);
        EmployeeVerificationTest.address(form, R.id.Spinner_owner_state, "PUNJAB", R.id.Spinner_owner_district, "LUDHIANA",
                R.id.Spinner_owner_pstation, "MODEL TOWN PS");
        EmployeeVerificationTest.address(form, R.id.Spinner_tenant_present_state, "PUNJAB", R.id.Spinner_tenant_present_district,
                "LUDHIANA", R.id.Spinner_tenant_present_pstation, "MODEL TOWN PS");
        EmployeeVerificationTest.address(form, R.id.Spinner_tenant_permanent_state, "HARYANA", R.id.Spinner_tenant_permanent_district,
                "AMBALA", R.id.Spinner_tenant_permanent_pstation, "AMBALA CITY PS");
    }

    /** Sends the OTP and types in the code the SMS brings. */
    static void verifyOtp(Tenant_Verification form) {
        click(form.findViewById(R.id.verify_otp_tenant));
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.verify_otp)).setText(form.otp_sent);
        click(otp.findViewById(R.id.verify_otp_button));
        assertTrue(form.verify_otp_status);
    }

    static void addMember(Tenant_Verification form, String name, int relation, String age) {
        text(form, R.id.tenant_family_name, name);
        ((Spinner) form.findViewById(R.id.Spinner_rel_tenant)).setSelection(relation);
        text(form, R.id.age, age);
        click(form.findViewById(R.id.add_family_member));
        assertNull(((EditText) form.findViewById(R.id.tenant_family_name)).getError());
    }

    static String latest(String owner) {
        synchronized (Tenant.APPLICATIONS) {
            String found = null;
            for (Map.Entry<String, Map<String, String>> a : Tenant.APPLICATIONS.entrySet()) {
                if (owner.equals(a.getValue().get("owner_name"))) {
                    found = a.getKey();
                }
            }
            assertNotNull(found);
            return found;
        }
    }

    static String seed(String owner, boolean paid) throws Exception {
        java.net.URL url = new java.net.URL(Api_Links.saveTenantFormURL + "?owner_name=" + Uri.encode(owner)
                + "&owner_relation_name=Ravi&owner_mobile_no=" + MOBILE + "&owner_district=LUDHIANA"
                + "&owner_ps=MODEL+TOWN+PSOC&tenant_name=Amit");
        String id;
        try (java.io.InputStream in = url.openStream()) {
            id = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("tenant_id");
        }
        if (paid) {
            Tenant.APPLICATIONS.get(id).put("status", "true");
        }
        return id;
    }

    static Tenant_Verification_List openList() throws Exception {
        Tenant_Verification_List list = Robolectric.buildActivity(Tenant_Verification_List.class).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.listView)).getCount() > 0);
        return list;
    }

    static TenantVerificationCheckoutActivity openCheckout(String id) throws Exception {
        Tenant_Verification_List list = openList();
        click(row(list.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        TenantVerificationCheckoutActivity checkout = Robolectric
                .buildActivity(TenantVerificationCheckoutActivity.class, next(list)).setup().get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.tenant_id)).getText().toString().equals(id));
        ((EditText) checkout.findViewById(R.id.u_email)).setText("payer@example.com");
        return checkout;
    }
}
