/*
 * Edits the three repeat-visit sending channels of an SMS settings object passed in through the
 * fragment arguments. onCreate reads that object. onViewCreated wires three help links and ticks
 * each box whose stored value equals 1. onPause writes the box states back into the same object as
 * 1 or 0 and publishes the whole object as a fragment result on the activity's fragment manager.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.additionalSettings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentRepeatVisitAdditionalSettingsBinding

class RepeatVisitAdditionalSettingsFragment : BaseAppFragment() {

    private var binding: FragmentRepeatVisitAdditionalSettingsBinding? = null
    /**
     * The base class requires a viewModel, and the blank one fills that slot, because this screen
     * keeps its state in smsSettings.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * This is null when the fragment was built with the argument-less newInstance; every box then
     * starts unchecked and onPause publishes null.
     */
    private var smsSettings: SmsSettingsData? = null

    override fun onResume() {
        super.onResume()
        // The drawer is disabled only under BeautyActivity, while any host gets the title.
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.sending_method))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments?.apply {
            smsSettings = getParcelable(ARG_SETTINGS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRepeatVisitAdditionalSettingsBinding.inflate(
            inflater, container, false
        )
        // The binding is non-null right after inflate and is cleared in onDestroyView, which is
        // why every other access uses safe calls.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvBrandAppMore?.setOnClickListener {
            openWebFragment(Api.main + "hc/ru/articles/115002540285")
        }
        binding?.tvGarnetixOnlineMore?.setOnClickListener {
            openWebFragment(Api.main + "hc/ru/articles/360016882654")
        }
        binding?.tvNotificationSmsLink?.setOnClickListener {
            openWebFragment(Api.main + "owner/view/gateway/settings")
        }

        setupView()
    }

    private fun setupView() {
        val repeatVisitSettings = smsSettings?.repeatVisitSetting

        // Only exactly 1 ticks a box; 0, any other number or a missing repeatVisitSetting leaves
        // it unticked.
        binding?.cbBrandApp?.isChecked = repeatVisitSettings?.sendingToBrand == 1
        binding?.cbGarnetixOnline?.isChecked = repeatVisitSettings?.sendingToApp == 1
        binding?.cbNotificationSms?.isChecked = repeatVisitSettings?.sendingSms == 1
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding keeps the fragment from holding the destroyed view tree.
        binding = null
    }

    /**
     * This runs on every pause, so the settings are republished whenever the screen leaves the
     * foreground, not only when it closes.
     */
    override fun onPause() {
        super.onPause()

        val bundle = Bundle()
        val repeatVisitSettings = smsSettings?.repeatVisitSetting

        // When repeatVisitSetting is null nothing is written, but the settings are still
        // published.
        repeatVisitSettings?.apply {
            // Comparing with true maps both an unticked box and a null binding to 0.
            sendingToBrand = if (binding?.cbBrandApp?.isChecked == true) 1 else 0
            sendingToApp = if (binding?.cbGarnetixOnline?.isChecked == true) 1 else 0
            sendingSms = if (binding?.cbNotificationSms?.isChecked == true) 1 else 0
        }

        bundle.putParcelable(ARG_SMS_SETTINGS, smsSettings)
        // The result goes to the activity's fragment manager, so the listener has to be registered
        // there under ARG_KEY_UPDATE to receive it.
        requireActivity().supportFragmentManager.setFragmentResult(ARG_KEY_UPDATE, bundle)
    }

    private fun openWebFragment(url: String) {
        context?.apply {
            // The cast throws if the attached context is not an Activity.
            GoogleTabsUtils.openGoogleTabs(this as Activity, url)
        }
    }

    companion object {

        /**
         * This key is for incoming arguments, while the outgoing result is stored under
         * ARG_SMS_SETTINGS.
         */
        private const val ARG_SETTINGS = "settings"
        private const val ARG_SMS_SETTINGS = "smsSettings"
        private const val ARG_KEY_UPDATE = "update"
        private const val ARG_COUNT = "count"
        private const val ARG_TYPE = "type"

        /**
         * Without arguments, smsSettings stays null.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = RepeatVisitAdditionalSettingsFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(smsSettingsData: SmsSettingsData?): Fragment {
            val args = Bundle().apply {
                putParcelable(ARG_SETTINGS, smsSettingsData)
                // The period count and type go into the arguments only when they are present.
                smsSettingsData?.repeatVisitSetting?.repeatVisitPeriodCount?.let {
                    putInt(ARG_COUNT, it)
                }
                smsSettingsData?.repeatVisitSetting?.repeatVisitPeriodType?.let {
                    putInt(ARG_TYPE, it)
                }
            }
            val fragment = RepeatVisitAdditionalSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
