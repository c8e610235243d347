/*
 * Shows the reminder-time settings screen: a list of reminder times and a confirmation-request
 * switch, both driven by RemindTimeSettingsViewModel. The fragment hands its arguments to the view
 * model in onCreate. Once the view exists, it observes the view model's LiveData to tick list
 * items and set the switch, and it passes switch changes back. On detach it hands the SMS
 * settings, edited or not, back to RemindVisitSettingFragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.remindTimeSettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.FragmentRemindTimeSettingsBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.RemindVisitSettingFragment

class RemindTimeSettingsFragment : BaseAppFragment(), RemindTimeSettingsView, ErrorView.ErrorListener,
    CompoundButton.OnCheckedChangeListener {

    override val viewModel: RemindTimeSettingsViewModel by lazy {
        ViewModelProvider(this)[RemindTimeSettingsViewModel::class.java]
    }

    private var binding: FragmentRemindTimeSettingsBinding? = null
    private var adapter: RemindersTimeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = RemindersTimeAdapter()
        // Only stores the bundle; the view model's init parses it later and does nothing if no
        // bundle was stored.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemindTimeSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.swRequest?.setOnCheckedChangeListener(this)
        // Supplies every selectable time from the record parameters; the checked subset arrives
        // separately through providerRecordData.
        adapter?.setItems(viewModel.recordParams?.onlineRecordValues?.defaultReminds)
        binding?.rvTimeSettings?.adapter = adapter
        // The confirmation request block is shown only for setting tags 1 and 3
        binding?.clRequestConfirm?.isVisible = (viewModel.settingTag == 1
                || viewModel.settingTag == 3)
        binding?.tvRequestConfirmDescription?.isVisible = (viewModel.settingTag == 1
                || viewModel.settingTag == 3)

        // The cast holds because the adapter was attached just above; every row is redrawn since
        // the checked set can change anywhere.
        viewModel.providerRecordData.observe(viewLifecycleOwner) {
            binding?.rvTimeSettings?.let { list ->
                (list.adapter as RemindersTimeAdapter).setCheckedItems(it)
                list.adapter?.notifyDataSetChanged()
            }
        }
        // Setting isChecked fires onCheckedChanged, which posts the same value back;
        // CompoundButton calls its listener only on a real state change, so the echo stops there.
        viewModel.providerRequestConfirm.observe(viewLifecycleOwner) {
            binding?.swRequest?.isChecked = it
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.text_title_remind_setting))
    }

    override fun onDetach() {
        super.onDetach()
        // Runs on every detach with RESULT_OK, so switch edits that onSettingClicked wrote into
        // smsSettings in place reach the previous screen.
        val intent = Intent().apply {
            putExtra("settings", viewModel.smsSettings)
        }
        parent?.sendResultToTarget(RemindVisitSettingFragment::class.java, 5233, Activity.RESULT_OK, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the RecyclerView release its views while the adapter object survives for the next
        // view.
        binding?.rvTimeSettings?.adapter = null
        binding = null
    }

    override fun onReloadView() {
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.id == R.id.sw_request) {
            viewModel.onSettingClicked(isChecked)
        }
    }

    companion object {

        /**
         * Stores both settings objects and the tag under the keys that the view model's init reads
         * back.
         */
        fun newInstance(
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData,
            settingTag: Int
        ): Fragment = RemindTimeSettingsFragment().apply {
            val args = Bundle()
            args.putParcelable("settings", smsSettings)
            args.putParcelable("records", recordParams)
            args.putInt("remind_tag", settingTag)
            arguments = args
        }

        /**
         * With an empty bundle, init still runs: both settings come out null and getInt falls back
         * to 0, so settingTag becomes 0, not -1.
         */
        fun newInstance(): Fragment = RemindTimeSettingsFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }
}
