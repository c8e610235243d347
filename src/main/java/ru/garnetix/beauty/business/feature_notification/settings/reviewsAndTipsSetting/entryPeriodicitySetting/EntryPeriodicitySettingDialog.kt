/*
 * Bottom sheet that lists monthly limit choices and returns the edited settings to its host.
 * onCreate builds the adapter with the view model as its callback and hands the arguments to the
 * view model. onViewCreated attaches the adapter and copies the view model's checked value and
 * list into it as they arrive. Picking a row leads the view model to call dismissDialog, which
 * posts both settings objects as a fragment result under "update" before closing.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.DialogEntryPeriodicitySettingBinding

class EntryPeriodicitySettingDialog : BaseBottomDialog(), EntryPeriodicitySettingDialogView,
    ErrorView.ErrorListener {

    private var binding: DialogEntryPeriodicitySettingBinding? = null
    override val viewModel: EntryPeriodicitySettingDialogViewModel by lazy {
        ViewModelProvider(this).get(EntryPeriodicitySettingDialogViewModel::class.java)
    }
    private var adapter: EntryPeriodicitySettingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model doubles as the row callback, so each selection goes straight to it.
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
        val rvEntryPeriodicity = view.findViewById<RecyclerView>(R.id.rv_period_times)
        rvEntryPeriodicity.adapter = adapter

        viewModel.providerCheckedItem.observe(viewLifecycleOwner, {
            // Uses the adapter on the bound list, then refreshes all rows so the mark moves.
            val rvAgoTimes = binding?.rvPeriodTimes?.adapter as EntryPeriodicitySettingAdapter
            rvAgoTimes.checkedItem = it
            adapter?.notifyDataSetChanged()
        })

        viewModel.providerList.observe(viewLifecycleOwner, {
            // A null list is skipped, so the current rows stay.
            if (it != null) {
                val rvAgoTimes = binding?.rvPeriodTimes?.adapter as EntryPeriodicitySettingAdapter
                rvAgoTimes.items = it
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun dismissDialog() {
        // Result keys are "smsSettings" and "records", while the arguments use "settings" and
        // "records"; the view model's objects are sent, including any month limit it changed.
        requireActivity().supportFragmentManager.setFragmentResult(
            "update", bundleOf(
                "smsSettings" to viewModel.smsSettings,
                "records" to viewModel.recordParams
            )
        )
        dismiss()
    }

    override fun onReloadView() {}

    companion object {
        fun newInstance(smsSettings: SmsSettingsResponse.SmsSettingsData,
                        recordParams: RecordingSettingsResponse.RecordingSettingsData
        ) =
            EntryPeriodicitySettingDialog().apply {
                // The view model reads these keys back in init.
                arguments = bundleOf(
                    "settings" to smsSettings,
                    "records" to recordParams
                )
            }
    }
}
