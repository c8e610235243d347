/*
 * Bottom dialog for choosing the monthly limit from a list. newInstance packs both settings
 * objects into the arguments, and onCreate passes them to the view model. onCreate also builds the
 * adapter with the view model as its click callback. onViewCreated attaches the adapter and
 * observes two LiveData values, copying the checked value and the option list into it. After a
 * selection, the view model calls dismissDialog, which posts the edited settings as the "update"
 * fragment result and closes the dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.DialogEntryPeriodicitySettingBinding

class EntryPeriodicitySettingDialog : BaseBottomDialog(), EntryPeriodicitySettingDialogView,
    ErrorView.ErrorListener {

    private var binding: DialogEntryPeriodicitySettingBinding? = null
    private var adapter: EntryPeriodicitySettingAdapter? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it is kept across
     * configuration changes.
     */
    override val viewModel: EntryPeriodicitySettingDialogViewModel by lazy {
        ViewModelProvider(this)[EntryPeriodicitySettingDialogViewModel::class.java]
    }
    override var isToolbar = true
    override val title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is the adapter's callback, so a row click goes straight to
        // onSelectedSetting.
        adapter = EntryPeriodicitySettingAdapter(viewModel)
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogEntryPeriodicitySettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_period_times).adapter = adapter

        // Replaces the checked value and redraws every row, so only the row matching the new value
        // shows its check mark.
        viewModel.providerCheckedItem.observe(viewLifecycleOwner) {
            (binding?.rvPeriodTimes?.adapter as EntryPeriodicitySettingAdapter).checkedItem = it
            adapter?.notifyDataSetChanged()
        }

        viewModel.providerList.observe(viewLifecycleOwner) {
            // A null list is ignored, and the adapter keeps its previous items.
            if (it != null) {
                (binding?.rvPeriodTimes?.adapter as EntryPeriodicitySettingAdapter).items = it
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun dismissDialog() {
        val bundle = Bundle()
        // The result uses the key "smsSettings", while newInstance stores the same object under
        // "settings".
        bundle.putParcelable("smsSettings", viewModel.smsSettings)
        bundle.putParcelable("records", viewModel.recordParams)
        // The result goes to the activity's fragment manager, so a listener must be registered
        // there under "update" to receive it.
        requireActivity().supportFragmentManager.setFragmentResult("update", bundle)
        dismiss()
    }

    companion object {
        fun newInstance(
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData
        ): EntryPeriodicitySettingDialog {
            val fragment = EntryPeriodicitySettingDialog()
            val bundle = Bundle()
            bundle.putParcelable("settings", smsSettings)
            bundle.putParcelable("records", recordParams)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onReloadView() {

    }

    override fun closeDialog(code: Int) {

    }
}
