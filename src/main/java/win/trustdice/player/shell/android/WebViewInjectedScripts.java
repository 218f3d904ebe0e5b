/*
 * Holds the JavaScript that the Android shell injects into its WebView, plus a helper that
 * suppresses long presses. The bridge script exposes window.TrustDiceNative and forwards its calls
 * to a Java object registered under JS_INTERFACE_NAME. The viewport script toggles a root CSS
 * class that hides the Material UI bottom navigation while the keyboard is judged visible. Both
 * scripts check a window flag first, so injecting them again into the same page does nothing.
 */
package win.trustdice.player.shell.android;

import android.webkit.WebView;

final class WebViewInjectedScripts {
    /**
     * The bridge script calls TrustDiceNativeAndroid by this literal name, so the two must match;
     * a mismatch makes every call throw, and the try/catch wrappers swallow that silently.
     */
    static final String JS_INTERFACE_NAME = "TrustDiceNativeAndroid";

    /**
     * Auth results reach the page through __deliverAuthCallback, which returns true only when the
     * page has set onAuthCallback to a function; flushPendingAuthCallback asks native code to
     * resend a stored result and itself always returns false.
     */
    static final String BRIDGE_BOOTSTRAP_JS =
        "(function(){" +
        "if(window.TrustDiceNative&&window.TrustDiceNative.__td){return;}" +
        "var api={" +
        "__td:true," +
        "onAuthCallback:null," +
        "openExternal:function(u){try{TrustDiceNativeAndroid.openExternal(String(u));}catch(e){}}," +
        "closeBrowser:function(){try{TrustDiceNativeAndroid.closeExternal();}catch(e){}}," +
        "appReady:function(){try{TrustDiceNativeAndroid.appReady();}catch(e){}}," +
        "__deliverAuthCallback:function(u){if(typeof api.onAuthCallback==='function'){api.onAuthCallback(u);return true;}return false;}," +
        "flushPendingAuthCallback:function(){try{TrustDiceNativeAndroid.requestPendingAuthCallback();}catch(e){}return false;}" +
        "};" +
        "window.TrustDiceNative=api;" +
        "})();";

    /**
     * The keyboard counts as visible when native code sets the flag through
     * __trustdiceSetNativeImeVisible, or when an editable element has focus and the visual
     * viewport is over 120 pixels shorter than the layout, e.g. 800 against 500 gives 300, so the
     * class is applied.
     */
    static final String VIEWPORT_BOOTSTRAP_JS =
        "(function(){" +
        "if(window.__trustdiceNativeViewportFix){return;}" +
        "window.__trustdiceNativeViewportFix=true;" +
        "var ROOT_CLASS='td-native-ime-visible';" +
        "var nativeImeVisible=false;" +
        "function installStyle(){" +
        "if(document.getElementById('td-native-viewport-style')){return;}" +
        "var style=document.createElement('style');" +
        "style.id='td-native-viewport-style';" +
        "style.textContent='html.'+ROOT_CLASS+' .MuiBottomNavigation-root{display:none!important;}';" +
        "(document.head||document.documentElement).appendChild(style);" +
        "}" +
        "function hasEditableFocus(){" +
        "var el=document.activeElement;" +
        "if(!el){return false;}" +
        "var tag=String(el.tagName||'').toUpperCase();" +
        "return tag==='INPUT'||tag==='TEXTAREA'||tag==='SELECT'||el.isContentEditable;" +
        "}" +
        "function inferImeVisible(){" +
        "var vv=window.visualViewport;" +
        "if(!vv||!hasEditableFocus()){return false;}" +
        "var layoutHeight=Math.max(document.documentElement.clientHeight||0,window.innerHeight||0);" +
        "return layoutHeight-vv.height>120;" +
        "}" +
        "function refresh(){" +
        "installStyle();" +
        "document.documentElement.classList.toggle(ROOT_CLASS,nativeImeVisible||inferImeVisible());" +
        "}" +
        "window.__trustdiceSetNativeImeVisible=function(visible){" +
        "nativeImeVisible=!!visible;" +
        "refresh();" +
        "};" +
        "if(window.visualViewport){" +
        "window.visualViewport.addEventListener('resize',refresh);" +
        "window.visualViewport.addEventListener('scroll',refresh);" +
        "}" +
        "window.addEventListener('focusin',function(){setTimeout(refresh,0);});" +
        "window.addEventListener('focusout',function(){nativeImeVisible=false;setTimeout(refresh,50);});" +
        "installStyle();" +
        "refresh();" +
        "})();";

    private WebViewInjectedScripts() {}

    // Consumes long presses so the text selection handles and magnifier never appear.
    static void disableTextSelectionMagnifier(WebView view) {
        view.setLongClickable(false);
        // Returning true reports the long click as handled, which stops the WebView's own
        // long-press handling.
        view.setOnLongClickListener(v -> true);
    }
}
