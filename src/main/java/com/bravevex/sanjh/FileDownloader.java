/*
 * Asks a status URL whether a file exists and, unless the answer is "no", streams another URL's
 * body into a given file. The outcome is returned and also kept in the static filedata, so each
 * call overwrites the previous call's result.
 */
package com.bravevex.sanjh;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloader {

    /**
     * Read buffer of 1 MiB, allocated again on every download.
     */
    private static final int MEGABYTE = 1024 * 1024;
    /**
     * The last call's result: "" when the status request failed, its reply did not parse, or the download failed.
     */
    public static String filedata = "";
    /**
     * directory is the target file itself, not a folder; it is written through a FileOutputStream.
     */
    public static String downloadFile(String fileUrl, String padd_url, File directory) {
        filedata = "";
        try {
            String result = "";
            // An empty padd_url skips the existence check and is treated as if the server answered
            // "yes".
            if (!padd_url.isEmpty()) {
                result = ServiceHandler.execute_query(padd_url);
            }else{
                result = "{\"file_exist\":\"yes\"}";
            }
            // A null reply from the status request yields "" without any download.
            if (result == null) {
                return filedata;
            }
            Utilities.LogDebug(result);
            try {
                System.out.println(result);

                JSONObject json_obj = new JSONObject(result);
                String str_result = json_obj.getString("file_exist");

                // Any value other than "no" counts as existing. filedata is set to "yes" before
                // the download, and the IOException handler resets it if fetching fails.
                if (!str_result.equals("no")) {
                    filedata = "yes";
                    URL url = new URL(fileUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    try {
                        urlConnection.connect();

                        InputStream inputStream = urlConnection.getInputStream();
                        try {
                            // Opening the stream creates the file or truncates an existing one, so
                            // a shorter download leaves no old bytes behind.
                            FileOutputStream fileOutputStream = new FileOutputStream(directory);
                            try {
                                int totalSize = urlConnection.getContentLength();
                                byte[] buffer = new byte[MEGABYTE];
                                int bufferLength = 0;
                                // read returns -1 at end of stream, which ends the loop.
                                while ((bufferLength = inputStream.read(buffer)) > 0) {
                                    fileOutputStream.write(buffer, 0, bufferLength);
                                }
                            } finally {
                                fileOutputStream.close();
                            }
                        } finally {
                            inputStream.close();
                        }
                    } finally {
                        urlConnection.disconnect();
                    }
                } else {
                    // Returns the server's "no" so the caller can tell "missing file" apart from a
                    // failed request.
                    filedata = json_obj.getString("file_exist");
                }
            } catch (JSONException ex) {

            }
        }catch (IOException e) {
            // Covers a malformed URL, connection failure and write errors, so a partly written
            // file is still reported as "".
            filedata = "";
        }
        return filedata;
    }
}
