/*
 * Bottom sheet that lists certificate templates for a single-choice filter. onCreate builds the
 * adapter with the view model as its click handler, then copies the template list and the current
 * id from the arguments into the view model. onViewCreated attaches that adapter to the list and
 * refills it whenever providerTemplates changes. The view model drives everything after that
 * through the FilterTemplatesView calls: it marks or clears the selection in the adapter, and it
 * sends the chosen id, which also dismisses the sheet.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.FragmentFilterTemplatesBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates.adapter.FilterTemplatesAdapter

/**
 * Bottom-sheet for choosing a certificate template; the chosen id is returned
 * through the activity's supportFragmentManager as "update_template" result.
 */
class FilterTemplatesDialog : BaseBottomDialog(), FilterTemplatesView {

    /**
     * ViewModelProvider(this) scopes the view model to this dialog, not to the activity.
     */
    override val viewModel: FilterTemplatesViewModel by lazy {
        ViewModelProvider(this).get(FilterTemplatesViewModel::class.java)
    }

    override var isToolbar = true
    override val title: String = ""

    private var binding: FragmentFilterTemplatesBinding? = null

    private var filterTemplatesAdapter: FilterTemplatesAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFilterTemplatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created in onCreate, before any view exists, and is attached to the
        // RecyclerView only in onViewCreated.
        filterTemplatesAdapter = FilterTemplatesAdapter(viewModel)

        arguments?.run {
            // The template list is required, so a missing "certificate_templates" argument throws
            // here. A missing id falls back to the empty string, which means nothing is selected.
            viewModel.templates = getParcelableArrayList("certificate_templates")!!
            viewModel.selectedId = getString("certificate_id") ?: ""
        }

        setCurrentState(BottomSheetBehavior.STATE_EXPANDED)
        setCanceledOnTouchOutside(true)
        setDraggable(true)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.rvFilterTemplates?.adapter = filterTemplatesAdapter
        binding?.tvReset?.setOnClickListener { viewModel.onResetFilter() }

        viewModel.providerTemplates.observe(viewLifecycleOwner, {
            it?.let {
                binding?.rvFilterTemplates?.run {
                    (adapter as FilterTemplatesAdapter).items = it
                }
            }
        })
    }

    override fun setSelectedId(id: Long) {
        filterTemplatesAdapter?.setSelectedItems(arrayListOf(id))
    }

    override fun clearSelection() {
        filterTemplatesAdapter?.clearSelection()
    }

    override fun sendResult(id: String) {
        val fm = requireActivity().supportFragmentManager
        // The result goes to the activity's fragment manager, so the listener for
        // "update_template" must be registered on that manager.
        fm.setFragmentResult("update_template", Bundle().apply {
            putString("certificate_id", id)
        })
        dismiss()
    }

    /**
     * The code is ignored, and every close just dismisses the dialog.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    companion object {
        /**
         * args should carry "certificate_templates" and may carry "certificate_id", the keys that
         * onCreate reads.
         */
        fun newInstance(args: Bundle): FilterTemplatesDialog {
            return FilterTemplatesDialog().apply {
                arguments = args
            }
        }
    }
}
