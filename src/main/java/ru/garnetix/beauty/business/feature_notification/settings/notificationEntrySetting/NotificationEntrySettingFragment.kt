/*
 * Shows two switches for client notification on two kinds of record settings, filled from the view
 * model's providerData and written back through onSettingClicked. In onCreate the view model gets
 * the whole argument bundle. The fragment itself keeps the notification type, for the description
 * and template links, and the SMS settings, for the result. On pause it sends those settings to
 * SmsSettingsFragment with STATUS_UPDATE if they were given, then clears the parent's back stack.
 */
package ru.garnetix.beauty.business.feature_notification.settings.notificationEntrySetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentNotificationEntrySettingBinding

class NotificationEntrySettingFragment :
    BaseAppFragment(), NotificationEntrySettingView, ErrorView.ErrorListener,
    CompoundButton.OnCheckedChangeListener {

    //region =============Properties===========================================================================
    override val viewModel: NotificationEntrySettingViewModel by lazy {
        ViewModelProvider(this).get(NotificationEntrySettingViewModel::class.java)
    }

    private var binding: FragmentNotificationEntrySettingBinding? = null
    private var itemType: SmsListTypeResponse.NotificationType? = null
    private lateinit var smsSettings: SmsSettingsResponse.SmsSettingsData
    //endregion

    //region =============Methods==============================================================================

    companion object {
        /**
         * Puts the type under "notification" and the settings under "settings", the same keys
         * onCreate reads back.
         */
        fun newInstance(
            itemType: SmsListTypeResponse.NotificationType,
            smsSettings: SmsSettingsResponse.SmsSettingsData,
        ): Fragment = NotificationEntrySettingFragment().apply {
            arguments = bundleOf(
                "notification" to itemType,
                "settings" to smsSettings,
            )
        }

        /**
         * An empty bundle leaves itemType null and smsSettings uninitialized, so onPause sends no
         * result.
         */
        fun newInstance(): Fragment = NotificationEntrySettingFragment().apply {
            arguments = bundleOf()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model receives the same bundle, and the fragment keeps only the two parcelables
        // it uses itself.
        viewModel.readArguments(arguments)
        itemType =
            arguments?.getParcelable<SmsListTypeResponse.NotificationType?>("notification")
        // Settings are taken from "settings" when present; otherwise smsSettings stays
        // uninitialized.
        arguments?.getParcelable<SmsSettingsResponse.SmsSettingsData?>("settings")?.let {
            smsSettings = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNotificationEntrySettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Listeners are attached before the observer sets isChecked. A switch whose state changes
        // fires onCheckedChanged, so loaded data also reaches onSettingClicked.
        setListeners()
        binding?.let {
            it.nsvAppointment.applyClipToPadding(
                App.getDimen(R.dimen.margin_16dp)
            )
        }

        // Opens the type's template link in a custom tab and does nothing when the context, the
        // type or the link is missing.
        binding?.template?.setOnClickListener {

            context?.let {
                itemType?.let {
                    it.template?.let {
                        GoogleTabsUtils.openGoogleTabs(context as Activity, it)
                    }
                }
            }
        }

        binding?.secondTemplate?.setOnClickListener {
            context?.let {
                itemType?.let {
                    it.secondTemplate?.let {
                        GoogleTabsUtils.openGoogleTabs(context as Activity, it)
                    }
                }
            }
        }

        // Each emission resets the description and both switches, and a null data or clientNotify
        // leaves a switch off because only true matches.
        viewModel.providerData.observe(viewLifecycleOwner) { data ->
            binding?.smsSettingsDescription?.setText(itemType?.description)

            binding?.swOnlineEntry?.isChecked =
                data?.onlineRecordSetting?.clientNotify == true
            binding?.swSimpeEntry?.isChecked = data?.ownerRecordSetting?.clientNotify == true
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
    }

    fun setListeners() {
        binding?.swOnlineEntry?.setOnCheckedChangeListener(this)
        binding?.swSimpeEntry?.setOnCheckedChangeListener(this)
    }

    /**
     * Maps each switch id to the key the view model expects, and any other id is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sw_online_entry -> viewModel.onSettingClicked(isChecked, "onlineSetting")
            R.id.sw_simpe_entry -> viewModel.onSettingClicked(isChecked, "simpleSetting")
        }
    }

    /**
     * With the binding null, the null-safe calls above do nothing once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onReloadView() {
    }

    override fun onPause() {
        super.onPause()
        // Reading smsSettings before it is assigned would throw, so a result is sent only when
        // settings arrived in the arguments.
        if (::smsSettings.isInitialized) {
            val intent = Intent().apply {
                putExtra("settings", smsSettings)
            }
            parent?.sendResultToTarget(
                SmsSettingsFragment::class.java,
                SmsSettingsFragment.STATUS_UPDATE,
                Activity.RESULT_OK,
                intent
            )
        }
        // Runs whether or not a result was sent.
        parent?.clearBackStack()
    }
    //endregion

}
