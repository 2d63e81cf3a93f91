package com.vellelia.tv

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView

class HomeFragmentKeyListener(
    val fragment: HomeFragment,
    val rootView: View,
    val scrollView: NestedScrollView
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        var result = false
        // A null event throws here. Only ACTION_DOWN is handled, so key-up events are never consumed.
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            if (event.repeatCount > 0) {
                // Only the first repeat of up/down moves focus; further repeats are consumed.
                if (event.repeatCount == 1) {
                    // On the first repeat, other keys pass through.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            (fragment.activity as? MainActivity)?.requestBottomNavFocus()
                            result = true
                        }
                    } else {
                        rootView.findViewById<TextView>(R.id.announcement_text)?.requestFocus()
                        result = true
                    }
                } else {
                    // From the second repeat on, every key is consumed, not only up and down.
                    result = true
                }
            } else {
                // Down at the end of the scroll view moves focus to the bottom navigation.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Returning false while the view can still scroll down lets NestedScrollView
                    // scroll normally.
                    if (!scrollView.canScrollVertically(1)) {
                        (fragment.activity as? MainActivity)?.requestBottomNavFocus()
                        result = true
                    }
                }
            }
        }
        return result
    }
}
