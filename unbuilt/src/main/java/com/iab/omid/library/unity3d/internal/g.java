package com.iab.omid.library.unity3d.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.net.zza;

/**
 * Utility functions for dispatching messages to the OMID bridge in a WebView's JavaScript context.
 */
public final class g {
    public static final g a = new g();

    /**
     * Ignores a null WebView or an empty script. If evaluateJavascript throws
     * IllegalStateException, the script is run through a javascript: URL instead.
     */
    public static void c(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }

        try {
            webView.evaluateJavascript(script, null);
        } catch (IllegalStateException unused) {
            webView.loadUrl("javascript: " + script);
        }
    }

    /**
     * Generates JavaScript message content with positional parameters.
     * <p>
     * A JavaScript method is generated with the provided 'method' name
     * followed by the ordered 'args' given.
     *
     * @param webView to associated JavaScript context
     * @param method  to be generated
     * @param args    to be passed to the generated method
     */
    public final void a(WebView webView, String method, Object... args) {
        // Builds a guarded call. For example, method setDeviceVolume with args 0.5 and "abc" gives
        // if(window.omidBridge!==undefined){omidBridge.setDeviceVolume(0.5,"abc")}, so nothing
        // runs when the bridge is absent.
        if (webView != null) {
            StringBuilder stringBuilder = new StringBuilder(128);
            stringBuilder.append("if(window.omidBridge!==undefined){omidBridge.");
            stringBuilder.append(method);
            stringBuilder.append("(");
            if (args.length > 0) {
                for (Object obj : args) {
                    if (obj == null) {
                        stringBuilder.append("null");
                    } else if (obj instanceof String) {
                        String text = obj.toString();
                        // A string starting with { is inserted unquoted as an object literal. Any
                        // other string is wrapped in double quotes, and non-strings use their
                        // toString.
                        if (!text.startsWith("{")) {
                            stringBuilder.append('\"');
                            stringBuilder.append(text);
                            stringBuilder.append('\"');
                        } else {
                            stringBuilder.append(text);
                        }
                    } else {
                        stringBuilder.append(obj);
                    }
                    stringBuilder.append(",");
                }

                // Removes the trailing comma. This only happens when at least one argument was
                // appended, so a call with no arguments stays as method().
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            stringBuilder.append(")}");

            final String script = stringBuilder.toString();
            Handler handler = webView.getHandler();
            // Runs the script directly when the WebView has no handler or this thread already owns
            // its looper. Otherwise the script is posted to the WebView's thread.
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                c(webView, script);
            } else {
                handler.post(new zza(this, webView, script, 22));
            }
        }
    }
}
