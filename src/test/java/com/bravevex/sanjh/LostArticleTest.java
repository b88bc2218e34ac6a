/*
 * Covers lost-article reports: filing one through LostReport_Layout, listing a user's reports,
 * paying through CheckoutActivity on the unpaid, paid and failed-update paths, downloading the
 * copy, and the query form. State is checked in Lost.REPORTS, Lost.UPLOADS, Lost.ERRORS,
 * Lost.QUERIES, Payments.ORDERS and the local lostreport table. TestSupport.connected switches the
 * connection off for two tests and always back on in a finally block. openForm must come first,
 * since the terms dialog has to be accepted. fillComplainant then fills the fields and loads the
 * lost-place stations, and fillForm completes the station, area and document.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.choose;
import static com.bravevex.sanjh.TestSupport.chooseStation;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.continueFrom;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.knowPs;
import static com.bravevex.sanjh.TestSupport.markPaid;
import static com.bravevex.sanjh.TestSupport.next;
import static com.bravevex.sanjh.TestSupport.openList;
import static com.bravevex.sanjh.TestSupport.openNext;
import static com.bravevex.sanjh.TestSupport.payAlreadyPaid;
import static com.bravevex.sanjh.TestSupport.pdfOffered;
import static com.bravevex.sanjh.TestSupport.peekStarted;
import static com.bravevex.sanjh.TestSupport.pick;
import static com.bravevex.sanjh.TestSupport.portalId;
import static com.bravevex.sanjh.TestSupport.press;
import static com.bravevex.sanjh.TestSupport.rowReading;
import static com.bravevex.sanjh.TestSupport.signIn;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static com.bravevex.sanjh.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Lost;
import standin.Payments;

/** Lost-article reports: file one, list them, pay (unpaid and paid paths), get the copy; the query form. */
@RunWith(RobolectricTestRunner.class)
public class LostArticleTest {
    /**
     * This MOBILE is the one used throughout the class, since TestSupport.MOBILE is not imported
     * here. The same number is also expected in the pscode field.
     */
    static final String MOBILE = "9812345678";

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        signIn(MOBILE, "IMEI77");
    }

    @Test
    public void homeLeadsToTheFormTheListAndTheQueryForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.lostmissing_layout));
        click(main.findViewById(R.id.lost_mis_layout));
        click(main.findViewById(R.id.ncr));
        next(main, LostReport_Layout.class);
        click(main.findViewById(R.id.ncr_retrieve));
        next(main, LostArticleListActivity.class);
        click(main.findViewById(R.id.note_issue));
        next(main, Query_Form_Activity.class);
    }

    @Test
    public void fileAReportUploadsItsDocumentStoresItAndOffersPayNow() throws Exception {
        LostReport_Layout form = openForm();
        fillForm(form, "Aman Preet");
        click(form.findViewById(R.id.sign));
        AlertDialog confirm = waitForDialog("Police Report Confirmation!");

        // The report is looked up by its upper-case name, while the local table keeps the name
        // exactly as typed.
        Lost.Report rep = latest("AMAN PREET");
        assertEquals("DIVISION NO 1 PSOC", rep.fields.get("pstation"));
        assertEquals("LUDHIANA", rep.fields.get("district"));
        assertEquals("WALLET", rep.fields.get("lost_article1"));
        assertEquals(MOBILE, rep.fields.get("pscode"));
        // The upload and the payment request's "100.00" amount both appear asynchronously, so each
        // one is polled.
        waitFor(() -> Lost.UPLOADS.containsKey(rep.fields.get("file_data")));
        waitFor(() -> "100.00".equals(rep.paymentRequest.get("amount")));
        // The Cursor is closed by try-with-resources, and the report number from the portal is
        // used as LRNO.
        try (Cursor c = new LostDBSQLiteOpenHelper(form).getReadableDatabase()
                .rawQuery("SELECT CNAME FROM lostreport WHERE LRNO=?", new String[]{rep.lostId})) {
            assertTrue(c.moveToFirst());
            assertEquals("Aman Preet", c.getString(0));
        }

        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent pay = next(form, CheckoutActivity.class);
        assertEquals(rep.lostId, pay.getStringExtra("lr_id"));
        assertEquals("DIVISION NO 1 PSOC", pay.getStringExtra("pstation"));
    }

    /**
     * A first report is filed while online. The second form is then completed offline, so its area
     * list stays empty and a typed area is used instead. Submitting must show the not-saved dialog
     * and leave the report count unchanged.
     */
    @Test
    public void withNoConnectionAnAreaLessReportIsNotConfirmedWithTheEarlierNumber() throws Exception {
        LostReport_Layout first = openForm();
        fillForm(first, "Harpreet Kaur");
        click(first.findViewById(R.id.sign));
        waitForDialog("Police Report Confirmation!");
        // The count is taken after the first report is stored, so only the offline submit is
        // measured.
        int before = Lost.REPORTS.size();

        LostReport_Layout form = openForm();
        fillComplainant(form, "Jaspal Singh");
        TestSupport.connected(false);
        try {
            choose(form.findViewById(R.id.lost_ps), "DIVISION NO 1 PS");
            // With no connection the area spinner has no entries, so its selection is null.
            assertNull(((Spinner) form.findViewById(R.id.lost_area)).getSelectedItem());
            type(form, R.id.txt_lostarea, "Near the bus stand");
            pick(form, form.findViewById(R.id.lr_docphoto));
            click(form.findViewById(R.id.sign));
            waitForDialog("Lost Article Report is Not Successfully Saved!!");
        } finally {
            // The connection is switched back on even if a step above fails, so later tests do not
            // run offline.
            TestSupport.connected(true);
        }
        assertEquals(before, Lost.REPORTS.size());
    }

    @Test
    public void registerRefusesAnEmptyRequiredField() throws Exception {
        int before = Lost.REPORTS.size();
        LostReport_Layout form = openForm();
        waitFor(() -> ((Spinner) form.findViewById(R.id.Spinnerstate)).getAdapter() != null);
        click(form.findViewById(R.id.sign));
        assertEquals("Complainant Name is Required", ((EditText) form.findViewById(R.id.auto_name)).getError().toString());

        type(form, R.id.auto_name, "Refused Person");
        type(form, R.id.parentage_name, "Gurdev Singh");
        pickDate(form, R.id.dateofbirth, 1990);
        click(form.findViewById(R.id.sign));
        assertEquals("State is not selected!!", shadowOf(alert()).getMessage().toString());
        assertEquals(before, Lost.REPORTS.size());
    }

    @Test
    public void listShowsTheUsersReportsPaidAndUnpaid() throws Exception {
        String unpaid = seed("KIRAN KAUR", false);
        String paid = seed("MANOJ KUMAR", true);
        LostArticleListActivity list = openList(LostArticleListActivity.class, null);
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(list.getString(R.string.downloadddr), text(row(rows, paid), R.id.buttonDownload));
        assertEquals(list.getString(R.string.btn_paynow), text(row(rows, unpaid), R.id.buttonDownload));

        click(row(rows, paid).findViewById(R.id.buttonDownload));
        assertEquals(paid, next(list, ViewSavedLostReport.class).getStringExtra("lrno"));

        click(row(rows, unpaid).findViewById(R.id.buttonDownload));
        // Pay now on an unpaid row opens a dialog first. Its negative button continues to
        // checkout, which gets the report id and the "PSOC" station.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent pay = next(list, CheckoutActivity.class);
        assertEquals(unpaid, pay.getStringExtra("lr_id"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
    }

    @Test
    public void anEmptyListIsReportedAsEmpty() throws Exception {
        // A mobile with no reports replaces the sign-in from setUp, so the list loads empty and
        // shows an alert.
        signIn("9000000001", null);
        LostArticleListActivity list = Robolectric.buildActivity(LostArticleListActivity.class).setup().get();
        waitFor(() -> alert() != null);
        assertEquals("Yours Lost Article List is empty!!",
                shadowOf(alert()).getMessage().toString());
        assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void anUnpaidPaymentIsLoggedAndLeadsToTheList() throws Exception {
        String id = seed("NINA GUPTA", false);
        CheckoutActivity checkout = openCheckout(id);
        Payments.Order order = orderOf(id);
        // The order amount is kept in hundredths of the price, so a PRICE of 100 gives 10000.
        assertEquals(Lost.PRICE * 100, order.amount);
        click(checkout.findViewById(R.id.btn_payment));
        // Clicking pay starts the gateway activity, and its payload JSON carries the order id of
        // the created order.
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        Intent gateway = next(checkout);
        assertEquals(order.razorpayOrderId, new JSONObject(gateway.getStringExtra("payload")).getString("order_id"));

        // The gateway activity built here finishes at once. Its result code and intent are handed
        // back to checkout, which shows the error.
        RozarPaymentActivity rzp = Robolectric.buildActivity(RozarPaymentActivity.class, gateway).setup().get();
        idle();
        assertTrue(rzp.isFinishing());
        shadowOf(checkout).receiveResult(gateway, shadowOf(rzp).getResultCode(), shadowOf(rzp).getResultIntent());
        AlertDialog error = waitForDialog("Got Error!!Your Payment is Not Done!!");
        // The failure is logged with this report's id under module name "L_AR".
        assertTrue(Lost.ERRORS.stream().anyMatch(e -> id.equals(e.get("module_id")) && "L_AR".equals(e.get("module_name"))));
        click(error.getButton(DialogInterface.BUTTON_POSITIVE));
        next(checkout, LostArticleListActivity.class);
        // The report stays unpaid and the order keeps its "created" status.
        assertFalse(Lost.REPORTS.get(id).paid);
        assertEquals("created", order.status);
    }

    @Test
    public void aPaidOrderShowsSuccessMarksTheRowPaidAndTheCopyDownloads() throws Exception {
        String id = seed("OMKAR SINGH", false);
        CheckoutActivity checkout = openCheckout(id);
        markPaid("L_AR", id);
        payAlreadyPaid(checkout);
        payment_success_activity success = openNext(checkout, payment_success_activity.class);
        // The paid flag is set after the success screen opens, so it is polled.
        waitFor(() -> Lost.REPORTS.get(id).paid);

        LostArticleListActivity list = openList(LostArticleListActivity.class, continueFrom(success));
        click(row(list.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        ViewSavedLostReport copy = openNext(list, ViewSavedLostReport.class);
        type(copy, R.id.lremailid, "omkar@example.com");
        click(copy.findViewById(R.id.searchsign));
        // The copy is offered as "<id>-LR.pdf" and must contain the complainant's name.
        assertTrue(pdfOffered(copy, id + "-LR.pdf").contains("OMKAR SINGH"));
    }

    @Test
    public void aPaymentUpdateThatFailedIsSentAgainByContinue() throws Exception {
        String id = seed("PREETI RANI", false);
        CheckoutActivity checkout = openCheckout(id);
        markPaid("L_AR", id);
        payAlreadyPaid(checkout);
        // With the connection off, the success screen cannot send the payment update, and it shows
        // a toast asking the user to continue.
        TestSupport.connected(false);
        payment_success_activity success;
        try {
            success = openNext(checkout, payment_success_activity.class);
            waitFor(() -> "Unable to update payment status. Press continue to try again.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.connected(true);
        }
        assertFalse(Lost.REPORTS.get(id).paid);
        // Once the connection is back, continue sends the update again before opening the list, so
        // the report becomes paid.
        click(success.findViewById(R.id.btn_continue));
        waitFor(() -> peekStarted(success, LostArticleListActivity.class));
        assertTrue(Lost.REPORTS.get(id).paid);
    }

    @Test
    public void theQueryFormRefusesAnEmptySubjectAndSendsAQuery() throws Exception {
        Query_Form_Activity form = Robolectric.buildActivity(Query_Form_Activity.class).setup().get();
        type(form, R.id.tell_usmore, "My report copy does not open.");
        click(form.findViewById(R.id.button));
        // An empty subject sets an error on its field, and nothing is sent.
        assertNotNull(((EditText) form.findViewById(R.id.text_subject)).getError());

        type(form, R.id.text_subject, "Report copy");
        click(form.findViewById(R.id.button));
        waitFor(() -> alert() != null);
        // The sent query carries the signed-in mobile and the subject. OK on the alert then
        // finishes the form.
        assertTrue(Lost.QUERIES.stream().anyMatch(q -> MOBILE.equals(q.get("mobile")) && "Report copy".equals(q.get("subject"))));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());
    }

    // ---- steps ----

    /** Opens the form; its terms are shown first and accepted. */
    static LostReport_Layout openForm() throws Exception {
        LostReport_Layout form = Robolectric.buildActivity(LostReport_Layout.class).setup().get();
        // The terms dialog fragment, tagged "terms", is shown on start, and the form is used only
        // after accepting it.
        DialogFragment terms = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("terms");
        assertNotNull(terms);
        ((AlertDialog) terms.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once accepted and idled, the terms fragment is removed.
        assertFalse(terms.isAdded());
        return form;
    }

    /** Fills every required field, finds the lost-place station with "know PS" and attaches a document. */
    static void fillForm(LostReport_Layout form, String name) throws Exception {
        fillComplainant(form, name);
        // The knowPs search on "ghas" must select "DIVISION NO 1 PS" as the lost-place station,
        // which then allows the "GHAS MANDI" area.
        knowPs(form, R.id.knowps, "ghas");
        assertEquals("DIVISION NO 1 PS", ((Spinner) form.findViewById(R.id.lost_ps)).getSelectedItem());
        choose(form.findViewById(R.id.lost_area), "GHAS MANDI");
        pick(form, form.findViewById(R.id.lr_docphoto));
    }

    /** Fills the complainant, the article and the dates, and chooses the lost-place district (its stations load). */
    static void fillComplainant(LostReport_Layout form, String name) throws Exception {
        Spinner state = form.findViewById(R.id.Spinnerstate);
        // Waits until both the state and the lost-place spinners have adapters before typing
        // anything.
        waitFor(() -> state.getAdapter() != null && ((Spinner) form.findViewById(R.id.auto_place)).getAdapter() != null);
        type(form, R.id.auto_name, name);
        type(form, R.id.parentage_name, "Gurdev Singh");
        type(form, R.id.thfet_addr, "12 Mall Road");
        type(form, R.id.thfet_email, "aman@example.com");
        type(form, R.id.artcal0, "Wallet");
        type(form, R.id.detail_artcal0, "Brown leather");
        type(form, R.id.brief, "Lost on the bus");
        ((Spinner) form.findViewById(R.id.Spinner_rel)).setSelection(1);
        ((Spinner) form.findViewById(R.id.Spinner_photoid)).setSelection(1);
        pickDate(form, R.id.dateofbirth, 1990);
        // -1 keeps the picker's initial date, so the field gets today's date.
        pickDate(form, R.id.auto_date_heading, -1);
        chooseStation(form, R.id.Spinnerstate, "PUNJAB", R.id.Spinnerdistrict, "LUDHIANA", R.id.Spinnerstation, "MODEL TOWN PS");
        choose(form.findViewById(R.id.auto_place), "LUDHIANA");
        // The lost-place stations load after the district choice, so the method returns only once
        // more than one entry is present.
        waitFor(() -> ((Spinner) form.findViewById(R.id.lost_ps)).getCount() > 1);
    }

    /** Opens a date picker and sets it: year (Jan 1st) or, with -1, today. */
    static void pickDate(Activity form, int id, int year) {
        click(form.findViewById(id));
        // The latest dialog is the picker opened by the click just above.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (year > 0) {
            // Month 0 and day 1 set January 1st of the given year.
            d.updateDate(year, 0, 1);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A non-empty field shows that the picker wrote the date back.
        assertFalse(text(form, id).isEmpty());
    }

    /** The alert on screen (not a progress dialog), or null. */
    static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly. A dialog that
        // is no longer showing also yields null.
        return d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    /** The last report filed under this name. */
    static Lost.Report latest(String name) {
        // Iterates while holding the map's lock, so writes made under the same lock cannot
        // interleave with the scan.
        synchronized (Lost.REPORTS) {
            Lost.Report found = null;
            for (Lost.Report r : Lost.REPORTS.values()) {
                // Keeps the last match in the map's iteration order and fails the test when no
                // report has this name.
                if (name.equals(r.fields.get("c_name"))) {
                    found = r;
                }
            }
            assertNotNull(found);
            return found;
        }
    }

    /** A report as the portal holds it after an entry (paid ones as after the payment update). */
    static String seed(String name, boolean paid) throws Exception {
        // Only the name is encoded. The other values are fixed and already encoded: "%2F" is '/',
        // "%40" is '@' and '+' is a space.
        String query = "c_name=" + Uri.encode(name) + "&relation=S%2FO&c_fname=RAVI&c_mobileno=" + MOBILE
                + "&c_email=a%40example.com&date_of_loss=2024-01-02&lost_article1=PHONE&brief_desc=LOST"
                + "&pscode=" + MOBILE + "&district=LUDHIANA&pstation=MODEL+TOWN+PSOC&file_data=x.jpg";
        String id = portalId(Api_Links.baseUrl + Api_Links.lostArticleEntry + "?" + query, "lost_id");
        // The paid flag is set directly on the stored report, as the payment update would set it.
        Lost.REPORTS.get(id).paid = paid;
        return id;
    }

    static View row(ListView list, String id) {
        // Rows are found by their text, for example id 5 gives "LR No: 5".
        return rowReading(list, "LR No: " + id);
    }

    /** Opens the checkout from the report's Pay Now in the list; the order is then created. */
    static CheckoutActivity openCheckout(String id) throws Exception {
        LostArticleListActivity list = openList(LostArticleListActivity.class, null);
        click(row(list.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        press(DialogInterface.BUTTON_NEGATIVE);
        CheckoutActivity checkout = openNext(list, CheckoutActivity.class);
        // The checkout is returned only once it shows the report id, after its order has been
        // created.
        waitFor(() -> text(checkout, R.id.u_lrid).equals(id));
        return checkout;
    }

    static Payments.Order orderOf(String id) {
        synchronized (Payments.ORDERS) {
            for (Payments.Order o : Payments.ORDERS.values()) {
                // Matches an order by service "L_AR" and this report id. If none matches, an
                // AssertionError naming the id fails the test.
                if ("L_AR".equals(o.service) && id.equals(o.moduleId)) {
                    return o;
                }
            }
        }
        throw new AssertionError("no order for " + id);
    }
}
