/*
 * Background task that serialises a JSON tree and passes the string, through each publisher's web
 * view, to every ad session held by c.c whose id is in the given set. $r8$classId picks the mode.
 * With 0 the tree is always serialised and each publisher gets it at most once. With any other
 * value the tree is first checked against the one kept in the shared visitor's accum, and sending
 * may be skipped.
 */
package com.iab.omid.library.unity3d.walking.async;

import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.unity3d.adsession.a;
import com.iab.omid.library.unity3d.internal.c;
import com.iab.omid.library.unity3d.internal.g;
import com.iab.omid.library.unity3d.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;
import org.jsoup.nodes.Node$OuterHtmlVisitor;

public final class e extends b {
    /**
     * Selects the branch in doInBackground and a(): 0 for the send-once path, and any other value
     * for the check-then-send path.
     */
    public final int $r8$classId;
    public final HashSet c_2;
    public final long e;
    public final JSONObject d;

    public e(Node$OuterHtmlVisitor visitor, HashSet ids, JSONObject json, long time, int classId) {
        super(visitor);
        this.$r8$classId = classId;
        // Copied, so later changes to the caller's set do not change which sessions this task
        // reaches.
        this.c_2 = new HashSet(ids);
        this.d = json;
        this.e = time;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                a((String) obj);
                return;
            default:
                a((String) obj);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        switch (this.$r8$classId) {
            case 0:
                return this.d.toString();
            default:
                Node$OuterHtmlVisitor visitor = this.b;
                JSONObject previous = (JSONObject) visitor.accum;
                JSONObject current = this.d;
                // When c.h accepts the new tree against the previous one, null is returned and
                // accum is left unchanged; a() then sends nothing because TextUtils.isEmpty(null)
                // is true.
                if (com.iab.omid.library.unity3d.utils.c.h(current, previous)) {
                    return null;
                }
                // Stored before the result is posted, so the next task sharing this visitor checks
                // against this tree.
                visitor.accum = current;
                return current.toString();
        }
    }

    @Override // com.iab.omid.library.unity3d.walking.async.b
    public final void a(String str) {
        switch (this.$r8$classId) {
            case 0:
                c instance = c.c;
                if (instance != null) {
                    for (Object item : Collections.unmodifiableCollection(instance.a)) {
                        a adSession = (a) item;
                        if (this.c_2.contains(adSession.h_2)) {
                            AdSessionStatePublisher publisher = adSession.e;
                            long timestamp = this.e;
                            // Sessions whose publisher f_2 is later than this task's time are
                            // skipped: a task stamped 1000 does nothing when f_2 is 1200. Once e
                            // is 3, later mode-0 tasks skip that publisher.
                            if (timestamp >= publisher.f_2 && publisher.e != 3) {
                                publisher.e = 3;
                                WebView webView = publisher.getWebView();
                                Object[] args = {str, publisher.a};
                                g.a.a(webView, "setNativeViewHierarchy", args);
                            }
                        }
                    }
                }
                // Reached even when c.c is null, so the base handling always runs.
                super.a(str);
                return;
            default:
                // Unlike branch 0, this branch sends no null or empty result and has no once-only
                // check; e is set to 2 on every send.
                if (!TextUtils.isEmpty(str)) {
                    c currentInstance = c.c;
                    if (currentInstance != null) {
                        for (Object item : Collections.unmodifiableCollection(currentInstance.a)) {
                            a adSession = (a) item;
                            if (this.c_2.contains(adSession.h_2)) {
                                AdSessionStatePublisher publisher = adSession.e;
                                long timestamp = this.e;
                                if (timestamp >= publisher.f_2) {
                                    publisher.e = 2;
                                    WebView webView = publisher.getWebView();
                                    Object[] args = {str, publisher.a};
                                    g.a.a(webView, "setNativeViewHierarchy", args);
                                }
                            }
                        }
                    }
                }
                super.a(str);
                return;
        }
    }
}
