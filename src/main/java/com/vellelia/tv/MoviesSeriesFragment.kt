/*
 * Lists the VOD sources stored in the activity's VOD database as a one-column list of cards. The
 * cards come from a flow that is collected for as long as the view lives, and each emission
 * replaces the adapter's whole list. Tapping a card opens that source's VOD list. In remove mode,
 * a confirmed tap deletes the source and its content in a coroutine, and the list updates only
 * when the flow emits again. If the activity is not a MainActivity, the DAO is null, every
 * database call is skipped and the list stays empty.
 */
package com.vellelia.tv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import com.vellelia.tv.databinding.FragmentMoviesSeriesBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@UnstableApi
class MoviesSeriesFragment : Fragment() {

    private var _binding: FragmentMoviesSeriesBinding? = null
    private val binding get() = _binding!!
    /**
     * Lazy, so it reads mainActivity only on first use, after the fragment is attached, even
     * though mainActivity is declared below.
     */
    private val vodDao by lazy { mainActivity?.vodDatabase?.vodDao() }
    /**
     * The first lookup is cached for the lifetime of this fragment object.
     */
    private val mainActivity by lazy { activity as? MainActivity }
    private lateinit var vodSourceAdapter: ServiceCardAdapter<VodSource>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMoviesSeriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The removal callback launches in the fragment's lifecycleScope, not the view's, so the
        // delete still finishes if the view is torn down while the fragment lives.
        vodSourceAdapter = ServiceCardAdapter<VodSource>(
            onItemClick = { source: VodSource ->
                val fragment = VodListFragment().apply {
                    // The source id is passed as an Int under the key source_id.
                    arguments = Bundle().apply { putInt("source_id", source.id) }
                }
                parentFragmentManager.beginTransaction()
                    .replace(R.id.main_content, fragment)
                    .addToBackStack(null)
                    .commit()
            },
            onRemoveClick = { source: VodSource ->
                AlertDialog.Builder(requireContext())
                    .setTitle("VOD Kaynağını Kaldır")
                    .setMessage("${source.name} kaldırılacak (İçeriği de silinecek). Emin misiniz?")
                    .setPositiveButton("Evet") { _, _ ->
                        lifecycleScope.launch {
                            // The adapter is not changed here; the row disappears only through the
                            // getAllSources collector. The source's items go with it.
                            vodDao?.deleteSourceAndItsContent(source.id)
                        }
                    }
                    .setNegativeButton("İptal", null)
                    .show()
            }

        )

        binding.serviceRecyclerView.layoutManager = GridLayoutManager(context, 1)
        binding.serviceRecyclerView.adapter = vodSourceAdapter

        // Unlike the TV screen, initial focus goes to the add button, again after layout.
        this.view?.post {
            _binding?.btnAddChannelList?.requestFocus()
        }

        binding.btnAddChannelList.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.main_content, AddVodSourceFragment())
                .addToBackStack(null)
                .commit()
        }

        binding.btnRemoveChannelList.setOnClickListener {
            // The flag is flipped directly, so every card is redrawn to show the new mode.
            vodSourceAdapter.isRemoveMode = !vodSourceAdapter.isRemoveMode
            vodSourceAdapter.notifyDataSetChanged()
            Log.d("ServiceCardAdapter", "Remove mode: ${vodSourceAdapter.isRemoveMode}")
            binding.btnRemoveChannelList.text =
                if (vodSourceAdapter.isRemoveMode) "İptal" else "Film/Dizi Listesi Kaldır"
        }

        // Collecting in the view's lifecycle scope stops updates once the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on an older emission once a newer list arrives. The
            // collection ends with the view, so a recreated view does not add a second one.
            vodDao?.getAllSources()?.collectLatest { vodSources ->
                Log.d("MoviesSeriesFragment", "${vodSources.size} VOD kaynağı yüklendi.")
                // Clear then addAll replaces the whole list. For example, after one of three
                // sources is deleted, the next emission holds two and two cards remain.
                vodSourceAdapter.sources.clear()
                vodSourceAdapter.sources.addAll(vodSources)
                vodSourceAdapter.notifyDataSetChanged()
            }
        }
    }
}
