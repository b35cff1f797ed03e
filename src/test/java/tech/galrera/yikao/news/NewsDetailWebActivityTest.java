/*
 * Checks the news detail page. The WebView loads a URL built from the configured base and the news
 * id, and the backend serves that page. Back walks through the web history before closing the
 * screen, and non-web links are kept out of the page. Each test opens the screen through its
 * newIntent factory and reads loaded URLs and history from the WebView's shadow.
 */
package tech.galrera.yikao.news;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.news.cotroller.NewsDetailWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailWebActivityTest extends BackendTestCase {
    private NewsDetailWebActivity activity;
    private WebView webView;

    /**
     * Builds the screen from the intent the activity's own factory makes, carrying the id the page
     * URL ends with.
     */
    private void open(long newsId) {
        activity = Robolectric.buildActivity(NewsDetailWebActivity.class,
                NewsDetailWebActivity.newIntent(RuntimeEnvironment.getApplication(), newsId, "")).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    /**
     * Fetches the URL over HTTP and asserts a 200 before reading. The body is collected in reads
     * of up to 4096 bytes and decoded as UTF-8.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /**
     * Dispatches a full back press through the activity, down then up.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheArticlePageForItsId() throws IOException {
        open(3);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL is the news_detail_url string with the id appended, for example the base
        // followed by 3.
        assertEquals(activity.getString(R.string.news_detail_url) + 3, url);
        assertTrue(fetch(url).contains("<title>备考经验分享：三个月通过四科</title>"));
    }

    @Test
    public void backGoesBackThroughTheWebHistoryFirst() {
        open(3);
        ShadowWebView web = shadowOf(webView);
        // History is built by hand. The first page is pushed and its load callbacks run; then a
        // link to article 5 goes through the client and is also pushed, leaving two entries.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.performSuccessfulPageLoadClientCallbacks();
        String link = activity.getString(R.string.news_detail_url) + 5;
        web.getWebViewClient().shouldOverrideUrlLoading(webView, link);
        web.pushEntryToHistory(link);
        idle();
        // The link is now the loaded URL, the page shows with the progress bar hidden, and the
        // title bar shows the link as text.
        assertEquals(link, web.getLastLoadedUrl());
        assertTrue(webView.isShown());
        assertFalse(activity.findViewById(R.id.progressBar).isShown());
        assertNotNull(findText(activity.titleBar, link));

        // With two entries, the first back calls goBack once and keeps the screen open; the second
        // back finishes it.
        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyWebLinksLoadInThePage() {
        open(3);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The client claims a tel: link by returning true, and the page keeps the article's URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
