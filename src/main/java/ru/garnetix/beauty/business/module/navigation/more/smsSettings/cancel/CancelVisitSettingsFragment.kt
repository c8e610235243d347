/*
 * Shows one switch that controls whether clients are notified when a visit is cancelled, editing
 * the SMS settings passed in through the fragment arguments. The view model reads those arguments
 * in onCreate. The fragment then mirrors providerData into the switch and sends each user toggle
 * back to the view model. On back press the view model posts goBack, and the fragment hands the
 * edited settings to SmsSettingsFragment and pops itself.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.cancel

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.FragmentCancelVisitSettingsBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment

class CancelVisitSettingsFragment : BaseAppFragment() {
    override val viewModel: CancelVisitSettingsViewModel by lazy {
        ViewModelProvider(this)[CancelVisitSettingsViewModel::class.java]
    }

    private var binding: FragmentCancelVisitSettingsBinding? = null

    companion object {
        fun newInstance(smsSettings: SmsSettingsResponse.SmsSettingsData): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("settings", smsSettings)

            val fragment = CancelVisitSettingsFragment().apply {
                arguments = bundle
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists. LiveData keeps the posted settings and delivers them to the
        // observer that initObservers attaches later.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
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
        context?.run {
            setCurrentTitle(Beauty.getStr(R.string.sms_settings_cancel_notification))
        }
    }

    // Обработчик нажатия на кнопку "Назад"
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        // Returning true stops the default back handling. The screen is popped only from the
        // goBack observer, after the result has been sent.
        return true
    }

    /**
     * Kept as one stored instance so the providerData observer can detach it and reattach the same
     * listener.
     */
    private val switchListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked -> viewModel.changeSwitch(isChecked) }

    private fun initListeners() {
        binding?.cancelSwitch?.setOnCheckedChangeListener(switchListener)
    }

    // Инициализация всех обзерверов
    private fun initObservers() {
        // Обзервер настроек уведомлений: обновляет переключатель без вызова слушателя
        viewModel.providerData.observe(viewLifecycleOwner) { settings ->
            binding?.cancelSwitch?.setOnCheckedChangeListener(null)
            // The listener is detached around this assignment. Otherwise setting isChecked would
            // call changeSwitch, which posts providerData again and triggers this observer once
            // more. A null ownerRecordSetting or flag shows the switch as off.
            binding?.cancelSwitch?.isChecked = settings.ownerRecordSetting?.clientNotifyCancel ?: false
            binding?.cancelSwitch?.setOnCheckedChangeListener(switchListener)
        }

        // Обзервер кнопки "Назад"
        viewModel.goBack.observe(viewLifecycleOwner) {
            // NavigationData defaults to navigate = false, and such values are ignored.
            if (it.navigate) {
                parent?.apply {
                    // Sends the edited settings intent to SmsSettingsFragment as STATUS_UPDATE
                    // with RESULT_OK. If parent is null, nothing is sent and the screen stays.
                    sendResultToTarget(SmsSettingsFragment::class.java, SmsSettingsFragment.STATUS_UPDATE, Activity.RESULT_OK, it.intent)
                    popBackStack()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding once the view is gone. Any later binding?. calls then do nothing.
        binding = null
    }
}
