/*
 * Runs the app interactively inside Robolectric, as a JUnit test started from main. run() starts
 * StandIn, opens the manifest's launch intent and passes each command, first from the script
 * property and then from stdin, to step(). step() acts on the top screen or its dialog and then
 * lets the app run through settle(). settle() does by hand what Android would do: it moves the
 * main looper on, builds every app activity started from the top screen, grants permission
 * requests, keeps requests sent outside the app so pick or back can answer them, and pops finished
 * screens, handing their results back. Views are found by id name or shown text among those inside
 * the screen's width.
 */
package com.bravevex.sanjh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.StandIn;

/**
 * Starts the stand-in and the app in Robolectric as Android would (the launcher activity of the manifest),
 * keeps the activity stack, and lets a user act on the screens with commands (-Dlauncher.script="a;b;c",
 * or typed with -Dlauncher.stdin=true):
 * click ID | tap TEXT | text ID VALUE | select ID ROW | row ID ROW | page ID N | check ID | menu ID | home (up or drawer) | back |
 * button positive|negative|neutral | date YYYY-MM-DD (in a date picker) | pick FILE | network on|off | wait MS | dump |
 * shot NAME | quit.
 * Run by mvn -Pstart (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Bottom screen first, so the last controller is the screen the user sees. This list runs in
     * step with requests: open and pop change both together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * For each stack entry, the Intent it was started with when a result was asked for, otherwise
     * null. settle() uses it to hand a finished screen's result to the one below.
     */
    private final List<Intent> requests = new ArrayList<>();
    /**
     * A request for a result sent to an activity outside the app, still waiting for pick or back.
     * externalFrom is the screen that receives the answer.
     */
    private ShadowActivity.IntentForResult external;
    private Activity externalFrom;

    public static void main(String[] args) {
        // As on a device (the JVM overrides this name when it is given on the command line): Retrofit then
        // hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        // JUnitCore runs the one test, run(), under the Robolectric runner, so the app gets an
        // Android environment. The exit code is 0 only when it succeeded.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Typed lines are read from the start and wait their turn here: left unread in stdin (while the app starts
        // or a step runs), they would be taken by Maven's exec plugin, which pumps its own stdin.
        BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        // Boolean.getBoolean is true only when the system property launcher.stdin is "true".
        if (Boolean.getBoolean("launcher.stdin")) {
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        typed.add(line);
                    }
                } catch (java.io.IOException e) {
                    System.out.println("[launcher] stdin: " + e);
                }
                // When stdin ends or fails, a "quit" is queued, so the command loop finishes
                // instead of waiting forever.
                typed.add("quit");
            });
            // As a daemon, a reader still blocked on readLine does not keep the JVM alive after
            // run() returns.
            reader.setDaemon(true);
            reader.start();
        }
        // StandIn is started before any activity, so the first screen's requests already find it.
        StandIn.start();
        // A spinner reports a choice once, after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The device's shared storage (Download/ among it) is one folder, as the app's FileProvider paths expect.
        java.nio.file.Path storage = new File("target/device-storage").getAbsoluteFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // The launch intent comes from the manifest, as a device launcher would get it.
        Intent launch = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // A request code of -1 means no result is expected, so the launcher screen's entry in
        // requests is null.
        open(launch, -1);
        // 2.5 seconds let the first screen do its start-up, such as a splash moving on to the next
        // screen, before the first dump.
        settle(2500);
        dump();
        String script = System.getProperty("launcher.script", "");
        // Commands are separated by ";" and trimmed, and empty pieces are skipped, e.g. "click
        // registerSubmitBtn; wait 3000; dump". Only quit makes safeStep return false, which ends
        // the run.
        for (String cmd : script.split(";")) {
            if (!cmd.trim().isEmpty() && !safeStep(cmd.trim())) {
                return;
            }
        }
        if (Boolean.getBoolean("launcher.stdin")) {
            System.out.print("> ");
            // take() blocks until a line is typed. The prompt is printed again after each one.
            // Only quit, typed or queued when stdin ends, leaves the loop.
            for (String line; ; System.out.print("> ")) {
                line = typed.take();
                if (!line.trim().isEmpty() && !safeStep(line.trim())) {
                    return;
                }
            }
        }
    }

    /** A step that can't be done (no such view here, say) is reported, and the app goes on. */
    private boolean safeStep(String cmd) throws Exception {
        // Only RuntimeExceptions are reported and skipped, such as the IllegalArgumentException
        // for an unknown id or a NumberFormatException from a bad number. Checked exceptions end
        // the run.
        try {
            return step(cmd);
        } catch (RuntimeException e) {
            System.out.println("[launcher] can't do that here: " + e);
            return true;
        }
    }

    private boolean step(String cmd) throws Exception {
        System.out.println("[launcher] " + cmd);
        // At most three parts, so a text value keeps its spaces: "text u_name A B" sets "A B".
        String[] w = cmd.split(" ", 3);
        // Taken before the command runs. The commands that act on a screen or a menu use this
        // activity.
        Activity top = top();
        switch (w[0]) {
            case "quit":
                return false;
            case "click":
                view(w[1]).performClick();
                break;
            case "tap":
                // Everything after "tap" is the text to look for, spaces included.
                View t = byText(root(), cmd.substring(4).trim());
                // a label taps its own control: the nearest clickable view around it (a tile's image, a row)
                while (t != null && !t.isClickable() && t.getParent() instanceof ViewGroup
                        && !(t.getParent() instanceof AdapterView)) {
                    View clickable = clickable((ViewGroup) t.getParent());
                    t = clickable != null ? clickable : (View) t.getParent();
                }
                if (t == null) {
                    System.out.println("[launcher] no such text");
                } else if (t.getParent() instanceof AdapterView && !t.isClickable()) {
                    AdapterView<?> items = (AdapterView<?>) t.getParent();
                    int position = items.getPositionForView(t);
                    items.performItemClick(t, position, items.getItemIdAtPosition(position));
                } else {
                    t.performClick();
                }
                break;
            case "text":
                ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "page":
                ((androidx.viewpager.widget.ViewPager) view(w[1])).setCurrentItem(Integer.parseInt(w[2]), false);
                break;
            case "check":
                ((Checkable) view(w[1])).toggle();
                break;
            case "select":
                // The value is first matched, ignoring case and after trimming, against each
                // item's text, and the first match wins. Otherwise it is taken as a position, so
                // "select sp 2" picks row 2 unless some item reads "2".
                AdapterView<?> spinner = (AdapterView<?>) view(w[1]);
                int choice = -1;
                for (int i = 0; choice < 0 && i < spinner.getCount(); i++) {
                    if (w[2].equalsIgnoreCase(String.valueOf(spinner.getItemAtPosition(i)).trim())) {
                        choice = i;
                    }
                }
                spinner.setSelection(choice >= 0 ? choice : Integer.parseInt(w[2]));
                break;
            case "row":
                View list = view(w[1]);
                int row = Integer.parseInt(w[2]);
                // A RecyclerView has holders only for rows that are laid out. The row is scrolled
                // into view and the looper runs 100 ms before its holder is looked up.
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(row);
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.performClick();
                } else {
                    AdapterView<?> a = (AdapterView<?>) list;
                    // ListView children are numbered from the first visible row: with row 5 and
                    // first visible position 3, child 2 is clicked.
                    a.performItemClick(a.getChildAt(row - a.getFirstVisiblePosition()), row, a.getItemIdAtPosition(row));
                }
                break;
            case "menu":
                // The menu item is named by its resource id name and clicked on the top screen's
                // menu.
                shadowOf(top).clickMenuItem(id(w[1]));
                break;
            case "home":
                // the up arrow, or the drawer's button where the screen has a drawer
                androidx.drawerlayout.widget.DrawerLayout drawer = find(top.getWindow().getDecorView(),
                        androidx.drawerlayout.widget.DrawerLayout.class);
                // The drawer opens at once, without its slide animation.
                if (drawer != null) {
                    drawer.openDrawer(android.view.Gravity.START, false);
                } else {
                    shadowOf(top).clickMenuItem(android.R.id.home);
                }
                break;
            case "button":
                Dialog d = dialog();
                // Any word starting with "pos" or "neg" picks that button. Any other word picks
                // the neutral one.
                int which = w[1].startsWith("pos") ? DialogInterface.BUTTON_POSITIVE
                        : w[1].startsWith("neg") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
                // Both the AppCompat and the framework AlertDialog are handled. Any other dialog
                // type is left untouched.
                if (d instanceof AlertDialog) {
                    ((AlertDialog) d).getButton(which).performClick();
                } else if (d instanceof android.app.AlertDialog) {
                    ((android.app.AlertDialog) d).getButton(which).performClick();
                }
                break;
            case "date":
                String[] ymd = w[1].split("-");
                android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog();
                // DatePicker months count from 0, so a typed month 3 is passed as 2. OK is then
                // pressed, as a user would.
                picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "back":
                // Back first answers a waiting outside request as cancelled, then closes the top
                // dialog, and only then goes back on the screen.
                if (external != null) {
                    answer(Activity.RESULT_CANCELED, null);
                } else if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "pick":
                // The path after "pick " becomes an absolute file Uri, returned with RESULT_OK as
                // if a file chooser had answered.
                answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(cmd.substring(5).trim()).getAbsoluteFile())));
                break;
            case "wait":
                // Unlike the commands above, these four skip the 1.2-second settle at the end.
                // wait settles for the time it is given.
                settle(Integer.parseInt(w[1]));
                return true;
            case "dump":
                dump();
                return true;
            case "shot":
                shot(w[1]);
                return true;
            case "network":
                // the device's connection: off (no active network) or on (Wi-Fi connected)
                TestSupport.connected(!"off".equals(w[1]));
                return true;
            default:
                System.out.println("[launcher] unknown command");
        }
        // After each action, the app gets 1.2 seconds to react, open or close screens, and show
        // toasts.
        settle(1200);
        return true;
    }

    // ---- the activity stack ----

    private Activity top() {
        // The activity of the last controller in the stack.
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent, int requestCode) throws Exception {
        // An implicit intent has no component, so it counts as aimed outside the app.
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        // Activities outside the app's package are never built. The launcher only prints the
        // intent, with a hint when a result is awaited.
        if (cls == null || !cls.startsWith(BuildConfig.APPLICATION_ID)) {
            System.out.println("[launcher] the app starts " + intent + (requestCode >= 0
                    ? ": answer with 'pick FILE' or 'back'" : ""));
            return;
        }
        int f = intent.getFlags();
        // Like Android's CLEAR_TASK, every screen is finished before the new one is built.
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                pop().get().finish();
            }
        } else if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP looks for the nearest instance of the same class from the top and finishes
            // every screen above it. With SINGLE_TOP, that instance gets the intent through
            // onNewIntent and comes back to the front. Without it, that instance is finished too
            // and a new one is built in its place.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(cls)) {
                    while (stack.size() > i + 1) {
                        pop().get().finish();
                    }
                    if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).newIntent(intent).restart().resume();
                        return;
                    }
                    pop().get().finish();
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            // The covered screen is paused and stopped, as Android does when a new one goes on
            // top.
            stack.get(stack.size() - 1).pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
        // setup() takes the new activity through create, start and resume.
        stack.add(Robolectric.buildActivity(c, intent).setup());
        // The intent is kept only when a result is expected, so settle() knows whether to deliver
        // the finished screen's result.
        requests.add(requestCode >= 0 ? intent : null);
        System.out.println("[launcher] screen " + c.getSimpleName());
    }

    private ActivityController<? extends Activity> pop() {
        // Both lists shrink together, which keeps requests in step with stack.
        requests.remove(requests.size() - 1);
        return stack.remove(stack.size() - 1);
    }

    /** Runs the looper for a while, starting what the app started and closing what it finished. */
    private void settle(long millis) throws Exception {
        // The period is measured on the real clock, and the loop always runs at least once.
        long end = System.currentTimeMillis() + millis;
        do {
            // the device's clock moves on with the real one (delayed posts, timers, animations)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Every activity the top screen started is handled, so a screen that starts several at
            // once gets all of them.
            for (ShadowActivity.IntentForResult next; !stack.isEmpty()
                    && (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                // A permission request is not opened as a screen. It is granted at once.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                    grant(next);
                    continue;
                }
                String cls = next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName();
                // An outside request that expects a result is kept, so pick or back can answer it
                // later.
                if ((cls == null || !cls.startsWith(BuildConfig.APPLICATION_ID)) && next.requestCode >= 0) {
                    external = next;
                    externalFrom = top();
                }
                open(next.intent, next.requestCode);
                // Once a new screen is built, its posted work runs before the next started intent
                // is handled.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Finished screens are popped from the top down. Their request entry is read before
            // pop() removes it.
            while (!stack.isEmpty() && top().isFinishing()) {
                Intent request = requests.get(requests.size() - 1);
                Activity done = pop().get();
                // When the last screen finishes, settle returns at once, and the rest of the
                // period and the toast check are skipped.
                if (stack.isEmpty()) {
                    System.out.println("[launcher] the app closed its last screen");
                    return;
                }
                // The screen below comes back to the front before it receives the result, as on a
                // device.
                stack.get(stack.size() - 1).restart().resume();
                if (request != null) {
                    shadowOf(top()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                System.out.println("[launcher] back to " + top().getClass().getSimpleName());
                shadowOf(Looper.getMainLooper()).idle();
            }
            finishClosingDrawer();
            if (!stack.isEmpty()) {
                // Computing scrolls each pass lets pager moves and similar scrolls finish.
                scroll(top().getWindow().getDecorView());
            }
            // Each pass moves the device clock 50 ms and sleeps 50 ms, so app timers keep pace
            // with the real clock.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // Only the latest toast of this period is printed. The reset keeps it from being printed
        // again after the next command.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("[launcher] toast: " + toast);
            ShadowToast.reset();
        }
    }

    /** The user allows what the app asks for. */
    private void grant(ShadowActivity.IntentForResult request) {
        // The permissions asked for, read from the request's extra.
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(top().getApplication()).grantPermissions(names);
        // A new int array holds only zeros, and zero is PackageManager.PERMISSION_GRANTED, so
        // every permission is reported as granted.
        int[] results = new int[names.length];
        System.out.println("[launcher] permissions allowed: " + String.join(", ", names));
        // The answer goes straight to the top screen's callback, as the system would deliver it.
        top().onRequestPermissionsResult(request.requestCode, names, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the scrolls that drawing would run (a pager moving to its next page). */
    private static void scroll(View v) {
        // Each view computes its scroll before its children, down the whole tree.
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A drawer the app closes slides out at once (Robolectric does not run the slide to its end). */
    private void finishClosingDrawer() throws Exception {
        androidx.drawerlayout.widget.DrawerLayout drawer = stack.isEmpty() ? null
                : find(top().getWindow().getDecorView(), androidx.drawerlayout.widget.DrawerLayout.class);
        for (int i = 0; drawer != null && i < drawer.getChildCount(); i++) {
            Object params = drawer.getChildAt(i).getLayoutParams();
            // openState is a private field of the drawer's child layout params, read by
            // reflection.
            java.lang.reflect.Field state = params.getClass().getDeclaredField("openState");
            state.setAccessible(true);
            if ((state.getInt(params) & 0x4) != 0) { // closing
                // The drawer is closed without animation, so it does not stay half-open.
                drawer.closeDrawer(drawer.getChildAt(i), false);
            }
        }
    }

    private void answer(int result, Intent data) throws Exception {
        // With no outside request waiting, pick and back have nothing to answer.
        if (external == null) {
            System.out.println("[launcher] nothing waits for an answer");
            return;
        }
        // The result goes to the screen that sent the request. The request is then cleared, so the
        // next back acts on a dialog or a screen.
        shadowOf(externalFrom).receiveResult(external.intent, result, data);
        external = null;
        settle(1200);
    }

    // ---- views ----

    /** The dialog on top: the last one shown over the top screen that is still showing. */
    private Dialog dialog() {
        // Searched from the last one shown, so the newest dialog still showing wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context c = shown.get(i).getContext();
            // The dialog's context is unwrapped down to its Activity, so dialogs belonging to
            // screens further down the stack are skipped.
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (shown.get(i).isShowing() && c == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        // While a dialog shows over the top screen, commands look only inside it.
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name. That becomes an exception, which safeStep
        // reports.
        int id = top().getResources().getIdentifier(name, "id", BuildConfig.APPLICATION_ID);
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    /** The view of that id on the page the user sees (the pages of a ViewPager repeat ids). */
    private View view(String name) {
        // The view on screen is tried first. If there is none, the top screen's window is searched
        // for any view with that id, even off screen or under a dialog.
        View v = onScreen(root(), id(name));
        if (v == null) {
            v = top().getWindow().getDecorView().findViewById(id(name));
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return v;
    }

    private static View onScreen(View v, int id) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Only the x position is checked. A page of a ViewPager lying left of 0 or past the screen
        // width is skipped together with its children.
        if (v.getVisibility() != View.VISIBLE || at[0] < 0 || at[0] >= v.getResources().getDisplayMetrics().widthPixels) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // The search goes depth first in child order, and the first match wins.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the group's direct children are looked at, and the first visible clickable one is
     * returned.
     */
    private static View clickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.isClickable()) {
                return child;
            }
        }
        return null;
    }

    /** The view showing that text that a tap reaches: on screen, the top-most first (an open drawer). */
    private static View byText(View v, String text) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        if (v.getVisibility() != View.VISIBLE || at[0] < 0 || at[0] >= v.getResources().getDisplayMetrics().widthPixels) {
            return null;
        }
        // The match is case-insensitive and compares the whole trimmed text.
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched from last to first, because later children draw above earlier
            // ones. An open drawer's panel therefore comes before the content under it.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void dump() {
        System.out.println("[launcher] ---- " + top().getClass().getSimpleName() + " \"" + top().getTitle() + "\""
                + (dialog() != null ? " (dialog shown)" : "") + " ----");
        print(root(), "");
    }

    private void print(View v, String indent) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // A view is skipped with its subtree when it is not visible or its horizontal extent lies
        // wholly off screen. Unlike onScreen, a page partly on screen is still printed.
        if (v.getVisibility() != View.VISIBLE || at[0] >= v.getResources().getDisplayMetrics().widthPixels
                || at[0] + v.getWidth() <= 0) {
            return;
        }
        // Only ids above 0 are looked up. Views without one print no name.
        String name = v.getId() > 0 ? safeName(v) : "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            String hint = v instanceof EditText && t.getHint() != null ? " hint=\"" + t.getHint() + "\"" : "";
            String error = t.getError() != null ? " error=\"" + t.getError() + "\"" : "";
            // A TextView is printed only if it has text, a hint or an id name. Its line breaks are
            // shown as " / ".
            if (!text.isEmpty() || !hint.isEmpty() || !name.isEmpty()) {
                System.out.println(indent + v.getClass().getSimpleName() + (name.isEmpty() ? "" : " #" + name)
                        + " \"" + text.replace("\n", " / ") + "\"" + hint + error);
            }
        } else if (!name.isEmpty() && !(v instanceof ViewGroup) || v instanceof AdapterView || v instanceof RecyclerView) {
            System.out.println(indent + v.getClass().getSimpleName() + " #" + name);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Each list level indents its rows by two spaces. Other groups add no indent.
                print(((ViewGroup) v).getChildAt(i), indent + (v instanceof AdapterView || v instanceof RecyclerView ? "  " : ""));
            }
        }
    }

    private static String safeName(View v) {
        try {
            // getResourceEntryName throws Resources.NotFoundException for ids not found in the
            // resources, such as ids made at run time. Those views print without a name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void shot(String name) throws Exception {
        View root = top().getWindow().getDecorView();
        // The bitmap has the size of the top screen's window.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        if (dialog() != null) {
            View d = dialog().getWindow().getDecorView();
            // A showing dialog is drawn centred over the screen, dimmed with black at alpha 120.
            c.drawColor(Color.argb(120, 0, 0, 0));
            c.save();
            c.translate((b.getWidth() - d.getWidth()) / 2f, (b.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
            c.restore();
        }
        // Saved as target/screenshots/NAME.png. mkdirs creates the folder if it is missing.
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the picture.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("[launcher] screenshot " + out);
    }
}
