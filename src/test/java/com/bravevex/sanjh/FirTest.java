package com.bravevex.sanjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevex.sanjh.download_fir.FirDownloadCheckoutActivity;
import com.bravevex.sanjh.download_fir.FirDownloadPaymentSuccessActivity;
import com.bravevex.sanjh.download_fir.FirMainMenuFragment;
import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Payments;

/** FIR copies: the free download, the paid request and the payment history (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class FirTest {
    static final String MOBILE = "9876543210";

    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    /** The stand-in, a signed-in user, and the device behaviour these tests rely on (also MissingPassportTest's). */
    static void setUpDevice() throws Exception {
        TestSupport.standIn();
        AppLockerPreference.getInstance(RuntimeEnvironment.getApplication()).setM_reg(MOBILE);
        // A picked item is reported once, after layout, as on a device (not also at setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Downloads inside the provider's external-path root, one folder for the whole JVM (as
        // StatusLookupTest: FileProvider caches its roots).
        String dir = System.getProperty("test.external.storage");
        if (dir == null) {
            dir = Files.createTempDirectory("external").toString();
            System.setProperty("test.external.storage", dir);
        }
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(dir));
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(dir));
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void freeCopyIsSavedWhereTheUserPicksAndOpened() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.fir_layout));
        chooseFir(main, R.id.Spinnerdistrict, R.id.Spinnerstation, R.id.Spinneryear, R.id.txtfirnodata,
                "LUDHIANA", "MODEL TOWN PS", "2024", "45");
        TestSupport.click(main.findViewById(R.id.firSubmitBtn));

        Intent picker = started(main, Intent.ACTION_CREATE_DOCUMENT);
        assertEquals("45-FIR.pdf", picker.getStringExtra(Intent.EXTRA_TITLE));

        Uri chosen = Uri.parse("content://documents/45-FIR.pdf");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(main.getContentResolver()).registerOutputStream(chosen, saved);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));
        TestSupport.idle();

        assertTrue(saved.toString("ISO-8859-1").startsWith("%PDF"));
        assertEquals(chosen, started(main, Intent.ACTION_VIEW).getData());
    }

    @Test
    public void freeCopyRefusesAnUnselectedDistrictAndShowsTheErrorForAnUnknownFir() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.fir_layout));
        Spinner district = main.findViewById(R.id.Spinnerdistrict);
        TestSupport.waitFor(() -> district.getCount() > 1);
        TestSupport.click(main.findViewById(R.id.firSubmitBtn));
        assertEquals("Please Enter Valid Data!!!!!", latestDialogMessage());

        chooseFir(main, R.id.Spinnerdistrict, R.id.Spinnerstation, R.id.Spinneryear, R.id.txtfirnodata,
                "LUDHIANA", "MODEL TOWN PS", "2024", "999");
        TestSupport.click(main.findViewById(R.id.firSubmitBtn));
        TestSupport.waitFor(() -> latestDialogMessage().startsWith("No FIR No. 999/2024"));
    }

    @Test
    public void requestWithUnpaidOrderEndsOnThePaymentHistoryAsPending() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent checkoutIntent = requestCopy(main, "AMRITSAR", "CIVIL LINES PS", "2023", "112");
        FirDownloadCheckoutActivity checkout = openCheckout(checkoutIntent);
        TestSupport.click(checkout.findViewById(R.id.btn_payment));

        Intent gateway = started(checkout, RozarPaymentActivity.class.getName());
        shadowOf(checkout).receiveResult(gateway, Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
        TestSupport.waitFor(() -> latestDialogMessage().contains("Payment canceled by user."));
        pressOk();

        Intent history = started(checkout, MainActivity.class.getName());
        assertEquals("history", history.getStringExtra("open_fragment"));
        controller.newIntent(history);
        View row = row(main, "FIR: 112 / 2023");
        assertEquals("PENDING", ((TextView) row.findViewById(R.id.tv_txn_status)).getText().toString());
        TestSupport.click(row.findViewById(R.id.btn_pay_now));
        Intent payAgain = started(main, FirDownloadCheckoutActivity.class.getName());
        assertEquals(checkoutIntent.getStringExtra("module_id"), payAgain.getStringExtra("module_id"));
    }

    @Test
    public void paidRequestIsDownloadedFromTheSuccessScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent checkoutIntent = requestCopy(main, "LUDHIANA", "DIVISION NO 1 PS", "2025", "7");
        FirDownloadCheckoutActivity checkout = openCheckout(checkoutIntent);
        markPaid("FIR_DW", checkoutIntent.getStringExtra("module_id"));
        TestSupport.click(checkout.findViewById(R.id.btn_payment));
        TestSupport.waitFor(() -> latestDialogMessage().equals("Your payment is already completed successfully."));
        pressOk();
        started(checkout, FirDownloadPaymentSuccessActivity.class.getName());

        // The history lists the paid request with its Download, which opens the success screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.click(main.findViewById(R.id.btn_payment_history));
        View row = row(main, "FIR: 7 / 2025");
        assertEquals("SUCCESS", ((TextView) row.findViewById(R.id.tv_txn_status)).getText().toString());
        TestSupport.click(row.findViewById(R.id.btn_download_fir));
        Intent fromHistory = started(main, FirDownloadPaymentSuccessActivity.class.getName());

        FirDownloadPaymentSuccessActivity done =
                Robolectric.buildActivity(FirDownloadPaymentSuccessActivity.class, fromHistory).setup().get();
        TestSupport.click(done.findViewById(R.id.btn_download_fir));
        assertEquals("application/pdf", started(done, Intent.ACTION_VIEW).getType());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SAANJH/7-FIR.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    /**
     * The FIR menu in MainActivity's container (no drawer row opens it yet) → New FIR Request → the
     * form submitted; returns the checkout intent.
     */
    private static Intent requestCopy(MainActivity main, String district, String station, String year, String firNo)
            throws Exception {
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, FirMainMenuFragment.newInstance()).addToBackStack(null).commit();
        TestSupport.idle();
        TestSupport.click(main.findViewById(R.id.btn_new_fir_request));
        chooseFir(main, R.id.spinner_district, R.id.spinner_ps, R.id.spinner_year, R.id.edit_fir_no,
                district, station, year, firNo);
        TestSupport.click(main.findViewById(R.id.btn_fir_submit));
        Intent checkout = started(main, FirDownloadCheckoutActivity.class.getName());
        assertNotNull(checkout.getStringExtra("module_id"));
        return checkout;
    }

    /** The checkout with its order created and the e-mail typed. */
    private static FirDownloadCheckoutActivity openCheckout(Intent intent) throws Exception {
        FirDownloadCheckoutActivity checkout =
                Robolectric.buildActivity(FirDownloadCheckoutActivity.class, intent).setup().get();
        Button pay = checkout.findViewById(R.id.btn_payment);
        TestSupport.waitFor(() -> pay.getText().toString().endsWith("50.00"));
        ((EditText) checkout.findViewById(R.id.u_email)).setText("demo.user@example.com");
        return checkout;
    }

    /** The next screen started whose action or class is the one given; other starts are passed over. */
    static Intent started(Activity a, String actionOrClass) throws Exception {
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && (actionOrClass.equals(i.getAction())
                    || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName()))) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void chooseFir(Activity a, int districtId, int stationId, int yearId, int firNoId,
                                  String district, String station, String year, String firNo) throws Exception {
        Spinner districts = a.findViewById(districtId);
        TestSupport.waitFor(() -> districts.getCount() > 1);
        choose(districts, district);
        Spinner stations = a.findViewById(stationId);
        TestSupport.waitFor(() -> indexOf(stations, station) > 0);
        choose(stations, station);
        choose(a.findViewById(yearId), year);
        ((EditText) a.findViewById(firNoId)).setText(firNo);
    }

    static void choose(Spinner spinner, String item) {
        spinner.setSelection(indexOf(spinner, item));
        TestSupport.idle();
    }

    static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /** The history row of one FIR, once the list has loaded it. */
    private static View row(Activity a, String firText) throws Exception {
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.rv_transactions);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (((TextView) child.findViewById(R.id.tv_txn_fir_no)).getText().toString().equals(firText)) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** What only a test may do: the payment server's order for this record becomes paid. */
    static void markPaid(String service, String moduleId) {
        synchronized (Payments.ORDERS) {
            for (Payments.Order o : Payments.ORDERS.values()) {
                if (o.service.equals(service) && o.moduleId.equals(moduleId)) {
                    o.status = "paid";
                }
            }
        }
    }

    static void pressOk() {
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static String latestDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
