/*
 * Covers FIR copies through MainActivity: the free download saved through the system document
 * picker, and the paid request from form to checkout to the success screen or the pending state in
 * the payment history. The free path is checked by feeding a chosen URI back to the picker result
 * and reading the bytes written there. The paid path follows the module_id carried in the checkout
 * intent; markPaid uses it to settle the order, and the history's pay now must reuse it.
 * requestCopy, openCheckout, chooseFir and row are shared steps. The form ids differ between the
 * free form and the request form, which is why chooseFir takes them as arguments.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.MOBILE;
import static com.bravevex.sanjh.TestSupport.alertMessage;
import static com.bravevex.sanjh.TestSupport.cancelPayment;
import static com.bravevex.sanjh.TestSupport.choose;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.markPaid;
import static com.bravevex.sanjh.TestSupport.next;
import static com.bravevex.sanjh.TestSupport.payAlreadyPaid;
import static com.bravevex.sanjh.TestSupport.pdfOffered;
import static com.bravevex.sanjh.TestSupport.press;
import static com.bravevex.sanjh.TestSupport.signIn;
import static com.bravevex.sanjh.TestSupport.started;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static com.bravevex.sanjh.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevex.sanjh.download_fir.FirDownloadCheckoutActivity;
import com.bravevex.sanjh.download_fir.FirDownloadPaymentSuccessActivity;
import com.bravevex.sanjh.download_fir.FirMainMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;

/** FIR copies: the free download, the paid request and the payment history. */
@RunWith(RobolectricTestRunner.class)
public class FirTest {

    /**
     * Runs TestSupport.standIn and then signs in with MOBILE and no device value, before every
     * test.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        signIn(MOBILE, null);
    }

    @Test
    public void freeCopyIsSavedWhereTheUserPicksAndOpened() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.fir_layout));
        // Chooses district, station and year, then types FIR number 45, using the free form's view
        // ids.
        chooseFir(main, R.id.Spinnerdistrict, R.id.Spinnerstation, R.id.Spinneryear, R.id.txtfirnodata,
                "LUDHIANA", "MODEL TOWN PS", "2024", "45");
        click(main.findViewById(R.id.firSubmitBtn));

        Intent picker = started(main, Intent.ACTION_CREATE_DOCUMENT);
        // The picker's suggested title comes from the FIR number, so 45 gives "45-FIR.pdf".
        assertEquals("45-FIR.pdf", picker.getStringExtra(Intent.EXTRA_TITLE));

        Uri chosen = Uri.parse("content://documents/45-FIR.pdf");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registers a stream for the URI the user will pick, so that whatever the app writes to it
        // is captured in memory.
        shadowOf(main.getContentResolver()).registerOutputStream(chosen, saved);
        // Feeds the picker result back as if a file had been chosen. idle then lets the app write
        // the PDF and start the viewer.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));
        idle();

        // ISO-8859-1 maps each byte to one char, so binary PDF data decodes without loss and the
        // "%PDF" header can be checked.
        assertTrue(saved.toString("ISO-8859-1").startsWith("%PDF"));
        assertEquals(chosen, started(main, Intent.ACTION_VIEW).getData());
    }

    @Test
    public void freeCopyRefusesAnUnselectedDistrictAndShowsTheErrorForAnUnknownFir() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.fir_layout));
        Spinner district = main.findViewById(R.id.Spinnerdistrict);
        // Waits for the districts to load, so the click tests an unselected district rather than
        // an empty spinner.
        waitFor(() -> district.getCount() > 1);
        click(main.findViewById(R.id.firSubmitBtn));
        assertEquals("Please Enter Valid Data!!!!!", alertMessage());

        chooseFir(main, R.id.Spinnerdistrict, R.id.Spinnerstation, R.id.Spinneryear, R.id.txtfirnodata,
                "LUDHIANA", "MODEL TOWN PS", "2024", "999");
        click(main.findViewById(R.id.firSubmitBtn));
        // FIR 999 of 2024 gives an alert whose message starts with the number and year.
        waitForAlert(m -> m.startsWith("No FIR No. 999/2024"));
    }

    /**
     * Cancelling payment shows an alert. Its OK starts MainActivity with open_fragment "history",
     * where the request is listed as PENDING. Pay now there must start checkout again for the same
     * module_id.
     */
    @Test
    public void requestWithUnpaidOrderEndsOnThePaymentHistoryAsPending() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent checkoutIntent = requestCopy(main, "AMRITSAR", "CIVIL LINES PS", "2023", "112");
        FirDownloadCheckoutActivity checkout = openCheckout(checkoutIntent);
        cancelPayment(checkout);
        waitForAlert(m -> m.contains("Payment canceled by user."));
        press(DialogInterface.BUTTON_POSITIVE);

