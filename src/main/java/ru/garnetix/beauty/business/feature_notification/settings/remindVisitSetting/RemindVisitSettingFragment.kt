/*
 * Shows visit-reminder settings for one notification type. Two switches control reminder
 * confirmation for owner-made and online records, and four rows show reminder times for personal
 * and group records. onCreate hands the arguments to the view model, and the view then observes
 * providerData, so every non-null value redraws the switches and time rows. That includes a value
 * posted after a reminder-time result. Tapping a row opens RemindTimeSettingsFragment for one of
 * four setting kinds. On detach, the view model's SMS settings are sent back to
 * SmsSettingsFragment as STATUS_UPDATE.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse.NotificationType
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse.RecordingSettingsData
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.remindTimeSettings.RemindTimeSettingsFragment
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentRemindVisitSettingBinding

class RemindVisitSettingFragment : BaseAppFragment(), RemindVisitSettingView, ErrorView.ErrorListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    companion object {
        /**
         * Stores the notification type, SMS settings and record parameters under the keys
         * "notification", "settings" and "records"; onCreate reads "notification" back from these
         * arguments.
         */
        fun newInstance(itemType: NotificationType, smsSettings: SmsSettingsData, recordParams: RecordingSettingsData): Fragment {
            val args = Bundle()
            args.putParcelable("notification", itemType)
            args.putParcelable("settings", smsSettings)
            args.putParcelable("records", recordParams)

            return RemindVisitSettingFragment().apply {
                arguments = args
            }
        }

        /**
         * With empty arguments itemType stays null, so the template taps do nothing and the
         * description is set to an empty string.
         */
        fun newInstance(): Fragment {
            val args = Bundle()

            return RemindVisitSettingFragment().apply {
                arguments = args
            }
        }

        /**
         * Request code that onActivityResult checks before taking updated SMS settings out of the
         * result intent.
         */
        const val REMIND_TIME_UPDATE = 5233
    }

    /**
     * Built lazily through ViewModelProvider and scoped to this fragment, so the first access in
     * onCreate creates it.
     */
    override val viewModel: RemindVisitSettingViewModel by lazy {
        ViewModelProvider(this)[RemindVisitSettingViewModel::class.java]
    }
    /**
     * Set only between onCreateView and onDestroyView; every use goes through ?. so callbacks
     * arriving after the view is gone do nothing.
     */
    private var binding: FragmentRemindVisitSettingBinding? = null
    private var itemType: NotificationType? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.readArguments(arguments)
        // Kept on the fragment so the template links and description can be read from it in
        // onViewCreated.
        itemType = arguments?.getParcelable("notification")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentRemindVisitSettingBinding.inflate(inflater, container, false).also { binding = it }.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()

        binding?.nsvVisitRemind?.applyClipToPadding(
            App.getDimen(R.dimen.margin_12dp)
        )

        binding?.template?.setOnClickListener {
            // The context is cast to Activity, and a link opens only when the notification type
            // carries a template.
            context?.let { safeContext ->
                itemType?.template?.let {
                    GoogleTabsUtils.openGoogleTabs(safeContext as Activity, it)
                }
            }
        }

        binding?.secondTemplate?.setOnClickListener {
            context?.let { safeContext ->
                itemType?.secondTemplate?.let {
                    GoogleTabsUtils.openGoogleTabs(safeContext as Activity, it)
                }
            }
        }
        binding?.smsSettingsDescription?.text = itemType?.description.orEmpty()

        viewModel.providerData.observe(viewLifecycleOwner) {
            // A null value leaves the switches and time rows as they are.
            if (it == null) return@observe
            // A switch is on only when remindConfirm is exactly 1; any other value or a missing
            // setting shows it off. The listeners are already attached, so a change made here also
            // reaches onCheckedChanged and the view model.
            binding?.swRequestSimple?.isChecked = it.ownerRecordSetting?.remindConfirm == 1
            binding?.swRequestOnline?.isChecked = it.onlineRecordSetting?.remindConfirm == 1
            binding?.timePersonalSettingOnline?.text = it.onlineRecordSetting?.reminders?.getSimpleRecordTimesString()
            // Falls back to the standard text colour when reminders are missing.
            binding?.timePersonalSettingOnline?.setTextColor(
                it.onlineRecordSetting?.reminders?.getSimpleColorTime() ?: App.getClr(R.color.color_text)
            )
            binding?.timeGroupSettingOnline?.text = it.onlineRecordSetting?.reminders?.getGroupRecordTimesString()
            binding?.timeGroupSettingOnline?.setTextColor(
                it.onlineRecordSetting?.reminders?.getGroupColorTime() ?: App.getClr(R.color.color_text)
            )
            binding?.timePersonalSettingSimple?.text = it.ownerRecordSetting?.reminders?.getSimpleRecordTimesString()
            binding?.timePersonalSettingSimple?.setTextColor(
                it.ownerRecordSetting?.reminders?.getSimpleColorTime() ?: App.getClr(R.color.color_text)
            )
            binding?.timeGroupSettingSimple?.text = it.ownerRecordSetting?.reminders?.getGroupRecordTimesString()
            binding?.timeGroupSettingSimple?.setTextColor(
                it.ownerRecordSetting?.reminders?.getGroupColorTime() ?: App.getClr(R.color.color_text)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
    }

    override fun onReloadView() {
    }

    /**
     * Makes this fragment the single handler for both switches and all four rows; it needs binding
     * to be set, so it runs after onCreateView.
     */
    fun setListeners() {
        binding?.apply {
            swRequestSimple.setOnCheckedChangeListener(this@RemindVisitSettingFragment)
            swRequestOnline.setOnCheckedChangeListener(this@RemindVisitSettingFragment)
            personalSettingLayoutOnline.setOnClickListener(this@RemindVisitSettingFragment)
            groupSettingLayoutOnline.setOnClickListener(this@RemindVisitSettingFragment)
            personalSettingLayoutSimple.setOnClickListener(this@RemindVisitSettingFragment)
            groupSettingLayoutSimple.setOnClickListener(this@RemindVisitSettingFragment)
        }
    }

    /**
     * Maps each row to the view model constant for its record source (online or owner) and record
     * kind (personal or group).
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.personal_setting_layout_online -> openRemindSetting(RemindVisitSettingViewModel.ONLINE_SIMPLE)
            R.id.group_setting_layout_online -> openRemindSetting(RemindVisitSettingViewModel.ONLINE_GROUP)
            R.id.personal_setting_layout_simple -> openRemindSetting(RemindVisitSettingViewModel.OWNER_SIMPLE)
            R.id.group_setting_layout_simple -> openRemindSetting(RemindVisitSettingViewModel.OWNER_GROUP)
        }
    }

    private fun openRemindSetting(settingType: Int) {
        // The editor is built only when both smsSettings and recordParams are non-null; otherwise
        // tapping a row does nothing.
        val fragment = viewModel.smsSettings?.let { settings ->
            viewModel.recordParams?.let { params ->
                RemindTimeSettingsFragment.newInstance(
                    smsSettings = settings,
                    recordParams = params,
                    settingTag = settingType
                )
            }
        }

        fragment?.let {
            parent?.replaceFragment(fragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored. A missing intent or extra stores null in the view model
        // and posts null, which the observer skips, so the screen keeps its old values.
        if (requestCode == REMIND_TIME_UPDATE) {
            val smsSettings = data?.getParcelableExtra<SmsSettingsData>("settings")
            viewModel.smsSettings = smsSettings
            viewModel.providerData.postValue(viewModel.smsSettings)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Switches are told apart by view id, and each one forwards its new state to its own view
     * model handler.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sw_request_online -> viewModel.onSettingClickedOnline(isChecked)
            R.id.sw_request_simple -> viewModel.onSettingClickedOwner(isChecked)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Runs on every detach and sends whatever SMS settings the view model holds at that
        // moment, so edits made on this screen reach the settings list screen.
        val resultIntent = Intent().apply { putExtra("settings", viewModel.smsSettings) }
        parent?.sendResultToTarget(
            SmsSettingsFragment::class.java,
            SmsSettingsFragment.STATUS_UPDATE,
            Activity.RESULT_OK,
            resultIntent
        )
    }
}
