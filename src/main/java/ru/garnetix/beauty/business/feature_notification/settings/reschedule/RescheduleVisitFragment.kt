/*
 * Shows one notification setting as a switch and hands the edited settings back to the settings
 * screen on back. Arguments give the notification type and settings. The view model holds the
 * settings in providerData, and the observer draws them on the switch. A back press makes the view
 * model emit goBack, whose intent carries the settings to SmsSettingsFragment before this fragment
 * pops.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reschedule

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
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentRescheduleVisitBinding

internal class RescheduleVisitFragment : BaseAppFragment() {

    override val viewModel by lazy {
        ViewModelProvider(this)[RescheduleVisitViewModel::class.java]
    }
    private var binding: FragmentRescheduleVisitBinding? = null

    private var itemType: SmsListTypeResponse.NotificationType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only while the view model holds no settings, so a view model kept
        // across recreation keeps the user's edits instead of reloading the originals.
        if (viewModel.providerData.value == null) {
            viewModel.readArguments(arguments)
        }

        // itemType is re-read on every create and only supplies the template link and the
        // description text.
        itemType = arguments?.getParcelable(NOTIFICATION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRescheduleVisitBinding.inflate(inflater, container, false)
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

    /**
     * Returning true consumes the press, and leaving waits for goBack, so the result is always
     * sent before the pop.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        return true
    }

    private fun initListeners() {
        // Nothing happens when the fragment has no context or the type has no template.
        binding?.settingsTemplate?.setOnClickListener {
            context?.let { context ->
                itemType?.template?.let { template ->
                    GoogleTabsUtils.openGoogleTabs(context, template)
                }
            }
        }
        binding?.rescheduleSwitch?.setOnCheckedChangeListener(switchListener)
    }

    private fun initObservers() {
        binding?.smsSettingsDescription?.text = itemType?.description ?: ""

        viewModel.providerData.observe(viewLifecycleOwner) { data: SmsSettingsResponse.SmsSettingsData ->
            // Detach the listener so restoring the state does not report a user change
            this.binding?.rescheduleSwitch?.setOnCheckedChangeListener(null)
            // A null owner record setting shows the switch off.
            this.binding?.rescheduleSwitch?.isChecked = data.ownerRecordSetting?.clientNotifyUpdate ?: false
            this.binding?.rescheduleSwitch?.setOnCheckedChangeListener(switchListener)
        }

        viewModel.goBack.observe(viewLifecycleOwner) { data: RescheduleVisitViewModel.NavigationData ->
            if (data.navigate) {
                // The result goes out before popping, with RESULT_OK and an intent holding the
                // current settings under "settings".
                parent?.sendResultToTarget(
                    SmsSettingsFragment::class.java,
                    SmsSettingsFragment.STATUS_UPDATE,
                    Activity.RESULT_OK,
                    data.intent
                )

                parent?.popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the destroyed view from being held, which is why every
        // binding use is null-safe.
        binding = null
    }

    /**
     * This is a field so that the same listener can be detached and re-attached around updates
     * made in code.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, b ->
        viewModel.changeSwitch(b)
    }

    companion object {
        /**
         * The SETTINGS key must match the "settings" key the view model reads from the bundle.
         */
        fun newInstance(
            itemType: SmsListTypeResponse.NotificationType,
            smsSettings: SmsSettingsResponse.SmsSettingsData
        ): Fragment {
            val bundle = Bundle().apply {
                putParcelable(NOTIFICATION, itemType)
                putParcelable(SETTINGS, smsSettings)
            }

            return RescheduleVisitFragment().apply {
                arguments = bundle
            }
        }

        private const val NOTIFICATION = "notification"
        private const val SETTINGS = "settings"
    }
}
