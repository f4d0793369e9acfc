package cn.com.obnenex.ui.main.activity;

import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a WebView does with a page of the stand-in server, which Robolectric's WebView doesn't:
 * fetches the page it was told to load, reports the page's title and its end of loading to the
 * screen's clients, and follows a tap on a link (to the WebViewClient) or on a button (to the
 * app's JavaScript interface the button's script calls: data-bridge, with data-args).
 */
public class WebPage {

    private final WebView view;
    public final String url;
    public final String html;

    private WebPage(WebView view, String url, String html) {
        this.view = view;
        this.url = url;
        this.html = html;
    }

    /** the page the web view last loaded, loaded */
    public static WebPage load(WebView view) throws Exception {
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        if (title.find() && shadow.getWebChromeClient() != null) shadow.getWebChromeClient().onReceivedTitle(view, title.group(1));
        shadow.performSuccessfulPageLoadClientCallbacks();
        if (shadow.getWebChromeClient() != null) shadow.getWebChromeClient().onProgressChanged(view, 100);
        return new WebPage(view, url, html);
    }

    /** taps the link or the button with the text */
    @SuppressWarnings("deprecation")
    public void tap(String text) throws Exception {
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        if (link.find()) {
            String target = URI.create(url).resolve(link.group(1)).toString();
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, target);
            return;
        }
        Matcher button = Pattern.compile("<button data-bridge=\"(\\w+)\"(?: data-args='([^']*)')?[^>]*>" + Pattern.quote(text) + "</button>").matcher(html);
        if (!button.find()) throw new AssertionError("no link or button " + text + " on " + url);
        Object bridge = shadowOf(view).getJavascriptInterface(button.group(1));
        for (Method method : bridge.getClass().getMethods()) {
            if (!method.getName().equals("info")) continue;
            method.setAccessible(true);
            if (method.getParameterCount() == 0) method.invoke(bridge);
            else method.invoke(bridge, button.group(2) == null ? "" : button.group(2));
            return;
        }
        throw new AssertionError(button.group(1) + " has no info()");
    }

    /** the page runs the script the app last handed it, and answers (the script returns nothing) */
    public String runScript() {
        ShadowWebView shadow = shadowOf(view);
        String script = shadow.getLastEvaluatedJavascript();
        if (shadow.getLastEvaluatedJavascriptCallback() != null) shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        return script;
    }
}
