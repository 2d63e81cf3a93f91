/*
 * On a switch to foreground, records the current time and, when c_2 is set, passes a copy of it to
 * each session's publisher. The shared instance f is built in the static block.
 */
package com.iab.omid.library.unity3d.internal;

import com.vellelia.tv.Converters;
import com.iab.omid.library.unity3d.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Date;

public final class a implements d$a {
    public static final a f;
    public Converters a;

    public Date b;
    public boolean c_2;
    public d d;

    public boolean e;

    static {
        d lifecycle = new d(0);
        a tracker = new a();
        tracker.a = new Converters(21);
        tracker.d = lifecycle;
        f = tracker;
    }

    @Override
    public final void a(boolean z) {
        // Acts only on a rising edge, where z is true and e was false; e is updated at the end
        // either way.
        if (!this.e && z) {
            this.a.getClass();
            Date date = new Date();
            Date lastDate = this.b;
            if (lastDate == null || date.after(lastDate)) {
                this.b = date;
                if (this.c_2) {
                    for (Object next : Collections.unmodifiableCollection(c.c.b)) {
                        AdSessionStatePublisher adSessionStatePublisher =
                                ((com.iab.omid.library.unity3d.adsession.a) next).e;
                        Date currentDate = this.b;
                        // Each publisher gets its own clone, so none of them can change b.
                        adSessionStatePublisher.a(currentDate != null ? (Date) currentDate.clone() : null);
                    }
                }
            }
        }
        this.e = z;
    }
}
