/*
 * Shows the settings screen for review-and-tips notifications. The arguments hold a notification
 * type, SMS settings and recording parameters; the view model reads them, and LiveData observers
 * then set the indicator texts, colours and visibility. Three list popups let the user pick a
 * personal-entry review delay, a group-entry review delay and a monthly limit. Each pick copies
 * the view model's SMS settings with one field changed and passes the copy to onUpdateSmsSettings.
 * When the fragment detaches, the current SMS settings go back to SmsSettingsFragment as a result.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ListPopupWindow

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse.NotificationType
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse.MonthLimitSettingValue
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse.RecordingSettingsData
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentReviewsAndTipsSettingBinding

class ReviewsAndTipsSettingFragment : BaseAppFragment(), ReviewsAndTipsSettingView,
    ErrorView.ErrorListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Gives an empty Bundle, so itemType stays null and readArguments receives a bundle with
         * none of the keys the other factory writes.
         */
        fun newInstance(): Fragment {
            val fragment = ReviewsAndTipsSettingFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * The "notification" key must match the one read in onCreate, because itemType supplies
         * the description and the template link.
         */
        fun newInstance(
            itemType: NotificationType,
            smsSettings: SmsSettingsData,
            recordParams: RecordingSettingsData
        ): Fragment {
            val fragment = ReviewsAndTipsSettingFragment()
            val args = Bundle()
            args.putParcelable("notification", itemType)
            args.putParcelable("settings", smsSettings)
            args.putParcelable("records", recordParams)
            fragment.arguments = args
            return fragment
        }

        const val SIMPLE_ENTRY_SETTING = 1
        const val GROUP_ENTRY_SETTING = 2
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through a safe call
     * and does nothing while no view exists.
     */
    private var binding: FragmentReviewsAndTipsSettingBinding? = null

    override val viewModel: ReviewsAndTipsSettingViewModel by lazy {
        ViewModelProvider(this).get(ReviewsAndTipsSettingViewModel::class.java)
    }

    /**
     * Built in onViewCreated. Until then they are null, and onClick's safe show() calls do
     * nothing.
     */
    private var periodicityPopupRecord: ListPopupWindow? = null
    private var periodicityPopupGroup: ListPopupWindow? = null


    private var itemType: NotificationType? = null
    /**
     * Rebuilt on every emission of the periodicity title, so its first entry follows the current
     * monthLimit.
     */
    private var popupMonthLimit: ListPopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads recordParams and smsSettings from the view
        // model to fill the popups and the switch.
        viewModel.readArguments(arguments)
        itemType = arguments?.getParcelable("notification")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReviewsAndTipsSettingBinding.inflate(inflater, container, false)
        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // groupRecordValues feed the group-entry popup and recordReviewValues feed the
        // personal-entry popup, whatever the local names say. A missing list gives an empty popup.
        val itemsRecord = viewModel.recordParams?.groupRecordValues ?: arrayListOf()
        initPopupGroup(itemsRecord)
        val itemsGroup = viewModel.recordParams?.recordReviewValues ?: arrayListOf()
        initPopupRecord(itemsGroup)
        binding?.mainLayout?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))

        binding?.run {
            templateReview.setOnClickListener {
                context?.let { GoogleTabsUtils.openGoogleTabs(it, Extensions.applyLinkParams(Api.main + "owner/view/tips")) }
            }
            // The switch state is set before setListeners attaches onCheckedChanged, so this
            // initial value does not reach onSettingClicked.
            swRepeatVisit.isChecked = viewModel.smsSettings?.reviewOnlyNewClients ?: false

            smsSettingsDescription.setText(itemType?.description)
        }
        setListeners()


        viewModel.providerRecordReviewTitle.observe(viewLifecycleOwner) { binding?.reviewsAndTipsIndicator?.text = it }
        viewModel.providerRecordReviewColor.observe(viewLifecycleOwner) { binding?.reviewsAndTipsIndicator?.setTextColor(it) }

        viewModel.providerGroupRecordReviewTitle.observe(viewLifecycleOwner) { binding?.titleInviteSecondVisitIndicator?.text = it }
        viewModel.providerGroupRecordReviewColor.observe(viewLifecycleOwner) { binding?.titleInviteSecondVisitIndicator?.setTextColor(it) }

        viewModel.providerAdditionalSettingsVisibility.observe(viewLifecycleOwner) { binding?.cvAddSettings?.visibility = it
            binding?.additionalSettings?.visibility = it }

        viewModel.providerPeriodicitySettingVisibility.observe(viewLifecycleOwner) { binding?.periodicityLayout?.visibility = it }
        // The month-limit popup is created only here. Tapping the periodicity row before the first
        // emission shows nothing.
        viewModel.providerPeriodicitySettingTitle.observe(viewLifecycleOwner) {
            initPopupMonthLimit(viewModel.recordParams?.monthLimitValues?.toList() ?: arrayListOf())
            binding?.addIndicator?.text = it
        }
        viewModel.providerPeriodicitySettingColor.observe(viewLifecycleOwner) { binding?.addIndicator?.setTextColor(it) }
        viewModel.providerPeriodicitySettingVisibilitySeparator.observe(viewLifecycleOwner) { binding?.addSeparator?.visibility = it }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
    }


    fun setListeners() {
        binding?.run {
            template.setOnClickListener {
                // When the notification type or its template is null, the listener returns early
                // and no tab opens.
                context?.let { GoogleTabsUtils.openGoogleTabs(it, itemType?.template ?: return@setOnClickListener) }
            }
            swRepeatVisit.setOnCheckedChangeListener(this@ReviewsAndTipsSettingFragment)
            personalEntryLayout.setOnClickListener(this@ReviewsAndTipsSettingFragment)
            groupEntryLayout.setOnClickListener(this@ReviewsAndTipsSettingFragment)
            periodicityLayout.setOnClickListener(this@ReviewsAndTipsSettingFragment)
            newClientsLayout.setOnClickListener(this@ReviewsAndTipsSettingFragment)
        }
    }

    /**
     * Only these three rows open popups. Other ids that reach this handler are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.personal_entry_layout -> periodicityPopupRecord?.show()
            R.id.group_entry_layout -> periodicityPopupGroup?.show()
            R.id.periodicity_layout -> popupMonthLimit?.show()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sw_repeat_visit -> {
                viewModel.onSettingClicked(isChecked)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the inflated views. The observers are bound to viewLifecycleOwner, so they stop
        // together with the view.
        binding = null
    }

    override fun onReloadView() {}


    /**
     * Each item click converts the chosen value to recordReview by multiplying by 60. For example,
     * a value of 2 stores 120, and 0 stores null through takeIf. If smsSettings is null, copy
     * yields null and that null is what is passed on.
     */
    private fun initPopupRecord(itemsRecord: List<ReminderTime>) {
        val popup = ListPopupWindow(requireContext())
        popup.anchorView = binding?.personalEntryLayout
        popup.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                itemsRecord.map { it.title }
            )
        )

        popup.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.popup_rounded_background
            )
        )

        // A modal popup takes outside touches and dismisses itself instead of letting them reach
        // the views beneath.
        popup.isModal = true
        popup.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            itemsRecord[position].getValue().let {
                viewModel.onUpdateSmsSettings(
                    viewModel.smsSettings
                        ?.copy(recordReview = (it * 60).takeIf { time -> time != 0 }),
                    viewModel.recordParams
                )
            }


            popup.dismiss()
        }
        periodicityPopupRecord = popup

    }


    /**
     * Same flow as initPopupRecord, except that the result goes into groupRecordReview and the
     * popup is anchored to the group-entry row. For example, a value of 3 stores 180, and 0 stores
     * null.
     */
    private fun initPopupGroup(itemsGroup: List<ReminderTime>) {
        val popup = ListPopupWindow(requireContext())
        popup.anchorView = binding?.groupEntryLayout
        popup.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                itemsGroup.map{it.title}
            )
        )

        popup.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.popup_rounded_background
            )
        )

        popup.isModal = true
        popup.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            itemsGroup[position].getValue().let {
                viewModel.onUpdateSmsSettings(
                    viewModel.smsSettings
                        ?.copy(
                            groupRecordReview = (it * 60).takeIf { time -> time != 0 },
                        ), viewModel.recordParams
                )
            }
            popup.dismiss()
        }
        periodicityPopupGroup = popup

    }

    /**
     * When monthLimit is 0f or null, a default entry with value 0f is put at index 0, shifting
     * every server value down one place. For example, with items [A, B] and no limit, the list
     * becomes [default, A, B] and position 2 selects B.
     */
    private fun initPopupMonthLimit(itemsMonthLimit: List<MonthLimitSettingValue>) {
        val mutableItems = itemsMonthLimit.toMutableList()
        // Without a month limit, a default entry is offered first
        if (viewModel.smsSettings?.monthLimit == 0f || viewModel.smsSettings?.monthLimit == null) {
            mutableItems.add(0,
                MonthLimitSettingValue().apply {
                    title = requireContext().getString(R.string.text_periodicity_value)
                    value = 0f
                }
            )
        }

        val popup = ListPopupWindow(requireContext())
        popup.anchorView = binding?.periodicityLayout
        popup.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                mutableItems.map{it.title}
            )
        )

        popup.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.popup_rounded_background
            )
        )

        popup.isModal = true
        popup.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            if (
                viewModel.smsSettings?.monthLimit == 0f || viewModel.smsSettings?.monthLimit == null
            ) {
                // Picking the inserted default stores null as the limit, not its 0f value, so "no
                // limit" is always kept as null.
                if (position == 0){
                    viewModel.onUpdateSmsSettings(
                        viewModel.smsSettings?.copy(
                            monthLimit = null
                        ), viewModel.recordParams
                    )
                    popup.dismiss()
                    return@setOnItemClickListener
                }
            }
            // Any other position, or any position when a limit was already set, stores that
            // entry's value as monthLimit.
            viewModel.onUpdateSmsSettings(
                viewModel.smsSettings?.copy(
                    monthLimit = mutableItems[position].value
                ), viewModel.recordParams
            )
            popup.dismiss()
        }
        popupMonthLimit = popup

    }


    /**
     * Runs whenever the fragment leaves its host. The current smsSettings, edited or not, goes out
     * under "settings" with STATUS_UPDATE and RESULT_OK. If parent is null, nothing is sent.
     */
    override fun onDetach() {
        super.onDetach()
        val bundle = Intent().apply {
            putExtra("settings", viewModel.smsSettings)
        }
        parent?.sendResultToTarget(SmsSettingsFragment::class.java, SmsSettingsFragment.STATUS_UPDATE, Activity.RESULT_OK, bundle)
    }
}
