/*
 * Drives the review and tips SMS settings screen: arguments go to the view model on creation, and
 * later settings arrive through the "update" fragment result. Both feed the view model, whose
 * LiveData streams set the indicators' text, colours and visibility once the view exists. Clicks
 * on the entry and periodicity rows open dialogs built from the view model's current settings and
 * record params, and the switch reports its state to the view model. On detach, the current SMS
 * settings are sent back to SmsSettingsFragment as an RESULT_OK intent.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.databinding.FragmentReviewsAndTipsSettingBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entryPeriodicitySetting.EntryPeriodicitySettingDialog
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entrySmsSettings.EntrySmsSettingDialog
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment

class ReviewsAndTipsSettingFragment : BaseAppFragment(), ReviewsAndTipsSettingView, ErrorView.ErrorListener,
	View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	override fun getViewModel(): ReviewsAndTipsSettingViewModel {
		return viewModelDelegate
	}

	private val viewModelDelegate by lazy { ViewModelProvider(this)[ReviewsAndTipsSettingViewModel::class.java] }

	private var binding: FragmentReviewsAndTipsSettingBinding? = null

	override fun onReloadView() {

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel.readArguments(arguments)

		// The listener is tied to this fragment's lifecycle but registered on the activity's
		// fragment manager, so any fragment there can post to "update". Results are delivered only
		// while this fragment is at least STARTED, and the listener is dropped when it is
		// destroyed.
		requireActivity().supportFragmentManager.setFragmentResultListener(
			"update",
			this
		) { _, bundle ->
			val smsSettings : SmsSettingsResponse.SmsSettingsData? = bundle.getParcelable(
				"smsSettings"
			)
			val params : RecordingSettingsResponse.RecordingSettingsData? = bundle.getParcelable(
				"records"
			)
			// Either value may be null if the sender left out that key; the view model receives
			// them as they are.
			viewModel.onUpdateSmsSettings(smsSettings, params)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentReviewsAndTipsSettingBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Set before setListeners so that restoring the saved state does not fire onCheckedChanged
		// and report a user change. A null reviewOnlyNewClients leaves the switch unchecked.
		binding?.swRepeatVisit?.isChecked = viewModel.smsSettings?.reviewOnlyNewClients == true

		setListeners()

		viewModelDelegate.providerRecordReviewTitle.observe(viewLifecycleOwner) {
			binding?.reviewsAndTipsIndicator?.text = it
		}
		viewModelDelegate.providerRecordReviewColor.observe(viewLifecycleOwner) {
			// The non-null assertion throws if the view model ever posts a null colour; the other
			// `!!` observers below behave the same way.
			binding?.reviewsAndTipsIndicator?.setTextColor(it!!)
		}
		viewModelDelegate.providerGroupRecordReviewTitle.observe(viewLifecycleOwner) {
			binding?.titleInviteSecondVisitIndicator?.text = it
		}
		viewModelDelegate.providerGroupRecordReviewColor.observe(viewLifecycleOwner) {
			binding?.titleInviteSecondVisitIndicator?.setTextColor(it!!)
		}
		viewModelDelegate.providerAdditionalSettingsVisibility.observe(viewLifecycleOwner){
			// One visibility value drives both the card and the additional settings block, so they
			// always show or hide together.
			binding?.cvAddSettings?.visibility = it!!
			binding?.additionalSettings?.visibility = it
		}
		viewModelDelegate.providerPeriodicitySettingVisibility.observe(viewLifecycleOwner){
			binding?.periodicityLayout?.visibility = it!!
		}
		viewModelDelegate.providerPeriodicitySettingTitle.observe(viewLifecycleOwner){
			binding?.addIndicator?.text = it
		}
		viewModelDelegate.providerPeriodicitySettingColor.observe(viewLifecycleOwner){
			binding?.addIndicator?.setTextColor(it!!)
		}
		viewModelDelegate.providerPeriodicitySettingVisibilitySeparator.observe(viewLifecycleOwner){
			binding?.addSeparator?.visibility = it!!
		}
	}

	/**
	 * Runs on every return to the screen, so the drawer is disabled and the title is reset after a
	 * dialog or another screen closes.
	 */
	override fun onResume() {
		super.onResume()
		disableDrawer()
		context?.setCurrentTitle(Beauty.getStr(R.string.text_title_reviews_and_tips_setting))
	}

	fun setListeners() {
		binding?.swRepeatVisit?.setOnCheckedChangeListener(this)
		binding?.personalEntryLayout?.setOnClickListener(this)
		binding?.groupEntryLayout?.setOnClickListener(this)
		binding?.periodicityLayout?.setOnClickListener(this)
		binding?.newClientsLayout?.setOnClickListener(this)
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.personal_entry_layout -> {
				val smsSettings = viewModel.smsSettings

				// A dialog opens only when both the SMS settings and the record params are
				// present; otherwise the click does nothing.
				if (smsSettings != null) {
					val params = viewModel.recordParams
					if(params != null) {
						// SIMPLE_ENTRY_SETTING and GROUP_ENTRY_SETTING let one dialog class serve
						// both the personal and the group entry rows.
						EntrySmsSettingDialog.newInstance(smsSettings, params, SIMPLE_ENTRY_SETTING)
							.show(childFragmentManager)
					}
				}
			}
			R.id.group_entry_layout -> {
				val smsSettings = viewModel.smsSettings

				if (smsSettings != null) {
					val params = viewModel.recordParams
					if(params != null){
						EntrySmsSettingDialog.newInstance(smsSettings, params, GROUP_ENTRY_SETTING)
							.show(childFragmentManager)
					}
				}
			}
			R.id.periodicity_layout -> {
				val smsSettings = viewModel.smsSettings
				if (smsSettings != null) {
					val params = viewModel.recordParams
					if(params != null){
						EntryPeriodicitySettingDialog.newInstance(smsSettings, params)
							.show(childFragmentManager)
					}
				}
			}
		}
	}

	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		when(buttonView?.id){
			R.id.sw_repeat_visit->{
				viewModel.onSettingClicked(isChecked)
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding releases the destroyed view. Because the observers are bound to
		// viewLifecycleOwner, they stop before this point.
		binding = null
	}

	override fun onDetach() {
		super.onDetach()

		val data = Intent()
		// Sends whatever settings the view model holds at detach time, including edits made
		// through the dialogs and the switch.
		data.putExtra("settings", viewModel.smsSettings)

		// If parent is null, no result is sent.
		parent?.sendResultToTarget(SmsSettingsFragment::class.java, SmsSettingsFragment.STATUS_UPDATE, Activity.RESULT_OK, data)
	}

	companion object {
		const val SIMPLE_ENTRY_SETTING = 1
		const val GROUP_ENTRY_SETTING = 2

		/**
		 * Stores the settings under "settings" and the params under "records" for readArguments to
		 * consume in onCreate.
		 */
		fun newInstance(
			smsSettings: SmsSettingsResponse.SmsSettingsData,
			recordParams: RecordingSettingsResponse.RecordingSettingsData
		): Fragment {

			val args = Bundle()
			args.putParcelable("settings", smsSettings)
			args.putParcelable("records", recordParams)

			val fragment =
				ReviewsAndTipsSettingFragment()
			fragment.arguments = args

			return fragment
		}

		/**
		 * Creates the fragment with an empty argument bundle, so readArguments finds none of the
		 * keys used above.
		 */
		fun newInstance(): Fragment {

			val args = Bundle()
			val fragment =
				ReviewsAndTipsSettingFragment()
			fragment.arguments = args

			return fragment
		}
	}

}
