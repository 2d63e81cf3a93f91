/*
 * Builds the settings screen, where the user turns a DNS-over-VPN feature on and off, switches
 * between light and dark theme, opens DNS settings, watches rewarded ads for a supporter badge or
 * ad removal, sends feedback mail and opens the privacy policy. The VPN switch reads its state
 * from VpnController and starts or stops it there. When consent is missing, it shows a disclosure
 * dialog and then asks the system through a launcher that onCreate registers. The launcher's
 * result posts a VpnSwitchRunnable, which sets the switch and attaches vpnSwitchListener again.
 * Choices are kept in three SharedPreferences files: app_settings, app_startup_prefs and AdPrefs.
 */
package com.vellelia.tv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.intra.sys.VpnController
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.switchmaterial.SwitchMaterial

class SettingsFragment : Fragment() {

    /**
     * Looked up on first use, so onCreate's result callback and the switch listener share one
     * controller.
     */
    private val vpnController by lazy { VpnController.getInstance() }

    /**
     * Assigned in onViewCreated and public because VpnSwitchRunnable sets it directly; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var vpnSwitch: SwitchMaterial
    /**
     * Also read by VpnSwitchRunnable, which puts this listener back after every programmatic
     * change it makes.
     */
    lateinit var vpnSwitchListener: CompoundButton.OnCheckedChangeListener
    lateinit var themeSwitch: SwitchMaterial
    /**
     * Must be registered in onCreate, because registerForActivityResult throws once the fragment
     * has reached STARTED.
     */
    lateinit var vpnPermissionLauncher: ActivityResultLauncher<Intent>

    /**
     * app_settings holds the VPN flag and the theme mode; the decline flag lives in a separate
     * app_startup_prefs file.
     */
    val PREFS_NAME = "app_settings"
    val VPN_ENABLED_KEY = "vpn_enabled"
    val THEME_KEY = "theme_mode"
    val STARTUP_PREFS_NAME = "app_startup_prefs"
    val KEY_VPN_DISCLOSURE_DECLINED = "vpn_disclosure_declined"

