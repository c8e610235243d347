/*
 * Shows a searchable list of regions for a country and hands the tapped one back to the screen
 * that opened it. Arguments go to the view model in onCreate, and the view model's list reaches
 * the adapter through the providerRegions observer. Typed text is sent back to the view model for
 * filtering. A tap travels from the adapter to the view model, which calls sendRegion here; that
 * publishes the region as a fragment result under the key "region" and leaves the screen.
 */
package ru.garnetix.beauty.business.feature_address.region

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_address.R
import ru.garnetix.beauty.business.feature_address.databinding.FragmentChooseRegionBinding

class ChooseRegionFragment : BaseAppFragment(), ChooseRegionView, ErrorView.ErrorListener {

    /**
     * Scoped to this fragment and created on first access in onCreate, so the adapter listener and
     * readArguments share one instance.
     */
    override val viewModel: ChooseRegionViewModel by lazy { ViewModelProvider(this).get(ChooseRegionViewModel::class.java) }
    private var binding: FragmentChooseRegionBinding? = null
    private var regionsAdapter: RegionAdapter? = null

    override fun sendRegion(region: Region?) {
        val bundle = Bundle()
        bundle.putParcelable("region", region)
        // The result is set on the activity's fragment manager, so the receiver must listen there
        // under the request key "region".
        requireActivity().supportFragmentManager.setFragmentResult("region", bundle)
        // If parent is null the result is still published but the screen stays open.
        parent?.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is the click listener, so row taps reach its onItemClick.
        regionsAdapter = RegionAdapter(viewModel)
        arguments?.let {
            // Must run before init, which reads the stored arguments to find the country.
            viewModel.readArguments(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseRegionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvRegions).adapter = regionsAdapter
        binding?.rvRegions?.applyClipToPadding()

        binding?.searchView?.searchCard?.setCardBackgroundColor(
            Extensions.getClr(
                requireContext(),
                R.color.gray_06_or_gray_07
            )
        )
        binding?.searchView?.searchInput?.hint = App.getStr(R.string.search)
        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)

        binding?.searchView?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit; an empty query matches all regions because any name
                // contains the empty string.
                viewModel.searchRegion(s.toString())
            }

        })

        viewModel.providerRegions.observe(viewLifecycleOwner) { regions ->
            binding?.rvRegions?.let {
                regions?.let { items ->
                    (it.adapter as RegionAdapter).items = items
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Выбор региона", this)
        disableDrawer()
        getContext()?.setCurrentTitle(App.getStr(R.string.text_choose_region))
    }

    override fun onReloadView() {
        // A retry repeats the region request for the stored country.
        viewModel.init()
    }

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            val fragment = ChooseRegionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
