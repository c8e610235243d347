/*
 * Hosts the birthday notification settings screen and passes user actions to BirthdayViewModel as
 * intents. In onCreate, the arguments built by newInstance go to the view model, and each state it
 * emits re-renders the Compose content in the inflated container. The hour picked in the time
 * picker returns through an activity-level fragment result under the key "time". On every pause,
 * the current SMS settings go to SmsSettingsFragment through the parent, and then the parent's
 * back stack is cleared.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.feature_bonuses.BonusesContainer
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenIntent
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R

/**
Экран настройки уведомлений о дне рождения клиента
 */
class BirthdayNotificationFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a safe call.
     */
    var binding: ComposeContainerBinding? = null

    /**
     * Created on first access and scoped to this fragment by ViewModelProvider, so it outlives
     * configuration changes.
     */
    override val viewModel: BirthdayViewModel by lazy {
        ViewModelProvider(this)[BirthdayViewModel::class.java]
    }

    companion object {
        fun newInstance(
            itemType: SmsListTypeResponse.NotificationType,
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData,
        ): BirthdayNotificationFragment = BirthdayNotificationFragment().apply {
            // The whole Bundle is forwarded unchanged as SetArguments in onCreate, so these three
            // keys are all the view model gets to read.
            arguments = Bundle().apply {
                putParcelable("notification", itemType)
                putParcelable("settings", smsSettings)
                putParcelable("records", recordParams)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            viewModel.sendIntent(BirthdayScreenIntent.SetArguments(it))
        }

        // With this fragment as lifecycle owner, results are delivered only while it is started,
        // and the listener is removed when it is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time",
            this
        ) { _, bundle ->
            val result = bundle.getInt("hourText")
            // getInt gives 0 if the result bundle has no "hourText" entry.
            viewModel.sendIntent(BirthdayScreenIntent.OnUpdateSmsSettingsHour(result))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater instead of the inflater parameter, and inflates
        // without attaching to the container.
        binding = ComposeContainerBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner) {
            // Every state emission calls setContent again, which replaces the composition with one
            // built from the new state.
            binding?.composeContainer?.setContent {
                BirthdayNotificationContent(state = it, fragment = this)()
            }
        }
    }

    internal fun openTimePickerDialog() {
        val customTimePickerDialog = CustomTimePickerDialog.Builder()
        customTimePickerDialog.apply {
            setTimeInterval(60)

            setSelectableTimeRange(
                TimeRange(
                    TimeValue(6, 1),
                    TimeValue(22, 59)
                )
            )
            setTitle(R.string.text_title_picker_hour)
            setTitleColor(R.color.color_text)

            viewModel.getAlertTime()?.let {
                // The preselected time is the stored hour with minute 0. If getAlertTime returns
                // null, the picker keeps its default.
                setPreselectedTime(TimeValue(it.toInt(), 0))
            }

        }.build().show(childFragmentManager, "")
    }

    /**
     * onPause also runs when the app only goes to the background, so the result is sent and the
     * back stack cleared at that point too.
     */
    override fun onPause() {
        super.onPause()

        Intent().also {
            it.putExtra("settings", viewModel.state.value?.smsSettings)

            // With no parent, nothing is sent and the back stack is left alone.
            parent?.sendResultToTarget(
                SmsSettingsFragment::class.java,
                SmsSettingsFragment.STATUS_UPDATE,
                Activity.RESULT_OK,
                it
            )
            parent?.clearBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sends the same SetDayBefore intent as the dropdown rows, using a raw number of days.
     */
    internal fun saveDaysRemind(days: Int) {
        viewModel.sendIntent(BirthdayScreenIntent.SetDayBefore(days))
    }

    /** The bonus program, where the birthday bonus is set. */
    internal fun navigateToDialogBirthdayBonus() {
        // Passes an empty Bundle and replaces this screen only when a parent exists.
        parent?.replaceFragment(BonusesContainer.newInstance(Bundle()))
    }
}
