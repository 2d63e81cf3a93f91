package com.iab.omid.library.unity3d.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import com.vellelia.tv.Converters;
import com.iab.omid.library.unity3d.adsession.a;
import com.iab.omid.library.unity3d.internal.c;
import com.iab.omid.library.unity3d.internal.g;
import com.iab.omid.library.unity3d.internal.h;
import com.iab.omid.library.unity3d.publisher.AdSessionStatePublisher;

import java.util.Collections;

/**
 * Tracks changes to the device volume and broadcasts changes to OMID JS.
 * OMID JS receives a normalized, float representation of the device volume.
 */
public final class d extends ContentObserver {
    /**
     * Last reported device volume which is normalized to the range [0, 1] as a float
     */
    public float e;

    public final Context a;
    public final AudioManager b;
    public final Converters c_2;
    public final h d;

    /**
     * @param handler handler upon which to respond to content change events
     * @param context reference to a Context instance
     */
    public d(Handler handler, Context context, Converters converters, h state) {
        super(handler);
        this.a = context;
        this.b = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.c_2 = converters;
        this.d = state;
    }

    /**
     * Returns the music-stream volume as a fraction of its maximum, for example 7 of 15 gives
     * about 0.467. A maximum or volume of zero or less gives 0, which avoids dividing by zero, and
     * the ratio is clamped so it never exceeds 1.
     */
    public final float a() {
        AudioManager audioManager = this.b;
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Converters converters = this.c_2;
        // Throws NullPointerException here if converters is null, before any volume math is done.
        converters.getClass();
        if (streamMaxVolume <= 0 || streamVolume <= 0) {
            return 0.0f;
        } else {
            float f = (float) streamVolume / streamMaxVolume;
            if (f > 1.0f) {
                return 1.0f;
            }
            return f;
        }
    }

    /**
     * Copies the last reported volume into the shared state, then sends setDeviceVolume to the
     * WebView of every session listed in that state.
     */
    public final void b() {
        float volume = this.e;
        h state = this.d;
        state.a = volume;
        // Fills in the session registry lazily the first time it is needed, so the loop below
        // never reads from null.
        if (state.e == null) {
            state.e = c.c;
        }
        for (Object next : Collections.unmodifiableCollection(((c) state.e).b)) {
            AdSessionStatePublisher publisher = ((a) next).e;
            WebView webView = publisher.getWebView();
            g.a.a(webView, "setDeviceVolume", volume, publisher.a);
        }
    }

    /**
     * Called by the system on content change events; sends an OMID message to the OMID JS layer
     * when the normalized volume has changed.
     *
     * @param selfChange whether the change was caused by this observer
     */
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volumeLevel = a();
        // Only a changed value is sent, so repeated settings events at the same volume send
        // nothing. Because e starts at 0, a first event at volume 0 is not sent either.
        if (volumeLevel != this.e) {
            this.e = volumeLevel;
            b();
        }
    }
}
