/*
 * Shows a bottom sheet for choosing one reminder time for one of two review settings, and ties the
 * list adapter to its view model. newInstance packs the SMS settings, the recording parameters and
 * a tag into the arguments. onCreate gives the view model to the adapter as its callback and
 * passes it the bundle. onViewCreated observes the view model's LiveData and feeds the checked
 * item and the list into the adapter. When the view model calls dismissDialog, the settings are
 * sent back as the "update" fragment result before the sheet closes.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entrySmsSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.feature_notifications.databinding.DialogEntrySettingSmsBinding

class EntrySmsSettingDialog : BaseBottomDialog(), EntrySmsSettingDialogView, ErrorView.ErrorListener {

    /**
     * The view model is scoped to this fragment and created on first use, which happens in
     * onCreate.
     */
    override val viewModel: EntrySmsSettingDialogViewModel by lazy {
        ViewModelProvider(this)[EntrySmsSettingDialogViewModel::class.java] }

    private var binding: DialogEntrySettingSmsBinding? = null
    /**
     * The adapter is created in onCreate and attached to the list in onViewCreated.
     */
    private var adapter: EntrySmsRecordAdapter? =  null

    companion object {
        /**
         * The keys "settings", "records" and "entry_info" must match what the view model's init
         * reads, and settingTag 1 or 2 picks the setting.
         */
        fun newInstance(
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData,
            settingTag: Int,
        ): EntrySmsSettingDialog {
            return EntrySmsSettingDialog().also { dialog ->
                dialog.arguments = Bundle().also { bundle ->
                    bundle.putParcelable("settings", smsSettings)
                    bundle.putParcelable("records", recordParams)
                    bundle.putInt("entry_info", settingTag)
                } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taps in the list go straight to the view model's onSelectedSetting.
        adapter = EntrySmsRecordAdapter(viewModel)
        // This only stores the bundle, and the view model's init reads it only if it was stored
        // before init runs.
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
        // The adapter is attached before the observers, which cast rvTimes.adapter back to
        // EntrySmsRecordAdapter.
        binding?.rvTimes?.adapter = adapter
        // A new checked value redraws every row so the check moves.
        viewModel.providerCheckedItem.observe(viewLifecycleOwner) {
            (binding?.rvTimes?.adapter as EntrySmsRecordAdapter).checkedItem = it
            binding?.rvTimes?.adapter?.notifyDataSetChanged()
        }
        viewModel.providerList.observe(viewLifecycleOwner) {
            // A null list leaves the current items in place, but the list is still redrawn.
            it?.let { (binding?.rvTimes?.adapter as EntrySmsRecordAdapter).items = it }
            binding?.rvTimes?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * There is nothing to reload, so retries from the error view do nothing.
     */
    override fun onReloadView() {}

    override fun dismissDialog() {
        // The output keys are "smsSettings" and "records", so "smsSettings" differs from the input
        // key "settings".
        val bundle = Bundle().also {
            it.putParcelable("smsSettings", viewModel.smsSettings)
            it.putParcelable("records", viewModel.recordParams)
        }
        // The result is posted on the activity's fragment manager, so a listener registered there
        // for "update" receives it.
        requireActivity().supportFragmentManager.setFragmentResult("update", bundle)
        dismiss()
    }

}
