/*
 * Shows the SMS notification settings screen and lets the user open, edit and save each
 * notification type. onCreate reads the action mode from the arguments and, for DATA_EMPTY, asks
 * the view model for default values. onViewCreated loads the data and starts observing state. Each
 * state emission rebuilds a Compose tree inside the view-binding container, made of a list of
 * notification types and a save button. A tapped type code is routed to its own editing fragment
 * through the parent, and dismissFragment leaves either to the channel screen or back, depending
 * on the same actionMode field that also picks the button label.
 */
package ru.garnetix.beauty.business.feature_notification.settings.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.chanel.ChannelFragment
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.ActionMode
import ru.garnetix.beauty.business.feature_notification.settings.birthday.BirthdayNotificationFragment
import ru.garnetix.beauty.business.feature_notification.settings.cancel.CancelVisitSettingsFragment
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.InvalidationFragment
import ru.garnetix.beauty.business.feature_notification.settings.notificationEntrySetting.NotificationEntrySettingFragment
import ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.RemindVisitSettingFragment
import ru.garnetix.beauty.business.feature_notification.settings.repeatVisitSetting.RepeatVisitSettingFragment
import ru.garnetix.beauty.business.feature_notification.settings.reschedule.RescheduleVisitFragment
import ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.ReviewsAndTipsSettingFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentSmsSettingsBinding

/**
 * Works as the SmsSettingsView the view model reports to and as the ErrorView listener, so a
 * failed load can be retried through onReloadView.
 */
