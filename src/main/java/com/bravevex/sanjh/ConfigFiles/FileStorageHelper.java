package com.bravevex.sanjh.ConfigFiles;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bravevex.sanjh.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * All members are static. Saving blocks and must run off the main thread, while openPdfFile starts
 * an activity and shows dialogs, so it belongs on the main thread.
 */
public final class FileStorageHelper {

    private static final String TAG = "FileStorageHelper";

    /** Sub-folder inside the device's public Downloads directory. */
    private static final String FOLDER = "SAANJH";

    private static final int BUFFER_SIZE = 4096;

    private FileStorageHelper() { /* utility class — no instantiation */ }

    // ─────────────────────────────────────────────────────────────────────────
    // SAVE
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Writes the binary body from an OkHttp/Retrofit {@link ResponseBody}
     * to the SAANJH folder inside the public Downloads directory.
     *
     * <p>
     * This method is <strong>blocking</strong> — call it only from a background
     * thread.
     *
     * @param context  any valid context
     * @param body     the raw response body from Retrofit2
     * @param fileName destination file name
     * @return absolute path of the saved file, or {@code null} on failure
     */
    public static String saveFirFile(Context context, ResponseBody body, String fileName) {

        // ── 1. Resolve / create the SAANJH sub-folder ───────────────────────
        File saanjhDir = getSaanjhDirectory();
        if (saanjhDir == null) {
            Log.e(TAG, "saveFirFile: could not obtain storage directory");
            return null;
        }

        // ── 2. Sanitize the file name (replace illegal characters) ──────────
        String safeFileName = sanitizeFileName(fileName);
        // FileOutputStream truncates an existing file, so a second save under the same sanitized
        // name replaces the earlier file.
        File destFile = new File(saanjhDir, safeFileName);

        // ── 3. Write bytes to disk ───────────────────────────────────────────
        try (InputStream inputStream = body.byteStream();
             FileOutputStream fos = new FileOutputStream(destFile)) {

            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            // read returns -1 only at end of stream. Writing just bytesRead keeps a short final
            // read from copying stale bytes left in the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();

            Log.i(TAG, "saveFirFile: saved to " + destFile.getAbsolutePath());
            return destFile.getAbsolutePath();

        } catch (IOException e) {
            Log.e(TAG, "saveFirFile: write failed", e);
            // Clean up partial file if write failed midway
            if (destFile.exists()) destFile.delete();
            return null;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // EXISTS
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Returns true if the path names an existing, readable file on device storage.
     *
     * @param filePath absolute path returned by {@link #saveFirFile}
     */
    public static boolean fileExists(String filePath) {
        // Null or blank paths return false before any File is built. A directory or an unreadable
        // file also counts as missing.
        return filePath != null && !filePath.isBlank() && new File(filePath).exists() && new File(filePath).isFile()
                && new File(filePath).canRead();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // OPEN
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Opens the PDF at {@code filePath} using the device's PDF viewer.
     *
     * <p>
     * Uses {@link FileProvider} to produce a {@code content://} URI for the file.
     *
     * <p>
     * Shows an error dialog via {@link Utils#show_alertdialog} if the file
     * is missing or no PDF viewer is installed.
     *
     * @param context  activity or application context
     * @param filePath absolute path returned by {@link #saveFirFile}
     * @param fragment fragment used to start the viewer activity
     */
    public static void openPdfFile(Context context, String filePath, Fragment fragment) {

        // Checking first means the user sees a message instead of a viewer being launched on a
        // path that is gone.
        if (!fileExists(filePath)) {
            Utils.show_alertdialog(context,
                    "FIR file not found on device.");
            return;
        }
        // The authority string has to match a FileProvider declared for this app, or no content
        // URI can be produced for the file.
        Uri uri = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", new File(filePath)
                        );
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Without this grant the viewer app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The viewer is not kept on the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "openPdfFile: no PDF viewer installed");
            Utils.show_alertdialog(context,
                    "No PDF viewer app found. Please install a PDF reader and try again.");
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PRIVATE UTILS
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Returns (and creates if absent) the public SAANJH folder inside Downloads,
     * or {@code null} if it could not be created.
     */
    private static File getSaanjhDirectory() {

        File downloadsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);

        File saanjhDir = new File(downloadsDir, FOLDER);

        if (!saanjhDir.exists()) {
            // mkdirs runs only when the folder is absent, and a false result means it was not
            // created, so the caller gets null.
            boolean created = saanjhDir.mkdirs();
            if (!created) {
                Log.e(TAG, "getSaanjhDirectory: mkdirs failed for " + saanjhDir.getAbsolutePath());
                return null;
            }
        }

        return saanjhDir;
    }

    /**
     * Replaces characters that are illegal in file names with underscores.
     */
    private static String sanitizeFileName(String fileName) {
        // Replaces backslash, slash, colon, star, question mark, quote, angle brackets and pipe.
        // For example, "a/b:c?.pdf" becomes "a_b_c_.pdf". A null name throws here.
        return fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
