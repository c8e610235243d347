/*
 * Shows the notification channel list inside a Compose view that sits in a view-binding layout,
 * and lets the user leave channel setup for the notification dashboard. Arguments carry an
 * ACTION_MODE index and an optional PERIOD. The period goes to ChannelViewModel as a SetPeriod
 * intent when the view is created, and an Init intent follows on every resume. Each state the view
 * model emits replaces the whole Compose content, so all screen logic, including the skip
 * confirmation sheet, lives in one setContent block. Navigation goes through the parent's back
 * stack, and outside pages open in browser custom tabs.
 */
package ru.garnetix.beauty.business.feature_notification.chanel

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.chanel.composable.ChannelComposable
import ru.garnetix.beauty.business.feature_notification.chanel.mvi.ChanelIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.NotificationDashBoardFragment
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.ActionMode
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentNotificationsComposeBinding

/**
 * Screen for reviewing notification channels; the bottom finish button and its confirmation sheet
 * appear only when actionMode is DATA_EMPTY.
 */
class ChannelFragment: BaseAppFragment() {

    /**
     * Set only between onCreateView and onDestroyView, then nulled so the fragment does not keep
     * the destroyed view tree alive, which is why every use goes through a safe call.
     */
    private var binding: FragmentNotificationsComposeBinding? = null
    /**
     * Created on first access with the fragment as owner, so the same view model instance is
     * returned across configuration changes of this fragment.
     */
    override val viewModel: ChannelViewModel by lazy {
        ViewModelProvider(this)[ChannelViewModel::class.java]
    }

    /**
     * Read again from the PERIOD argument each time the view is recreated.
     */
    private var period: MainPeriod? = null
    /**
     * Replaced in onCreate from the ACTION_MODE argument; the composition reads it when deciding
     * whether to draw the finish button, and the button's click handler reads it again at click
     * time.
     */
    var actionMode: ActionMode = ActionMode.DATA_NOT_EMPTY

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the channel data is requested again
        // whenever the screen comes back to the foreground; on first display it follows the
        // SetPeriod sent from onCreateView.
        viewModel.sendIntent(ChanelIntent.Init)
        (context as? BaseActivity)?.setCurrentTitle(R.string.notification_channels)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is an index into the declared order of ActionMode entries. Missing
        // arguments and a missing key both fall back to index 1, and an index outside the entries
        // range throws. For example, ACTION_MODE = 0 picks the first declared entry.
        actionMode = ActionMode.entries.toTypedArray()[arguments?.getInt("ACTION_MODE", 1)?:1]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater without a parent container; the fragment
        // framework attaches the returned root.
        binding = FragmentNotificationsComposeBinding.inflate(layoutInflater)