class SmsSettingsFragment : BaseAppFragment(),
    SmsSettingsView,
    ErrorView.ErrorListener {
    /**
     * Holds the binding only between onCreateView and onDestroyView, so nothing keeps the view
     * hierarchy alive after it is destroyed. Outside that window it is null, and the Compose
     * content is set through a safe call.
     */
    private var binding: FragmentSmsSettingsBinding? = null

    /**
     * Created on first access and scoped to this fragment, so the same view model instance
     * survives configuration changes of the fragment.
     */
    override val viewModel: SmsSettingsViewModel by lazy {
        ViewModelProvider(this)[SmsSettingsViewModel::class.java]
    }

    /**
     * Starts as DATA_NOT_EMPTY only until onCreate replaces it with the mode passed in the
     * arguments.
     */
    var actionMode: ActionMode = ActionMode.DATA_NOT_EMPTY

    /**
     * Runs on every resume, not only the first one, so the analytics view is sent again and the
     * drawer and title are reapplied each time the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView(
            "Настройки уведомлений",
            this
        )
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.sms_settings))
    }


    override fun setupSettings() {}

    /**
     * Both branches show the same saved toast. DATA_EMPTY moves forward to ChannelFragment,
     * passing the mode's ordinal under the same ACTION_MODE key and a week period built from the
     * current time. Every other mode simply pops this screen off the parent's back stack.
     */
    override fun dismissFragment() {

        if (actionMode == ActionMode.DATA_EMPTY) {
            App.showToast(App.getStr(R.string.changes_successful_saved))
            // Uses replaceFragment instead of popBackStack, so in the DATA_EMPTY flow the user
            // goes on to the channel screen rather than back to where they came from.
            parent?.replaceFragment(
                ChannelFragment.newInstance(
                    bundleOf("ACTION_MODE" to actionMode.ordinal),
                    CurrentWeekPeriod(Calendar.getInstance())
                )
            )
        } else {
            App.showToast(App.getStr(R.string.changes_successful_saved))
            parent?.popBackStack()
        }

    }

    /**
     * The factory and the request code live here so that callers and onActivityResult share the
     * same values.
     */
    companion object {

        /**
         * Request code that onActivityResult matches before it reads a settings result. Results
         * that arrive with any other code are ignored.
         */
        var STATUS_UPDATE = 912311

        /**
         * The args bundle is expected to carry an ACTION_MODE int holding an ActionMode ordinal,
         * which onCreate reads.
         */
        fun newInstance(args: Bundle): Fragment {
            return SmsSettingsFragment().apply { arguments = args }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Converts the stored ordinal back to an enum. If the key is absent, or the arguments are
        // null, index 1 is used. The int must be a valid index into ActionMode.entries, otherwise
        // the lookup throws.
        actionMode = ActionMode.entries[arguments?.getInt("ACTION_MODE", 1) ?: 1]

        // Seeds default values before any view exists, so the first state the observer sees in the
        // DATA_EMPTY flow already has them.
        if (actionMode == ActionMode.DATA_EMPTY) {
            viewModel.setDefaultValue()
        }
        setHasOptionsMenu(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself. The non-null assertion on the next line holds only because binding
        // was assigned just before it.
        binding = FragmentSmsSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding because the fragment instance can outlive its view, for example
        // while it sits on the back stack.
        binding = null
    }

    /**
     * Expects the result intent to hold a parcelable SmsSettingsData under the key settings. If
     * the intent or the extra is missing, the view model is not touched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == STATUS_UPDATE) {
            data?.getParcelableExtra<SmsSettingsResponse.SmsSettingsData>("settings")
                ?.let { viewModel.onUpdateStatus(it) }
        }
    }

    /**
     * Overrides the default back handling with a save prompt. The dialog is shown on
     * childFragmentManager, so it belongs to this fragment's lifecycle.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.smsSettings == viewModel.initSmsSettings) {
            TwoButtonsDialog.Builder()
                .title(App.getStr(R.string.text_title_save_changes))
                .positiveText(App.getStr(R.string.yes))
                .positiveAction { viewModel.saveSettings() }
                .negativeText(App.getStr(R.string.no))
                .negativeAction { parent?.popBackStack() }
                .build()
                .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
            // Returning true marks the back press as handled, so the screen stays open and the
            // dialog buttons decide whether to save or to pop.
            true
        } else
            super.onBackPressed()
    }

    /**
     * Called from ErrorView when the user retries, and it reruns the view model's init rather than
     * initData.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before the observer is attached. LiveData still delivers its latest value
        // on observe, so an emission made in between is not lost.
        viewModel.initData()
        initObservers()
    }

    private fun initObservers() {
        // Each emission calls setContent again, replacing the whole composition with one built
        // from the new settings snapshot. That snapshot is captured by the click lambdas below.
        viewModel.state.observe(viewLifecycleOwner) { settings ->

            binding?.composeContainer?.setContent {

                // Content stays hidden until smsListType is non-null, which keeps empty rows and
                // the save button out of view while loading. On reveal it slides in from half its
                // width, for example 180 px on a 360 px wide container, and fades in, both after a
                // 300 ms delay.
                AnimatedVisibility(
                    visible = settings.smsListType != null,
                    enter =
                    slideInHorizontally(
                        animationSpec = tween(delayMillis = 300),
                        initialOffsetX = { it / 2 }
                    ) + fadeIn(
                        animationSpec = tween(
                            delayMillis = 300
                        )
                    )
                ) {
                    Box(Modifier.fillMaxSize()) {

                        // A null action is ignored. An unknown code falls through the when without
                        // any navigation.
                        SmsSettingsComposable(settings, clickItem = { action ->
                            action?.let {
                                // Each branch needs smsSettings to be non-null. It then looks up
                                // the NotificationType whose code equals the tapped action,
                                // falling back to an empty NotificationType when nothing matches.
                                when (it) {
                                    "repeat_visit" -> {
                                        // Branches that also pass recordingParams read it from the
                                        // view model's current state, not from the captured
                                        // settings. If it is null, return@let leaves the lambda
                                        // before replaceFragment runs, so the tap does nothing.
                                        settings.smsSettings?.let { smsSettings ->

                                            parent?.replaceFragment(
                                                RepeatVisitSettingFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings,
                                                    viewModel.state.value?.recordingParams
                                                        ?: return@let
                                                )
                                            )


                                        }

                                    }

                                    "record_create" -> {
                                        // This target, and the cancel and reschedule ones below,
                                        // take only the type and the settings, so they open even
                                        // when recordingParams is null.
                                        settings.smsSettings?.let { smsSettings ->
                                            parent?.replaceFragment(
                                                NotificationEntrySettingFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings
                                                )
                                            )


                                        }

                                    }

                                    "record_remove" -> {
                                        settings.smsSettings?.let { smsSettings ->
                                            parent?.replaceFragment(
                                                CancelVisitSettingsFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings
                                                )
                                            )

                                        }

                                    }

                                    "record_update" -> {
                                        settings.smsSettings?.let { smsSettings ->
                                            parent?.replaceFragment(
                                                RescheduleVisitFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings
                                                )
                                            )

                                        }

                                    }

                                    "birthday_greetings" -> {
                                        // Like repeat_visit, the birthday, reminder, review and
                                        // cancelled-visit screens are opened only when
                                        // recordingParams is present.
                                        settings.smsSettings?.let { smsSettings ->

                                            parent?.replaceFragment(
                                                BirthdayNotificationFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings,
                                                    viewModel.state.value?.recordingParams
                                                        ?: return@let
                                                )
                                            )

                                        }

                                    }

                                    "record_reminder" -> {
                                        settings.smsSettings?.let { smsSettings ->
                                            parent?.replaceFragment(
                                                RemindVisitSettingFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings,
                                                    viewModel.state.value?.recordingParams
                                                        ?: return@let
                                                )
                                            )

                                        }

                                    }

                                    "review_request" -> {
                                        settings.smsSettings?.let { smsSettings ->
                                            parent?.replaceFragment(
                                                ReviewsAndTipsSettingFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings,
                                                    viewModel.state.value?.recordingParams
                                                        ?: return@let
                                                )
                                            )

                                        }

                                    }

                                    "cancelled_visit" -> {
                                        settings.smsSettings?.let { smsSettings ->
                                            parent?.replaceFragment(
                                                InvalidationFragment.newInstance(
                                                    settings.smsListType?.firstOrNull { it.code == action }
                                                        ?: SmsListTypeResponse.NotificationType(),
                                                    smsSettings,
                                                    viewModel.state.value?.recordingParams
                                                        ?: return@let
                                                )
                                            )

                                        }

                                    }

                                }
                            }

                        }, openMore = {
                            context?.let {
                                // Casts the context to Activity before opening the tab, which
                                // assumes the fragment is hosted by an Activity. The link is
                                // formed from the API base, the app language stored in preferences
                                // and the notifications path.
                                GoogleTabsUtils.openGoogleTabs(
                                    it as Activity,
                                    Api.main + Preferences.getInstance().appLang + "/link/notifications"
                                )
                            }
                        })

                        // Stacked over the list and pinned to the bottom centre of the Box, so the
                        // save button stays visible while the list content scrolls beneath it.
                        Column(
                            Modifier.align(Alignment.BottomCenter),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // The modifier order matters here. Because rippleClickable and
                            // fillMaxWidth come before padding, the tap area spans the full width
                            // including the 16dp sides. Because background comes after padding,
                            // the gradient pill is inset by those sides.
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier
                                    .rippleClickable { viewModel.saveSettings() }
                                    .height(dimensionResource(R.dimen.size_48dp))
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                colorResource(R.color.blue),
                                                colorResource(R.color.color_garnetix_gradient_start)
                                            )
                                        ),
                                        RoundedCornerShape(dimensionResource(R.dimen.margin_8dp))
                                    )

                            )
                            {
                                // The label reads continue in the DATA_EMPTY flow, where saving
                                // leads on to the channel screen, and save otherwise, matching the
                                // two branches of dismissFragment.
                                Text(
                                    text = stringResource(if (actionMode == ActionMode.DATA_EMPTY) R.string.txt_continue else R.string.save),
                                    modifier = Modifier.wrapContentHeight(),
                                    style = textMedium16().copy(colorResource(R.color.white))
                                )
                            }


                            // Adds room under the button for the system navigation bar, plus an
                            // 8dp gap.
                            NavigationBarSpacing(dimensionResource(R.dimen.margin_8dp))
                        }


                    }
                }

            }


        }
    }

}
