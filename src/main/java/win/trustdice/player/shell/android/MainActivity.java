/*
 * Hosts the site in a WebView and registers this activity with the page as its JavaScript
 * interface. After every finished load it injects the bridge script, then the viewport script. The
 * page drives the shell through the interface methods. An intent carrying data stores its URI in
 * pendingAuthCallback, which is pushed to the page until the page reports that it took it. Window
 * insets become padding on the root view, and the keyboard's visibility is forwarded to the page.
 */
package win.trustdice.player.shell.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.json.JSONObject;

// The launcher activity; it is also the page's TrustDiceNativeAndroid.
public class MainActivity extends Activity {
    WebView webView;
    /**
     * Data URI of the latest intent, kept until the page's delivery call returns true, and null
     * when nothing is waiting; a newer intent overwrites an undelivered one.
     */
    String pendingAuthCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capacitor_bridge_layout_main);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, WebViewInjectedScripts.JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished load, reloads included, so the scripts are injected again
                // each time, bridge first.
                view.evaluateJavascript(WebViewInjectedScripts.BRIDGE_BOOTSTRAP_JS, null);
                view.evaluateJavascript(WebViewInjectedScripts.VIEWPORT_BOOTSTRAP_JS, null);
            }
        });
        WebViewInjectedScripts.disableTextSelectionMagnifier(webView);
        findViewById(R.id.native_shell_root).setOnApplyWindowInsetsListener((root, insets) -> {
            // Combines system bars and keyboard: a 700px keyboard with no bars gives the root
            // 700px of bottom padding.
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
            root.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            webView.evaluateJavascript("window.__trustdiceSetNativeImeVisible(" + insets.isVisible(WindowInsets.Type.ime()) + ")", null);
            // Consumed so that descendant views don't apply the same insets a second time.
            return WindowInsets.CONSUMED;
        });
        webView.loadUrl("https://trustdice.win/");
        // At launch the page has only started loading, so this delivery can go unanswered and the
        // URI then stays pending.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without data, such as the one closeExternal sends, leaves any pending callback
        // untouched.
        if (intent.getData() != null) {
            pendingAuthCallback = intent.getDataString();
            requestPendingAuthCallback();
        }
    }

    // The page calls these on WebView's background thread.
    @JavascriptInterface
    public void openExternal(String url) {
        Uri uri = Uri.parse(url);
        // Only http and https URLs leave the app; anything else, such as a file: URL, is dropped
        // without a result.
        if ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @JavascriptInterface
    public void closeExternal() {
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance receives this through onNewIntent
        // instead of a new one starting, and the data-less intent changes nothing there.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @JavascriptInterface
    public void appReady() {
        // The view may only be changed on the UI thread.
        runOnUiThread(() -> webView.setVisibility(View.VISIBLE));
    }

    // Delivered again until the page's onAuthCallback takes it.
    @JavascriptInterface
    public void requestPendingAuthCallback() {
        runOnUiThread(() -> {
            if (pendingAuthCallback != null) {
                // quote turns the URI into a JS string literal. evaluateJavascript reports the
                // result JSON-encoded, so only a boolean true from the page clears the value, and
                // false, null or an error keeps it for the next request.
                webView.evaluateJavascript("window.TrustDiceNative.__deliverAuthCallback(" + JSONObject.quote(pendingAuthCallback) + ")",
                    taken -> pendingAuthCallback = "true".equals(taken) ? null : pendingAuthCallback);
            }
        });
    }
}
