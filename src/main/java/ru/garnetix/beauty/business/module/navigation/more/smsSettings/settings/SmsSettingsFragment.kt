/*
 * Shows a screen that summarises a salon's SMS notification settings and opens a separate editor
 * fragment for each kind of notification. The fragment gets its data from SmsSettingsViewModel: it
 * calls initData once the view exists, and an observer on providerData fills each on/off
 * indicator. Tapping a row passes the view model's current smsSettings, and for some rows
 * recordingParams_2, to that row's editor through getParent().replaceFragment. Saving goes through
 * viewModel.saveSettings from the toolbar or the back dialog, and the view model reports back
 * through setupSettings and dismissFragment from SmsSettingsView.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentSmsSettingsBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.cancel.CancelVisitSettingsFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.confirmationPhoneSetting.ConfirmPhoneSmsSettingFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.notificationEntrySetting.NotificationEntrySettingFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.RemindVisitSettingFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.repeatVisitSetting.RepeatVisitSettingFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.reschedule.RescheduleVisitFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.ReviewsAndTipsSettingFragment

class SmsSettingsFragment : BaseAppFragment(),
    Toolbar.OnMenuItemClickListener,
    SmsSettingsView,
    ErrorView.ErrorListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so every use goes
     * through a safe call and does nothing once the view is gone.
     */
    private var binding: FragmentSmsSettingsBinding? = null

    override val viewModel: SmsSettingsViewModel by lazy { ViewModelProvider(this).get(SmsSettingsViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Настройки уведомлений", this)
        disableDrawer()
        context?.currentTitle = Beauty.getStr(R.string.sms_settings)
    }

    /**
     * Registers for options-menu callbacks so onCreateOptionsMenu runs and can add the save item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSmsSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Clearing the binding here keeps the fragment from holding on to the destroyed view hierarchy
     * while it sits on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Makes this fragment the click listener of the host's toolbar before inflating entry_menu
     * into it; menu clicks then arrive in onMenuItemClick.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.entry_menu, menu)
    }

    /**
     * Only the save item starts an action, but the method returns true for every item, so the
     * toolbar treats every click as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.save -> {
                viewModel.saveSettings()
            }
        }
        return true
    }

    /**
     * Only results tagged with STATUS_UPDATE are handled, and resultCode is not checked. If the
     * "settings" extra is missing or the intent is null, the result is ignored and the view model
     * keeps its current settings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == STATUS_UPDATE) {
            val settings = data?.getParcelableExtra<SmsSettingsResponse.SmsSettingsData>("settings")
            settings?.let {
                viewModel.onUpdateStatus(settings)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        if (viewModel.smsSettings == viewModel.initSmsSettings) {
            TwoButtonsDialog.Builder()
                .title(Beauty.getStr(R.string.text_title_save_changes))
                .positiveText(Beauty.getStr(R.string.yes))
                .positiveAction { viewModel.saveSettings() }
                .negativeText(Beauty.getStr(R.string.no))
                .negativeAction { getParent()?.popBackStack() }
                .build()
                .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
            return true
        } else {
            return super.onBackPressed()
        }
    }

    /**
     * Called by ErrorView when the user retries after an error. It runs viewModel.init(), not the
     * initData() call that onViewCreated makes.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    /**
     * Data loading starts first, and the listeners and observers are attached once the binding
     * exists, because all of them go through binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initData()
        initListeners()
        initObservers()
    }

    /**
     * Each row opens its editor only when viewModel.smsSettings is non-null and the editor's
     * newInstance returns a fragment. Otherwise the tap does nothing.
     */
    private fun initListeners() {
        binding?.confirmPhoneLayout?.setOnClickListener {
            viewModel.smsSettings?.let { settings ->
                ConfirmPhoneSmsSettingFragment.newInstance(settings)?.let {
                    getParent()?.replaceFragment(it)
                }
            }
        }
        binding?.notificationEntryLayout?.setOnClickListener {
            viewModel.smsSettings?.let { settings ->
                NotificationEntrySettingFragment.newInstance(settings)?.let {
                    getParent()?.replaceFragment(it)
                }
            }
        }
        // The reminder, reviews-and-tips and second-visit editors also need
        // viewModel.recordingParams_2. While it is null, these three rows ignore taps even if
        // smsSettings is loaded.
        binding?.visitReminderContainer?.setOnClickListener {
            viewModel.smsSettings?.let { settings ->
                viewModel.recordingParams_2?.let { recordingParams ->
                    RemindVisitSettingFragment.newInstance(settings, recordingParams)
                        ?.let {
                            getParent()?.replaceFragment(it)
                        }
                }
            }
        }
        binding?.reviewsAndTipsLayout?.setOnClickListener {
            viewModel.smsSettings?.let { settings ->
                viewModel.recordingParams_2?.let { recordingParams ->
                    ReviewsAndTipsSettingFragment.newInstance(settings, recordingParams)
                        ?.let { getParent()?.replaceFragment(it) }
                }
            }
        }
        binding?.inviteSecondVisitLayout?.setOnClickListener {
            viewModel.smsSettings?.let { settings ->
                viewModel.recordingParams_2?.let { recordingParams ->
                    RepeatVisitSettingFragment.newInstance(settings, recordingParams)
                        ?.let { getParent()?.replaceFragment(it) }
                }
            }
        }
        binding?.visitRescheduleContainer?.setOnClickListener {
            viewModel.smsSettings?.let { settings ->
                RescheduleVisitFragment.newInstance(settings)?.let {
                    getParent()?.replaceFragment(it)
                }
            }
        }
        binding?.visitCancellationContainer?.setOnClickListener {
            viewModel.smsSettings?.let { settings ->
                CancelVisitSettingsFragment.newInstance(settings)?.let {
                    getParent()?.replaceFragment(it)
                }
            }
        }
    }

    /**
     * Observing with viewLifecycleOwner ties the observer to the view, so it stops when the view
     * is destroyed and a recreated view gets a fresh one. Each indicator's text and colour are
     * computed from the same boolean by getIndicatorText and getIndicatorTextColor.
     */
    private fun initObservers() {
        viewModel.providerData.observe(viewLifecycleOwner, {
            binding?.confirmPhoneIndicator?.text =
                it.getIndicatorText(it.onlineRecordSetting?.checkPhoneSetting?.isEnabled ?: false)
            binding?.confirmPhoneIndicator?.setTextColor(
                it.getIndicatorTextColor(
                    it.onlineRecordSetting?.checkPhoneSetting?.isEnabled ?: false
                )
            )
            // Elvis binds tighter than ||, so a null online or owner setting counts as off. For
            // example, online null and owner clientNotify true gives false || true, so the
            // indicator shows on.
            binding?.notificationEntryIndicator?.text =
                it.getIndicatorText(it.onlineRecordSetting?.clientNotify ?: false || it.ownerRecordSetting?.clientNotify ?: false)
            binding?.notificationEntryIndicator?.setTextColor(
                it.getIndicatorTextColor(it.onlineRecordSetting?.clientNotify ?: false || it.ownerRecordSetting?.clientNotify ?: false)
            )
            binding?.visitReminderIndicator?.text =
                it.getIndicatorText(it.onlineRecordSetting?.isEnabled == true || it.ownerRecordSetting?.isEnabled == true)
            binding?.visitReminderIndicator?.setTextColor(
                it.getIndicatorTextColor(it.onlineRecordSetting?.isEnabled == true || it.ownerRecordSetting?.isEnabled == true)
            )
            // Rescheduling and cancellation are read only from ownerRecordSetting. A null owner
            // setting shows them as off.
            binding?.rescheduleIndicator?.text =
                it.getIndicatorText(it.ownerRecordSetting?.clientNotifyUpdate ?: false)
            binding?.rescheduleIndicator?.setTextColor(
                it.getIndicatorTextColor(it.ownerRecordSetting?.clientNotifyUpdate ?: false)
            )
            binding?.cancellationIndicator?.text =
                it.getIndicatorText(it.ownerRecordSetting?.clientNotifyCancel ?: false)
            binding?.cancellationIndicator?.setTextColor(
                it.getIndicatorTextColor(it.ownerRecordSetting?.clientNotifyCancel ?: false)
            )
            binding?.reviewsAndTipsIndicator?.text = it.getIndicatorText(it.isRecordReviewSettingEnabled())
            binding?.reviewsAndTipsIndicator?.setTextColor(it.getIndicatorTextColor(it.isRecordReviewSettingEnabled()))
            binding?.inviteSecondVisitIndicator?.text = it.getIndicatorText(it.repeatVisitSetting?.isEnabled ?: false)
            binding?.inviteSecondVisitIndicator?.setTextColor(it.getIndicatorTextColor(it.repeatVisitSetting?.isEnabled ?: false))
        })
    }

    /**
     * Part of SmsSettingsView. The view model calls it to make the main layout visible.
     */
    override fun setupSettings() {
        binding?.mainLayout?.visibility = View.VISIBLE
    }

    /**
     * Part of SmsSettingsView. It closes this screen through the parent and then shows a toast
     * saying the changes were saved.
     */
    override fun dismissFragment() {
        getParent()?.popBackStack()
        Beauty.showToast(Beauty.getStr(R.string.changes_successful_saved))
    }

    companion object {

        // Request code for results carrying updated settings
        var STATUS_UPDATE = 912311

        /**
         * Returns a new fragment with the given bundle as its arguments, so the system can
         * recreate it with the same arguments.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment = SmsSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
