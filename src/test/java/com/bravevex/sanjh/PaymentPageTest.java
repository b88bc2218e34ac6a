/*
 * Tests the in-app payment page, WebActivity, on its two WebView hooks: the file chooser and the
 * download listener. The activity is launched with "url", "data" and "code" extras. The test calls
 * the WebChromeClient and DownloadListener that the page registered on its WebView and checks what
 * comes back.
 */
package com.bravevex.sanjh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.bravevex.sanjh.payment.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The payment web page: a file that the page asks for goes back to it, and a download with no file name still starts. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {

    /**
     * Covers two cases in one activity: returning a chosen file to the page's callback, and
     * queuing a download whose content disposition is empty.
     */
    @Test
    public void aChosenFileReachesThePageAndANamelessDownloadIsQueued() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebActivity.class)
                .putExtra("url", "https://pay.portal-host.example/pay").putExtra("data", "enc").putExtra("code", "AC");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);

        // A one-element array holds the callback's result, because the lambda can only assign into
        // an effectively final variable.
        Uri[][] chosen = new Uri[1][];
        // The file chooser params are null, so the activity must build its chooser intent without
        // them.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The page must start an ACTION_CHOOSER for a result, and the reply goes back to that same
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/picked/1");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked URI must reach the callback as a one-element array.
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        // The third argument, content disposition, is empty, so no file name comes from the
        // server; a request must still be queued.
        shadowOf(web).getDownloadListener().onDownloadStart("https://pay.portal-host.example/receipt.pdf",
                "agent", "", "application/pdf", 10);
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one DownloadManager request must be enqueued.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
