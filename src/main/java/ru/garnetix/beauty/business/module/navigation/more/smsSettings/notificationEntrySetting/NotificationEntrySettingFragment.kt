/*
 * Shows two switches that turn client notifications on or off for online and owner-made bookings,
 * then reports the settings to the SMS settings screen. onCreate hands the arguments to the view
 * model, and the providerData observer copies each clientNotify flag into a switch. Toggles pass
 * through onCheckedChanged to onSettingClicked, which updates and reposts the data. On every pause
 * this fragment's settings field goes to SmsSettingsFragment in an Intent, and the parent back
 * stack is cleared.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.notificationEntrySetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.FragmentNotificationEntrySettingBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment

class NotificationEntrySettingFragment : BaseAppFragment(), NotificationEntrySettingView,
    ErrorView.ErrorListener, CompoundButton.OnCheckedChangeListener {

    companion object {

        /**
         * Stores the settings under the "settings" key, which both onCreate and the view model's
         * init read.
         */
        fun newInstance(smsSettings: SmsSettingsResponse.SmsSettingsData): Fragment {

            val bundle = Bundle()

            val fragment = NotificationEntrySettingFragment()
            bundle.putParcelable("settings", smsSettings)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Passes an empty bundle, so no settings are found and the fragment's smsSettings stays
         * null.
         */
        fun newInstance(): Fragment {

            val bundle = Bundle()

            val fragment = NotificationEntrySettingFragment()

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the safe calls skip work while no view
     * exists.
     */
    private var binding: FragmentNotificationEntrySettingBinding? = null

    private var smsSettings: SmsSettingsResponse.SmsSettingsData? = null

    override val viewModel: NotificationEntrySettingViewModel by lazy {
        ViewModelProvider(this)[NotificationEntrySettingViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.readArguments(arguments)

        // Settings are taken from "settings"; without it smsSettings stays null.
        smsSettings = arguments?.getParcelable<SmsSettingsResponse.SmsSettingsData>("settings")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = FragmentNotificationEntrySettingBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setListeners()

        // Tied to the view lifecycle, so updates stop once the view is destroyed. A missing
        // setting leaves its switch off. Changing a switch here fires onCheckedChanged, which
        // reposts the same data; the second pass sets the same state, and CompoundButton does not
        // notify an unchanged state, so the loop ends.
        viewModel.providerData.observe(viewLifecycleOwner) {
            binding?.swOnlineEntry?.isChecked = it.onlineRecordSetting?.clientNotify == true
            binding?.swSimpeEntry?.isChecked = it.ownerRecordSetting?.clientNotify == true
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()

        context?.setCurrentTitle(Beauty.getStr(R.string.text_title_notification_entry_setting))
    }

    /**
     * В случае ошибки.
     * */
    override fun onReloadView() {}

    /**
     * Устанавливаем слушатели.
     * */
    fun setListeners() {

        binding?.swOnlineEntry?.setOnCheckedChangeListener(this)
        binding?.swSimpeEntry?.setOnCheckedChangeListener(this)
    }

    /**
     * Отслеживаем изменение переключателей.
     * */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // Maps each switch id to the key string that the view model compares against.
        when (buttonView?.id) {
            R.id.sw_online_entry -> {
                viewModel.onSettingClicked(isChecked, "onlineSetting")
            }
            R.id.sw_simpe_entry -> {
                viewModel.onSettingClicked(isChecked, "simpleSetting")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // Runs on every pause, even when the screen is only covered; the extra is null if no
        // settings were given.
        val intent = Intent()
        intent.putExtra("settings", smsSettings)

        parent?.sendResultToTarget(
            SmsSettingsFragment::class.java,
            SmsSettingsFragment.STATUS_UPDATE,
            Activity.RESULT_OK,
            intent
        )

        parent?.clearBackStack()
    }

}
