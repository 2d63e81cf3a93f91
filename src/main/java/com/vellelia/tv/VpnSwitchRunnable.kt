package com.vellelia.tv

/**
 * classId 0 checks the switch and any other value unchecks it. The change fires whatever listener
 * is attached when it runs; then the switch gets its own listener back.
 */
class VpnSwitchRunnable(private val fragment: SettingsFragment, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> fragment.vpnSwitch.isChecked = true
            else -> fragment.vpnSwitch.isChecked = false
        }
        fragment.vpnSwitch.setOnCheckedChangeListener(fragment.vpnSwitchListener)
    }
}
