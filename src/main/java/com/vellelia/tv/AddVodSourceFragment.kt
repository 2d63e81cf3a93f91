/*
 * Lets the user register VOD sources in three collapsible sections: Xtream credentials, an M3U8
 * URL or picked file, and a bulk JSON list fetched by user name. Clicking a header shows only its
 * section and reroutes D-pad down focus to match. The Xtream and M3U8 forms each build one
 * VodSource and pass it to saveSourceAndNotify, which refuses a name already stored. The bulk path
 * downloads and parses a list on the IO dispatcher and inserts only entries whose name and URL
 * pair is new. The binding exists only between onCreateView and onDestroyView, so code that can
 * finish later reaches it through _binding.
 */
package com.vellelia.tv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellelia.tv.databinding.FragmentAddVodSourceBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

@UnstableApi
class AddVodSourceFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * tree after the view is destroyed.
     */
    private var _binding: FragmentAddVodSourceBinding? = null
    /**
     * Throws outside the view's lifetime; only the synchronous setup in onViewCreated and the
     * click handlers use it.
     */
    private val binding get() = _binding!!
    /**
     * The order of this list is the order of the down-focus chain built by updateFocusOrder, so it
     * must be assigned before that method runs.
     */
    private lateinit var allHeaders: List<TextView>

    /**
     * Null when the host is not MainActivity; vodDao is then null too, and every insert and lookup
     * through it is skipped.
     */
    private val mainActivity by lazy { activity as? MainActivity }
    private val vodDao by lazy { mainActivity?.vodDatabase?.vodDao() }
    private val TAG = "VOD_SAVE_DEBUG"

    /**
     * Registered while the fragment is being constructed, because the Activity Result API needs
     * launchers registered before the fragment is created.
     */
    private val pickFile: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        // A cancelled picker returns no data, and then nothing changes.
        if (uri != null) {
            _binding?.etM3u8Url?.setText(uri.toString())
            // Content URIs get their display name from an OpenableColumns query; other schemes use
            // the last path segment, so a path ending in list.m3u8 gives list.m3u8.
            val fileName = if (uri.scheme == "content") {
                requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    if (nameIndex != -1) cursor.getString(nameIndex) else null
                }
            } else uri.lastPathSegment
            // Fills the name only when it is empty, so a typed name is kept; list.m3u8 becomes
            // list, and a name with no dot stays whole.
            if (_binding?.etM3u8Name?.text.isNullOrEmpty() && !fileName.isNullOrEmpty()) {
                _binding?.etM3u8Name?.setText(fileName.substringBeforeLast('.'))
            }
            Toast.makeText(context, "Dosya seçildi", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddVodSourceBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Başlık ve İçerik bağlantıları
        allHeaders = listOf(binding.headerXtream, binding.headerM3u8, binding.headerBulkVod)
        // One map gives each header its section, the other gives each section the field that down
        // focus should land on.
        val headerToContentMap = mapOf(
            binding.headerXtream to binding.contentXtream,
            binding.headerM3u8 to binding.contentM3u8,
            binding.headerBulkVod to binding.contentBulkVod
        )
        val contentToFirstEtMap = mapOf(
            binding.contentXtream to binding.etXtreamName,
            binding.contentM3u8 to binding.etM3u8Name,
            binding.contentBulkVod to binding.etBulkUserVod
        )

        // --- YÖN KONTROLÜ ---
        allHeaders.forEach { header ->
            header.setOnClickListener {
                val selectedContent = headerToContentMap[header] ?: return@setOnClickListener
                // Read before everything is hidden, so clicking the header of an open section
                // closes it instead of reopening it.
                val isSelectedVisible = selectedContent.isVisible

                // 1. Her şeyi gizle
                headerToContentMap.values.forEach { it.isVisible = false }

                // 2. Seçileni aç
                if (!isSelectedVisible) {
                    selectedContent.isVisible = true
                }

                // 3. Yönü şimdi güncelle
                updateFocusOrder(headerToContentMap, contentToFirstEtMap)
            }
        }

        // Başlangıcı düzenle
        headerToContentMap.values.forEach { it.isVisible = false }
        // Everything starts collapsed, so each header first points down to the next header.
        updateFocusOrder(headerToContentMap, contentToFirstEtMap)

        binding.btnAddXtream.setOnClickListener {
            val name = binding.etXtreamName.text.toString()
            var server = binding.etXtreamServer.text.toString()
            val user = binding.etXtreamUsername.text.toString()
            val pass = binding.etXtreamPassword.text.toString()
            // No trimming is done, so a field holding only spaces counts as filled.
            if (name.isNotEmpty() && server.isNotEmpty() && user.isNotEmpty() && pass.isNotEmpty()) {
                if (!server.startsWith("http://") && !server.startsWith("https://")) server = "http://$server"
                val s = VodSource(name = name, sourceType = VodSource.SourceType.XTREAM, serverUrl = server, username = user, password = pass)
                // Launched in the fragment's scope rather than the view's, so the save can outlive
                // the view.
                lifecycleScope.launch { saveSourceAndNotify(s) }
            } else Toast.makeText(context, "Lütfen tüm Xtream alanlarını doldurun", Toast.LENGTH_SHORT).show()
        }

        binding.btnAddM3u8.setOnClickListener {
            val name = binding.etM3u8Name.text.toString()
            var urlOrPath = binding.etM3u8Url.text.toString()
            if (name.isNotEmpty() && urlOrPath.isNotEmpty()) {
                // Without a MainActivity host the click does nothing and shows no message.
                val hostActivity = activity as? MainActivity
                if (hostActivity != null) {
                    if (urlOrPath.startsWith("content://")) {
                        // A name like My List gives My_List_ followed by the current milliseconds
                        // and .m3u8; the timestamp keeps repeated adds under one name from sharing
                        // a file.
                        val fileName = "${name.replace(" ", "_")}_${System.currentTimeMillis()}.m3u8"
                        // The copy runs inline in the click handler, before the coroutine starts;
                        // a null result stops the add.
                        val copiedFile = hostActivity.copyUriToInternalStorage(Uri.parse(urlOrPath), fileName)
                        if (copiedFile == null) {
                            Toast.makeText(context, "Dosya kopyalanamadı!", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        // The saved source points at the private copy, not at the picked URI.
                        urlOrPath = copiedFile.absolutePath
                    }
                    val s = VodSource(name = name, sourceType = VodSource.SourceType.M3U8, serverUrl = urlOrPath)
                    lifecycleScope.launch { saveSourceAndNotify(s) }
                }
            } else Toast.makeText(context, "Lütfen M3U8 alanlarını doldurun", Toast.LENGTH_SHORT).show()
        }

        binding.btnSelectM3u8FileVod.setOnClickListener {
            // Accepts any MIME type and asks for read access that can be made persistent.
            val openDocumentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply { addCategory(Intent.CATEGORY_OPENABLE); type = "*/*"; addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) }
            // If launching throws, for example when no app handles ACTION_OPEN_DOCUMENT, it
            // retries with ACTION_GET_CONTENT and then shows a message if that fails too.
            try { pickFile.launch(openDocumentIntent) } catch (e: Exception) {
                Log.w("AddVodSourceFragment", "ACTION_OPEN_DOCUMENT başarısız, ACTION_GET_CONTENT deneniyor", e)
                val getContentIntent = Intent(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_OPENABLE); type = "*/*"; addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
                try { pickFile.launch(getContentIntent) } catch (ex: Exception) { Toast.makeText(context, "Dosya seçici açılamadı.", Toast.LENGTH_SHORT).show() }
            }
        }

        binding.btnBulkAddVod.setOnClickListener {
            val user = binding.etBulkUserVod.text.toString()
            if (user.isNotEmpty()) {
                // Only the user name changes; the repository path and file name are fixed.
                val url = "https://raw.githubusercontent.com/$user/gunestv/refs/heads/main/vod.json"
                Toast.makeText(context, "Özel VOD listesi ($user) alınıyor...", Toast.LENGTH_SHORT).show()
                Log.d(TAG, "Toplu ekleme '$url' adresinden deneniyor...")
                // Runs on IO in the view's lifecycle scope, so it is cancelled when the view is
                // destroyed; its toasts switch to Main.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { fetchAndAddBulkLists(url) }
            } else Toast.makeText(context, "Lütfen geçerli bir GitHub kullanıcı adı girin", Toast.LENGTH_SHORT).show()
        }
    }

    // --- YÖN GÜNCELLEME FONKSİYONU ---
    private fun updateFocusOrder(
        headerMap: Map<TextView, LinearLayout>,
        contentMap: Map<LinearLayout, TextInputEditText>
    ) {
        // With the M3U8 section open, headerXtream points to headerM3u8, headerM3u8 points to
        // etM3u8Name, and the last header keeps its previous target because it has no next header.
        allHeaders.forEachIndexed { index, header ->
            val content = headerMap[header]

            // Eğer içerik görünürse yön İÇERİK'e, değilse sonraki BAŞLIK'a gitsin
            if (content != null && content.visibility == View.VISIBLE) {
                // The !! relies on contentToFirstEtMap holding every section that
                // headerToContentMap can return.
                header.nextFocusDownId = contentMap[content]!!.id
            } else {
                if (index < allHeaders.size - 1) {
                    header.nextFocusDownId = allHeaders[index + 1].id
                }
            }
        }
    }

    private suspend fun fetchAndAddBulkLists(url: String) {
        try {
            // Without a MainActivity host the result is null and is handled like an empty
            // response.
            val responseString = mainActivity?.let { MainActivity.executeCronetRequest(requireContext(), url, emptyMap()) }
            if (responseString.isNullOrBlank()) {
                withContext(Dispatchers.Main) { Toast.makeText(context, "Kullanıcı listesi bulunamadı.", Toast.LENGTH_SHORT).show() }
                return
            }

            val gson = Gson()
            // Malformed JSON throws here and ends in the catch block's toast.
            val listOfSources = gson.fromJson<List<GithubListInfo>>(responseString, object : TypeToken<List<GithubListInfo>>() {}.type)
            var addedCount = 0
            val newSources = mutableListOf<VodSource>()
            // A one-time snapshot of the first emission of the source Flow; it is empty when there
            // is no dao or no emission.
            val existingSources = vodDao?.getAllSources()?.firstOrNull() ?: emptyList()

            for (item in listOfSources) {
                // The kaynak value is matched in lower case, and entries with any other value are
                // skipped.
                when (item.kaynak.lowercase()) {
                    "m3u8" -> {
                        newSources.add(VodSource(name = item.name, sourceType = VodSource.SourceType.M3U8, serverUrl = item.url, userAgent = item.userAgent, referer = item.referer, origin = item.origin))
                    }
                    "xtream" -> {
                        // Xtream entries need both credentials; M3U8 entries do not.
                        if (item.username == null || item.password == null) {
                            Log.w(TAG, "Xtream listesi (${item.name}) 'username' veya 'password' eksik olduğu için atlandı.")
                            continue
                        }
                        val server = if (!item.url.startsWith("http://") && !item.url.startsWith("https://")) "http://${item.url}" else item.url
                        newSources.add(VodSource(name = item.name, sourceType = VodSource.SourceType.XTREAM, serverUrl = server, username = item.username, password = item.password, userAgent = item.userAgent, referer = item.referer, origin = item.origin))
                    }
                }
            }

            if (newSources.isNotEmpty()) {
                // Here a duplicate means the same name and serverUrl, while single adds compare
                // the name alone.
                val uniqueNewSources = newSources.filter { neu -> existingSources.none { ex -> ex.name == neu.name && ex.serverUrl == neu.serverUrl } }
                if (uniqueNewSources.isNotEmpty()) {
                    vodDao?.let { dao -> uniqueNewSources.forEach { dao.insertSource(it) } }
                    addedCount = uniqueNewSources.size
                }
            }

            // Also runs when nothing was added, and then reports 0.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "$addedCount içerik eklendi.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Network, parsing and database exceptions all end here and show the exception
            // message.
            withContext(Dispatchers.Main) { Toast.makeText(context, "Liste alınırken hata: ${e.message}", Toast.LENGTH_LONG).show() }
        }
    }

    private suspend fun saveSourceAndNotify(source: VodSource) {
        // Only the name is compared, so a different name with the same URL is accepted.
        if (isNameDuplicate(source.name, vodDao)) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Bu isimde bir VOD kaynağı zaten mevcut! Lütfen başka bir isim seçin.", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // When there is no dao nothing is stored, but the success toast below still shows.
        vodDao?.insertSource(source)

        withContext(Dispatchers.Main) {
            Toast.makeText(context, "'${source.name}' eklendi.", Toast.LENGTH_SHORT).show()
            // Both forms are cleared no matter which one produced the source. The save can end
            // after the view is gone (it runs in the fragment's scope), leaving no fields to clear.
            _binding?.etXtreamName?.text?.clear(); _binding?.etXtreamServer?.text?.clear(); _binding?.etXtreamUsername?.text?.clear(); _binding?.etXtreamPassword?.text?.clear()
            _binding?.etM3u8Name?.text?.clear(); _binding?.etM3u8Url?.text?.clear()
        }
    }

    // True when a saved source already has this name. Without a dao nothing counts as a duplicate.
    private suspend fun isNameDuplicate(name: String, dao: VodDao?): Boolean =
        dao?.getAllSources()?.firstOrNull()?.any { it.name == name } == true
}
