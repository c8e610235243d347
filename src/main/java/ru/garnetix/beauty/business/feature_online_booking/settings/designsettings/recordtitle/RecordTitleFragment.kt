/*
 * Screen for choosing the chapter title used for either specialists or services in the online
 * booking design. Start arguments go to RecordTitleViewModel in onCreate, and the view model also
 * serves as the adapter's tap callback. Its providerState flow is collected into the list through
 * TitlesCollector while the view exists. Closing with unsaved edits opens ExitSaveDialog, and the
 * result listeners set in onCreate react to the "no_save" and "apply_changes" keys. The ready
 * button or "apply_changes" publishes the edited design to the activity's fragment manager and
 * then pops this screen.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.DialogRecordTitlesBinding
import ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.ExitSaveDialog

class RecordTitleFragment: BaseAppFragment(), RecordTitleView, View.OnClickListener {

    companion object {

        /**
         * These mode values are compared with the view model's mode and with the collector's
         * variant id; any value other than CHANGE_WORKERS_TITLE is treated as services.
         */
        const val CHANGE_WORKERS_TITLE = 1
        const val CHANGE_SERVICES_TITLE = 2

        fun newInstance(args: Bundle) = RecordTitleFragment().apply {
            arguments = args
        }
    }

    /**
     * Set to null in onDestroyView, so every access goes through safe calls; it is internal so
     * TitlesCollector can reach the list and the heading.
     */
    internal var binding: DialogRecordTitlesBinding? = null

    override val viewModel: RecordTitleViewModel by lazy {
        ViewModelProvider(this)[RecordTitleViewModel::class.java]
    }

    private var titlesAdapter: RecordTitleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            viewModel.setStartArgs(it)
        }

        // The view model is the adapter's OnlineEntryTitleCallback, so taps go straight to it.
        titlesAdapter = RecordTitleAdapter(viewModel)

        setToolbarEnabled(false)

        // The listeners are registered with this fragment as lifecycle owner, so results are
        // delivered to them only while it is at least started.
        setResultListeners()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView(
            if (viewModel.mode == CHANGE_WORKERS_TITLE) "Дизайн онлайн-записи: Специалисты"
            else "Дизайн онлайн-записи: Услуги",
            this
        )
    }

    private fun setListeners() {
        binding?.ivCloseDialog?.setOnClickListener(this)
        binding?.cvReady?.setOnClickListener(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DialogRecordTitlesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be attached before collection starts, because TitlesCollector casts
        // rvTitles.adapter to RecordTitleAdapter.
        binding?.rvTitles?.adapter = titlesAdapter

        binding?.tvTitle?.applyStatusBarInset(App.getDimen(R.dimen.margin_16dp))
        binding?.cvReady?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp))
        binding?.scrollViewOnlineEntry?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))

        setListeners()

        // даем команду на отображение
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle scope, so it stops when the view is
            // destroyed.
            viewModel.providerState.collect(TitlesCollector(this@RecordTitleFragment))
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {

            R.id.ivCloseDialog -> {
                // Unsaved changes are detected by comparing the current design's string form with
                // the stored initial one; if the strings are equal, the screen closes at once.
                if(viewModel.onlineEntryDesign.toString() != viewModel.initOnlineEntryDesign) {
                    ExitSaveDialog().apply {
                        arguments = Bundle().apply {
                            putInt("title", R.string.text_title_save_changes)
                        }
                    }.show(childFragmentManager, "ExitSaveDialog")
                }
                else parent?.popBackStack()
            }
            R.id.cvReady -> {
                sendResultColors()
            }
        }
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "no_save", this
        ) { _, _ ->
            parent?.popBackStack()
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "apply_changes", this
        ) { _, _ ->
            sendResultColors()
        }
    }

    private fun sendResultColors() {
        requireActivity().supportFragmentManager.setFragmentResult(
            "online_entry_design", Bundle().apply {
                putParcelable("online_entry_design", viewModel.onlineEntryDesign)
            }
        )
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // галочка на выбранном заголовке
    override fun setSelectedTitle() {
        titlesAdapter?.toggleSelection(viewModel.getSelectedId())
    }
}
