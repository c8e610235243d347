/*
 * Screen for the client cancellation notification setting, where one switch mirrors
 * clientNotifyCancel from the view model's providerData and each user toggle goes back through
 * changeSwitch. Arguments are read in onCreate, both by the view model and locally for the
 * notification type, which supplies the description text and the template link. Back presses go to
 * the view model. Its goBack event, when navigate is true, sends the result to SmsSettingsFragment
 * through the parent and then pops the back stack.
 */
package ru.garnetix.beauty.business.feature_notification.settings.cancel

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentCancelVisitSettingsBinding

/**
 * Отмена записи для клиента
 *
 * @see BaseAppFragment
 */
class CancelVisitSettingsFragment : BaseAppFragment() {

    override val viewModel: CancelVisitSettingsViewModel
            by lazy { ViewModelProvider(this)[CancelVisitSettingsViewModel::class.java] }

    private var binding: FragmentCancelVisitSettingsBinding? = null
    private var itemType: SmsListTypeResponse.NotificationType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.readArguments(arguments)
        // The key must match the "notification" entry written in newInstance; the value is null if
        // the fragment was created without it.
        itemType = arguments?.getParcelable("notification")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCancelVisitSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        // Navigation is left to the goBack observer, which pops only when the emitted event has
        // navigate set to true.
        return true
    }

    private fun initListeners() {
        binding?.cancelSwitch?.setOnCheckedChangeListener(switchListener)
    }

    private fun initObservers() {
        binding?.settingsTemplate?.setOnClickListener {
            // The template opens only when both the notification type and its template URL are
            // non-null, and the context must be an Activity for the cast.
            context?.let { itemType?.template?.let { url -> GoogleTabsUtils.openGoogleTabs(it as Activity, url) } }
        }

        viewModel.providerData.observe(viewLifecycleOwner) {
            binding?.smsSettingsDescription?.text = itemType?.description ?: ""
            // The listener is detached first, so setting isChecked from data does not call
            // changeSwitch and echo the value back. It is reattached right after.
            binding?.cancelSwitch?.setOnCheckedChangeListener(null)
            // A missing record setting or flag shows the switch as off.
            binding?.cancelSwitch?.isChecked = it.ownerRecordSetting?.clientNotifyCancel ?: false
            binding?.cancelSwitch?.setOnCheckedChangeListener(switchListener)
        }

        viewModel.goBack.observe(viewLifecycleOwner) {
            if (it.navigate) {
                parent?.sendResultToTarget(
                    SmsSettingsFragment::class.java,
                    SmsSettingsFragment.STATUS_UPDATE,
                    Activity.RESULT_OK,
                    it.intent
                )
                parent?.popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding drops the old view hierarchy, and the ?. chains above turn any later
        // access into a no-op.
        binding = null
    }


    /**
     * A single stored instance lets the providerData observer detach and reattach the same
     * listener.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        viewModel.changeSwitch(checked)
    }


    companion object {

        /**
         * Создание нового экземпляра [CancelVisitSettingsFragment]
         *
         * @param itemType тип смс сообщения
         * @param smsSettings настройки
         */
        fun newInstance(
            itemType: SmsListTypeResponse.NotificationType,
            smsSettings: SmsSettingsResponse.SmsSettingsData,
        ): Fragment {
            // The "notification" entry is read back in onCreate, while the whole bundle, including
            // "settings", is also passed to readArguments.
            return CancelVisitSettingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("notification", itemType)
                    putParcelable("settings", smsSettings)
                }
            }
        }

    }
}
