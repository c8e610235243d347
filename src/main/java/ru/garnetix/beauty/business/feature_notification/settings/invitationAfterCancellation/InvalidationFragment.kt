/*
 * Hosts a Compose screen for invitations after a cancelled visit and returns the edited SMS
 * settings to SmsSettingsFragment. newInstance packs three parcelables into the arguments, and
 * onCreate forwards that bundle to the view model as a SetArguments intent. Each state emission
 * re-renders the content, and the content can call clickEdit to push reminders back as intents. On
 * every pause the current smsSettings are sent to SmsSettingsFragment and the back stack is then
 * cleared.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi.InvalidationScreenIntent
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment

class InvalidationFragment : BaseAppFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    var binding: ComposeContainerBinding? = null
    /**
     * Built on first access and scoped to this fragment, so the same instance outlives view
     * recreation.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[InvalidationViewModel::class.java]
    }

    companion object {
        fun newInstance(
            itemType: SmsListTypeResponse.NotificationType,
            smsSettings: SmsSettingsResponse.SmsSettingsData,
            recordParams: RecordingSettingsResponse.RecordingSettingsData
        ) = InvalidationFragment().apply {
            // The bundle goes whole to the view model in onCreate, so these three keys are what it
            // receives.
            arguments = Bundle().apply {
                putParcelable("notification", itemType)
                putParcelable("settings", smsSettings)
                putParcelable("records", recordParams)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null if the fragment was built without newInstance, and then no arguments
        // intent is sent.
        arguments?.let {
            viewModel.sendIntent(InvalidationScreenIntent.SetArguments(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ComposeContainerBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) {
            // Called on every state change, so the composition content is replaced with one built
            // from the newest state.
            binding?.composeContainer?.setContent {
                InvalidationFragmentContent(fragment = this, state = it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val intent = Intent().apply {
            // The extra is null if the state has not emitted yet.
            putExtra("settings", viewModel.state.value?.smsSettings)
        }
        parent?.sendResultToTarget(
            SmsSettingsFragment::class.java,
            SmsSettingsFragment.STATUS_UPDATE,
            Activity.RESULT_OK, intent
        )
        // Runs after the result is sent, so the target gets the settings before the back stack is
        // cleared.
        parent?.clearBackStack()
    }

    /** Takes the cancelled-visit reminders of the edited settings into the screen's state. */
    internal fun clickEdit(settings: SmsSettingsResponse.SmsSettingsData) {
        // Each reminder type is sent as a separate intent, and only when it is non-null.
        settings.cancelledVisit?.simpleReminder?.let { viewModel.sendIntent(InvalidationScreenIntent.SetSimpleReminder(it)) }
        settings.cancelledVisit?.groupReminder?.let { viewModel.sendIntent(InvalidationScreenIntent.SetGroupReminder(it)) }
    }
}
