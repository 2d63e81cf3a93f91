/*
 * Turns three playback broadcast actions into PlayerService.controlPlayer calls, passing the same
 * action string on with null for both extra arguments. A null intent, a null action or any other
 * action is only logged, and nothing else happens.
 */
package com.vellelia.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class MediaControlReceiver extends BroadcastReceiver {
    public final void onReceive(Context context, Intent intent) {
        String action;
        Log.d("MediaControlReceiver", "Eylem alındı: " + (intent != null ? intent.getAction() : null));
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        if (action != null) {
            // Each case is matched first by the hash of the action and then by the full string, so
            // a different action whose hash collides with a case falls through to a plain return.
            switch (action.hashCode()) {
                case -1046756026:
                    if (action.equals("com.vellelia.tv.ACTION_PAUSE")) {
                        PlayerService.controlPlayer(context, "com.vellelia.tv.ACTION_PAUSE", null, null);
                        return;
                    }
                    return;
                case 658980292:
                    if (action.equals("com.vellelia.tv.ACTION_PLAY")) {
                        PlayerService.controlPlayer(context, "com.vellelia.tv.ACTION_PLAY", null, null);
                        return;
                    }
                    return;
                case 659077778:
                    if (action.equals("com.vellelia.tv.ACTION_STOP")) {
                        PlayerService.controlPlayer(context, "com.vellelia.tv.ACTION_STOP", null, null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
