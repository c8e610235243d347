/*
 * Hosts the reminder-time picker as a bottom dialog that edits one review setting inside an
 * SmsSettingsData object. newInstance packs three things into the arguments: the settings, the
 * selectable values and a tag that chooses which setting to edit. onCreate hands these to the view
 * model and wires the adapter to it as callback. The view model's two LiveData feed the adapter's
 * checked value and item list. When a choice is made, the view model calls dismissDialog, which
 * returns both parcelables to the activity's fragment manager under the "update" request key.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entrySmsSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.DialogEntrySettingSmsBinding

class EntrySmsSettingDialog : BaseBottomDialog(), EntrySmsSettingDialogView,
    ErrorView.ErrorListener {
    override val viewModel: EntrySmsSettingDialogViewModel by lazy {
        ViewModelProvider(this).get(EntrySmsSettingDialogViewModel::class.java)
    }
    override val title: String
        get() = ""
    override var isToolbar: Boolean = true

    private var binding: DialogEntrySettingSmsBinding? = null
    private var adapter: EntrySmsRecordAdapter? = null

    companion object {
        fun newInstance(
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData,
            settingTag: Int
        ): EntrySmsSettingDialog {
            return EntrySmsSettingDialog().also {
                val bundle = Bundle().apply {
                    // The view model reads these back under the same keys; the tag must be 1 or 2
                    // for any setting to be shown or edited.
                    putParcelable("settings", smsSettings)
                    putParcelable("records", recordParams)
                    putInt("entry_info", settingTag)
                }
                it.arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is the adapter's callback, so taps go straight to onSelectedSetting.
        adapter = EntrySmsRecordAdapter(viewModel)
        // Only stores the bundle; the view model parses it later in init.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogEntrySettingSmsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The adapter is created once in onCreate and reattached to each new view.
        binding?.rvTimes?.adapter = adapter
        viewModel.providerCheckedItem.observe(
            viewLifecycleOwner
        ) { integer: Int? ->
            (binding?.rvTimes?.adapter as EntrySmsRecordAdapter).checkedItem = integer
            binding?.rvTimes?.adapter?.notifyDataSetChanged()
        }
        viewModel.providerList.observe(
            viewLifecycleOwner
        ) { list: ArrayList<ReminderTime>? ->
            list?.let {
                (binding?.rvTimes?.adapter as EntrySmsRecordAdapter).items = it
            }
            binding?.rvTimes?.adapter?.notifyDataSetChanged()
        }
    }

    override fun dismissDialog() {
        val bundle = Bundle().apply {
            // The result key is "smsSettings", unlike the "settings" key used for the arguments.
            putParcelable("smsSettings", viewModel.smsSettings)
            putParcelable("records", viewModel.recordParams)
        }
        requireActivity().supportFragmentManager.setFragmentResult("update", bundle)
        dismiss()
    }

    override fun closeDialog(code: Int) {}
    override fun onReloadView() {}
}
