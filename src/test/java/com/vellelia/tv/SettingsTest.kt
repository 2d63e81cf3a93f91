/*
 * Robolectric tests for the Settings tab: the secure DNS switch with its disclosure, consent and
 * VPN state, the theme switch, the reward ad buttons on phone and TV, feedback mail, the privacy
 * page and the supporter badge. Each test launches the app, opens Settings from the bottom
 * navigation and works on the fragment, reading results back from VpnController, the
 * "app_settings" and "AdPrefs" preferences, started activities and services, toasts and logs.
 * Night mode is process-wide static state, so the theme tests restore it in finally blocks. VPN
 * consent is simulated through ShadowVpnService's prepare result and a delivered activity result.
 */
package com.vellelia.tv

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.intra.sys.IntraVpnService
import app.intra.sys.VpnController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The action of the consent intent; it is used to make prepare() report that consent is needed
     * and to find that intent among the started activities.
     */
    private val consentAction = "android.net.VpnService.CONSENT"
    /**
     * The toast expected whenever a reward button is pressed with no ad loaded.
     */
    private val notReady = "Ödüllü reklam henüz hazır değil. Lütfen daha sonra tekrar deneyin."

    /** The app started and its Settings tab opened from the bottom navigation. */
    private fun openSettings(): Pair<ActivityController<MainActivity>, SettingsFragment> {
        val launch = launchApp()
        val main = launch.get()
        main.bottomNavigation.selectedItemId = R.id.nav_settings
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.main_content) is SettingsFragment }
        return launch to main.supportFragmentManager.findFragmentById(R.id.main_content) as SettingsFragment
    }

    /**
     * Reads the live VPN state, not the switch.
     */
    private fun vpnOn() = VpnController.getInstance().getState(app).on
    /**
     * The flag the app keeps so a later launch can restart the VPN.
     */
    private fun vpnSaved() = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean("vpn_enabled", false)
    private fun disclosure() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Logs build up over the test, so callers compare counts before and after an action.
     */
    private fun loadsLogged(message: String) = ShadowLog.getLogs().count { it.msg == message }
    /**
     * The condition holds at once; this is used after steps whose effects are posted rather than
     * immediate.
     */
    private fun idle() = idleUntil { true }

    @Test
    fun secureDnsSwitchStartsTheVpnAfterConsentStopsItAndTheNextLaunchRestartsIt() {
        // A non-null prepare result means the system still needs user consent, so enabling must go
        // through the consent activity.
        ShadowVpnService.setPrepareResult(Intent(consentAction))
        val (launch, settings) = openSettings()
        val main = launch.get()
        val switch = settings.vpnSwitch
        assertFalse(switch.isChecked)

        switch.performClick()
        // The disclosure dialog comes before any consent request.
        disclosure().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Other activities may have been started earlier, so started intents are read until the
        // consent one is found.
        val consent = generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }.first { it.action == consentAction }
        // With null, later prepare() calls report that consent is already held.
        ShadowVpnService.setPrepareResult(null)
        // Accepting consent makes the app start the VPN and tick the switch.
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null)
        idle()
        assertTrue(switch.isChecked)
        assertTrue(vpnOn())
        assertTrue(vpnSaved())

        // Turning the switch off stops the VPN and clears the saved flag in the same step.
        switch.performClick()
        assertFalse(vpnOn())
        assertFalse(vpnSaved())

        switch.performClick() // consent is held now: no dialog
        assertTrue(vpnOn())
        assertTrue(vpnSaved())

        // Started services are cleared so the next check sees only what the new launch starts.
        shadowOf(app).clearStartedServices()
        val (_, next) = openSettings()
        // With the flag saved, a fresh launch starts IntraVpnService and shows the switch as on.
        assertEquals(IntraVpnService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertTrue(next.vpnSwitch.isChecked)

        // The test expects the VPN to be off once the first activity is destroyed.
        launch.pause().stop().destroy()
        assertFalse(vpnOn())
    }

    @Test
    fun cancelOnTheDisclosureKeepsTheVpnOffAndTheSwitchLive() {
        ShadowVpnService.setPrepareResult(Intent(consentAction))
        val (_, settings) = openSettings()
        settings.vpnSwitch.performClick()
        val first = disclosure()
        // The negative button declines the disclosure.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("Güvenli DNS etkinleştirilmedi.", ShadowToast.getTextOfLatestToast())
        // The switch falls back to off instead of staying ticked without a VPN.
        assertFalse(settings.vpnSwitch.isChecked)
        assertFalse(vpnOn())
        assertFalse(vpnSaved())

        settings.vpnSwitch.performClick()
        // A second click shows a new dialog instance, so the switch still reacts after a cancel.
        assertTrue(disclosure() !== first)
    }

    @Test
    fun dnsButtonOpensTheSecureDnsSettingsScreen() {
        val (launch, settings) = openSettings()
        val main = launch.get()
        settings.requireView().findViewById<View>(R.id.change_dns_button).performClick()
        // The DNS button starts DnsSettingsActivity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DnsSettingsActivity::class.java.name, intent.component?.className)
        // The activity is built from the captured intent to check that it hosts the DNS settings
        // fragment.
        val dns = Robolectric.buildActivity(DnsSettingsActivity::class.java, intent).setup().get()
        assertTrue(dns.supportFragmentManager.findFragmentById(R.id.fragment_container) is app.intra.ui.settings.SettingsFragment)
    }

    @Test
    fun themeSwitchTurnsOnNightModeKeepsItAndRecreatesTheScreen() {
        val (launch, settings) = openSettings()
        val main = launch.get()
        // The default night mode is static for the process and would leak into later tests, so
        // finally always resets it.
        try {
            settings.themeSwitch.performClick()
            idle()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getInt("theme_mode", -1))
            // Changing the theme recreates the screen, so the old activity instance ends up
            // destroyed.
            assertTrue(main.isDestroyed)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun theStoredDarkThemeIsUsedAgainAtTheNextStart() {
        // The stored mode stands for a choice made in an earlier session.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("theme_mode", AppCompatDelegate.MODE_NIGHT_YES).apply()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // as a new process starts
        try {
            val (_, settings) = openSettings()
            // Launching applies the stored mode before Settings opens, and the switch reflects it.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertTrue(settings.themeSwitch.isChecked)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun onPhoneTheRewardsWithNoAdReadyToastAndAskForANewLoad() {
        val (_, settings) = openSettings()
        // Queued work settles first, so the first click sees the same state as the second.
        idle()
        // Each button is paired with the log line its new ad request writes.
        for ((button, load) in listOf(
            R.id.btn_support to "Yeni Destek Ödüllü Reklam isteği gönderiliyor...",
            R.id.btn_disable_ads to "Yeni Reklam Kapatma Ödüllü Reklam isteği gönderiliyor..."
        )) {
            val before = loadsLogged(load)
            // The toast is reset so a toast left from the previous button cannot satisfy the
            // check.
            ShadowToast.reset()
            settings.requireView().findViewById<View>(button).performClick()
            assertEquals(notReady, ShadowToast.getTextOfLatestToast())
            // Every press with no ad ready asks for exactly one new load.
            assertEquals(before + 1, loadsLogged(load))
        }
    }

    @Test
    fun onTvTheRewardsGoThroughUnityAndTheAdFreeRewardIsRead() {
        // The UI mode is switched to television before launch, so the app takes its TV reward
        // path.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // Ads already disabled lets the test check below that interstitial counting is skipped.
        app.getSharedPreferences("AdPrefs", Context.MODE_PRIVATE).edit().putBoolean("isAdsDisabled", true).apply()
        val (launch, settings) = openSettings()
        val main = launch.get()
        idle()
        // The TV path logs a single load message of its own rather than the per-button phone
        // messages.
        val load = "Yeni Ödüllü Reklam isteği gönderiliyor..."
        val before = loadsLogged(load)
        settings.requireView().findViewById<View>(R.id.btn_disable_ads).performClick()
        idle()
        assertEquals(notReady, ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, loadsLogged(load))

        main.onChannelPlayed() // ads are off: the interstitial counter stays untouched
        // No "clickCount" key may appear, proving onChannelPlayed did not count the play.
        assertFalse(app.getSharedPreferences("AdPrefs", Context.MODE_PRIVATE).contains("clickCount"))
    }

    @Test
    fun feedbackMailsTheVersionAndDeviceOrToastsAndPrivacyOpensThePolicyPage() {
        val (launch, settings) = openSettings()
        val main = launch.get()
        val feedback = settings.requireView().findViewById<View>(R.id.btn_send_email_feedback)
        feedback.performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        // The mailto URI carries the body, so it is decoded before searching for the version and
        // device lines.
        val body = Uri.decode(mail.dataString)
        assertTrue(body.contains("Uygulama Sürümü: 1.0"))
        assertTrue(body.contains("Cihaz: ${Build.MANUFACTURER} ${Build.MODEL}"))

        settings.requireView().findViewById<View>(R.id.tv_privacy_policy).performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The privacy link opens the policy page with ACTION_VIEW.
        assertEquals("https://privacy.example/vellelia-tv-privacy/", page.dataString)

        // With activity checks on, an intent that no activity resolves is not started, which
        // stands for a device without a mail app.
        shadowOf(app).checkActivities(true)
        feedback.performClick()
        // Then feedback reports with a toast instead of starting the mail intent.
        assertEquals("E-posta göndermek için bir uygulama bulunamadı.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun supporterBadgeShowsFromThePreference() {
        // The badge flag is stored before launch, because Settings reads it when it opens.
        app.getSharedPreferences("AdPrefs", Context.MODE_PRIVATE).edit().putBoolean("hasSupporterBadge", true).apply()
        val (_, settings) = openSettings()
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.supporter_crown_animation).visibility)
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.tv_supporter_thanks).visibility)
    }
}
