/*
 * Shows a web payment page in a WebView: onCreate stores the "code", "url" and "data" extras in
 * static fields, then continueReq sets up the WebView and POSTs them as an encRequest/access_code
 * form to that url. Navigations whose URL contains "android" in any case end the flow by
 * restarting MainActivity in a fresh task; others stay in the WebView. Page file inputs open a
 * chooser offering an image picker and, when available, the camera, and the result reaches the
 * page through the getFile launcher and the stored callback. Downloads go to DownloadManager,
 * pull-to-refresh reloads, and Back walks the WebView's history first.
 */
package com.bravevex.sanjh.payment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravevex.sanjh.ActivityBase;
import com.bravevex.sanjh.MainActivity;
import com.bravevex.sanjh.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebActivity extends ActivityBase {
    WebView webView;
    LocationManager locationManager;

    /**
     * Checked together in onCreate; if any one is not granted, the whole array is requested.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_WIFI_STATE
    };

    private static final int REQ_CODE = 1;
    /**
     * Prefix for the url field and the value overrideURL compares against, with and without the
     * http scheme.
     */
    static final String SERVER = "203.0.113.10:59221";

    String url, overrideURL;
    ValueCallback<Uri[]> uri;
    /**
     * Static, so shared by every instance: the latest onCreate overwrites them and continueReq
     * reads them.
     */
    static String getCode, getUrl,getData;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        webView = findViewById(R.id.webView);

        Intent intent = getIntent();
        getCode = intent.getStringExtra("code");
        getUrl = intent.getStringExtra("url");
        getData = intent.getStringExtra("data");

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // requestPermissions returns at once and its answer arrives later in
        // onRequestPermissionsResult, so continueReq runs whether or not access is granted.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_CODE);
        }

        continueReq();

    }

    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array yields true, since nothing is checked.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    void continueReq() {
        url = "http://" + SERVER;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String loadingURL = request.getUrl().toString();
                loadingURL = overrideURL(loadingURL);
                Log.d("URL", loadingURL);
                if (loadingURL.toLowerCase().contains("android")) {
                    Intent intent = new Intent(WebActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    return true;
                } else {
                    // Other URLs are loaded into this WebView, keeping navigation in the app,
                    // before the default result is returned.
                    WebActivity.this.webView.loadUrl(loadingURL);
                    return super.shouldOverrideUrlLoading(webView, request);
                }
            }
        });

        // These settings take effect before the form post below, which is the first load;
        // JavaScript and DOM storage let the page's scripts run and keep state.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, FileChooserParams fileChooserParams) {

                // Only one request is served at a time: a still-pending callback is answered with
                // null, which cancels it, before the new one is stored.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = uriCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The camera option is offered only if some app handles image capture and a file
                // for it could be created; otherwise takePictureIntent becomes null and the
                // chooser shows the picker alone.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        Log.e("TAG", "Unable to create Image File", ex);
                    }

                    if (photoFile != null) {
                        // The "file:" prefix makes Uri.parse in getFile yield a file Uri for the
                        // captured photo.
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                        Log.e("File", "null");
                    }
                }
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

                // Returning true tells the WebView the request is handled; mFilePathCallback is
                // answered later in getFile.
                getFile.launch(chooserIntent);
                return true;
            }
        });

        try {
            // Form body for postUrl: both values are URL-encoded as UTF-8, and getData and getCode
            // must be non-null because URLEncoder.encode rejects null.
            String postData = "encRequest=" +
                    URLEncoder.encode(getData, "UTF-8") +
                    "&access_code=" + URLEncoder.encode(getCode, "UTF-8");
            webView.postUrl(getUrl, postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        // reload only starts the load, so the spinner is stopped straight away rather than when
        // the page finishes.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            webView.reload();
            swipeRefreshLayout.setRefreshing(false);
        });

        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setMimeType(mimetype);

            // For "attachment; filename=report.pdf" the split gives ["attachment; filename",
            // "report.pdf"] and report.pdf is used; with no "=" an empty name is passed, which
            // downloadFileName replaces with a guess.
            String[] disposition = contentDisposition.split("=");
            String fileName = downloadFileName(disposition.length > 1 ? disposition[1] : "", url, contentDisposition, mimetype); //Getting file name from content disposition

            request.addRequestHeader("Content-Disposition", contentDisposition);
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Saved under the public Downloads directory, with a notification that stays after
            // completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request); //enqueue puts the download request in the queue.
            Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
        });
    }

    /**
     * File.getName keeps only the last path segment, so "../docs/a.pdf" becomes "a.pdf" and the
     * name has no directory part; an empty, "." or ".." result falls back to URLUtil.guessFileName
     * from the URL, header and MIME type.
     */
    private static String downloadFileName(String rawName, String url, String contentDisposition, String mimetype) {
        String name = new File(rawName).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        }
        return name;
    }

    private Uri mCapturedImageURI = null;
    private String mCameraPhotoPath = "";
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Holds the one pending file request from onShowFileChooser until getFile answers it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * createTempFile appends random digits to the prefix, giving JPEG_<date>_<time>_ plus digits
     * and ".jpg" in the public Pictures directory; it throws IOException if the file can't be
     * made.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    // The chosen file (or, with no data, the camera's picture) goes back to the page; null when cancelled.
    ActivityResultLauncher<Intent> getFile = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Uri[] chosen = null;
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            chosen = new Uri[]{data != null && data.getData() != null ? data.getData() : Uri.parse(mCameraPhotoPath)};
        }
        // Cleared after answering so the next onShowFileChooser doesn't answer this callback a
        // second time.
        mFilePathCallback.onReceiveValue(chosen);
        mFilePathCallback = null;
    });

    /**
     * Returns its argument unchanged for every input.
     */
    String overrideURL(String url) {
        if (url.equals(SERVER + "/verificationForm")
                || url.equals("http://" + SERVER + "/verificationForm")) {
        }
        return url;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQ_CODE:
                if (grantResults.length > 0) {
                    int locationGrant = grantResults[0];
                }
        }
    }

    /**
     * Asks for fine location under the caller's code; the answer arrives in
     * onRequestPermissionsResult.
     */
    void askPermission(int reqCode) {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, reqCode);
    }

    void exit() {
        Toast.makeText(getApplicationContext(), "Can't continue without permission", Toast.LENGTH_SHORT).show();
        // System.exit ends the whole process, not just this activity.
        System.exit(1);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's history while any remains, then lets the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            super.onBackPressed();
    }
}
