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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import standin.Employee;
import standin.Payments;

/** Employee verification from the verification hub through form, lists, payment, receipt and status. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeVerificationTest {
    static final String MOBILE = "9876543210";

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        Context app = ApplicationProvider.getApplicationContext();
        AppLockerPreference.getInstance(app).setM_reg(MOBILE);
        AppLockerPreference.getInstance(app).setM_imei("IMEI42");
        externalStorage();
        // A spinner then reports a choice once, as on a device, not also at once from the shadow.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void hubTileOpensTheHomeWithFormListFaqAndQuery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Verification_Layout()).commitNow();
        click(main.findViewById(R.id.employee_layout));
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof EmployeeVerificationHomeLayout);
        click(main.findViewById(R.id.ncr));
        assertEquals(EmployeeVerification.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr_retrieve));
        assertEquals(VerificationType.EMPLOYEE_VERIFICATION, next(main).getSerializableExtra("VER_TYPE"));
        click(main.findViewById(R.id.FAQs));
        assertEquals(FaqLayout.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.note_issue));
        assertEquals(Query_Form_Activity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void submitSavesStoresAndHandsOverToPayNow() throws Exception {
        EmployeeVerification form = Robolectric.buildActivity(EmployeeVerification.class).setup().get();
        fillForm(form, "Harpreet Sandhu");
        click(form.findViewById(R.id.registerButton));
        waitFor(() -> dialogTitled("Police Report Confirmation!") != null);

        String id = latest("Harpreet Sandhu");
        Map<String, String> saved = Employee.APPLICATIONS.get(id);
        assertEquals("MODEL TOWN PSOC", saved.get("applicant_ps"));
        assertEquals("AMBALA CITY PSOC", saved.get("employee_permanent_ps"));
        assertEquals("Ramesh Kumar", saved.get("employee_name"));
        EmployeeVerificationDBSQLiteHelper db = new EmployeeVerificationDBSQLiteHelper(form);
        try (Cursor c = db.getReadableDatabase().query("employee_verification",
                new String[]{"employee_name", "employee_age"}, "employee_id=?", new String[]{id}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Ramesh Kumar", c.getString(0));
            assertEquals(saved.get("employee_age"), c.getString(1));
        } finally {
            db.close();
        }

        dialogTitled("Police Report Confirmation!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent pay = next(form);
        assertEquals(EmployeeVerificationCheckoutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("employee_id"));
        assertEquals(MOBILE, pay.getStringExtra("mobile"));
        assertEquals("LUDHIANA", pay.getStringExtra("district"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
        assertEquals("Harpreet Sandhu", pay.getStringExtra("applicant_name"));
        assertEquals("Balwant Sandhu", pay.getStringExtra("applicant_relation_name"));
    }

    @Test
    public void registerRefusesAnEmptyRequiredFieldFirst() throws Exception {
        int before = Employee.APPLICATIONS.size();
        EmployeeVerification form = Robolectric.buildActivity(EmployeeVerification.class).setup().get();
        fillForm(form, "Refused Employer");
        EditText employee = form.findViewById(R.id.employee_name);
        employee.setText("");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(employee.getError());
        Thread.sleep(300);
        idle();
        assertEquals(before, Employee.APPLICATIONS.size());
    }

    @Test
    public void listShowsPaidAndUnpaidTheOfflineTabAndOpensStatus() throws Exception {
        String unpaid = seed("Kuldeep Arora", false);
        String paid = seed("Naresh Bansal", true);
        Main_tab_layout tabs = openList();
        ListView list = tabs.findViewById(R.id.listView);
        View paidRow = row(list, paid);
        assertEquals(tabs.getString(R.string.receipt), ((TextView) paidRow.findViewById(R.id.buttonDownload)).getText().toString());
        assertEquals(tabs.getString(R.string.btn_paynow), ((TextView) row(list, unpaid).findViewById(R.id.buttonDownload)).getText().toString());
        click(paidRow.findViewById(R.id.buttonStatus));
        Intent status = next(tabs);
        assertEquals(Employee_Status_Layout.class.getName(), status.getComponent().getClassName());
        assertEquals(paid, status.getStringExtra("UID"));

        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        Fragment offline = tabs.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> ((ListView) offline.getView().findViewById(R.id.listView)).getCount() == 1);
        ListView offlineList = offline.getView().findViewById(R.id.listView);
        click(offlineList.getAdapter().getView(0, null, offlineList).findViewById(R.id.buttonStatus));
        Employee_Status_Layout statusScreen = Robolectric.buildActivity(Employee_Status_Layout.class, next(tabs)).setup().get();
        waitFor(() -> statusScreen.findViewById(R.id.tablechstatusdetail).getVisibility() == View.VISIBLE);
        assertEquals("VIKAS SHARMA S/O ASHOK SHARMA", ((TextView) statusScreen.findViewById(R.id.txtchappname)).getText().toString());
        assertEquals(View.VISIBLE, statusScreen.findViewById(R.id.employee_file).getVisibility());
    }

    @Test
    public void unpaidPaymentReturnsToTheListsWithoutACrash() throws Exception {
        String id = seed("Sunil Dutt", false);
        EmployeeVerificationCheckoutActivity checkout = openCheckout(id);
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        shadowOf(checkout).receiveResult(next(checkout), Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
        waitFor(() -> dialogTitled("Got Error!!Your Payment is Not Done!!") != null);
        dialogTitled("Got Error!!Your Payment is Not Done!!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = next(checkout);
        assertEquals(Main_tab_layout.class.getName(), back.getComponent().getClassName());
        assertEquals(VerificationType.EMPLOYEE_VERIFICATION, back.getSerializableExtra("VER_TYPE"));
        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, back).setup().get();
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listView)).getCount() > 0);
        assertEquals("false", Employee.APPLICATIONS.get(id).get("status"));
    }

    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Vinod Khanna", false);
        EmployeeVerificationCheckoutActivity checkout = openCheckout(id);
        synchronized (Payments.ORDERS) {
            for (Payments.Order o : Payments.ORDERS.values()) {
                if (o.service.equals("S_EN") && o.moduleId.equals(id)) {
                    o.status = "paid";
                }
            }
        }
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> peekStarted(checkout, EmployeeVerificationPaymentSuccessActivity.class));
        EmployeeVerificationPaymentSuccessActivity success = Robolectric
                .buildActivity(EmployeeVerificationPaymentSuccessActivity.class, next(checkout)).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.title_success)).getText().toString().contains(id));
        waitFor(() -> "true".equals(Employee.APPLICATIONS.get(id).get("status")));
        waitFor(() -> {
            success.findViewById(R.id.btn_continue).performClick();
            return shadowOf(success).peekNextStartedActivity() != null;
        });

        Main_tab_layout tabs = Robolectric.buildActivity(Main_tab_layout.class, next(success)).setup().get();
        ListView list = tabs.findViewById(R.id.listView);
        waitFor(() -> list.getCount() > 0);
        click(row(list, id).findViewById(R.id.buttonDownload));
        EmployeeVerificationSavedReport report = Robolectric
                .buildActivity(EmployeeVerificationSavedReport.class, next(tabs)).setup().get();
        ((EditText) report.findViewById(R.id.email_id)).setText("vinod@example.com");
        click(report.findViewById(R.id.viewButton));
        waitFor(report::isFinishing);
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SAANJH/employeereceipt_" + id + ".pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    // ---- steps ----

    /**
     * Robolectric keeps the public Downloads folder outside its external storage root (on a device
     * it lies inside, where the app's FileProvider paths serve it), and FileProvider keeps the
     * roots it first saw across tests: storage is made the Downloads folder's parent and the cached
     * roots are dropped.
     */
    static void externalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void fillForm(EmployeeVerification form, String employer) throws Exception {
        Spinner applicantState = form.findViewById(R.id.Spinner_applicant_state);
        waitFor(() -> applicantState.getAdapter() != null && applicantState.getAdapter().getCount() == 2);
        text(form, R.id.dept_org_name, "Sandhu Textiles");
        text(form, R.id.role_of_employee, "Driver");
        new EmployeeVerification.SelectDateOfJoin().onDateSet(null, 2023, 0, 10);
        text(form, R.id.applicant_name, employer);
        text(form, R.id.applicant_relation_name, "Balwant Sandhu");
        text(form, R.id.applicant_house_no, "45");
        text(form, R.id.applicant_city, "Ludhiana");
        text(form, R.id.employee_name, "Ramesh Kumar");
        text(form, R.id.employee_relation_name, "Shyam Lal");
        text(form, R.id.employee_mobile, "9812345678");
        text(form, R.id.employee_present_house_no, "7");
        text(form, R.id.employee_present_city, "Ludhiana");
        text(form, R.id.employee_permanent_house_no, "3");
        text(form, R.id.employee_permanent_city, "Ambala");
        for (int id : new int[]{R.id.Spinner_applicant_rel_type, R.id.Spinner_employee_rel, R.id.Spinner_employee_gender,
                R.id.Spinner_employee_religion}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        new EmployeeVerification.SelectDateOfBirth().populateSetDate(1990, 4, 15);
        address(form, R.id.Spinner_applicant_state, "PUNJAB", R.id.Spinner_applicant_district, "LUDHIANA",
                R.id.Spinner_applicant_pstation, "MODEL TOWN PS");
        address(form, R.id.Spinner_employee_present_state, "PUNJAB", R.id.Spinner_employee_present_district, "LUDHIANA",
                R.id.Spinner_employee_present_pstation, "DIVISION NO 1 PS");
        address(form, R.id.Spinner_employee_permanent_state, "HARYANA", R.id.Spinner_employee_permanent_district, "AMBALA",
                R.id.Spinner_employee_permanent_pstation, "AMBALA CITY PS");
    }

    static void address(Activity form, int state, String stateName, int district, String districtName, int ps, String psName)
            throws Exception {
        choose(form.findViewById(state), stateName);
        choose(form.findViewById(district), districtName);
        choose(form.findViewById(ps), psName);
    }

    static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static void choose(Spinner spinner, String item) throws Exception {
        waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (item.equals(spinner.getAdapter().getItem(i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        idle();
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
        return d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
                ? (AlertDialog) d : null;
    }

    /** The employee_id of the last application saved by this employer. */
    static String latest(String employer) {
        synchronized (Employee.APPLICATIONS) {
            String found = null;
            for (Map.Entry<String, Map<String, String>> a : Employee.APPLICATIONS.entrySet()) {
                if (employer.equals(a.getValue().get("applicant_name"))) {
                    found = a.getKey();
                }
            }
            assertNotNull(found);
            return found;
        }
    }

    /** An application as the portal holds it after a submit (a paid one as after the payment update). */
    static String seed(String employer, boolean paid) throws Exception {
        java.net.URL url = new java.net.URL(Api_Links.saveEmployeeFormURL + "?applicant_name=" + Uri.encode(employer)
                + "&applicant_relation_name=Ravi&applicant_mobile_no=" + MOBILE + "&applicant_district=LUDHIANA"
                + "&applicant_ps=MODEL+TOWN+PSOC&employee_name=Amit&department_name=Acme");
        String id;
        try (java.io.InputStream in = url.openStream()) {
            id = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("employee_id");
        }
        if (paid) {
            Employee.APPLICATIONS.get(id).put("status", "true");
        }
        return id;
    }

    static Main_tab_layout openList() throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), Main_tab_layout.class)
                .putExtra("VER_TYPE", VerificationType.EMPLOYEE_VERIFICATION);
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

    static EmployeeVerificationCheckoutActivity openCheckout(String id) throws Exception {
        Main_tab_layout tabs = openList();
        ListView list = tabs.findViewById(R.id.listView);
        click(row(list, id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        EmployeeVerificationCheckoutActivity checkout = Robolectric
                .buildActivity(EmployeeVerificationCheckoutActivity.class, next(tabs)).setup().get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.employee_id)).getText().toString().equals(id));
        ((EditText) checkout.findViewById(R.id.u_email)).setText("payer@example.com");
        return checkout;
    }
}
