package com.bravevex.sanjh;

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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.json.JSONObject;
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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import standin.Lost;
import standin.Payments;

/** Lost-article reports: file one, list them, pay (unpaid and paid paths), get the copy; the query form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LostArticleTest {
    static final String MOBILE = "9812345678";

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        Context app = ApplicationProvider.getApplicationContext();
        AppLockerPreference.getInstance(app).setM_reg(MOBILE);
        AppLockerPreference.getInstance(app).setM_imei("IMEI77");
        // As on a device, the public folders (Pictures, Download) lie in the external storage root,
        // which the FileProvider's external-path covers; FileProvider keeps its roots in a static
        // cache, which would still point at an earlier test's folders.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void homeLeadsToTheFormTheListAndTheQueryForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.lostmissing_layout));
        click(main.findViewById(R.id.lost_mis_layout));
        click(main.findViewById(R.id.ncr));
        assertEquals(LostReport_Layout.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.ncr_retrieve));
        assertEquals(LostArticleListActivity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.note_issue));
        assertEquals(Query_Form_Activity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void fileAReportUploadsItsDocumentStoresItAndOffersPayNow() throws Exception {
        LostReport_Layout form = openForm();
        fillForm(form, "Aman Preet");
        click(form.findViewById(R.id.sign));
        waitFor(() -> dialogTitled("Police Report Confirmation!") != null);

        Lost.Report rep = latest("AMAN PREET");
        assertEquals("DIVISION NO 1 PSOC", rep.fields.get("pstation"));
        assertEquals("LUDHIANA", rep.fields.get("district"));
        assertEquals("WALLET", rep.fields.get("lost_article1"));
        assertEquals(MOBILE, rep.fields.get("pscode"));
        waitFor(() -> Lost.UPLOADS.containsKey(rep.fields.get("file_data")));
        waitFor(() -> "100.00".equals(rep.paymentRequest.get("amount")));
        try (Cursor c = new LostDBSQLiteOpenHelper(form).getReadableDatabase()
                .rawQuery("SELECT CNAME FROM lostreport WHERE LRNO=?", new String[]{rep.lostId})) {
            assertTrue(c.moveToFirst());
            assertEquals("Aman Preet", c.getString(0));
        }

        dialogTitled("Police Report Confirmation!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent pay = next(form);
        assertEquals(CheckoutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(rep.lostId, pay.getStringExtra("lr_id"));
        assertEquals("DIVISION NO 1 PSOC", pay.getStringExtra("pstation"));
    }

    @Test
    public void registerRefusesAnEmptyRequiredField() throws Exception {
        int before = Lost.REPORTS.size();
        LostReport_Layout form = openForm();
        waitFor(() -> ((Spinner) form.findViewById(R.id.Spinnerstate)).getAdapter() != null);
        click(form.findViewById(R.id.sign));
        assertEquals("Complainant Name is Required", ((EditText) form.findViewById(R.id.auto_name)).getError().toString());

        text(form, R.id.auto_name, "Refused Person");
        text(form, R.id.parentage_name, "Gurdev Singh");
        pickDate(form, R.id.dateofbirth, 1990);
        click(form.findViewById(R.id.sign));
        assertEquals("State is not selected!!", shadowOf(alert()).getMessage().toString());
        assertEquals(before, Lost.REPORTS.size());
    }

    @Test
    public void listShowsTheUsersReportsPaidAndUnpaid() throws Exception {
        String unpaid = seed("KIRAN KAUR", false);
        String paid = seed("MANOJ KUMAR", true);
        LostArticleListActivity list = openList();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(list.getString(R.string.downloadddr), ((TextView) row(rows, paid).findViewById(R.id.buttonDownload)).getText().toString());
        assertEquals(list.getString(R.string.btn_paynow), ((TextView) row(rows, unpaid).findViewById(R.id.buttonDownload)).getText().toString());

        click(row(rows, paid).findViewById(R.id.buttonDownload));
        Intent copy = next(list);
        assertEquals(ViewSavedLostReport.class.getName(), copy.getComponent().getClassName());
        assertEquals(paid, copy.getStringExtra("lrno"));

        click(row(rows, unpaid).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent pay = next(list);
        assertEquals(CheckoutActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("lr_id"));
        assertEquals("MODEL TOWN PSOC", pay.getStringExtra("pstation"));
    }

    @Test
    public void anEmptyListIsReportedAsEmpty() throws Exception {
        AppLockerPreference.getInstance(ApplicationProvider.getApplicationContext()).setM_reg("9000000001");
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
        assertEquals(Lost.PRICE * 100, order.amount);
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        Intent gateway = next(checkout);
        assertEquals(order.razorpayOrderId, new JSONObject(gateway.getStringExtra("payload")).getString("order_id"));

        RozarPaymentActivity rzp = Robolectric.buildActivity(RozarPaymentActivity.class, gateway).setup().get();
        idle();
        assertTrue(rzp.isFinishing());
        shadowOf(checkout).receiveResult(gateway, shadowOf(rzp).getResultCode(), shadowOf(rzp).getResultIntent());
        waitFor(() -> dialogTitled("Got Error!!Your Payment is Not Done!!") != null);
        assertTrue(Lost.ERRORS.stream().anyMatch(e -> id.equals(e.get("module_id")) && "L_AR".equals(e.get("module_name"))));
        dialogTitled("Got Error!!Your Payment is Not Done!!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LostArticleListActivity.class.getName(), next(checkout).getComponent().getClassName());
        assertFalse(Lost.REPORTS.get(id).paid);
        assertEquals("created", order.status);
    }

    @Test
    public void aPaidOrderShowsSuccessMarksTheRowPaidAndTheCopyDownloads() throws Exception {
        String id = seed("OMKAR SINGH", false);
        CheckoutActivity checkout = openCheckout(id);
        orderOf(id).status = "paid";
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> alert() != null);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> peekStarted(checkout, payment_success_activity.class));
        payment_success_activity success = Robolectric.buildActivity(payment_success_activity.class, next(checkout)).setup().get();
        waitFor(() -> Lost.REPORTS.get(id).paid);
        waitFor(() -> {
            success.findViewById(R.id.btn_continue).performClick();
            return shadowOf(success).peekNextStartedActivity() != null;
        });

        LostArticleListActivity list = Robolectric.buildActivity(LostArticleListActivity.class, next(success)).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getCount() > 0);
        click(row(rows, id).findViewById(R.id.buttonDownload));
        ViewSavedLostReport copy = Robolectric.buildActivity(ViewSavedLostReport.class, next(list)).setup().get();
        ((EditText) copy.findViewById(R.id.lremailid)).setText("omkar@example.com");
        click(copy.findViewById(R.id.searchsign));
        waitFor(() -> peekStarted(copy, null));
        Intent view = next(copy);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SAANJH/" + id + "-LR.pdf");
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("OMKAR SINGH"));
    }

    @Test
    public void theQueryFormRefusesAnEmptySubjectAndSendsAQuery() throws Exception {
        Query_Form_Activity form = Robolectric.buildActivity(Query_Form_Activity.class).setup().get();
        ((EditText) form.findViewById(R.id.tell_usmore)).setText("My report copy does not open.");
        click(form.findViewById(R.id.button));
        assertNotNull(((EditText) form.findViewById(R.id.text_subject)).getError());

        ((EditText) form.findViewById(R.id.text_subject)).setText("Report copy");
        click(form.findViewById(R.id.button));
        waitFor(() -> alert() != null);
        assertTrue(Lost.QUERIES.stream().anyMatch(q -> MOBILE.equals(q.get("mobile")) && "Report copy".equals(q.get("subject"))));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
    }

    // ---- steps ----

    /** Opens the form; its terms are shown first and accepted. */
    static LostReport_Layout openForm() throws Exception {
        LostReport_Layout form = Robolectric.buildActivity(LostReport_Layout.class).setup().get();
        DialogFragment terms = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("terms");
        assertNotNull(terms);
        ((AlertDialog) terms.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(terms.isAdded());
        return form;
    }

    /** Fills every required field, finds the lost-place station with "know PS" and attaches a document. */
    static void fillForm(LostReport_Layout form, String name) throws Exception {
        fillFields(form, name);
        click(form.findViewById(R.id.lr_docphoto));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        File png = new File(form.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertTrue(((TextView) form.findViewById(R.id.lr_docphoto)).getText().toString().endsWith(".jpg"));
    }

    static void fillFields(LostReport_Layout form, String name) throws Exception {
        Spinner state = form.findViewById(R.id.Spinnerstate);
        waitFor(() -> state.getAdapter() != null && ((Spinner) form.findViewById(R.id.auto_place)).getAdapter() != null);
        text(form, R.id.auto_name, name);
        text(form, R.id.parentage_name, "Gurdev Singh");
        text(form, R.id.thfet_addr, "12 Mall Road");
        text(form, R.id.thfet_email, "aman@example.com");
        text(form, R.id.artcal0, "Wallet");
        text(form, R.id.detail_artcal0, "Brown leather");
        text(form, R.id.brief, "Lost on the bus");
        ((Spinner) form.findViewById(R.id.Spinner_rel)).setSelection(1);
        ((Spinner) form.findViewById(R.id.Spinner_photoid)).setSelection(1);
        pickDate(form, R.id.dateofbirth, 1990);
        pickDate(form, R.id.auto_date_heading, -1);
        choose(state, "PUNJAB");
        choose(form.findViewById(R.id.Spinnerdistrict), "LUDHIANA");
        choose(form.findViewById(R.id.Spinnerstation), "MODEL TOWN PS");
        choose(form.findViewById(R.id.auto_place), "LUDHIANA");
        waitFor(() -> ((Spinner) form.findViewById(R.id.lost_ps)).getCount() > 1);

        click(form.findViewById(R.id.knowps));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_area)).setText("ghas");
        click(search.findViewById(R.id.knowps_search));
        ListView areas = search.findViewById(R.id.listView1);
        waitFor(() -> areas.getAdapter() != null && areas.getCount() > 0);
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        idle();
        Spinner lostPs = form.findViewById(R.id.lost_ps);
        assertEquals("DIVISION NO 1 PS", lostPs.getSelectedItem());
        settle();
        choose(form.findViewById(R.id.lost_area), "GHAS MANDI");
    }

    /** Opens a date picker and sets it: year (Jan 1st) or, with -1, today. */
    static void pickDate(Activity form, int id, int year) {
        click(form.findViewById(id));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (year > 0) {
            d.updateDate(year, 0, 1);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(((TextView) form.findViewById(id)).getText().toString().isEmpty());
    }

    /** Runs frames until no loader's progress dialog has shown for a second (the loaders sleep 500 ms). */
    static void settle() throws InterruptedException {
        long quiet = System.currentTimeMillis();
        long end = quiet + 10_000;
        while (System.currentTimeMillis() - quiet < 700 && System.currentTimeMillis() < end) {
            frame();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** Lets the next frame run: a spinner reports a new selection when it is laid out. */
    static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static void choose(Spinner spinner, String item) throws Exception {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    /** Whether the activity has started a screen (of that class, unless null). */
    static boolean peekStarted(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null && (screen == null || i.getComponent().getClassName().equals(screen.getName()));
    }

    /** The alert on screen (not a progress dialog), or null. */
    static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    static AlertDialog dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString())
                ? (AlertDialog) d : null;
    }

    /** The last report filed under this name. */
    static Lost.Report latest(String name) {
        synchronized (Lost.REPORTS) {
            Lost.Report found = null;
            for (Lost.Report r : Lost.REPORTS.values()) {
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
        String query = "c_name=" + Uri.encode(name) + "&relation=S%2FO&c_fname=RAVI&c_mobileno=" + MOBILE
                + "&c_email=a%40example.com&date_of_loss=2024-01-02&lost_article1=PHONE&brief_desc=LOST"
                + "&pscode=" + MOBILE + "&district=LUDHIANA&pstation=MODEL+TOWN+PSOC&file_data=x.jpg";
        try (InputStream in = new URL(Api_Links.baseUrl + Api_Links.lostArticleEntry + "?" + query).openStream()) {
            String id = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("lost_id");
            Lost.REPORTS.get(id).paid = paid;
            return id;
        }
    }

    static LostArticleListActivity openList() throws Exception {
        LostArticleListActivity list = Robolectric.buildActivity(LostArticleListActivity.class).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.listView)).getCount() > 0);
        return list;
    }

    static View row(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.tvID)).getText().toString().equals("LR No: " + id)) {
                return v;
            }
        }
        throw new AssertionError("no row for " + id);
    }

    /** Opens the checkout from the report's Pay Now in the list; the order is then created. */
    static CheckoutActivity openCheckout(String id) throws Exception {
        LostArticleListActivity list = openList();
        click(row(list.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next(list)).setup().get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.u_lrid)).getText().toString().equals(id));
        return checkout;
    }

    static Payments.Order orderOf(String id) {
        synchronized (Payments.ORDERS) {
            for (Payments.Order o : Payments.ORDERS.values()) {
                if ("L_AR".equals(o.service) && id.equals(o.moduleId)) {
                    return o;
                }
            }
        }
        throw new AssertionError("no order for " + id);
    }
}
