/*
 * Base background task built around a shared visitor. When a run finishes, onPostExecute casts the
 * result to String and passes it to a(), which subclasses extend and which does nothing while
 * field a is null.
 */
package com.iab.omid.library.unity3d.walking.async;

import android.os.AsyncTask;

import com.google.android.gms.cast.zzax;

import org.jsoup.nodes.Node$OuterHtmlVisitor;

public abstract class b extends AsyncTask {
    public zzax a;
    public final Node$OuterHtmlVisitor b;

    public b(Node$OuterHtmlVisitor visitor) {
        this.b = visitor;
    }

    public void a(String str) {
        zzax client = this.a;
        if (client == null) {
            return;
        }
        client.zzc_2 = null;
        client.a$1();
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        a((String) obj);
    }
}
