package com.bravevex.sanjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bravevex.sanjh.payment.RozarPaymentActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.Payments;
import standin.StandIn;

/** Shared test steps: the stand-in server, the paused main looper, waiting for replies, and the steps of the app's screens. */
public final class TestSupport {
    /** The signed-in user of most tests; the portal-filed records in stubs/data carry this number. */
    static final String MOBILE = "9876543210";

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once per test JVM, and makes the device's shared storage one folder for the
     * whole JVM, as on a device, where the public Download folder lies under the root that the app's
     * FileProvider serves (Robolectric puts it elsewhere, and FileProvider keeps the roots it first saw).
     * A spinner reports a selection once, at layout, as on a device (Robolectric's setSelection(int) also
     * reports it at once).
     */
    public static void standIn() throws Exception {
        if (System.getProperty("standin.running") == null) {
            StandIn.start();
            System.setProperty("standin.running", "true");
            System.setProperty("test.external.storage", Files.createTempDirectory("device-storage").toString());
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
        }
        Path storage = Paths.get(System.getProperty("test.external.storage"));
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    /** The user the app keeps as signed in on this device (imei null: none stored). */
    public static void signIn(String mobile, String imei) {
        AppLockerPreference prefs = AppLockerPreference.getInstance(ApplicationProvider.getApplicationContext());
        prefs.setM_reg(mobile);
        if (imei != null) {
            prefs.setM_imei(imei);
        }
    }

    /** Turns the device's connection off or back on (Wi-Fi). */
    public static void connected(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click as a user makes it, with the main looper run after it (ButterKnife debounces otherwise). */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on real threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    // ---- screens started

    /** The next screen the activity started; fails if none. */
    public static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    /** The next screen the activity started, which must be of that class. */
    public static Intent next(Activity a, Class<?> screen) {
        Intent i = next(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The next screen the activity started, of that class, created and shown. */
    public static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        T a = Robolectric.buildActivity(screen, next(from, screen)).setup().get();
        idle();
        return a;
    }

    /** Whether the next screen the activity started is of that class (it is left to take). */
    public static boolean peekStarted(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(screen.getName());
    }

    /** Waits for the activity to start a screen whose action or class is the one given; other starts are passed over. */
    public static Intent started(Activity a, String actionOrClass) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && (actionOrClass.equals(i.getAction())
                    || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName()))) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next screen of the app the activity started (permission requests are passed over), or null. */
    public static Intent nextScreen(Activity a) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null && i.getComponent() == null) {
        }
        return i;
    }

    /** Waits until the activity opens another screen of the app, and returns its intent. */
    public static Intent waitForScreen(Activity a) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextScreen(a)) != null);
        return started[0];
    }

    // ---- fields

    public static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    public static void type(View parent, int id, String value) {
        ((TextView) parent.findViewById(id)).setText(value);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits until the spinner's list has loaded this many items. */
    public static void waitForItems(Spinner spinner, int count) throws InterruptedException {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
    }

    /**
     * Selects an item once the spinner offers it and no loader runs, and waits for the loaders it starts
     * (again if a reload undid the choice). The two-argument setSelection is reported once, after the call.
     */
    public static void choose(Spinner spinner, String item) throws InterruptedException {
        for (int attempt = 0; attempt < 3; attempt++) {
            waitFor(() -> settled() && indexOf(spinner, item) >= 0);
            spinner.setSelection(indexOf(spinner, item), false);
            waitFor(TestSupport::settled);
            if (item.equals(spinner.getSelectedItem())) {
                return;
            }
        }
        throw new AssertionError(item + " not chosen");
    }

    /** Chooses a state, one of its districts and one of the district's police stations. */
    public static void chooseStation(Activity form, int state, String stateName, int district, String districtName,
                                     int station, String stationName) throws InterruptedException {
        choose(form.findViewById(state), stateName);
        choose(form.findViewById(district), districtName);
        choose(form.findViewById(station), stationName);
    }

    public static int indexOf(Spinner spinner, String item) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    /** No "Please wait." dialog is showing, so no loader is running. */
    static boolean settled() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** Finds a police station by typing an area in the "know PS" search and taking the first answer; returns the answers. */
    public static ListView knowPs(Activity form, int button, String area) throws InterruptedException {
        click(form.findViewById(button));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_area)).setText(area);
        click(search.findViewById(R.id.knowps_search));
        ListView areas = search.findViewById(R.id.listView1);
        waitFor(() -> areas.getAdapter() != null && areas.getCount() > 0);
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        idle();
        return areas;
    }

    /** Attaches a picture through the "Choose from Gallery" item, answering the picker with a real PNG. */
    public static void pick(Activity form, TextView attach) throws Exception {
        click(attach);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog options = shadowOf(choice);
        options.clickOnItem(Arrays.asList(options.getItems()).indexOf("Choose from Gallery"));
        idle();
        File png = new File(form.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        // Named with today's date and a 24-hour time, so pictures of other months or of AM and PM don't collide.
        assertTrue(attach.getText().toString().matches(".*_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "\\d{6}\\.jpg"));
    }

    // ---- dialogs

    /** The alert with that title, if it is the dialog on screen; else null. */
    public static AlertDialog dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
                ? (AlertDialog) d : null;
    }

    public static AlertDialog waitForDialog(String title) throws InterruptedException {
        waitFor(() -> dialogTitled(title) != null);
        return dialogTitled(title);
    }

    /** The message of the alert on screen, or null. */
    public static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    /** Waits until an alert shows whose message passes the check; returns the message. */
    public static String waitForAlert(Predicate<String> check) throws InterruptedException {
        waitFor(() -> alertMessage() != null && check.test(alertMessage()));
        return alertMessage();
    }

    /** Presses a button of the latest dialog. */
    public static void press(int which) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    // ---- lists

    /** The row of a list whose ID line reads "ID No: " and the id. */
    public static View row(ListView list, String id) {
        return rowReading(list, "ID No: " + id);
    }

    public static View rowReading(ListView list, String idLine) {
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (text(v, R.id.tvID).equals(idLine)) {
                return v;
            }
        }
        throw new AssertionError("no row " + idLine);
    }

    /** Opens a list screen and waits until its list shows rows. */
    public static <T extends Activity> T openList(Class<T> screen, Intent intent) throws InterruptedException {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> ((ListView) a.findViewById(R.id.listView)).getCount() > 0);
        return a;
    }

    /** The tabbed list of one type of verification, once it shows rows. */
    public static Main_tab_layout openList(VerificationType type) throws InterruptedException {
        return openList(Main_tab_layout.class, new Intent(ApplicationProvider.getApplicationContext(), Main_tab_layout.class)
                .putExtra("VER_TYPE", type));
    }

    /** The offline tab's list, once it shows the two records the portal filed for the user. */
    public static ListView offlineList(Main_tab_layout tabs) throws InterruptedException {
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        Fragment offline = tabs.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> ((ListView) offline.getView().findViewById(R.id.listView)).getCount() == 2);
        return offline.getView().findViewById(R.id.listView);
    }

    /** Pay Now on a record's row (the row's button, then the dialog's), and the checkout it opens, once it shows the id. */
    public static <T extends Activity> T payNow(Activity list, String id, Class<T> checkout, int idView)
            throws InterruptedException {
        click(row(list.findViewById(R.id.listView), id).findViewById(R.id.buttonDownload));
        press(DialogInterface.BUTTON_NEGATIVE);
        T screen = openNext(list, checkout);
        waitFor(() -> text(screen, idView).equals(id));
        return screen;
    }

    // ---- the portal and payments

    /** An account made through the app's legacy registration call. */
    public static void createAccount(String name, String mobile, String password) {
        String reply = ServiceHandler.execute_query("str_name=" + name + "&str_mobile=" + mobile
                + "&str_email=&str_pass=" + password, Api_Links.insert_query);
        assertEquals("Success", reply);
    }

    /** The key of the last record a stand-in store holds whose field has that value; fails if none. */
    public static String lastSaved(Map<String, Map<String, String>> store, String field, String value) {
        synchronized (store) {
            String found = null;
            for (Map.Entry<String, Map<String, String>> a : store.entrySet()) {
                if (value.equals(a.getValue().get(field))) {
                    found = a.getKey();
                }
            }
            assertNotNull(found);
            return found;
        }
    }

    /** Sends a form to the stand-in portal as the app does, and returns the id the reply gives under the key. */
    public static String portalId(String url, String key) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString(key);
        }
    }

    /** What only a test may do: the payment server's order for this record, once it has one, becomes paid. */
    public static void markPaid(String service, String moduleId) throws InterruptedException {
        waitFor(() -> {
            boolean found = false;
            synchronized (Payments.ORDERS) {
                for (Payments.Order o : Payments.ORDERS.values()) {
                    if (o.service.equals(service) && o.moduleId.equals(moduleId)) {
                        o.status = "paid";
                        found = true;
                    }
                }
            }
            return found;
        });
    }

    /** Pays at a checkout, and the gateway answers that the user cancelled. */
    public static void cancelPayment(Activity checkout) throws InterruptedException {
        click(checkout.findViewById(R.id.btn_payment));
        waitFor(() -> peekStarted(checkout, RozarPaymentActivity.class));
        shadowOf(checkout).receiveResult(next(checkout), Activity.RESULT_OK, new Intent()
                .putExtra("payment_status", "FAILED").putExtra("description", "Payment canceled by user."));
    }

    /** A cancelled payment, and Ok on the "Not Done" error; returns the screen the checkout goes back to. */
    public static Intent paymentNotDone(Activity checkout) throws InterruptedException {
        cancelPayment(checkout);
        click(waitForDialog("Got Error!!Your Payment is Not Done!!").getButton(DialogInterface.BUTTON_POSITIVE));
        return next(checkout);
    }

    /** Pays at a checkout whose order is paid already: Ok on "already completed", then waits for the next screen. */
    public static void payAlreadyPaid(Activity checkout) throws InterruptedException {
        click(checkout.findViewById(R.id.btn_payment));
        waitForAlert("Your payment is already completed successfully."::equals);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
    }

    /** Continue on a payment's success screen, pressed until it answers (once the server has the payment). */
    public static Intent continueFrom(Activity success) throws InterruptedException {
        waitFor(() -> {
            click(success.findViewById(R.id.btn_continue));
            return shadowOf(success).peekNextStartedActivity() != null;
        });
        return next(success);
    }

    // ---- files

    /** The file saved in the app's download folder, which must be a PDF; returns its bytes as text. */
    public static String savedPdf(String name) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SAANJH/" + name);
        String text = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        return text;
    }

    /** The screen offered the saved PDF through the provider; returns its text (see savedPdf). */
    public static String pdfOffered(Activity a, String name) throws Exception {
        waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.bravevex.sanjh.provider/external_files/Download/SAANJH/" + name,
                view.getData().toString());
        return savedPdf(name);
    }
}
