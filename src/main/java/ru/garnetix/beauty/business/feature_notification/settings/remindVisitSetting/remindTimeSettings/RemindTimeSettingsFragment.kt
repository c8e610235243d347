/*
 * Shows a reminder time list in a RecyclerView and marks the entries the view model reports as
 * checked. The adapter is built and the arguments are passed to the view model in onCreate, the
 * default online reminders are bound in onViewCreated, and later check states arrive through
 * providerRecordData. When the fragment detaches, it sends the view model's SMS settings back to
 * RemindVisitSettingFragment as an OK result, so changes made here reach that screen. The binding
 * lives only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.remindTimeSettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.RemindVisitSettingFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentRemindTimeSettingsBinding

class RemindTimeSettingsFragment : BaseAppFragment(), RemindTimeSettingsView, ErrorView.ErrorListener {

    /**
     * ViewModelProvider scopes the instance to this fragment, so it is created on first access and
     * kept across configuration changes.
     */
    override val viewModel : RemindTimeSettingsViewModel by lazy {
        ViewModelProvider(this).get(RemindTimeSettingsViewModel::class.java)
    }

    private var binding: FragmentRemindTimeSettingsBinding? = null
    private var adapter : RemindersTimeAdapter? = null

    override fun onReloadView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = RemindersTimeAdapter()
        // Stores the bundle before the view model's init reads it; init loads nothing without it.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRemindTimeSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The items always come from the online default reminders, whatever the tag; a null list
        // is passed on as null.
        adapter?.setItems(viewModel.recordParams?.onlineRecordValues?.defaultReminds)
        binding?.rvTimeSettings?.adapter = adapter

        viewModel.providerRecordData.observe(viewLifecycleOwner, { list ->
            binding?.rvTimeSettings?.let {
                (it.adapter as RemindersTimeAdapter).checkedItems = list
                it.adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.let {
            it.setCurrentTitle(App.getStr(R.string.text_title_remind_setting))
        }
    }

    /**
     * Runs on every detach, so the parent receives the settings even if nothing changed; if
     * smsSettings is null, a null extra is sent.
     */
    override fun onDetach() {
        super.onDetach()
        val intent = Intent()
        intent.putExtra("settings", viewModel.smsSettings)
        // 5233 is the request code this result is sent under; RESULT_OK is passed unconditionally.
        parent?.sendResultToTarget(RemindVisitSettingFragment::class.java, 5233, Activity.RESULT_OK, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and dropping the binding keeps the destroyed view hierarchy from
        // being held until the next onCreateView.
        binding?.rvTimeSettings?.adapter = null
        binding = null
    }

    companion object {
        /**
         * The bundle is empty, so init finds no settings and reads tag 0, which matches no branch,
         * and nothing is posted.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = RemindTimeSettingsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * settingTag should be one of RemindVisitSettingViewModel's ONLINE_/OWNER_ SIMPLE or GROUP
         * values; any other value leaves the list unposted.
         */
        fun newInstance(smsSettings : SmsSettingsResponse.SmsSettingsData, recordParams: RecordingSettingsResponse.RecordingSettingsData, settingTag : Int): Fragment {
            val args = Bundle()
            args.putParcelable("settings", smsSettings)
            args.putParcelable("records", recordParams)
            args.putInt("remind_tag", settingTag)
            val fragment = RemindTimeSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
