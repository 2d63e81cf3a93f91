/*
 * Lets the user add one channel list source of four kinds (M3U8, JSON service, HTML or Xtream), or
 * add several M3U8 lists at once from a remote JSON file, and registers each with the hosting
 * MainActivity. Five header views form an accordion: a click hides every content panel and then
 * shows its own panel only if that panel was closed. setupAccordionUpdateFocusOrder then rewires
 * D-pad focus between the headers, the open panel's input and etUserAgent. The user-agent, referer
 * and origin fields are shared by the single-add buttons, and blank values become null. A
 * successful add appends to mainActivity.providers, calls saveProviders and pops the back stack.
 */
package com.vellelia.tv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellelia.tv.MainActivity.M3u8Provider
import com.vellelia.tv.MainActivity.Provider
import com.vellelia.tv.databinding.FragmentAddChannelListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

class AddChannelListFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView.
     * Reading binding outside that window throws because of the !! in the getter.
     */
    private var _binding: FragmentAddChannelListBinding? = null

    private val pickFile = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful result that carries no data URI is ignored without a toast.
            val uri = result.data?.data ?: return@registerForActivityResult
            binding.etM3u8Url.setText(uri.toString())
            Toast.makeText(context, "Dosya seçildi!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Dosya seçimi iptal edildi.", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Headers in top-to-bottom order. setupAccordionUpdateFocusOrder sends focus to index i+1, so
     * this order defines the D-pad chain. It must hold the same views as the keys of
     * headerContent, or a header's panel lookup returns null and the header is treated as closed.
     */
    private lateinit var allHeaders: List<TextView>

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddChannelListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed. Any later code that
        // touches binding will throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        allHeaders = listOf(binding.headerM3u8, binding.headerJson, binding.headerHtml, binding.headerXtream, binding.headerBulk)

        val headerContent = mapOf(
            binding.headerM3u8 to binding.contentM3u8,
            binding.headerJson to binding.contentJson,
            binding.headerHtml to binding.contentHtml,
            binding.headerXtream to binding.contentXtream,
            binding.headerBulk to binding.contentBulk
        )

        // Focus için header'ları ve content'leri maple


        val headerInput = mapOf(
            binding.contentM3u8 to binding.etM3u8Name,
            binding.contentJson to binding.etJsonName,
            binding.contentHtml to binding.etHtmlName,
            binding.contentXtream to binding.etXtreamName,
            binding.contentBulk to binding.etBulkUser
        )
        // Maps each panel to its add button, so focus moving up from etUserAgent can land in the
        // open panel.
        val headertoButton = mapOf(
            binding.contentM3u8 to binding.btnAddM3u8,
            binding.contentJson to binding.btnAddJson,
            binding.contentHtml to binding.btnAddHtml,
            binding.contentXtream to binding.btnAddXtream,
            binding.contentBulk to binding.btnBulkAdd
        )

        // Başlığa tıklanınca ilgili içeriği aç/kapat ve odak sırasını güncelle
        headerContent.forEach { (header, content) ->
            header.setOnClickListener {
                // Read before all panels are hidden, so a second click on an open header closes it
                // instead of reopening it.
                val wasVisible = content.isVisible
                headerContent.values.forEach { it.visibility = View.GONE }  // Tüm contentleri gizle
                if (!wasVisible) {
                    content.visibility = View.VISIBLE  // Sadece tıklanan açılır
                }
                // The optional header fields are hidden only while the bulk panel is open, because
                // bulk add never reads them. Clicking the closed bulk header gives GONE. Clicking
                // it again gives VISIBLE because wasVisible is then true.
                binding.layoutOptionalHeaders.visibility =
                    if (content.id == binding.contentBulk.id && !wasVisible) View.GONE else View.VISIBLE


                // Focus targets depend on which panel is visible, so they are recomputed after
                // every toggle.
                setupAccordionUpdateFocusOrder(headerContent, headerInput, headertoButton)
            }
        }
        // Starting state: all panels closed, optional headers shown, and the focus chain built to
        // match.
        headerContent.values.forEach { it.visibility = View.GONE }  // Başlangıçta hepsi gizli
        binding.layoutOptionalHeaders.visibility = View.VISIBLE
        setupAccordionUpdateFocusOrder(headerContent, headerInput, headertoButton)

        // Bulk Mode - Sadece dış kaynaktan veri çekmek için


        binding.btnBulkAdd.setOnClickListener {
            // The trimmed username is placed directly into a fixed URL path, and an empty value is
            // rejected with a toast.
            val username = binding.etBulkUser.text.toString().trim()
            if (username.isNotEmpty()) {
                val githubUrl = "https://raw.githubusercontent.com/$username/gunestv/refs/heads/main/live.json"
                val mainActivity = activity as? MainActivity
                if (mainActivity != null) {
                    // The download runs on the IO dispatcher inside the view lifecycle scope, so
                    // it is cancelled if the view is destroyed. If the host is not a MainActivity,
                    // the click does nothing.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        fetchAndAddBulkLists(mainActivity, githubUrl)
                    }
                }
            } else {
                Toast.makeText(context, "Lütfen geçerli bir GitHub kullanıcı adı girin", Toast.LENGTH_SHORT).show()
            }
        }

        // M3U8 Ekle Butonu
        binding.btnAddM3u8.setOnClickListener {
            val name = binding.etM3u8Name.text.toString().trim()
            val url = binding.etM3u8Url.text.toString().trim()
            // Blank optional headers are stored as null rather than as empty strings.
            val userAgent = binding.etUserAgent.text.toString().trim().takeIf { it.isNotEmpty() }
            val referer = binding.etReferer.text.toString().trim().takeIf { it.isNotEmpty() }
            val origin = binding.etOrigin.text.toString().trim().takeIf { it.isNotEmpty() }
            if (name.isEmpty() || url.isEmpty()) {
                Toast.makeText(
                    context,
                    "Lütfen liste adı ve URL/dosya yolunu girin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            val mainActivity = activity as? MainActivity ?: return@setOnClickListener
            val provider = if (url.startsWith("content://")) {
                // Dosya seçildi -> kopyala
                val fileName = name.replace(" ", "_") + "_" + System.currentTimeMillis() + ".m3u8"
                val copiedFile =
                    mainActivity.copyUriToInternalStorage(Uri.parse(url), fileName)
                if (copiedFile != null) {
                    M3u8Provider(name, copiedFile.absolutePath, true, userAgent, referer, origin)
                } else {
                    Toast.makeText(context, "Dosya kopyalanamadı!", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else {
                M3u8Provider(name, url, false, userAgent, referer, origin)
            }
            // The provider is added with the "TV" category and saved at once. popBackStack then
            // closes this screen.
            mainActivity.providers.add(Provider.M3u8(provider, "TV"))
            mainActivity.saveProviders()
            Toast.makeText(context, "$name eklendi", Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }

        // JSON Ekle Butonu
        binding.btnAddJson.setOnClickListener {
            val name = binding.etJsonName.text.toString().trim()
            val url = binding.etJsonUrl.text.toString().trim()
            val userAgent = binding.etUserAgent.text.toString().trim().takeIf { it.isNotEmpty() }
            val referer = binding.etReferer.text.toString().trim().takeIf { it.isNotEmpty() }
            val origin = binding.etOrigin.text.toString().trim().takeIf { it.isNotEmpty() }
            if (name.isEmpty() || url.isEmpty()) {
                Toast.makeText(context, "Lütfen liste adı ve URL girin", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Unlike the M3U8 and Xtream paths, a missing MainActivity does not stop this path.
            // The toast and the back-stack pop still happen, but nothing is stored.
            val mainActivity = activity as? MainActivity
            val provider = MainActivity.ServiceProvider(name, url, userAgent, referer, origin)
            mainActivity?.providers?.add(Provider.Service(provider, "TV"))
            mainActivity?.saveProviders()

            Toast.makeText(context, "$name eklendi", Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }

        // HTML Ekle Butonu
        binding.btnAddHtml.setOnClickListener {
            val name = binding.etHtmlName.text.toString().trim()
            val url = binding.etHtmlUrl.text.toString().trim()
            val userAgent = binding.etUserAgent.text.toString().trim().takeIf { it.isNotEmpty() }
            val referer = binding.etReferer.text.toString().trim().takeIf { it.isNotEmpty() }
            val origin = binding.etOrigin.text.toString().trim().takeIf { it.isNotEmpty() }

            if (name.isEmpty() || url.isEmpty()) {
                Toast.makeText(
                    context,
                    "Lütfen liste adı ve URL/dosya yolunu girin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            val mainActivity = activity as? MainActivity
            val isFile = url.startsWith("content://") || url.startsWith("file://")
            val provider = MainActivity.HtmlProvider(
                name,
                url,
                isFile,
                userAgent,
                referer,
                origin
            )
            mainActivity?.providers?.add(Provider.Html(provider, "TV"))
            mainActivity?.saveProviders()

            Toast.makeText(context, "$name eklendi", Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }

        // Xtream Ekle Butonu
        binding.btnAddXtream.setOnClickListener {
            val name = binding.etXtreamName.text.toString().trim()
            val server = binding.etXtreamServer.text.toString().trim()
            val username = binding.etXtreamUsername.text.toString().trim()
            val password = binding.etXtreamPassword.text.toString().trim()
            val userAgent = binding.etUserAgent.text.toString().trim().takeIf { it.isNotEmpty() }
            val referer = binding.etReferer.text.toString().trim().takeIf { it.isNotEmpty() }
            val origin = binding.etOrigin.text.toString().trim().takeIf { it.isNotEmpty() }
            // All four Xtream fields are required. The shared optional headers may stay empty.
            if (name.isEmpty() || server.isEmpty() || username.isEmpty() || password.isEmpty()) {
                Toast.makeText(
                    context,
                    "Lütfen Liste Adı, Sunucu, Kullanıcı Adı ve Şifre girin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            val mainActivity = activity as? MainActivity ?: return@setOnClickListener
            // Şema yoksa http:// eklenir
            val fullUrl =
                if (server.startsWith("http://") || server.startsWith("https://")) server else "http://$server"
            val provider = XtreamProvider(
                name,
                fullUrl,
                username,
                password,
                userAgent,
                referer,
                origin
            )
            mainActivity.providers.add(Provider.Xtream(provider, "TV"))
            mainActivity.saveProviders()

            Toast.makeText(context, "$name (Xtream) eklendi", Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }

        // Dosya seçme butonu
        binding.btnSelectM3u8File.setOnClickListener {

            // Requests any openable document of any MIME type, with read and persistable grant
            // flags.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
            // If launching the first intent throws, ACTION_GET_CONTENT without the persistable
            // flag is tried. A toast appears only when both launches fail.
            try {
                pickFile.launch(intent)
            } catch (e: Exception) {
                Log.w("AddChannelListFragment", "ACTION_OPEN_DOCUMENT başarısız, ACTION_GET_CONTENT deneniyor", e)
                // Fallback
                val fallbackIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                try {
                    pickFile.launch(fallbackIntent)
                } catch (e2: Exception) {
                    Toast.makeText(context, "Dosya seçici açılamadı.", Toast.LENGTH_SHORT).show()
                    Log.e("AddChannelListFragment", "Hem ACTION_OPEN_DOCUMENT hem de ACTION_GET_CONTENT başarısız", e2)
                }
            }
        }


    }

    // GitHub'daki liste dosyasını indirip içindeki listeleri sağlayıcı olarak ekler
    private suspend fun fetchAndAddBulkLists(mainActivity: MainActivity, url: String) {
        try {
            // Downloads the whole body as blocking I/O. This is allowed here only because the
            // caller launched this code on Dispatchers.IO.
            val json = URL(url).readText()
            val type = object : TypeToken<List<GithubListInfo>>() {}.type
            // Gson returns null for an empty body. That becomes an empty list, which leads to a "0
            // lists added" toast.
            val lists: List<GithubListInfo> = Gson().fromJson<List<GithubListInfo>>(json, type) ?: emptyList()
            // The providers list, saveProviders and the toast are all handled on the main thread.
            withContext(Dispatchers.Main) {
                // Each entry becomes a remote M3U8 provider with no custom headers. Entries are
                // not checked for duplicates, so repeating a bulk add appends the same lists
                // again.
                lists.forEach { info ->
                    mainActivity.providers.add(
                        Provider.M3u8(M3u8Provider(info.name, info.url, false, null, null, null), "TV")
                    )
                }
                mainActivity.saveProviders()
                Toast.makeText(context, "${lists.size} liste eklendi", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Log.e("AddChannelListFragment", "Toplu liste alınamadı", e)
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Listeler alınamadı", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets nextFocusDownId on each header. The target is the open panel's first input, or
     * otherwise the next header, with the last header leading to etUserAgent. For example, if the
     * JSON panel is open, headerJson goes down to etJsonName, headerM3u8 goes down to headerJson,
     * and headerBulk goes down to etUserAgent.
     */
    private fun setupAccordionUpdateFocusOrder(
        headerContent: Map<TextView, LinearLayout>,
        headerInput: Map<LinearLayout, TextInputEditText>,
        headertoButton: Map<LinearLayout, Button>
    ) {
        for (i in 0 until allHeaders.size) {
            val header = allHeaders[i]
            val content = headerContent[header]

            if (content != null && content.isVisible) {
                // İçerik açıksa aşağıda inputa geç
                val editText = headerInput[content]!!
                header.nextFocusDownId = editText.id
            } else {
                // Sonraki başlığa veya etUserAgent alanına geç
                header.nextFocusDownId = if (i < allHeaders.size - 1)
                    allHeaders[i + 1].id
                else
                    binding.etUserAgent.id
            }
        }

        // etUserAgent'tan yukarı: açık içeriğin butonu, yoksa son başlık
        val visibleContent = headerContent.values.find { it.isVisible }
        val openSectionButton = visibleContent?.let { headertoButton[it]!! }
        // Moving up from etUserAgent goes to the open panel's add button, or to the last header
        // when every panel is closed.
        binding.etUserAgent.nextFocusUpId =
            openSectionButton?.id ?: allHeaders.last().id
    }
}
