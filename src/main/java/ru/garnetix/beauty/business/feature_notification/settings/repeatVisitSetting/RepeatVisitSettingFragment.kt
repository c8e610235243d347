/*
 * Shows and edits the repeat-visit notification setting for the selected project. onCreate passes
 * the fragment arguments to the view model, which holds the editable settings object (smsSettings)
 * and publishes LiveData that onViewCreated binds to the switches and labels. Switch toggles,
 * dialog results and clicks are forwarded to the view model or open other screens. The hour-picker
 * and period-dialog result listeners are registered in onCreate, before any dialog can be opened.
 * On detach the current settings are sent back to SmsSettingsFragment, and back navigation is held
 * with a warning while the setting is on but every sending channel is off.
 */
package ru.garnetix.beauty.business.feature_notification.settings.repeatVisitSetting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.entity.PeriodType
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings.PeriodChangeDialog
import ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings.RepeatVisitDetailedSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentRepeatVisitBinding

/**
 * The fragment is its own listener for two switches and four clickable layouts; onCheckedChanged
 * and onClick dispatch by view id.
 */
class RepeatVisitSettingFragment: BaseAppFragment(), ErrorView.ErrorListener,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access uses safe calls and
     * does nothing outside that window.
     */
    private var binding : FragmentRepeatVisitBinding? = null
    override val viewModel : RepeatVisitSettingViewModel by lazy {
        ViewModelProvider(this)[RepeatVisitSettingViewModel::class.java]
    }
    /**
     * Read from the "notification" argument; stays null when the no-argument newInstance is used,
     * leaving name and description empty and forcing the built template URL.
     */
    private var itemType : SmsListTypeResponse.NotificationType? = null
    /**
     * Taken once, when the fragment object is constructed.
     */
    private val project : Project = Repository.getInstance().checkedProject

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sw_setting -> {
                viewModel .onSettingClicked(isChecked)
            }

            // Stored as 1 or 0 straight on the view model's settings; if smsSettings or
            // repeatVisitSetting is null the toggle is simply lost.
            R.id.scBlockedClientsInvitation -> {
                viewModel .smsSettings?.repeatVisitSetting?.isSendToBlockedClient =
                    if (isChecked) 1 else 0
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the observers below, so each programmatic isChecked change
        // made by the data observer also reaches onCheckedChanged and changeAgreement.
        setListeners()

        // The do-not-send group stays visible only for projects whose countyId equals "185"; it is
        // hidden for any other value.
        if (project.countyId != "185") {
            binding?.doNotSendGroup?.visibility = View.GONE
        }

        binding?.nsvRepeat?.applyClipToPadding()
        binding?.smsSettingsDescription?.text =
            itemType?.description ?: ""
        binding?.screenName?.text = itemType?.name ?: ""

        // Integer flags map to switch state: checkAgreement 1 or isSendToBlockedClient 1 gives
        // checked, while 0, any other number or null gives unchecked.
        viewModel .providerData.observe(viewLifecycleOwner) {data ->
            binding?.doNotSendSwitch?.isChecked = data?.repeatVisitSetting?.checkAgreement == 1
            binding?.swSetting?.isChecked = data.repeatVisitSetting?.isEnabled == true
            binding?.swSetting?.isChecked = data?.repeatVisitSetting?.isEnabled == true
            binding?.scBlockedClientsInvitation?.isChecked =
                data?.repeatVisitSetting?.isSendToBlockedClient == 1
        }

        // One visibility value is applied to all five additional-setting views together.
        viewModel .providerAdditionalSettingVisibility.observe(viewLifecycleOwner) {visibility ->
            binding?.doNotSend?.visibility = visibility
            binding?.tvTitleTypeEntry?.visibility = visibility
            binding?.cvSettings?.visibility = visibility
            binding?.periodServicesLayout?.visibility = visibility
            binding?.cvNotificationTemplate?.visibility = visibility
        }

        viewModel .providerSendFromSetting.observe(viewLifecycleOwner) {sendFromSetting ->
            binding?.sendFromIndicator?.text = sendFromSetting
        }

        viewModel .providerTimeSendSetting.observe(viewLifecycleOwner) {timeSendSetting ->
            binding?.titleTimeSendIndicator?.text = timeSendSetting
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel .readArguments(arguments)
        itemType = arguments?.getParcelable("notification")

        // Only the hour is used; getInt gives 0 if "hourText" is missing. With this fragment as
        // lifecycle owner, the listener is dropped when the fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("time", this) { _, bundle ->
            val hour = bundle.getInt("hourText")
            viewModel .onUpdateSmsSettingsHour(hour)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("FRAGMENT_RESULT_PERIOD_CHANGE", this) { _, bundle ->
            val type = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_PERIOD_TYPE", PeriodType::class.java)
            // A missing value key falls back to 0 and is still forwarded.
            val value = bundle.getInt("BUNDLE_KEY_PERIOD_VALUE", 0)
            viewModel .onUpdateSmsSettings(type, value)
        }
    }

    /**
     * Returning true consumes the back press. Example: status 1 with sendingToBrand, sendingToApp
     * and sendingSms all 0 shows the warning and keeps the screen; any channel at 1, or null
     * settings, falls through to super.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel .smsSettings?.repeatVisitSetting?.status == 1
            && viewModel.smsSettings?.repeatVisitSetting?.sendingToBrand == 0
            && viewModel .smsSettings?.repeatVisitSetting?.sendingToApp == 0
            && viewModel .smsSettings?.repeatVisitSetting?.sendingSms == 0) {

            val dialog = OneButtonDialog.Builder()
                .description(App.getStr(R.string.text_repeat_visit_warning_save))
                .btnText(App.getStr(R.string.ok))
                .build()
            dialog.show(childFragmentManager, OneButtonDialog::class.java.simpleName)
            return true
        }

        return super.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentRepeatVisitBinding.inflate(inflater, container, false)
        return binding?.root
    }

    fun setListeners() {
        // This switch goes straight to changeAgreement through a lambda rather than through
        // onCheckedChanged.
        binding?.doNotSendSwitch?.setOnCheckedChangeListener { _, isChecked ->
            viewModel .changeAgreement(isChecked)
        }
        binding?.swSetting?.setOnCheckedChangeListener(this)
        binding?.scBlockedClientsInvitation?.setOnCheckedChangeListener(this)
        binding?.sendFromLayout?.setOnClickListener(this)
        binding?.timeSendLayout?.setOnClickListener(this)
        binding?.periodServicesLayout?.setOnClickListener(this)
        binding?.cvNotificationTemplate?.setOnClickListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Hand the edited settings back to the settings list screen
        val intent = Intent()
        intent.putExtra("settings", viewModel .smsSettings)
        // Running in onDetach means the result is sent however the screen is left; nothing is sent
        // when parent is null.
        parent?.sendResultToTarget(SmsSettingsFragment::class.java, SmsSettingsFragment.STATUS_UPDATE, -1, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy isn't kept alive by the fragment.
        binding = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.send_from_layout -> {
                val dialog = PeriodChangeDialog()
                // The view model supplies the dialog's arguments; the
                // FRAGMENT_RESULT_PERIOD_CHANGE listener from onCreate handles that result key.
                dialog.arguments = viewModel .getPeriodArguments()
                dialog.show(childFragmentManager, "javaClass")
            }

            R.id.time_send_layout -> {
                openTimePickerDialog()
            }

            R.id.period_services_layout -> {
                // Nothing opens when the setting is missing or newInstance returns null.
                val setting = viewModel .smsSettings?.repeatVisitSetting
                if (setting != null) {
                    val fragment = RepeatVisitDetailedSettingsFragment.newInstance(
                        setting.repeatVisitPeriodCount,
                        setting.repeatVisitPeriodType
                    )
                    if (fragment != null) {
                        parent?.replaceFragment(fragment)
                    }
                }
            }

            R.id.cvNotificationTemplate -> {
                val baseActivity: BaseActivity? = getContext()
                if (baseActivity != null) {
                    val template = itemType?.template
                        ?: "${Api.main}/${Preferences.getInstance().appLang}/owner/view/notify/template_settings?template=invitation_repeat_visit"
                    GoogleTabsUtils.openGoogleTabs(baseActivity, template)
                }
            }
        }
    }

    private fun openTimePickerDialog() {
        val builder = CustomTimePickerDialog.Builder()
        // A 60-minute interval limits the picker to whole hours, matching the hour-only handling
        // in the "time" listener.
        builder.setTimeInterval(60)
        builder.setTitle(R.string.text_title_picker_hour)
        builder.setTitleColor(R.color.color_text)
        // Preselects the view model's hour at minute 0, e.g. 9 becomes 09:00; with no hour the
        // picker keeps its default.
        viewModel .getAlertTime()?.let { hour ->
            builder.setPreselectedTime(TimeValue(hour, 0))
        }
        builder.build().show(childFragmentManager, "")
    }

    // Nothing to reload on this screen
    override fun onReloadView() {}

    companion object {
        fun newInstance(
            itemType: SmsListTypeResponse.NotificationType,
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData
        ): Fragment {
            // Packs the three parcelables under "notification", "settings" and "records"; onCreate
            // passes this bundle to readArguments and reads "notification" itself.
            val bundle = Bundle()
            bundle.putParcelable("notification", itemType)
            bundle.putParcelable("settings", smsSettings)
            bundle.putParcelable("records", recordParams)
            val fragment = RepeatVisitSettingFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(): Fragment {
            // An empty bundle leaves itemType null and gives readArguments no settings to read.
            val bundle = Bundle()
            val fragment = RepeatVisitSettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
