/*
 * Uploads every file found in Pictures/servantimages to Api_Links.upload_image_file, one multipart
 * POST per file in directory-listing order, all on the calling thread. Each file is deleted only
 * after its body has been sent and the server's reply read without an IOException, so files whose
 * upload fails stay on disk for the next call.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Upload_Servant_Data {

    private static String server_ip;
    /**
     * Public static value that uploadfiles passes to each upload as sys_no.
     */
    public static String IMEINumber = "";
    private static String return_str;
    private static String format = "MM/dd/yyyy HH:mm:ss";
    private String uid;
    private  String pwd;

    public static void uploadfiles(Context context){
        String upload_file = "";
        // File Upload
        String newDirectory2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+ "/"+ "servantimages" + "/";
        File f1 = new File(newDirectory2);
        f1.mkdirs();
        String genealogight = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/servantimages/";
        File bookmarks1 = new File(genealogight);
        File[] files = bookmarks1.listFiles();
        // listFiles() is null when the directory is not readable
        int siz = files == null ? 0 : files.length;
        if (siz != 0) {
            // Uploads run one after another, and each blocks on network I/O until it finishes or
            // fails.
            for (File f : files) {
                upload_file = f.getName();
                doFileUpload(upload_file, IMEINumber, context);
            }
        }
    }

    /**
     * Builds the body by hand: a boundary line, a part header naming the file as "uploadedfile", a
     * blank line, the raw bytes, then the closing boundary with trailing hyphens.
     */
    private static void doFileUpload(String file_name, String sys_no, Context context){
        String selectedFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/";
        selectedFilePath +=  "servantimages"+"/";
        selectedFilePath +=  file_name;
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        DataInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        BufferedReader reader = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int maxBufferSize = 64 * 1024;
        try {
            Log.e("MediaPlayer", "Inside second Method");
            fileInputStream = new FileInputStream(new File(selectedFilePath));
            URL url = new URL(Api_Links.upload_image_file);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + file_name + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);
            Log.e("MediaPlayer", "Headers are written");
            // Reads at most 64 KiB at a time, sized by available(); when that reports the bytes
            // left, a 150 KiB file goes as 64, 64 and 22 KiB chunks, and an empty file sends no
            // body bytes.
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // Allocated once at the first size; later reads never ask for more, since each size is
            // capped by that same bound.
            buffer = new byte[bufferSize];
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            // Reading the response is what completes the request; every line is logged.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null) {
                Log.e("MediaPlayer", line);
            }
            Log.e("MediaPlayer", "File is written");
            fileInputStream.close();
            outputStream.flush();
            outputStream.close();
            // Reached only when everything above succeeded, so a failed upload keeps the file.
            new File(selectedFilePath).delete();
        } catch (MalformedURLException ex) {
            Log.e("MediaPlayer", "error: " + ex.getMessage(), ex);
        } catch (IOException ioe) {
            Log.e("MediaPlayer", "error: " + ioe.getMessage(), ioe);
        }
        // Reads the response stream again and logs any lines it still has; IOExceptions here are
        // only logged.
        if (connection != null) {
            try {
                inputStream = new DataInputStream(connection.getInputStream());
                String str;
                while ((str = inputStream.readLine()) != null) {
                    Log.e("MediaPlayer", "Server Response" + str);
                }
                inputStream.close();
            } catch (IOException ioex) {
                Log.e("MediaPlayer", "error: " + ioex.getMessage(), ioex);
            }
        }
        closeQuietly(fileInputStream);
        closeQuietly(outputStream);
        closeQuietly(reader);
        closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }// end doFileUpload

    /**
     * Closes any non-null stream and logs, rather than throws, a failing close, so the cleanup
     * calls after it still run.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Log.e("MediaPlayer", "error: " + e.getMessage(), e);
        }
    }
}
