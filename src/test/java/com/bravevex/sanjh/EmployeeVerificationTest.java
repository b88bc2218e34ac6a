/*
 * Drives the employee-verification screens under Robolectric: from the hub tile on MainActivity
 * through the form, the application lists, checkout, the success screen and the saved receipt.
 * Every test starts from setUp, then builds real activities and follows the intents each click
 * starts, using the TestSupport helpers next and openNext. Results are checked in three places:
 * the Employee.APPLICATIONS map, the Lost.UPLOADS map and the app's own SQLite table. The seed
 * helper puts an application into the map through portalId, so the list and payment tests do not
 * depend on submitting the form. fillForm expects a freshly set-up form and fills every field
 * except the ID proof.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.MOBILE;
import static com.bravevex.sanjh.TestSupport.chooseStation;
import static com.bravevex.sanjh.TestSupport.choose;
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
import static com.bravevex.sanjh.TestSupport.pick;
import static com.bravevex.sanjh.TestSupport.paymentNotDone;
import static com.bravevex.sanjh.TestSupport.portalId;
import static com.bravevex.sanjh.TestSupport.press;
import static com.bravevex.sanjh.TestSupport.row;
import static com.bravevex.sanjh.TestSupport.savedPdf;
import static com.bravevex.sanjh.TestSupport.signIn;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static com.bravevex.sanjh.TestSupport.waitForAlert;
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

import standin.Employee;
import standin.Lost;

/** Employee verification from the verification hub through form, lists, payment, receipt and status. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeVerificationTest {

    /**
     * Runs before each test. It calls TestSupport.standIn first and then signs in with MOBILE and
     * a device value. FirTest passes null as that second argument.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        signIn(MOBILE, "IMEI42");
    }

    /**
     * The hub fragment is put into container_body by hand, and then each tile is clicked in turn.
     * The employee tile swaps the fragment in place, while the other tiles start activities whose
     * intents are checked.
     */
    @Test
    public void hubTileOpensTheHomeWithFormListFaqAndQuery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Verification_Layout()).commitNow();
        click(main.findViewById(R.id.employee_layout));
        // The click only queues a fragment transaction. Without this flush, findFragmentById would
        // still return Verification_Layout and the instanceof check would fail.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof EmployeeVerificationHomeLayout);
        click(main.findViewById(R.id.ncr));
        next(main, EmployeeVerification.class);
        click(main.findViewById(R.id.ncr_retrieve));
        // The retrieve tile is checked only through the VER_TYPE extra of the intent it starts,
        // which must be EMPLOYEE_VERIFICATION.
        assertEquals(VerificationType.EMPLOYEE_VERIFICATION, next(main).getSerializableExtra("VER_TYPE"));
        click(main.findViewById(R.id.FAQs));
        next(main, FaqLayout.class);
        click(main.findViewById(R.id.note_issue));
        next(main, Query_Form_Activity.class);
    }

    /**
     * The first submit, without an ID proof, must stop at a required-field alert. Once the proof
     * is attached, the second submit reaches the confirmation dialog. By then the application is
     * in the portal map, its three files are uploaded and a local row exists. The dialog's
     * negative button then opens checkout.
     */
    @Test
    public void submitRefusesAMissingFileThenSavesUploadsStoresAndHandsOverToPayNow() throws Exception {
        EmployeeVerification form = Robolectric.buildActivity(EmployeeVerification.class).setup().get();
        fillForm(form, "Harpreet Sandhu");
        click(form.findViewById(R.id.registerButton));
        // The alert text is matched exactly. Pressing the positive button dismisses it so that the
        // next register click is not blocked.
        waitForAlert("Employee ID Proof is required!!"::equals);
        press(DialogInterface.BUTTON_POSITIVE);
        pick(form, form.findViewById(R.id.employee_id_proof));
        click(form.findViewById(R.id.registerButton));
        AlertDialog confirm = waitForDialog("Police Report Confirmation!");

        // lastSaved returns the id of the entry saved under the applicant name that fillForm
        // typed.
        String id = lastSaved(Employee.APPLICATIONS, "applicant_name", "Harpreet Sandhu");
        Map<String, String> saved = Employee.APPLICATIONS.get(id);
        // The stored station names end in "PSOC" even though the spinner choice was "MODEL TOWN
        // PS". The present station, found through knowPs with "field ganj", is stored as "DIVISION
        // NO 1 PSOC".
        assertEquals("MODEL TOWN PSOC", saved.get("applicant_ps"));
        assertEquals("DIVISION NO 1 PSOC", saved.get("employee_present_ps"));
        // Uploads can finish after the dialog appears. So the test polls until all three file
        // names kept in the saved map appear as keys of Lost.UPLOADS.
        waitFor(() -> Lost.UPLOADS.containsKey(saved.get("filename_photo"))
                && Lost.UPLOADS.containsKey(saved.get("filename_residence")) && Lost.UPLOADS.containsKey(saved.get("filename_id")));
        assertEquals("AMBALA CITY PSOC", saved.get("employee_permanent_ps"));
        assertEquals("Ramesh Kumar", saved.get("employee_name"));
        // Reads the local copy straight from SQLite by employee_id. The age and file name must
        // equal what was sent to the portal, not fixed values.
        EmployeeVerificationDBSQLiteHelper db = new EmployeeVerificationDBSQLiteHelper(form);
        try (Cursor c = db.getReadableDatabase().query("employee_verification",
                new String[]{"employee_name", "employee_age", "filename_id"}, "employee_id=?", new String[]{id}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Ramesh Kumar", c.getString(0));
            assertEquals(saved.get("employee_age"), c.getString(1));
            assertEquals(saved.get("filename_id"), c.getString(2));
        } finally {
            // Closing in finally releases the helper even when an assertion above throws.
            db.close();
        }

        // On this dialog the negative button is the one that continues to payment.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent pay = next(form, EmployeeVerificationCheckoutActivity.class);
        // Checkout receives the id, mobile, district, station and the applicant's names. The
        // station keeps its "PSOC" form.
        assertEquals(id, pay.getStringExtra("employee_id"));
        assertEquals(MOBILE, pay.getStringExtra("mobile"));
        assertEquals("LUDHIANA", pay.getStringExtra("district"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
        assertEquals("Harpreet Sandhu", pay.getStringExtra("applicant_name"));
        assertEquals("Balwant Sandhu", pay.getStringExtra("applicant_relation_name"));
    }

    /**
     * After a full fillForm, only the employee name is cleared, so the empty name is the only
     * reason to refuse. The refusal shows as an error on that EditText and as an unchanged count
     * of saved applications.
     */
    @Test
    public void registerRefusesAnEmptyRequiredFieldFirst() throws Exception {
        int before = Employee.APPLICATIONS.size();
        EmployeeVerification form = Robolectric.buildActivity(EmployeeVerification.class).setup().get();
        fillForm(form, "Refused Employer");
        EditText employee = form.findViewById(R.id.employee_name);
        employee.setText("");
        click(form.findViewById(R.id.registerButton));
        assertNotNull(employee.getError());
        // The sleep and idle give any background save time to run, so a submit that wrongly went
        // through would show up in the size check.
        Thread.sleep(300);
        idle();
        assertEquals(before, Employee.APPLICATIONS.size());
    }

    @Test
    public void listShowsPaidAndUnpaidTheOfflineTabAndOpensStatus() throws Exception {
        // One unpaid and one paid application are seeded for the signed-in mobile. The label of
        // each row's download button then shows its payment state.
        String unpaid = seed("Kuldeep Arora", false);
        String paid = seed("Naresh Bansal", true);
        Main_tab_layout tabs = openList(VerificationType.EMPLOYEE_VERIFICATION);
        ListView list = tabs.findViewById(R.id.listView);
        View paidRow = row(list, paid);
        // A paid row offers the receipt, and an unpaid row offers pay now, both on the same
        // buttonDownload view.
        assertEquals(tabs.getString(R.string.receipt), text(paidRow, R.id.buttonDownload));
        assertEquals(tabs.getString(R.string.btn_paynow), text(row(list, unpaid), R.id.buttonDownload));
        click(paidRow.findViewById(R.id.buttonStatus));
        // Status passes the application id as the UID extra.
        assertEquals(paid, next(tabs, Employee_Status_Layout.class).getStringExtra("UID"));

        ListView offlineList = offlineList(tabs);
        // The offline tab's first row is read through its adapter at position 0, so it need not be
        // laid out on screen.
        click(offlineList.getAdapter().getView(0, null, offlineList).findViewById(R.id.buttonStatus));
        Employee_Status_Layout statusScreen = openNext(tabs, Employee_Status_Layout.class);
        // The status details load asynchronously. Their table turns visible only once filled, so
        // the test waits for that before reading any text.
        waitFor(() -> statusScreen.findViewById(R.id.tablechstatusdetail).getVisibility() == View.VISIBLE);
        assertEquals("VIKAS SHARMA S/O ASHOK SHARMA", text(statusScreen, R.id.txtchappname));
        assertEquals(View.VISIBLE, statusScreen.findViewById(R.id.employee_file).getVisibility());
    }

    /**
     * When a payment is not done, the app goes back to Main_tab_layout with the employee VER_TYPE.
     * Building the list from that intent shows it starts, and the stored status stays the string
     * "false".
     */
    @Test
    public void unpaidPaymentReturnsToTheListsWithoutACrash() throws Exception {
        String id = seed("Sunil Dutt", false);
        Intent back = paymentNotDone(openCheckout(id));
        assertEquals(Main_tab_layout.class.getName(), back.getComponent().getClassName());
        assertEquals(VerificationType.EMPLOYEE_VERIFICATION, back.getSerializableExtra("VER_TYPE"));
        openList(Main_tab_layout.class, back);
        assertEquals("false", Employee.APPLICATIONS.get(id).get("status"));
    }

    @Test
    public void paidPaymentShowsSuccessMarksTheRowPaidAndTheReceiptDownloads() throws Exception {
        String id = seed("Vinod Khanna", false);
        EmployeeVerificationCheckoutActivity checkout = openCheckout(id);
        // markPaid with module "S_EN" records this id's order as paid before payAlreadyPaid, so
        // checkout goes down the paid path to the success screen.
        markPaid("S_EN", id);
        payAlreadyPaid(checkout);
        EmployeeVerificationPaymentSuccessActivity success = openNext(checkout, EmployeeVerificationPaymentSuccessActivity.class);
        assertTrue(text(success, R.id.title_success).contains(id));
        // The portal status turns "true" after the success screen opens, so it is polled rather
        // than read once.
        waitFor(() -> "true".equals(Employee.APPLICATIONS.get(id).get("status")));

        // continueFrom turns the success screen's continue into the list intent. The row's
        // download button, now a receipt, opens the saved report.
        Main_tab_layout tabs = openList(Main_tab_layout.class, continueFrom(success));
        click(row(tabs.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        EmployeeVerificationSavedReport report = openNext(tabs, EmployeeVerificationSavedReport.class);
        type(report, R.id.email_id, "vinod@example.com");
        click(report.findViewById(R.id.viewButton));
        // The report activity finishes after view is clicked with an e-mail entered, and the PDF
        // is checked only after that.
        waitFor(report::isFinishing);
        // The receipt file name is built from the id: id 17 gives "employeereceipt_17.pdf".
        savedPdf("employeereceipt_" + id + ".pdf");
    }

    // ---- steps ----

    static void fillForm(EmployeeVerification form, String employer) throws Exception {
        Spinner applicantState = form.findViewById(R.id.Spinner_applicant_state);
        // Waits until the applicant state spinner holds at least two entries. The later choose and
        // chooseStation calls can then find their values.
        waitForItems(applicantState, 2);
        type(form, R.id.dept_org_name, "Sandhu Textiles");
        type(form, R.id.role_of_employee, "Driver");
        // The date-of-join callback is called directly with month 0, which DatePicker counts as
        // January, so the date is 10 January 2023 and no dialog is shown.
        new EmployeeVerification.SelectDateOfJoin().onDateSet(null, 2023, 0, 10);
        type(form, R.id.applicant_name, employer);
        type(form, R.id.applicant_relation_name, "Balwant Sandhu");
        type(form, R.id.applicant_house_no, "45");
        type(form, R.id.applicant_city, "Ludhiana");
        type(form, R.id.employee_name, "Ramesh Kumar");
        type(form, R.id.employee_relation_name, "Shyam Lal");
        type(form, R.id.employee_mobile, "9812345678");
        type(form, R.id.employee_present_house_no, "7");
        type(form, R.id.employee_present_city, "Ludhiana");
        type(form, R.id.employee_permanent_house_no, "3");
        type(form, R.id.employee_permanent_city, "Ambala");
        // Each of these spinners is moved to index 1, the entry after index 0, so none stays on
        // its first entry.
        for (int id : new int[]{R.id.Spinner_applicant_rel_type, R.id.Spinner_employee_rel, R.id.Spinner_employee_gender,
                R.id.Spinner_employee_religion}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        // The birth date is set through populateSetDate instead of a dialog. The submit test
        // compares the age column against whatever the form sent, not against a figure worked out
        // here.
        new EmployeeVerification.SelectDateOfBirth().populateSetDate(1990, 4, 15);
        // Chooses state, district and station in that order for the applicant.
        chooseStation(form, R.id.Spinner_applicant_state, "PUNJAB", R.id.Spinner_applicant_district, "LUDHIANA",
                R.id.Spinner_applicant_pstation, "MODEL TOWN PS");
        choose(form.findViewById(R.id.Spinner_employee_present_state), "PUNJAB");
        choose(form.findViewById(R.id.Spinner_employee_present_district), "LUDHIANA");
        // The present station is found by a knowPs search on "field ganj" instead of a station
        // spinner. The submit test expects it stored as "DIVISION NO 1 PSOC".
        knowPs(form, R.id.employee_present_knowps, "field ganj");
        chooseStation(form, R.id.Spinner_employee_permanent_state, "HARYANA", R.id.Spinner_employee_permanent_district, "AMBALA",
                R.id.Spinner_employee_permanent_pstation, "AMBALA CITY PS");
        // Only the photo and the residence proof are attached. This is why the first submit in the
        // submit test stops at the ID-proof alert.
        pick(form, form.findViewById(R.id.employee_photo));
        pick(form, form.findViewById(R.id.employee_residence_proof));
    }

    /** An application as the portal holds it after a submit (a paid one as after the payment update). */
    static String seed(String employer, boolean paid) throws Exception {
        // portalId calls the save URL with this query and returns the employee_id it hands back.
        // Only the employer name is encoded. The other values are fixed, with '+' standing for a
        // space in "MODEL TOWN PSOC".
        String id = portalId(Api_Links.saveEmployeeFormURL + "?applicant_name=" + Uri.encode(employer)
                + "&applicant_relation_name=Ravi&applicant_mobile_no=" + MOBILE + "&applicant_district=LUDHIANA"
                + "&applicant_ps=MODEL+TOWN+PSOC&employee_name=Amit&department_name=Acme", "employee_id");
        if (paid) {
            // A paid application is made by writing "status" = "true" into the stored map, the
            // value that the paid-payment test waits for.
            Employee.APPLICATIONS.get(id).put("status", "true");
        }
        return id;
    }

    static EmployeeVerificationCheckoutActivity openCheckout(String id) throws Exception {
        // Opens the employee list and clicks the row's pay now through payNow, which yields the
        // checkout activity. R.id.employee_id is the view that payNow is given for this checkout.
        EmployeeVerificationCheckoutActivity checkout = payNow(openList(VerificationType.EMPLOYEE_VERIFICATION), id,
                EmployeeVerificationCheckoutActivity.class, R.id.employee_id);
        // An e-mail is entered before returning, since the callers go on to pay.
        type(checkout, R.id.u_email, "payer@example.com");
        return checkout;
    }
}
