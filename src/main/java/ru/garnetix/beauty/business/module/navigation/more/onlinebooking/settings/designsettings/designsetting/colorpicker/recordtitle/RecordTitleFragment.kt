/*
 * Shows a list of chapter titles for either specialists or services, picked by the "mode"
 * argument, and lets the user choose one for the online-booking design. The arguments go to
 * RecordTitleViewModel, and the fragment collects that ViewModel's combined state to set the
 * heading and fill RecordTitleAdapter. Closing with edits opens ExitSaveDialog, whose "no_save"
 * and "apply_changes" results arrive on the activity's fragment manager. "Ready" or
 * "apply_changes" posts the edited design under "online_entry_design" and pops back.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.DialogRecordTitlesBinding
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.ExitSaveDialog

class RecordTitleFragment : BaseAppFragment(), RecordTitleView, View.OnClickListener {

    private val viewModelLazy by lazy { ViewModelProvider(this)[RecordTitleViewModel::class.java] }
    override fun getViewModel(): RecordTitleViewModel = viewModelLazy

    private var binding: DialogRecordTitlesBinding? = null
    private var titlesAdapter: RecordTitleAdapter? = null

    /**
     * Arguments must reach the ViewModel here because its init reads them to pick the mode and the
     * design. The adapter is built once per fragment, so it outlives view recreation while the
     * binding does not.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            viewModel.setStartArgs(it)
        }
        titlesAdapter = RecordTitleAdapter(viewModel)

        setToolbarEnabled(false)

        setResultListeners()
    }

    override fun onResume() {
        super.onResume()
        val mes = when(viewModel.mode) {
            CHANGE_WORKERS_TITLE -> "Дизайн онлайн-записи: Специалисты"
            else -> "Дизайн онлайн-записи: Услуги"
        }
        AnalyticsHelper.sendView(mes, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogRecordTitlesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvTitles?.adapter = titlesAdapter

        setListeners()

        // Collection runs on the view lifecycle scope, so it stops when the view is destroyed,
        // before binding is cleared. combine emits only once both LiveData flows have a value, and
        // the first pair is the initial (null, 0): it shows the services heading and sets no
        // items.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerState.collect { (online, modeSetting) ->
                binding?.tvTitle?.text = when(modeSetting) {
                    CHANGE_WORKERS_TITLE -> {
                        Beauty.getStr(R.string.text_title_specialists)
                    }
                    else -> Beauty.getStr(R.string.services)
                }
                when(modeSetting) {
                    CHANGE_WORKERS_TITLE -> {
                        online?.titles?.workersList?.let {
                            (binding?.rvTitles?.adapter as RecordTitleAdapter).setItems(it)
                        }
                    }
                    else -> {
                        online?.titles?.servicesList?.let {
                            (binding?.rvTitles?.adapter as RecordTitleAdapter).setItems(it)
                        }
                    }
                }
            }
        }
    }

    private fun setListeners() {
        binding?.ivCloseDialog?.setOnClickListener(this)
        binding?.cvReady?.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ivCloseDialog -> {
                // Changes are found by comparing the design's current string form with the
                // snapshot taken in initData, because edits mutate the same object in place.
                if ("${viewModel.onlineEntryDesign}" != viewModel.initOnlineEntryDesign) {
                    val exitDialog = ExitSaveDialog().apply {
                        arguments = Bundle().apply {
                            putInt("title", R.string.text_title_save_changes)
                        }
                    }
                    exitDialog.show(childFragmentManager, "ExitSaveDialog")
                } else {
                    parent?.popBackStack()
                }
            }
            R.id.cvReady -> {
                sendResultColors()
            }
        }
    }

    /**
     * These listeners are registered with this fragment as lifecycle owner. The dialog's results
     * are therefore delivered only while the fragment is at least started, and the listeners are
     * dropped once it is destroyed.
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener("no_save", this) { _, _ ->
            parent?.popBackStack()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("apply_changes", this) { _, _ ->
            sendResultColors()
        }
    }

    /**
     * Posts to the activity's fragment manager, so any listener there for "online_entry_design"
     * receives the edited design object.
     */
    private fun sendResultColors() {
        requireActivity().supportFragmentManager.setFragmentResult("online_entry_design", Bundle().apply {
            putParcelable("online_entry_design", viewModel.onlineEntryDesign)
        })
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setSelectedTitle() {
        titlesAdapter?.toggleSelection(viewModel.getSelectedId())
    }

    companion object {
        /**
         * These are the values of the "mode" argument. Any other value is treated as services by
         * the heading, list, analytics and clicks, while getSelectedId returns 0 for it.
         */
        const val CHANGE_WORKERS_TITLE = 1
        const val CHANGE_SERVICES_TITLE = 2
        fun newInstance(args: Bundle): RecordTitleFragment {
            return RecordTitleFragment().apply {
                arguments = args
            }
        }
    }
}
