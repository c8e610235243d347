/*
 * Shows the reminder times for personal and group visits, for both online bookings and bookings
 * made by the owner, and lets the user open a detail screen for any of the four. The fragment
 * hands its arguments to RemindVisitSettingViewModel, then observes its providerData to fill the
 * four time labels and their colours. A tap passes the stored SMS settings, the record parameters
 * and a setting type to RemindTimeSettingsFragment. Updated settings come back through
 * onActivityResult, and on detach the current settings are sent back to SmsSettingsFragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.FragmentRemindVisitSettingBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.remindTimeSettings.RemindTimeSettingsFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment

class RemindVisitSettingFragment : BaseAppFragment(), RemindVisitSettingView, ErrorView.ErrorListener, View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses a safe call, so
     * calls outside that window do nothing.
     */
    private var binding: FragmentRemindVisitSettingBinding? = null

    private val viewModelDelegate by lazy { ViewModelProvider(this).get(RemindVisitSettingViewModel::class.java) }

    override fun getViewModel(): RemindVisitSettingViewModel = viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only stores the arguments in the view model; the bundle keys are read later by its init.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRemindVisitSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        viewModel.providerData.observe(viewLifecycleOwner, Observer {
            // Nothing is drawn until settings have been posted, so the labels keep their layout
            // values while no data exists.
            if (it == null) return@Observer
            binding?.timePersonalSettingOnline?.text = it.onlineRecordSetting?.reminders?.simpleRecordTimesString
            // A null reminder colour falls back to the default text colour instead of keeping
            // whatever colour was set before.
            binding?.timePersonalSettingOnline?.setTextColor(
                    it.onlineRecordSetting?.reminders?.simpleColorTime ?: Beauty.getClr(R.color.color_text))
            binding?.timeGroupSettingOnline?.text = it.onlineRecordSetting?.reminders?.groupRecordTimesString
            binding?.timeGroupSettingOnline?.setTextColor(
                    it.onlineRecordSetting?.reminders?.groupColorTime ?: Beauty.getClr(R.color.color_text))


            // The owner settings fill the second pair of labels the same way.
            binding?.timePersonalSettingSimple?.text = it.ownerRecordSetting?.reminders?.simpleRecordTimesString
            binding?.timePersonalSettingSimple?.setTextColor(
                    it.ownerRecordSetting?.reminders?.simpleColorTime ?: Beauty.getClr(R.color.color_text))
            binding?.timeGroupSettingSimple?.text = it.ownerRecordSetting?.reminders?.groupRecordTimesString
            binding?.timeGroupSettingSimple?.setTextColor(
                    it.ownerRecordSetting?.reminders?.groupColorTime ?: Beauty.getClr(R.color.color_text))
        })
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        // The drawer is disabled and the title set on every resume, not once at creation.
        context?.setCurrentTitle(Beauty.getStr(R.string.text_title_remind_visit_setting))
    }

    fun setListeners(){
        binding?.personalSettingLayoutOnline?.setOnClickListener(this)
        binding?.groupSettingLayoutOnline?.setOnClickListener(this)
        binding?.personalSettingLayoutSimple?.setOnClickListener(this)
        binding?.groupSettingLayoutSimple?.setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when(view?.id){
            // Each row maps to one of the four setting types; a tap on a view with any other id is
            // ignored.
            R.id.personal_setting_layout_online -> openRemindSetting(RemindVisitSettingViewModel.ONLINE_SIMPLE)
            R.id.group_setting_layout_online -> openRemindSetting(RemindVisitSettingViewModel.ONLINE_GROUP)
            R.id.personal_setting_layout_simple -> openRemindSetting(RemindVisitSettingViewModel.OWNER_SIMPLE)
            R.id.group_setting_layout_simple -> openRemindSetting(RemindVisitSettingViewModel.OWNER_GROUP)
        }
    }

    private fun openRemindSetting(settingType: Int) {
        // Navigation happens only when both smsSettings and recordParams are non-null; with the
        // argument-less newInstance both stay null, so taps do nothing.
        viewModel.smsSettings?.let { settings ->
            val detailFragment = viewModel.recordParams?.let { params ->
                RemindTimeSettingsFragment.newInstance(settings, params, settingType)
            }
            detailFragment?.let { parent?.replaceFragment(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REMIND_TIME_UPDATE){
            // A missing intent or extra sets smsSettings to null, and the observer then skips that
            // post, so the labels keep their previous values.
            viewModel.smsSettings = data?.getParcelableExtra<SmsSettingsResponse.SmsSettingsData>("settings")
            viewModel.providerData.postValue(viewModel.smsSettings)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Reports the current settings, including changes received from the detail screen, under
        // the same "settings" key that onActivityResult reads.
        parent?.sendResultToTarget(SmsSettingsFragment::class.java, SmsSettingsFragment.STATUS_UPDATE,
                Activity.RESULT_OK, Intent().putExtra("settings", viewModel.smsSettings))
    }

    override fun onReloadView() {
    }

    companion object {
        /**
         * Request code that onActivityResult checks before reading updated settings.
         */
        const val REMIND_TIME_UPDATE = 5233

        fun newInstance(smsSettings: SmsSettingsResponse.SmsSettingsData, recordParams: RecordingSettingsResponse.RecordingSettingsData): Fragment {
            val args = Bundle()
            // These keys must match the ones RemindVisitSettingViewModel.init reads.
            args.putParcelable("settings", smsSettings)
            args.putParcelable("records", recordParams)
            val fragment = RemindVisitSettingFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = RemindVisitSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
