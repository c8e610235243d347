/*
 * Shows the sending channels of the repeat-visit setting as three checkboxes and writes the user's
 * choices back when the screen pauses. The settings object comes from the fragment arguments in
 * onCreate. Once the view exists, setupView copies its three 1/0 flags into the checkboxes.
 * onPause writes the checkbox states back into that same object and posts it as a fragment result
 * under the update key on the activity's fragment manager. The binding is non-null only between
 * onCreateView and onDestroyView, so every access to it goes through ?. calls.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.additionalSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentRepeatVisitAdditionalSettingsBinding

class RepeatVisitAdditionalSettingsFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; it is null outside that span.
     */
    private var binding: FragmentRepeatVisitAdditionalSettingsBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.setCurrentTitle(App.getStr(R.string.sending_method))
    }

    /**
     * Read from the arguments in onCreate. It stays null when the no-argument newInstance is used:
     * the checkboxes then stay unchecked and onPause posts a null parcelable.
     */
    private var smsSettings: SmsSettingsResponse.SmsSettingsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            smsSettings = it.getParcelable(ARG_SETTINGS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentRepeatVisitAdditionalSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvBrandAppMore?.setOnClickListener { openWebFragment(Api.main + "hc/ru/articles/115002540285") }
        binding?.tvGarnetixOnlineMore?.setOnClickListener { openWebFragment(Api.main + "hc/ru/articles/360016882654") }
        binding?.tvNotificationSmsLink?.setOnClickListener { openWebFragment(Api.main + "owner/view/gateway/settings") }
        setupView()
    }

    private fun setupView() {

        val setting = smsSettings?.repeatVisitSetting

        // Flags are ints where 1 means enabled, so any other value or a missing setting leaves the
        // box unchecked. For example, sendingToBrand 0 or null gives false.
        binding?.cbBrandApp?.isChecked = setting?.sendingToBrand == 1
        binding?.cbGarnetixOnline?.isChecked = setting?.sendingToApp == 1
        binding?.cbNotificationSms?.isChecked = setting?.sendingSms == 1
    }

    private fun openWebFragment(url: String) {
        (context as BaseActivity?)?.let {
            GoogleTabsUtils.openGoogleTabs(it, url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        val bundle = Bundle()

        // Changes the setting in place, mapping checked to 1 and unchecked to 0. If the binding is
        // already null, each flag becomes 0.
        smsSettings?.repeatVisitSetting?.also { setting ->
            setting.sendingToBrand = if (binding?.cbBrandApp?.isChecked == true) 1 else 0
            setting.sendingToApp = if (binding?.cbGarnetixOnline?.isChecked == true) 1 else 0
            setting.sendingSms = if (binding?.cbNotificationSms?.isChecked == true) 1 else 0
        }

        bundle.putParcelable(ARG_SMS_SETTING, smsSettings)

        // The result is posted on every pause, even when nothing was toggled, so the update key
        // always carries the current settings.
        requireActivity().supportFragmentManager.setFragmentResult(ARG_UPDATE, bundle)
    }

    companion object {

        private const val ARG_UPDATE = "update"
        private const val ARG_SETTINGS = "settings"
        private const val ARG_SMS_SETTING = "smsSettings"

        /**
         * Creates the fragment with empty arguments, so smsSettings stays null.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment: Fragment = RepeatVisitAdditionalSettingsFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(smsSettings: SmsSettingsResponse.SmsSettingsData?): Fragment {
            val args = Bundle()

            args.putParcelable(ARG_SETTINGS, smsSettings)

            // The period count and type are also stored under their own keys, but only when
            // present. This fragment itself reads only the settings parcelable.
            smsSettings?.repeatVisitSetting?.repeatVisitPeriodCount?.let {
                args.putInt("count", it)
            }
            smsSettings?.repeatVisitSetting?.repeatVisitPeriodType?.let {
                args.putInt("type", it)
            }

            val fragment: Fragment = RepeatVisitAdditionalSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
