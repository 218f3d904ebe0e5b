/*
 * Runs MainActivity under Robolectric and checks its effects through the WebView shadow, which
 * records the last loaded URL, the last evaluated script with its result callback, and the
 * registered interfaces. Each test gets a freshly created activity, and finishPage simulates a
 * completed load by calling the installed WebViewClient directly.
 */
package win.trustdice.player.shell.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.view.View;
import android.view.WindowInsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs the lifecycle through resume, so onCreate has already loaded the URL and
     * registered the interface.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final ShadowWebView web = shadowOf(activity.webView);

    void finishPage() {
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
    }

    @Test
    public void launchLoadsTheSiteWithBothScripts() {
        assertEquals("https://trustdice.win/", web.getLastLoadedUrl());
        finishPage();
        // The viewport script is evaluated second, so it is the last one recorded.
        assertEquals(WebViewInjectedScripts.VIEWPORT_BOOTSTRAP_JS, web.getLastEvaluatedJavascript());
        // True means the WebView's long-click listener consumes the press.
        assertTrue(web.getOnLongClickListener().onLongClick(activity.webView));
    }

    @Test
    public void pageCallsReachTheShell() {
        // The registered interface object is the activity itself.
        MainActivity bridge = (MainActivity) web.getJavascriptInterface(WebViewInjectedScripts.JS_INTERFACE_NAME);
        bridge.openExternal("https://example.org/");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.org/", opened.getAction() + " " + opened.getData());
        bridge.openExternal("file:///sdcard/a.txt");
        // A file URL starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.closeExternal();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Hidden until the page signals readiness; the test runs on the main thread, so
        // runOnUiThread applies the change at once.
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        bridge.appReady();
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void authCallbackWaitsUntilThePageTakesIt() {
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("win.trustdice.player.shell.android:auth")));
        String deliver = "window.TrustDiceNative.__deliverAuthCallback(\"win.trustdice.player.shell.android:auth\")";
        // First pass: the page answers false, so after a data-less intent and a reload the request
        // delivers the URI again. Second pass: true clears it, so the request evaluates nothing
        // and the reload's viewport script stays last.
        for (String taken : new String[] {"false", "true"}) {
            assertEquals(deliver, web.getLastEvaluatedJavascript());
            web.getLastEvaluatedJavascriptCallback().onReceiveValue(taken);
            activity.onNewIntent(new Intent());
            finishPage();
            activity.requestPendingAuthCallback();
        }
        assertEquals(WebViewInjectedScripts.VIEWPORT_BOOTSTRAP_JS, web.getLastEvaluatedJavascript());
    }

    @Test
    public void keyboardPadsTheRootAndTellsThePage() {
        View root = activity.findViewById(R.id.native_shell_root);
        // A 700px bottom keyboard inset marked visible, with no system bars.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 700))
            .setVisible(WindowInsets.Type.ime(), true).build());
        assertEquals(700, root.getPaddingBottom());
        assertEquals("window.__trustdiceSetNativeImeVisible(true)", web.getLastEvaluatedJavascript());
    }
}
