/*
 * Static helpers with no shared state apart from one pattern constant. They check for an active
 * network, show one-button and Yes/No alert dialogs, and turn an unsuccessful Retrofit response
 * into a message for the user. They also format paise as rupees and epoch seconds as date text.
 * The two-argument dialog method and the date methods are built in layers: the shorter overloads
 * fill in defaults and delegate to the fuller ones.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

/**
 * Dialogs, connectivity and formatting helpers for the newer screens.
 */
public class Utils {

    /**
     * Day-month-year followed by a 12-hour clock (hh) and an AM/PM marker (a).
     */
    private static final String DEFAULT_DATE_PATTERN = "dd-MM-yyyy hh:mm a";

    public static boolean hasConnection(Context context) {
        // A missing service counts as offline rather than throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which also counts as offline.
        return info != null && info.isConnected();
    }

    public static void show_alertdialog(Context context, String message) {
        // With no callback, the dialog is cancelable and OK only dismisses it.
        show_alertdialog(context, message, null);
    }

    /**
     * An alert with one OK button; onOk (may be null) runs when it is pressed.
     */
    public static void show_alertdialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        // No dialog is shown for an activity that is already finishing, since its window has no
        // live screen to attach to.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // When a callback is given, back and outside taps are disabled, so OK is the only way out
        // and the callback cannot be skipped.
        builder.setCancelable(onOk == null);
        builder.setPositiveButton("OK", onOk != null ? onOk : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A Yes/No question; onConfirm runs on Yes.
     */
    public static void showConfirmationDialog(Context context, String title, String message, final Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A null onConfirm makes Yes behave like No.
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The message of an unsuccessful reply: the "message", "error" or "reason" of a JSON error
     * body, else the body text, else the HTTP status.
     */
    public static String getErrorMsgFrom(Response<?> response) {
        // Starts empty, so a missing or unreadable error body falls through to the status line.
        String text = "";
        try {
            if (response.errorBody() != null) {
                // string() consumes the one-shot body, so every later step works on text only.
                text = response.errorBody().string().trim();
            }
        } catch (Exception e) {
            text = "";
        }
        // Only text that opens as a JSON object is parsed; arrays and plain text go straight to
        // the text branch.
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                // Keys are tried in this order: for {"error":"x","message":"y"} the result is "y".
                for (String key : new String[]{"message", "error", "reason"}) {
                    if (json.has(key)) {
                        return json.getString(key);
                    }
                }
            } catch (Exception e) {
                // not JSON after all: shown as text
            }
        }
        // JSON with none of the keys, such as {"status":false}, is returned whole.
        if (!text.isEmpty()) {
            return text;
        }
        // For example, an empty body with status 500 gives "Something Went Wrong! (500 Internal
        // Server Error)".
        return "Something Went Wrong! (" + response.code() + " " + response.message() + ")";
    }

    /**
     * @param amount amount in paise
     * @return the amount in rupees with two decimals, e.g. 50000 gives "500.00"
     */
    public static String convertAmountInRupees(long amount) {
        // Locale.US keeps a dot as the decimal separator: 12345 gives "123.45" and -150 gives
        // "-1.50".
        return String.format(Locale.US, "%.2f", amount / 100.0);
    }

    /**
     * @param epochSeconds seconds since 1970
     */
    public static String formattedDateFromTimeStamp(long epochSeconds) {
        return formattedDateFromTimeStamp(epochSeconds, DEFAULT_DATE_PATTERN);
    }

    public static String formattedDateFromTimeStamp(long epochSeconds, String pattern) {
        // A new formatter per call means no instance is shared between threads; the device's
        // default time zone applies, and Locale.US keeps AM/PM in English.
        return new SimpleDateFormat(pattern, Locale.US).format(dateObjFromTimeStamp(epochSeconds));
    }

    public static Date dateObjFromTimeStamp(long epochSeconds) {
        // The 1000L makes the multiplication long, so large second counts do not overflow int; a
        // value already in milliseconds would be scaled a second time.
        return new Date(epochSeconds * 1000L);
    }
}