        Intent history = started(checkout, MainActivity.class.getName());
        assertEquals("history", history.getStringExtra("open_fragment"));
        // newIntent delivers the history intent to the MainActivity already built by the
        // controller, and the row is then looked up in that same activity.
        controller.newIntent(history);
        View row = row(main, "FIR: 112 / 2023");
        assertEquals("PENDING", text(row, R.id.tv_txn_status));
        click(row.findViewById(R.id.btn_pay_now));
        Intent payAgain = started(main, FirDownloadCheckoutActivity.class.getName());
        assertEquals(checkoutIntent.getStringExtra("module_id"), payAgain.getStringExtra("module_id"));
    }

    @Test
    public void paidRequestIsDownloadedFromTheSuccessScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent checkoutIntent = requestCopy(main, "LUDHIANA", "DIVISION NO 1 PS", "2025", "7");
        FirDownloadCheckoutActivity checkout = openCheckout(checkoutIntent);
        // The order is marked paid under module "FIR_DW" with the request's module_id, so
        // payAlreadyPaid leads to the success screen.
        markPaid("FIR_DW", checkoutIntent.getStringExtra("module_id"));
        payAlreadyPaid(checkout);
        next(checkout, FirDownloadPaymentSuccessActivity.class);

        // The history lists the paid request with its Download, which opens the success screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        // The history row for a paid request shows SUCCESS. Its download starts the success
        // activity rather than downloading directly.
        click(main.findViewById(R.id.btn_payment_history));
        View row = row(main, "FIR: 7 / 2025");
        assertEquals("SUCCESS", text(row, R.id.tv_txn_status));
        click(row.findViewById(R.id.btn_download_fir));
        Intent fromHistory = started(main, FirDownloadPaymentSuccessActivity.class.getName());

        // The success screen is built from the intent the history started. Its own download button
        // offers the file "7-FIR.pdf".
        FirDownloadPaymentSuccessActivity done =
                Robolectric.buildActivity(FirDownloadPaymentSuccessActivity.class, fromHistory).setup().get();
        click(done.findViewById(R.id.btn_download_fir));
        pdfOffered(done, "7-FIR.pdf");
    }

    /**
     * The FIR menu in MainActivity's container (no drawer row opens it yet) → New FIR Request → the
     * form submitted; returns the checkout intent.
     */
    private static Intent requestCopy(MainActivity main, String district, String station, String year, String firNo)
            throws Exception {
        // The menu fragment is put on the back stack with a plain commit. idle is needed to run
        // that commit before its button can be found.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, FirMainMenuFragment.newInstance()).addToBackStack(null).commit();
        idle();
        click(main.findViewById(R.id.btn_new_fir_request));
        chooseFir(main, R.id.spinner_district, R.id.spinner_ps, R.id.spinner_year, R.id.edit_fir_no,
                district, station, year, firNo);
        click(main.findViewById(R.id.btn_fir_submit));
        Intent checkout = started(main, FirDownloadCheckoutActivity.class.getName());
        // module_id identifies the request: markPaid uses it, and the history's pay now must pass
        // the same value again.
        assertNotNull(checkout.getStringExtra("module_id"));
        return checkout;
    }

    /** The checkout with its order created and the e-mail typed. */
    private static FirDownloadCheckoutActivity openCheckout(Intent intent) throws Exception {
        FirDownloadCheckoutActivity checkout =
                Robolectric.buildActivity(FirDownloadCheckoutActivity.class, intent).setup().get();
        Button pay = checkout.findViewById(R.id.btn_payment);
        // The pay button text ends with "50.00" only once the order has been created and its
        // amount shown, so waiting on it means the checkout is ready.
        waitFor(() -> pay.getText().toString().endsWith("50.00"));
        type(checkout, R.id.u_email, "demo.user@example.com");
        return checkout;
    }

    /**
     * Selects district, station and year in that order and then types the FIR number into the
     * given views.
     */
    private static void chooseFir(Activity a, int districtId, int stationId, int yearId, int firNoId,
                                  String district, String station, String year, String firNo) throws Exception {
        choose(a.findViewById(districtId), district);
        choose(a.findViewById(stationId), station);
        choose(a.findViewById(yearId), year);
        type(a, firNoId, firNo);
    }

    /** The history row of one FIR, once the list has loaded it. */
    private static View row(Activity a, String firText) throws Exception {
        // A one-element array lets the lambda hand out the matching view, because a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.rv_transactions);
            // Only the children the RecyclerView has laid out are scanned. A missing list or no
            // match returns false, and waitFor tries again.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Matches the whole text exactly, for example "FIR: 7 / 2025". A different FIR
                // number or year does not match.
                if (text(child, R.id.tv_txn_fir_no).equals(firText)) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