    // Re-attaches itself after the switch state was changed programmatically.
    private val restoreListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, _ ->
        Log.d("SettingsFragment", "Restoring listener after programmatic change.")
        button?.setOnCheckedChangeListener(restoreListener)
    }

    /**
     * Does nothing while the fragment is detached; apply() updates the in-memory copy at once and
     * writes to disk in the background.
     */
    fun saveVpnPreference(enabled: Boolean) {
        context?.let {
            it.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(VPN_ENABLED_KEY, enabled).apply()
            Log.d("SettingsFragment", "Saved VPN_ENABLED_KEY = $enabled")
        }
    }

    /**
     * Sets the decline flag to true; the switch's off path and the dialog's cancel button both
     * call this.
     */
    fun saveDeclinePreference() {
        context?.let {
            it.getSharedPreferences(STARTUP_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_VPN_DISCLOSURE_DECLINED, true).apply()
            Log.d("SettingsFragment", "Saved KEY_VPN_DISCLOSURE_DECLINED = true")
        }
    }

    /**
     * Sets the flag to false rather than removing the key, so readers with either default see it
     * cleared.
     */
    fun clearDeclinePreference() {
        context?.let {
            it.getSharedPreferences(STARTUP_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_VPN_DISCLOSURE_DECLINED, false).apply()
            Log.d("SettingsFragment", "Cleared KEY_VPN_DISCLOSURE_DECLINED = false")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback runs after the user answers the system VPN consent screen that the
        // disclosure dialog's positive button launched.
        vpnPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.d("SettingsFragment", "Permission granted. Starting service and saving preference.")
                vpnController.start(requireContext())
                // Saving happens only after start() is called, so the stored flag never says on
                // for a run where consent was refused.
                saveVpnPreference(true); clearDeclinePreference()
                // The switch, unchecked while consent was asked, shows on again and gets its
                // listener back.
                vpnSwitch.post(VpnSwitchRunnable(this, 0))
            } else {
                // On refusal the switch must end up off. The posted runnable runs later on the UI
                // thread, so restoreListener, attached just below, is the one in place when it
                // unchecks.
                Log.d("SettingsFragment", "Permission denied. Not starting service.")
                vpnSwitch.setOnCheckedChangeListener(null)
                vpnSwitch.post(VpnSwitchRunnable(this, 1))
                vpnSwitch.setOnCheckedChangeListener(restoreListener)
                saveVpnPreference(false)
            }
        }
    }

    /**
     * attachToRoot is false because the FragmentManager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.let {
            if (MainActivity.isTvDevice(requireContext())) {
                Log.d("Ads", "SettingsFragment açıldı, Unity Rewarded Ad yükleniyor.")
                it.loadUnityRewardedAd()
            } else {
                Log.d("Ads", "SettingsFragment açıldı, AdMob Rewarded Ads yükleniyor.")
                it.loadRewardedAdForSupport()
                it.loadRewardedAdForDisableAds()
            }
        }
        val changeDnsButton = view.findViewById<Button>(R.id.change_dns_button)
        vpnSwitch = view.findViewById(R.id.vpn_switch)
        themeSwitch = view.findViewById(R.id.theme_switch)
        val btnSupport = view.findViewById<Button>(R.id.btn_support)
        val btnDisableAds = view.findViewById<Button>(R.id.btn_disable_ads)
        val crownAnimation = view.findViewById<LottieAnimationView>(R.id.supporter_crown_animation)
        val thanksText = view.findViewById<TextView>(R.id.tv_supporter_thanks)
        val sendEmailFeedbackButton = view.findViewById<Button>(R.id.btn_send_email_feedback)
        val privacyPolicyText = view.findViewById<TextView>(R.id.tv_privacy_policy)

        // The listener is removed before the initial value is set, so showing the current state
        // cannot start or stop the VPN.
        vpnSwitch.setOnCheckedChangeListener(null)
        // The switch shows the controller's live state, not the saved vpn_enabled flag.
        val currentState = vpnController.getState(requireContext())
        vpnSwitch.isChecked = currentState.on
        Log.d("SettingsFragment", "setupVpnSwitch: Initial check state set to ${currentState.on}")

        // How a check reaches this listener: a user tap does, but programmatic changes by
        // VpnSwitchRunnable reach restoreListener instead, because the runnable attaches this
        // listener only after it has set the switch.
        vpnSwitchListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            Log.d("SettingsFragment", "VPN Switch changed by user: isChecked = $isChecked")
            if (isChecked) {
                // prepare returns null when consent is already held and otherwise returns the
                // system consent Intent, which is kept here for the dialog's positive button.
                val intent = VpnService.prepare(requireContext())
                if (intent == null) {
                    Log.d("SettingsFragment", "VPN Switch ON: Permission exists, starting VPN.")
                    // With consent already granted, the VPN starts at once and the decline flag is
                    // cleared, with no dialog shown.
                    clearDeclinePreference()
                    vpnController.start(requireContext())
                    saveVpnPreference(true)
                } else {
                    Log.d("SettingsFragment", "VPN Switch ON: Permission needed.")
                    val triggeringSwitch = button
                    // With no listener attached, unchecking fires nothing, so the switch shows off
                    // while the dialog is open. Example: the switch goes true, then false, and the
                    // launcher result later posts classId 0 to set it true again.
                    triggeringSwitch!!.setOnCheckedChangeListener(null)
                    triggeringSwitch.isChecked = false
                    triggeringSwitch.setOnCheckedChangeListener(restoreListener)
                    // setCancelable(false) means the dialog closes only through one of its two
                    // buttons, so one of the two paths always runs. The positive button hands the
                    // kept Intent to the launcher, whose result arrives in onCreate's callback.
                    AlertDialog.Builder(requireContext())
                        .setTitle("Güvenli DNS İzni Gerekli")
                        .setMessage("""
    GÜNEŞ TV, isteğe bağlı olarak:

    • DNS sorgularınızı şifreleyerek Tv-Film izleme gizliliğinizi artırmak,
    • DNS sorgularınızın üçüncü taraflarca izlenmesini veya değiştirilmesini önlemeye yardımcı olmak,
    • Farklı ve potansiyel olarak daha hızlı DNS sunucularına erişerek bağlantı sorunlarını azaltmaya yardımcı olmak
    
    için açık kaynaklı Intra projesinin teknolojisini temel alan Android'in VPN Hizmetini kullanır.
    
    Bu özellik etkinleştirildiğinde, sadece DNS trafiğiniz şifreli sunuculara yönlendirilir; diğer internet trafiğiniz etkilenmez ve hiçbir veriniz kaydedilmez.
    
    Bu özelliği kullanabilmek için VPN bağlantısı kurma izni vermeniz gerekiyor.
""".trimIndent())
                        .setPositiveButton("Anladım, İzin Ver") { _, _ ->
                            vpnPermissionLauncher.launch(intent)
                        }
                        .setNegativeButton("İptal") { dialog, _ ->
                            Log.d("SettingsFragment", "Settings disclosure declined.")
                            // Cancelling records the decline. The switch was already unchecked
                            // above and gets its listener back.
                            saveDeclinePreference()
                            triggeringSwitch.setOnCheckedChangeListener(vpnSwitchListener)
                            Toast.makeText(context, "Güvenli DNS etkinleştirilmedi.", Toast.LENGTH_SHORT).show()
                        }
                        .setCancelable(false).show()
                }
            } else {
                // Turning the switch off also sets the decline flag, so it is stored the same way
                // as cancelling the disclosure.
                Log.d("SettingsFragment", "VPN Switch OFF: Stopping VPN.")
                vpnController.stop(requireContext())
                saveVpnPreference(false)
                saveDeclinePreference()
            }
        }
        vpnSwitch.setOnCheckedChangeListener(vpnSwitchListener)
        // Masking uiMode keeps only the night bits, so the switch reflects the theme actually
        // showing right now.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        themeSwitch.isChecked = (currentNightMode == Configuration.UI_MODE_NIGHT_YES)

        // The listener is attached after the initial isChecked is set; otherwise setting that
        // first value would save a theme and recreate the activity.
        themeSwitch.setOnCheckedChangeListener { _, isChecked ->
            val themeMode = if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            // The choice is saved before the theme is applied and the activity recreated, so the
            // stored value is already in place when the new activity starts.
            requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(THEME_KEY, themeMode).apply()

            AppCompatDelegate.setDefaultNightMode(themeMode)

            activity?.recreate()
        }

        changeDnsButton.setOnClickListener {
            startActivity(Intent(requireContext(), DnsSettingsActivity::class.java))
        }

        btnSupport.setOnClickListener {
            // Returns early, doing nothing, when the fragment has no MainActivity host.
            val activity = activity as? MainActivity ?: return@setOnClickListener

            if (MainActivity.isTvDevice(activity)) {
                // On TV the reward is handled here. It sets hasSupporterBadge in AdPrefs, the same
                // key read at the end of onViewCreated, so the badge stays visible on later
                // visits.
                activity.showUnityRewardedAd { reward ->
                    // Ödül mantığı
                    val prefs = activity.getSharedPreferences("AdPrefs", Context.MODE_PRIVATE)
                    prefs.edit().apply {
                        putBoolean("hasSupporterBadge", true)
                        apply()
                    }
                    // Gerekli UI güncellemelerini yap
                    val crownAnimation = this.view?.findViewById<LottieAnimationView>(R.id.supporter_crown_animation)
                    val thanksText = this.view?.findViewById<TextView>(R.id.tv_supporter_thanks)
                    crownAnimation?.visibility = View.VISIBLE
                    thanksText?.visibility = View.VISIBLE
                    Toast.makeText(activity, "Teşekkürler! Desteğiniz için çok minnettarız.", Toast.LENGTH_LONG).show()
                }
            } else {
                // Off TV, the ad is shown only once it has loaded. Otherwise the user sees a
                // notice and another load is started, so a later tap can succeed.
                if (activity.rewardedAdForSupport != null) {
                    activity.showSupportRewardedAd()
                } else {
                    Toast.makeText(activity, "Ödüllü reklam henüz hazır değil. Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_SHORT).show()
                    activity.loadRewardedAdForSupport() // Reklamı tekrar yüklemeyi dene
                }
            }
        }

        btnDisableAds.setOnClickListener {
            val activity = activity as? MainActivity ?: return@setOnClickListener

            if (MainActivity.isTvDevice(activity)) {
                // On TV the callback only stores isAdsDisabled and thanks the user; it changes
                // nothing on this screen.
                activity.showUnityRewardedAd { reward ->
                    // Ödül mantığı
                    val prefs = activity.getSharedPreferences("AdPrefs", Context.MODE_PRIVATE)
                    prefs.edit().apply {
                        putBoolean("isAdsDisabled", true)
                        apply()
                    }
                    Toast.makeText(activity, "Teşekkürler! Reklamlar devre dışı bırakıldı.", Toast.LENGTH_LONG).show()
                }
            } else {
                if (activity.rewardedAdForDisableAds != null) {
                    activity.showDisableAdsRewardedAd()
                } else {
                    Toast.makeText(activity, "Ödüllü reklam henüz hazır değil. Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_SHORT).show()
                    activity.loadRewardedAdForDisableAds() // Reklamı tekrar yüklemeyi dene
                }
            }
        }

        sendEmailFeedbackButton.setOnClickListener {
            // 1. Alıcı E-posta Adresini ve Konuyu Belirle
            val recipient = "feedback@app.example"
            val subject = "Güneş TV - Geri Bildirim"

            // 2. Cihaz ve Uygulama Bilgilerini Topla
            // Bu, teknik sorunları teşhis etmek için çok yararlı olacaktır.
            val appVersionName = try {
                // Any failure looking up the version name, or a null version name, falls back to
                // the same placeholder text.
                activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)?.versionName ?: "Bilinmiyor"
            } catch (e: Exception) {
                "Bilinmiyor"
            }

            // 3. Başlangıç Mesajını (Body) Oluştur
            val body = """
            Lütfen önerinizi veya yaşadığınız sorunu buraya yazın:
            --------------------



            --- Cihaz Bilgileri (Lütfen bu alanı değiştirmeyin) ---
            Uygulama Sürümü: $appVersionName
            Cihaz: ${Build.MANUFACTURER} ${Build.MODEL}
            Android Sürümü: ${Build.VERSION.RELEASE}
            --------------------
        """.trimIndent()

            // 4. E-posta göndermek için bir Intent (niyet) oluştur
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // Bu, sadece e-posta uygulamalarını hedefler. Başka uygulamaların açılmasını engeller.
                data = "mailto:$recipient?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}".toUri()
            }

            // The broad catch also covers ActivityNotFoundException, which is thrown when no app
            // can handle a mailto URI.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                // Eğer cihazda e-posta uygulaması yoksa bir uyarı göster
                Toast.makeText(context, "E-posta göndermek için bir uygulama bulunamadı.", Toast.LENGTH_SHORT).show()
            }
        }
        privacyPolicyText.setOnClickListener {
            // ACTION_VIEW on an https URI is handled by whatever browser is installed; if there is
            // none, startActivity throws and the catch shows a notice and logs the error.
            try {
                val url = "https://privacy.example/vellelia-tv-privacy/"
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                startActivity(intent)
            } catch (e: Exception) {
                // Telefonda bir tarayıcı uygulaması yoksa bir hata mesajı göster
                Toast.makeText(context, "Link açılamadı.", Toast.LENGTH_SHORT).show()
                Log.e("SettingsFragment", "Gizlilik politikası linki açılamadı: https://privacy.example/vellelia-tv-privacy/", e)
            }
        }
        // Runs each time the view is created, so a badge earned on an earlier visit shows right
        // away. Both badge views are visible or hidden together.
        val prefs = requireActivity().getSharedPreferences("AdPrefs", Context.MODE_PRIVATE)
        val hasSupporterBadge = prefs.getBoolean("hasSupporterBadge", false)
        if (hasSupporterBadge) {
            // Kullanıcı daha önce destekçi olmuş.
            crownAnimation.visibility = View.VISIBLE
            thanksText.visibility = View.VISIBLE
        } else {
            // Kullanıcı destekçi değil, ikonları gizleyin.
            crownAnimation.visibility = View.GONE
            thanksText.visibility = View.GONE
        }
    }
}
