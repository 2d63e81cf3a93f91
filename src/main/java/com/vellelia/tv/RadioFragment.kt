/*
 * Shows the hosting MainActivity's radio providers as a four-column grid of cards. Tapping a card
 * opens a RadioListFragment, and the add button opens an AddRadioListFragment. Removal goes
 * through the adapter's remove mode: the remove button turns it on or off, and a card's remove
 * click asks for confirmation. On confirmation the provider is deleted from the activity list,
 * saved with saveProviders, and its card is dropped from the adapter. The grid is rebuilt from the
 * activity's providers each time the view is created.
 */
package com.vellelia.tv

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import com.vellelia.tv.databinding.FragmentRadioBinding

@UnstableApi
class RadioFragment : Fragment() {

    private var _binding: FragmentRadioBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated; the button, card and touch handlers read it, and they can only
     * fire after that assignment.
     */
    private lateinit var serviceAdapter: ServiceCardAdapter<Service>

    private val saveProvidersLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                val name = uri.lastPathSegment?.substringAfterLast("/") ?: "RadioM3U8_${System.currentTimeMillis()}"
                val mainActivity = activity as? MainActivity
                mainActivity?.providers?.add(MainActivity.Provider.M3u8(MainActivity.M3u8Provider(name, uri.toString()), ""))
                mainActivity?.saveProviders()
                serviceAdapter.sources.add(0, Service(uri.toString().hashCode().toString(), name))
                serviceAdapter.notifyItemInserted(0)
                Toast.makeText(context, "$name eklendi", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRadioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy
        // while it sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = activity as? MainActivity
        // Without a MainActivity host the grid is simply empty.
        val providers = mainActivity?.providers ?: emptyList()

        // Only providers whose source is exactly "Radio" appear; each card keeps the provider id,
        // so removal can match providers by id.
        val radioSources = providers.filter { it.source == "Radio" }
        // A mutable list is needed because the remove handler edits the adapter's sources in
        // place.
        val serviceSources = radioSources.map {
            Service(
                id = it.id,
                name = it.name
            )
        }.toMutableList()

        serviceAdapter = ServiceCardAdapter(
            sources = serviceSources,
            onItemClick = { service ->
                val fragment = RadioListFragment().apply {
                    arguments = Bundle().apply {
                        // The target fragment reads the provider id under the key "provider_id";
                        // replace plus addToBackStack lets Back return to this grid.
                        putString("provider_id", service.id)
                    }
                }
                parentFragmentManager.beginTransaction()
                    .replace(R.id.main_content, fragment)
                    .addToBackStack(null)
                    .commit()
            },
            onRemoveClick = { service ->
                AlertDialog.Builder(requireContext())
                    .setTitle("Sağlayıcıyı Kaldır")
                    .setMessage("${service.name} kaldırılacak, emin misiniz?")
                    .setPositiveButton("Evet") { _, _ ->
                        val mainActivity = activity as? MainActivity
                        if (mainActivity != null) {
                            // Every provider with a matching id is removed before the list is
                            // saved.
                            mainActivity.providers.removeAll { it.id == service.id }
                            mainActivity.saveProviders()
                        }
                        // The position is looked up at confirm time, since earlier removals shift
                        // positions; -1 means the card is already gone, so the list is left
                        // untouched.
                        val index = serviceAdapter.sources.indexOf(service)
                        if (index != -1) {
                            serviceAdapter.sources.removeAt(index)
                            serviceAdapter.notifyItemRemoved(index)
                        }
                        Toast.makeText(context, "${service.name} kaldırıldı", Toast.LENGTH_SHORT).show()
                        // Remove mode ends after each removal, so removing another card means
                        // turning it on again.
                        serviceAdapter.toggleRemoveMode(false)
                        binding.btnRemoveChannelList.text = "Radyo Listesi Kaldır"
                    }
                    .setNegativeButton("İptal", null)
                    .show()
            }
        )

        binding.serviceRecyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.serviceRecyclerView.adapter = serviceAdapter

        // Posting delays the focus request until the view is attached and laid out.
        this.view?.post {
            binding.serviceRecyclerView.requestFocus()
        }

        binding.btnAddChannelList.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.main_content, AddRadioListFragment())
                .addToBackStack(null)
                .commit()
        }

        binding.btnRemoveChannelList.setOnClickListener {
            serviceAdapter.toggleRemoveMode(!serviceAdapter.isRemoveMode)
            // The button shows the cancel label while remove mode is on and the remove label
            // otherwise.
            binding.btnRemoveChannelList.text = if (serviceAdapter.isRemoveMode) "İptal" else "Radyo Listesi Kaldır"
            Log.d("RadioFragment", "Remove mode toggled: ${serviceAdapter.isRemoveMode}")
        }

        // A touch outside the list leaves remove mode
        binding.root.setOnTouchListener { _, event ->
            if (serviceAdapter.isRemoveMode && event.action == MotionEvent.ACTION_DOWN) {
                val rect = android.graphics.Rect()
                // getGlobalVisibleRect gives screen coordinates, matching rawX and rawY; for
                // example, with the list visible from x 0 to 1280, a tap at raw x 1500 falls
                // outside and ends remove mode.
                binding.serviceRecyclerView.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    serviceAdapter.toggleRemoveMode(false)
                    binding.btnRemoveChannelList.text = "Radyo Listesi Kaldır"
                    Log.d("RadioFragment", "Touched outside RecyclerView, remove mode disabled")
                }
            }
            // Returning false leaves the event unconsumed, so this listener gets only the
            // ACTION_DOWN of each gesture, which is all it checks.
            false
        }
    }
}
