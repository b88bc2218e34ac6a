/*
 * Each public entry names one folder under the public Pictures directory and hands it to
 * uploadFolder. uploadFolder lists that folder on a new background thread and passes each regular
 * file to doFileUpload. doFileUpload builds one multipart POST by hand and reports success only
 * when the server answers 200. The caller deletes a file only on that true result, so the return
 * value of doFileUpload decides which files remain on the device.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the files a form has saved under Pictures/<form folder>/ to the upload endpoint as
 * multipart/form-data, one request per file, after the server has accepted the form. The form
 * names each file in its own request, which is how the server pairs them. The callers run on
 * the main thread, so the uploads run on a thread of their own; a file is deleted once its
 * upload has been answered, and failed files stay for the next call.
 */
public class Upload_pdf_files {

    public static void uploadfiles(Context context) {
        uploadFolder("LostReport");
    }

    public static void uploadCharacterFiles(Context context) {
        uploadFolder("CharacterVerification");
    }

    public static void uploadDomesticFiles(Context context) {
        uploadFolder("DomesticVerification");
    }

    public static void uploadPCCFiles(Context context) {
        uploadFolder("PoliceClearanceCertificate");
    }

    public static void uploadPassportFiles(Context context) {
        uploadFolder("MissingPassport");
    }

    public static void uploadEmployeeFiles(Context context) {
        uploadFolder("EmployeeVerification");
    }

    public static void uploadTenantFiles(Context context) {
        uploadFolder("TenantVerification");
    }

    private static void uploadFolder(final String folder) {
        // The path is built on the caller's thread; the folder is read only when the thread runs,
        // so files saved after the call returns can still be picked up.
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // listFiles gives null when the folder does not exist or cannot be read; that case
                // ends the thread with nothing sent.
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                for (File f : files) {
                    // isFile skips subfolders, and the && means delete runs only after a true
                    // result from doFileUpload.
                    if (f.isFile() && doFileUpload(f)) {
                        f.delete();
                    }
                }
            }
        }).start();
    }

    private static boolean doFileUpload(File file) {
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // The boundary declared in the Content-Type header must match the delimiter lines written
        // into the body, or the server cannot split the parts.
        String boundary = "*****";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Api_Links.pdf_upload).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            // Opening delimiter, written as --***** followed by CRLF.
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + file.getName() + "\"" + lineEnd);
            // The empty line ends the part headers; the file bytes follow directly.
            outputStream.writeBytes(lineEnd);
            FileInputStream fileInputStream = new FileInputStream(file);
            // The file is copied in 64 KiB chunks, so it is never held in memory whole.
            byte[] buffer = new byte[64 * 1024];
            int bytesRead;
            try {
                // read returns -1 at end of file, which ends the loop.
                while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                // Closed in finally, so the file is released even when a write to the server
                // fails.
                fileInputStream.close();
            }
            outputStream.writeBytes(lineEnd);
            // Closing delimiter --*****-- after the CRLF that ends the file bytes.
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            outputStream.flush();
            outputStream.close();
            // getResponseCode waits for the server's reply; any other status, such as 201 or 500,
            // counts as a failure and keeps the file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("Upload_pdf_files", file.getName() + ": HTTP " + connection.getResponseCode());
                return false;
            }
            // The reply body is only logged; the result rests on the status code alone.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Log.v("Upload_pdf_files", line);
            }
            reader.close();
            return true;
        } catch (IOException e) {
            Log.e("Upload_pdf_files", "error: " + e.getMessage(), e);
            return false;
        } finally {
            // Runs on every exit path, including the early return after a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
