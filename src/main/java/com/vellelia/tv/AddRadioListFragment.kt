/*
 * Builds a screen for adding a radio source list of one of three kinds (M3U8, JSON service, HTML)
 * to the host MainActivity's providers under the group "Radio". Tapping a section header runs
 * toggleSection, which opens that section and closes the others. Tapping the M3U8 or HTML URL
 * field launches a document picker, and its result fills the open section's name and URL fields.
 * Each add button reads its section's fields plus the shared User-Agent, Referer and Origin
 * fields, appends a provider, calls saveProviders and pops the back stack.
 */
package com.vellelia.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.vellelia.tv.databinding.FragmentAddChannelListBinding

class AddRadioListFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * a NullPointerException from the !! on the next line.
     */
    private var _binding: FragmentAddChannelListBinding? = null
    private val binding get() = _binding!!

    /**
     * Filled in onViewCreated and read by toggleSection, so a header click can never reach these
     * before they are set.
     */
    private lateinit var allHeaders: List<TextView>
    private lateinit var allContentSections: List<LinearLayout>

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires; both picker intents
     * from openFilePicker report back here.
     */
    private val pickFile = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            result.data?.data?.let { uri ->
                try {
                    // 1. Kalıcı yetki al
                    val takeFlags = result.data?.flags?.and(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or 
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    ) ?: 0
                    if (takeFlags != 0) {
                        // Throws SecurityException if the provider did not grant a persistable
                        // permission; the catch below turns that into a toast and a log line.
                        requireContext().contentResolver.takePersistableUriPermission(uri, takeFlags)
                    }

                    // 2. Dosya adını bul
                    val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
                    // Fallback name, used when the query returns null, has no rows, or has no
                    // DISPLAY_NAME column.
                    var displayName = "Yerel Liste_${System.currentTimeMillis()}"
                    cursor?.use {
                        if (it.moveToFirst()) {
                            val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                            if (nameIndex != -1) {
                                displayName = it.getString(nameIndex)
                            }
                        }
                    }

                    // 3. Sadece isim otomatik doldurulur, URL content:// olarak kalır
                    if (binding.contentM3u8.visibility != View.GONE) {
                        // Only one section is open at a time; its fields take the picked file.
                        binding.etM3u8Name.setText(displayName)
                        binding.etM3u8Url.setText(uri.toString())
                    } else if (binding.contentHtml.visibility != View.GONE) {
                        binding.etHtmlName.setText(displayName)
                        binding.etHtmlUrl.setText(uri.toString())
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, "Dosya işlenirken hata oluştu.", Toast.LENGTH_SHORT).show()
                    Log.e("AddRadioListFragment", "URI işleme hatası", e)
                }
            }
        } else {
            // Any non-OK result code, including a cancelled picker, ends here and changes no
            // fields.
            Log.d("AddRadioListFragment", "Dosya seçme işlemi kullanıcı tarafından iptal edildi veya başarısız oldu.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddChannelListBinding.inflate(inflater, container)

        // --- Opsiyonel sekmeleri başlangıçta gizle ---
        binding.headerXtream.visibility = View.GONE
        binding.contentXtream.visibility = View.GONE
        binding.headerBulk.visibility = View.GONE
        binding.contentBulk.visibility = View.GONE
        // --- /Opsiyonel ---

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack; clearing the reference drops the
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These two lists must hold the same three sections that the header listeners below pass
        // to toggleSection.
        allHeaders = listOf(binding.headerM3u8, binding.headerJson, binding.headerHtml)
        allContentSections = listOf(binding.contentM3u8, binding.contentJson, binding.contentHtml)

        // --- Opsiyonel sekmelerin başlıklarını göster ---
        binding.layoutOptionalHeaders.visibility = View.VISIBLE
        // --- /Opsiyonel ---

        // Accordion davranışını uygula
        binding.headerM3u8.setOnClickListener { toggleSection(binding.contentM3u8) }
        binding.headerJson.setOnClickListener { toggleSection(binding.contentJson) }
        binding.headerHtml.setOnClickListener { toggleSection(binding.contentHtml) }

        // M3U8 ekleme işlevi
        binding.btnAddM3u8.setOnClickListener {
            val name = binding.etM3u8Name.text.toString()
            val urlOrPath = binding.etM3u8Url.text.toString()
            // A blank optional field becomes null rather than an empty string, so the provider
            // gets no header value.
            val userAgent = binding.etUserAgent.text.toString().ifEmpty { null }
            val referer = binding.etReferer.text.toString().ifEmpty { null }
            val origin = binding.etOrigin.text.toString().ifEmpty { null }
            if (name.isNotEmpty() && urlOrPath.isNotEmpty()) {
                // If the host is not MainActivity, the click ends silently: no toast, no save, no
                // navigation.
                val mainActivity = activity as? MainActivity ?: return@setOnClickListener

                val newM3u8Provider: MainActivity.M3u8Provider
                // A picked document is copied into app storage, so the provider holds a plain file
                // path rather than the content URI. Example: the name "My List" gives a copy named
                // "My_List_<millis>.m3u8", and the provider gets that file's absolute path with
                // the local flag set to true.
                if (urlOrPath.startsWith("content://")) {
                    val copiedName = name.replace(" ", "_") + "_" + System.currentTimeMillis() + ".m3u8"
                    val localFile = mainActivity.copyUriToInternalStorage(urlOrPath.toUri(), copiedName)
                    // A failed copy returns before anything is added, so the provider list and
                    // saved state stay unchanged.
                    if (localFile == null) {
                        Toast.makeText(context, "Dosya kopyalanamadı!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    newM3u8Provider = MainActivity.M3u8Provider(name, localFile.absolutePath, true, userAgent, referer, origin)
                } else {
                    newM3u8Provider = MainActivity.M3u8Provider(name, urlOrPath, false, userAgent, referer, origin)
                }

                // The provider is added to the in-memory list first, and saveProviders then
                // persists that list.
                mainActivity.providers.add(MainActivity.Provider.M3u8(newM3u8Provider, "Radio"))
                mainActivity.saveProviders()
                Toast.makeText(context, "$name eklendi", Toast.LENGTH_SHORT).show()
                parentFragmentManager.popBackStack()
            } else {
                Toast.makeText(context, "Lütfen liste adı ve URL/dosya yolunu girin", Toast.LENGTH_SHORT).show()
            }
        }

        // JSON ekleme işlevi
        binding.btnAddJson.setOnClickListener {
            val name = binding.etJsonName.text.toString()
            val url = binding.etJsonUrl.text.toString()
            val userAgent = binding.etUserAgent.text.toString().ifEmpty { null }
            val referer = binding.etReferer.text.toString().ifEmpty { null }
            val origin = binding.etOrigin.text.toString().ifEmpty { null }
            if (name.isNotEmpty() && url.isNotEmpty()) {
                // Uses safe calls here instead of returning early, so with a non-MainActivity host
                // nothing is added or saved, yet the success toast and the back navigation still
                // run.
                val mainActivity = activity as? MainActivity
                val newServiceProvider = MainActivity.ServiceProvider(name, url, userAgent, referer, origin)
                mainActivity?.providers?.add(MainActivity.Provider.Service(newServiceProvider, "Radio"))
                mainActivity?.saveProviders()
                Toast.makeText(context, "$name eklendi", Toast.LENGTH_SHORT).show()
                parentFragmentManager.popBackStack()
            } else {
                Toast.makeText(context, "Lütfen liste adı ve URL girin", Toast.LENGTH_SHORT).show()
            }
        }

        // HTML ekleme işlevi
        binding.btnAddHtml.setOnClickListener {
            val name = binding.etHtmlName.text.toString()
            val urlOrPath = binding.etHtmlUrl.text.toString()
            val userAgent = binding.etUserAgent.text.toString().ifEmpty { null }
            val referer = binding.etReferer.text.toString().ifEmpty { null }
            val origin = binding.etOrigin.text.toString().ifEmpty { null }
            if (name.isNotEmpty() && urlOrPath.isNotEmpty()) {
                val mainActivity = activity as? MainActivity
                val isLocal = urlOrPath.startsWith("content://") || urlOrPath.startsWith("file://")
                val newHtmlProvider = MainActivity.HtmlProvider(name, urlOrPath, isLocal, userAgent, referer, origin)
                mainActivity?.providers?.add(MainActivity.Provider.Html(newHtmlProvider, "Radio"))
                mainActivity?.saveProviders()
                Toast.makeText(context, "$name eklendi", Toast.LENGTH_SHORT).show()
                parentFragmentManager.popBackStack()
            } else {
                Toast.makeText(context, "Lütfen liste adı ve URL/dosya yolunu girin", Toast.LENGTH_SHORT).show()
            }
        }

        // Dosya seçiciyi başlatmak için yardımcı fonksiyon
        val openFilePicker = View.OnClickListener {
            // OPEN_DOCUMENT together with the persistable grant flag is what lets the pickFile
            // callback take a lasting permission on the chosen URI.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
            try {
                pickFile.launch(intent)
            } catch (e: Exception) {
                Log.w("AddRadioListFragment", "ACTION_OPEN_DOCUMENT başarısız, ACTION_GET_CONTENT deneniyor", e)
                val intentGetContent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                try {
                    pickFile.launch(intentGetContent)
                } catch (e2: Exception) {
                    Toast.makeText(context, "Dosya seçici açılamadı.", Toast.LENGTH_SHORT).show()
                    Log.e("AddRadioListFragment", "Hem ACTION_OPEN_DOCUMENT hem de ACTION_GET_CONTENT başarısız", e2)
                }
            }
        }
 // Only the M3U8 and HTML URL fields open the picker; the JSON URL must be typed.
 binding.etM3u8Url.setOnClickListener(openFilePicker)

        binding.etHtmlUrl.setOnClickListener(openFilePicker)

       // --- KLAVYE GÖSTERME MANTIĞI (Hepsi için genel) ---
        val showKeyboardListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // Bu listener'ı, içinde klavyeyle yazı yazmamız gereken tüm alanlara ekleyin:

        // M3U8 Sekmesi
        binding.etM3u8Name.onFocusChangeListener = showKeyboardListener
        binding.etM3u8Url.onFocusChangeListener = showKeyboardListener

        // JSON Sekmesi
        binding.etJsonName.onFocusChangeListener = showKeyboardListener
        binding.etJsonUrl.onFocusChangeListener = showKeyboardListener

        // HTML Sekmesi
        binding.etHtmlName.onFocusChangeListener = showKeyboardListener
        binding.etHtmlUrl.onFocusChangeListener = showKeyboardListener

       // Gelişmiş Ayarlar (User Agent, Referer, Origin)
        binding.etUserAgent.onFocusChangeListener = showKeyboardListener
        binding.etReferer.onFocusChangeListener = showKeyboardListener
        binding.etOrigin.onFocusChangeListener = showKeyboardListener
    }

    private fun toggleSection(clickedContent: View) {
        // Read before every section is closed, so a second tap on an open header leaves all
        // sections closed. Example: with M3U8 open, tapping M3U8 closes everything, while tapping
        // JSON closes M3U8 and then opens JSON.
        val isOpen = clickedContent.isVisible
        // Tüm bölümleri önce kapat
        allContentSections.forEach { content ->
            content.visibility = View.GONE
        }
        // Eğer tıklanan bölüm zaten açık değilse, aç
        if (!isOpen) {
            clickedContent.visibility = View.VISIBLE
        }
    }
}
