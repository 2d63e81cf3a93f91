/*
 * Background task that only clears the shared visitor's accum and returns null, so a() receives a
 * null string.
 */
package com.iab.omid.library.unity3d.walking.async;

import org.jsoup.nodes.Node$OuterHtmlVisitor;

public final class d extends b {
    public d(Node$OuterHtmlVisitor visitor) {
        super(visitor);
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        this.b.accum = null;
        return null;
    }
}
