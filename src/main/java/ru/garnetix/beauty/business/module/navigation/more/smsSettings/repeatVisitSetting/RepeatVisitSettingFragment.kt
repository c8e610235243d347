/*
 * Shows and edits the repeat-visit invitation setting by binding a view model's LiveData to two
 * switches, the visibility of the extra sections and two indicator texts. Arguments go to the view
 * model in onCreate, and fragment results keyed "update" and "time" from child screens feed later
 * edits back into it. Clicks open a period dialog, an hour picker, the detailed or additional
 * setting screens, or a template page in a browser tab. On detach, the current sms settings go
 * back to SmsSettingsFragment as a STATUS_UPDATE result.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.repeatVisitSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentRepeatVisitBinding
import ru.garnetix.beauty.business.legacy.dialog.ChangePeriodDialog
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.additionalSettings.RepeatVisitAdditionalSettingsFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings.RepeatVisitDetailedSettingsFragment

class RepeatVisitSettingFragment : BaseAppFragment(), RepeatVisitSettingView,
    ErrorView.ErrorListener,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    private var binding: FragmentRepeatVisitBinding? = null

    override val viewModel: RepeatVisitSettingViewModel by lazy {
        ViewModelProvider(this)[RepeatVisitSettingViewModel::class.java]
    }

    companion object {

        /**
         * Packs both parcelables under "settings" and "records"; onCreate hands this bundle to
         * readArguments.
         */
        fun newInstance(
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData
        ): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("settings", smsSettings)
            bundle.putParcelable("records", recordParams)
            val fragment = RepeatVisitSettingFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Sets an empty, non-null bundle, so readArguments gets no settings or records.
         */
        fun newInstance(
        ): Fragment {
            val bundle = Bundle()
            val fragment = RepeatVisitSettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.readArguments(arguments)
        // Both listeners sit on the activity's fragment manager with this fragment as lifecycle
        // owner, so results posted by sibling screens reach it; "update" may carry a null
        // SmsSettingsData.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update", this
        ) { _, result ->
            viewModel.onUpdateSmsSettings(
                result.getParcelable("smsSettings") as SmsSettingsResponse.SmsSettingsData?
            )
        }

        // getInt yields 0 when "hourText" is absent, so a result without that key sets hour 0.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time", this
        ) { _, result ->
            viewModel.onUpdateSmsSettingsHour(result.getInt("hourText"))
        }
    }

    /**
     * Back is consumed with a warning when the setting is active (status 1) but no channel is on;
     * for example, status 1 with sendingToBrand, sendingToApp and sendingSms all 0 shows the
     * dialog, while any channel at 1 falls through to super. A null smsSettings makes isActive
     * false.
     */
    override fun onBackPressed(): Boolean {
        val isActive = viewModel.smsSettings?.repeatVisitSetting?.status == 1
        val isInvitationCustomers =
            viewModel.smsSettings?.repeatVisitSetting?.sendingToBrand == 0 &&
            viewModel.smsSettings?.repeatVisitSetting?.sendingToApp == 0 &&
            viewModel.smsSettings?.repeatVisitSetting?.sendingSms == 0

        if (isActive && isInvitationCustomers) {
            val dialog = OneButtonDialog.Builder()
                .description(Beauty.getStr(R.string.text_repeat_visit_warning_save))
                .btnText(Beauty.getStr(R.string.ok))
                .build()
            dialog.show(childFragmentManager, OneButtonDialog::class.java.simpleName)
            return true
        }
        return super.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding lives from here until onDestroyView clears it, which is why every access is
        // null-safe.
        binding = FragmentRepeatVisitBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Listeners are attached before the observers, so checked states set from LiveData also
        // pass through onCheckedChanged.
        setListeners()
        // Observers use viewLifecycleOwner so they stop with the view; a null isEnabled leaves the
        // switch unchecked.
        viewModel.providerData.observe(viewLifecycleOwner) { data ->
            binding?.swSetting?.isChecked = data.repeatVisitSetting?.isEnabled == true
            binding?.scBlockedClientsInvitation?.isChecked =
                data.repeatVisitSetting?.isSendToBlockedClient == 1
        }
        viewModel.providerAdditionalSettingVisibility.observe(viewLifecycleOwner) { visibility ->
            binding?.tvTitleTypeEntry?.visibility = visibility
            binding?.cvSettings?.visibility = visibility
            binding?.periodServicesLayout?.visibility = visibility
            binding?.cvNotificationTemplate?.visibility = visibility
        }
        viewModel.providerSendFromSetting.observe(viewLifecycleOwner) { sendFromText ->
            binding?.sendFromIndicator?.text = sendFromText
        }
        viewModel.providerTimeSendSetting.observe(viewLifecycleOwner) { timeSendText ->
            binding?.titleTimeSendIndicator?.text = timeSendText
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.sms_invite_second_visit))
    }

    fun setListeners() {
        binding?.swSetting?.setOnCheckedChangeListener(this)
        binding?.scBlockedClientsInvitation?.setOnCheckedChangeListener(this)
        binding?.sendFromLayout?.setOnClickListener(this)
        binding?.timeSendLayout?.setOnClickListener(this)
        binding?.periodServicesLayout?.setOnClickListener(this)
        binding?.additionalLayout?.setOnClickListener(this)
        binding?.cvNotificationTemplate?.setOnClickListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        // The settings are cast to Parcelable? so a null value can still be put as an extra.
        val intent = Intent()
        intent.putExtra(
            "settings",
            viewModel.smsSettings as Parcelable?
        )
        // With no parent attached, no result is sent.
        parent?.sendResultToTarget(
            SmsSettingsFragment::class.java,
            SmsSettingsFragment.STATUS_UPDATE,
            Activity.RESULT_OK,
            intent
        )
    }

    override fun onReloadView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.send_from_layout -> {
                // The dialog takes its arguments as prepared by the view model.
                ChangePeriodDialog().apply {
                    arguments = viewModel.periodArguments
                }.show(childFragmentManager, "javaClass")
            }

            R.id.time_send_layout -> {
                openTimePickerDialog()
            }

            R.id.period_services_layout -> {
                // Nothing opens if repeatVisitSetting is null or newInstance returns null.
                viewModel.smsSettings?.repeatVisitSetting?.let { setting ->
                    val fragment = RepeatVisitDetailedSettingsFragment.newInstance(
                        setting.repeatVisitPeriodCount,
                        setting.repeatVisitPeriodType
                    )
                    fragment?.let { parent?.replaceFragment(it) }
                }
            }

            R.id.additional_layout -> {
                parent?.replaceFragment(
                    RepeatVisitAdditionalSettingsFragment.newInstance(viewModel.smsSettings)
                )
            }

            R.id.cvNotificationTemplate -> {
                (context as? BaseActivity)?.let {
                    // The template page address is built from the API base and the app language;
                    // nothing opens unless the context is a BaseActivity.
                    GoogleTabsUtils.openGoogleTabs(
                        it,
                        "${Api.main}/${Preferences.getInstance().getAppLang()}/owner/view/notify/template_settings?template=invitation_repeat_visit"
                    )
                }
            }
        }
    }

    private fun openTimePickerDialog() {

        val timePicker = CustomTimePickerDialog.Builder().run {
            // A 60-minute interval limits the picker to whole hours.
            setTimeInterval(60)
            setTitle(R.string.text_title_picker_hour)
            setTitleColor(R.color.black)
            viewModel.alertTime?.let {
                // alertTime becomes the hour, with minutes fixed at 0.
                setPreselectedTime(TimeValue(it.toInt(), 0))
            }
            build()
        }

        timePicker.show(childFragmentManager, "")
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.sw_setting -> {
                viewModel.onSettingClicked(isChecked)
            }

            R.id.scBlockedClientsInvitation -> {
                // The blocked-client flag is written straight into the shared settings object as 1
                // or 0, bypassing the view model's methods, and is sent back with the rest on
                // detach.
                viewModel.smsSettings?.repeatVisitSetting?.isSendToBlockedClient =
                    if (isChecked) 1 else 0
            }
        }
    }
}
