/*
 * Shows one switch for the client rescheduling notification and keeps it in step with a
 * RescheduleVisitViewModel scoped to this fragment. The settings given to newInstance pass through
 * the arguments bundle into the view model, which posts them to providerData. The observer then
 * sets the switch, and switch taps go back through changeSwitch. On back, the view model emits
 * goBack, and the observer sends the edited settings to SmsSettingsFragment as a result before
 * popping the back stack.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reschedule

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.FragmentRescheduleVisitBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment

class RescheduleVisitFragment : BaseAppFragment() {
    companion object {
        fun newInstance(
            smsSettings: SmsSettingsResponse.SmsSettingsData
        ): Fragment = RescheduleVisitFragment().apply {
            // The key "settings" must match the one RescheduleVisitViewModel.readArguments reads.
            arguments = bundleOf("settings" to smsSettings)
        }
    }

    private var binding: FragmentRescheduleVisitBinding? = null
    private val viewModelLazy: Lazy<RescheduleVisitViewModel> = lazy {
        ViewModelProvider(this).get(RescheduleVisitViewModel::class.java)
    }

    override fun getViewModel(): RescheduleVisitViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives the fragment when it is recreated, so arguments are read only
        // while no data is held. Otherwise, edits made before recreation would be replaced by the
        // original settings.
        if (getViewModel().providerData.value == null) {
            getViewModel().readArguments(arguments)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRescheduleVisitBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.sms_settings_rescheduling_notification))
    }

    /**
     * Navigation does not happen here. It follows from the goBack event that the view model posts.
     */
    override fun onBackPressed() = true.also { getViewModel().onBackClick() }

    private fun initListeners() {
        binding?.rescheduleSwitch?.setOnCheckedChangeListener(switchListener)
    }

    private fun initObservers() {
        getViewModel().providerData.observe(viewLifecycleOwner) { data ->
            // detach the listener so that setting the state doesn't trigger it
            binding?.rescheduleSwitch?.setOnCheckedChangeListener(null)
            // A missing ownerRecordSetting or a missing flag leaves the switch unchecked.
            binding?.rescheduleSwitch?.isChecked = data?.ownerRecordSetting?.clientNotifyUpdate ?: false
            binding?.rescheduleSwitch?.setOnCheckedChangeListener(switchListener)
        }

        getViewModel().goBack.observe(viewLifecycleOwner) { data ->
            if (data.navigate) {
                // data.intent carries the edited settings under "settings" and is sent with
                // STATUS_UPDATE and RESULT_OK.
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

    /**
     * Created along with the fragment, so it already exists when initListeners and the observer
     * attach it.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        getViewModel().changeSwitch(isChecked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