        // Read through the project's getParcelableExtra helper with the class token; when the
        // result is null no SetPeriod intent is sent.
        period = arguments?.getParcelableExtra("PERIOD", MainPeriod::class.java)
        period?.let {
            viewModel.sendIntent(ChanelIntent.SetPeriod(it))
        }
        // Returns null only if binding was cleared, which cannot happen between the assignment
        // above and this line on the main thread.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here pairs with the safe call in the state observer, so a late
        // emission has no ComposeView to write into.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery after the view is destroyed. Each
        // emitted state calls setContent again, replacing the content lambda with one that
        // captures the new state object.
        viewModel.state.observe(viewLifecycleOwner){ state ->
            binding?.compose?.setContent {
                // Channels whose active flag is exactly true; a null flag counts as inactive, and
                // a null list yields an empty list. The finish button's decision uses this list
                // from the state captured by this setContent call.
                val channelActive  = state.list?.filter { it.active == true }?: emptyList()
                val iteractionSource = remember { MutableInteractionSource() }
                // Controls the skip confirmation sheet; it starts hidden, is set to true only by
                // the finish button and back to false only by the Cancel card.
                var show by remember { mutableStateOf(false) }

                // Content appears only once the state holds a non-empty list, so a null or empty
                // list leaves the screen blank, finish button included. Entry slides in from the
                // right, starting offset by half its width (a 1080 px wide box starts 540 px to
                // the right), while fading in, both after a 300 ms delay.
                AnimatedVisibility(
                    visible = !state.list.isNullOrEmpty(),
                    enter = slideInHorizontally(
                        animationSpec = tween(delayMillis = 300),
                        initialOffsetX = { it / 2 }
                    ) + fadeIn(animationSpec = tween(delayMillis = 300)),
                ){
                    // Box stacks the finish button and the overlay above the channel list and lets
                    // them align to the bottom edge.
                    Box(modifier = Modifier.fillMaxSize()){
                        ChannelComposable(
                            state = state,
                            clickLinks = { url->
                                (context as? BaseActivity)?.let {
                                    // Link clicks from the list open the given url in a custom
                                    // tab, only when the host is a BaseActivity.
                                    GoogleTabsUtils.openGoogleTabs(
                                        it as Activity, url)
                                }

                            },
                            clickMore = {
                                (context as? BaseActivity)?.let {
                                    // Builds the help address by joining Api.main, the app
                                    // language from Preferences and "/link/notifications" with no
                                    // separator added between the first two parts.
                                    GoogleTabsUtils.openGoogleTabs(
                                        it as Activity,
                                        Api.main + Preferences.getInstance().appLang
                                                + "/link/notifications")
                                }
                            }
                        )
                        // The finish button is drawn only in DATA_EMPTY mode.
                        if(actionMode == ActionMode.DATA_EMPTY) {
                            // Modifier order matters here: rippleClickable comes before padding,
                            // so the 16dp margin around the gradient is part of the touch area,
                            // while background comes after padding and is drawn inset by that
                            // margin.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .rippleClickable(
                                        onClick = {
                                            if(actionMode == ActionMode.DATA_EMPTY){
                                                // With no active channel the user must confirm
                                                // skipping in the sheet below; with at least one
                                                // active channel the button goes straight to the
                                                // dashboard.
                                                if(channelActive.isEmpty()) show = true
                                                else {
                                                    // When parent is null the click does nothing.
                                                    parent?.run {
                                                        // The back stack is cleared before the dashboard
                                                        // replaces this screen; the Skip action in the sheet
                                                        // makes the same two calls in the same order.
                                                        clearBackStack()
                                                        replaceFragment(
                                                            NotificationDashBoardFragment.newInstance()
                                                        )
                                                    }
                                                }
                                            }
                                            else parent?.popBackStack()
                                        })
                                    .padding(
                                        dimensionResource(R.dimen.margin_16dp)
                                    )
                                    .background(
                                        brush = Brush.horizontalGradient(
                                            colors = listOf(colorResource(R.color.blue),
                                                colorResource(R.color.color_garnetix_gradient_start))),
                                        shape = RoundedCornerShape(
                                            dimensionResource(R.dimen.margin_8dp)
                                        )
                                    )
                                    .fillMaxWidth()
                            ) {
                                Text(
                                    text = stringResource(R.string.complete_settings),
                                    fontFamily = googleSansFamily,
                                    color = colorResource(R.color.white),
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .padding(
                                            vertical = dimensionResource(R.dimen.margin_12dp)
                                        )
                                        .fillMaxWidth(),
                                    style = textMedium16(),
                                )
                            }
                        }
                        // While true, a full-screen dimmed layer with a bottom sheet is drawn; as
                        // the last child of the Box it sits above both the list and the finish
                        // button.
                        if(show) {
                            // Dimmed overlay that swallows clicks on the content behind it
                            Box(
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = iteractionSource,
                                        indication = null
                                    ) {}
                                    .fillMaxSize()
                                    .background(
                                        color = colorResource(R.color.gray_2)
                                            .copy(alpha = 0.3f)
                                    )

                            ) {
                                // Pinned to the bottom so the two cards stack like an action
                                // sheet, the message card above the Cancel card.
                                Column(
                                    horizontalAlignment = Alignment.Start,
                                    verticalArrangement = Arrangement.Top,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .align(Alignment.BottomCenter)

                                ) {
                                    // First card holds the question, a reminder text, a divider
                                    // and the Skip action.
                                    Card(
                                        modifier = Modifier
                                            .padding(
                                                start = dimensionResource(
                                                    R.dimen.margin_12dp
                                                ),
                                                end = dimensionResource(
                                                    R.dimen.margin_12dp
                                                ),
                                                bottom = dimensionResource(
                                                    R.dimen.margin_8dp
                                                )
                                            )
                                            .fillMaxWidth(),
                                        colors = CardDefaults.cardColors(
                                            containerColor = colorResource(
                                                id = R.color.white_or_black)),
                                    ) {
                                        // Question text has 32dp side padding and only 4dp below,
                                        // so the reminder that follows sits close under it.
                                        Text(
                                            text = stringResource(
                                                R.string.confirm_skip_channel_setup),
                                            fontFamily = googleSansFamily,
                                            style = textMedium14().copy(
                                                color = colorResource(R.color.gray_2)
                                            ),
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .padding(
                                                    start = dimensionResource(
                                                        R.dimen.margin_32dp
                                                    ),
                                                    top = dimensionResource(
                                                        R.dimen.margin_12dp
                                                    ),
                                                    end = dimensionResource(
                                                        R.dimen.margin_32dp
                                                    ),
                                                    bottom = dimensionResource(
                                                        R.dimen.margin_4dp
                                                    )
                                                )
                                                .fillMaxWidth(),
                                            )
                                        // Reminder uses the same gray and 32dp side padding as the
                                        // question but the normal weight style and no vertical
                                        // padding.
                                        Text(
                                            text = stringResource(
                                                R.string.notification_channels_reminder),
                                            fontFamily = googleSansFamily,
                                            style = textNormal14().copy(
                                                color = colorResource(R.color.gray_2)
                                            ),
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .padding(
                                                    horizontal = dimensionResource(
                                                        R.dimen.margin_32dp
                                                    ),
                                                )
                                                .fillMaxWidth(),
                                            )
                                        // Thin 0.6dp rule with 12dp above it, separating the
                                        // message texts from the Skip action.
                                        HorizontalDivider(
                                            thickness =  0.6.dp,
                                            color = colorResource(R.color.gray_2),
                                            modifier = Modifier.padding(
                                                top = dimensionResource(R.dimen.margin_12dp)
                                            )
                                        )
                                        // Skip navigates exactly like the finish button does when
                                        // channels are active: the back stack is cleared, then the
                                        // dashboard is shown; show is not reset here.
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    color = colorResource(
                                                        id = R.color.transparent),
                                                    shape = RoundedCornerShape(
                                                        dimensionResource(
                                                            R.dimen.margin_12dp
                                                        )
                                                    )
                                                )
                                                .rippleClickable(
                                                    onClick = {
                                                        parent?.run {
                                                            clearBackStack()
                                                            replaceFragment(
                                                                NotificationDashBoardFragment
                                                                    .newInstance()
                                                            )
                                                        }
                                                    })
                                        ) {
                                            // Skip label spans the full card width with 12dp
                                            // padding on every side, which sets the height of its
                                            // touch area.
                                            Text(
                                                text = stringResource(R.string.skip),
                                                fontFamily = googleSansFamily,
                                                style = textNormal16().copy(
                                                    color = colorResource(R.color.blue)
                                                ),
                                                textAlign = TextAlign.Center,
                                                modifier = Modifier
                                                    .padding(
                                                        horizontal = dimensionResource(
                                                            R.dimen.margin_12dp
                                                        ),
                                                        vertical = dimensionResource(
                                                            R.dimen.margin_12dp
                                                        ),
                                                    )
                                                    .fillMaxWidth(),
                                                )
                                        }
                                    }
                                    // Cancel only hides the sheet. rippleClickable comes after
                                    // padding on this card's modifier, so the 12dp side and bottom
                                    // margins are outside the touch area.
                                    Card(
                                        modifier = Modifier
                                            .padding(
                                                start = dimensionResource(
                                                    R.dimen.margin_12dp
                                                ),
                                                end = dimensionResource(
                                                    R.dimen.margin_12dp
                                                ),
                                                bottom = dimensionResource(
                                                    R.dimen.margin_12dp
                                                )
                                            )
                                            .fillMaxWidth()
                                            .rippleClickable(
                                                onClick = {
                                                    show = false
                                                }
                                            ),
                                        colors = CardDefaults.cardColors(
                                            containerColor = colorResource(
                                                id = R.color.white_or_black)),
                                    ) {
                                        // Cancel label uses the medium 16 style in blue, matching
                                        // the weight of the finish button text.
                                        Text(
                                            text = stringResource(R.string.cancel),
                                            fontFamily = googleSansFamily,
                                            style = textMedium16().copy(
                                                color = colorResource(R.color.blue)
                                            ),
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .padding(
                                                    vertical = dimensionResource(
                                                        R.dimen.margin_12dp
                                                    ),
                                                )
                                                .fillMaxWidth(),
                                        )

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Writes PERIOD into the caller's bundle and uses that same object as the arguments, so
         * the caller's bundle is changed. ACTION_MODE, read in onCreate, has to be in this bundle
         * already, or the mode falls back to index 1. A null period is stored under the key as
         * null.
         */
        fun newInstance(bundle: Bundle, period: MainPeriod?) = ChannelFragment().apply {
            val arguments = bundle
            arguments.putParcelable("PERIOD", period)
            this.arguments = arguments
        }
    }
}
