/*
 * Shows the TV providers held by the hosting MainActivity as a one-column list of cards. Tapping a
 * card opens that provider's channel list. In remove mode, tapping asks for confirmation and then
 * deletes the provider. The card list is taken once, when the view is created. After that only
 * removeItem changes it, and removal first edits the activity's provider list, then saves it, then
 * drops the card. Every screen change replaces main_content and is put on the back stack, so Back
 * returns here.
 */
package com.vellelia.tv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import com.vellelia.tv.databinding.FragmentRadioBinding

@UnstableApi
class LiveTvFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView. Reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentRadioBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated. The remove dialog's callback reads it again later to drop the
     * card.
     */
    private lateinit var serviceAdapter: ServiceCardAdapter<Service>

    // Yeni ActivityResult API
    private val addListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRadioBinding.bind(inflater.inflate(R.layout.fragment_live_tv, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MainActivity'deki sağlayıcılardan TV olanları al
        val mainActivity = activity as? MainActivity
        // Only providers whose source is exactly "TV" are kept. For example, sources TV, VOD and
        // TV give two cards. If the activity is not a MainActivity, the list is empty.
        val services = mainActivity?.providers
            ?.filter { it.source == "TV" }
            ?.map { Service(it.id, it.name) }
            ?: emptyList()

        serviceAdapter = ServiceCardAdapter(
            sources = services.toMutableList(),
            onItemClick = { service ->
                openChannelList(service.id)
            },
            onRemoveClick = { service ->
                AlertDialog.Builder(requireContext())
                    .setTitle("Sağlayıcıyı Kaldır")
                    .setMessage("${service.name} kaldırılacak, emin misiniz?")
                    .setPositiveButton("Evet") { _, _ ->
                        mainActivity?.providers?.removeAll { it.id == service.id }
                        // Runs after removeAll, so what gets saved no longer contains the removed
                        // provider.
                        mainActivity?.saveProviders()
                        // The adapter holds its own copy of the list, so the card has to be
                        // removed here as well.
                        serviceAdapter.removeItem(service)
                    }
                    .setNegativeButton("İptal", null)
                    .show()
            }
        )

        // A span count of 1 lays the cards out in a single column.
        binding.serviceRecyclerView.layoutManager = GridLayoutManager(context, 1)
        binding.serviceRecyclerView.adapter = serviceAdapter

        // Posting delays the focus request until after layout. It reads _binding safely because
        // the view may be destroyed before the runnable runs.
        this.view?.post {
            _binding?.serviceRecyclerView?.requestFocus()
        }

        binding.btnAddChannelList.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.main_content, AddChannelListFragment())
                .addToBackStack(null)
                .commit()
        }

        binding.btnRemoveChannelList.setOnClickListener {
            // The new flag is read back on the next line, so the button label follows the mode.
            serviceAdapter.toggleRemoveMode(!serviceAdapter.isRemoveMode)
            binding.btnRemoveChannelList.text =
                if (serviceAdapter.isRemoveMode) "İptal" else "Kanal Listesi Kaldır"
            Log.d("LiveTvFragment", "Remove mode toggled: ${serviceAdapter.isRemoveMode}")
        }

        // This runs on every touch event, not only taps. Returning false leaves the event
        // unconsumed.
        binding.root.setOnTouchListener { _, _ ->
            serviceAdapter.toggleRemoveMode(false)
            binding.btnRemoveChannelList.text = "Kanal Listesi Kaldır"
            false
        }
    }

    private fun openChannelList(providerId: String) {
        val fragment = ChannelListFragment().apply {
            arguments = Bundle().apply {
                // The channel list screen receives the provider id under the key provider_id.
                putString("provider_id", providerId)
            }
        }

        parentFragmentManager.beginTransaction()
            .replace(R.id.main_content, fragment)
            .addToBackStack(null)
            .commit()
    }
}
