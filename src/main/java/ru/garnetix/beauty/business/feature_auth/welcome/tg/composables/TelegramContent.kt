/*
 * Renders the Telegram sign-in sheet body in Compose and picks one of three screens from
 * TelegramState: a waiting step when no Telegram user is known yet, a registration step for a new
 * user, and a sign-in step for an existing one. Buttons never change state here; each one turns a
 * tap into a TelegramIntent passed to onIntent. The three consent checkboxes only flip
 * MutableState flags that the caller owns. TelegramCardBody wraps those inputs in a
 * TelegramContent on every call and runs its Content extension inside the caller's ColumnScope.
 * The registration Confirm button reads the flags at tap time and sends AuthTelegram only when
 * every consent required by the phone code and region is ticked.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.tg.composables

import android.text.Spanned
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat

import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.compose.DragHandle
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.StringUtils.toAnnotateString
import ru.garnetix.beauty.business.feature_auth.R
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramIntent
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramState

/**
 * Holds the inputs for one render: the intent sink, a snapshot of state, and three consent flags.
 * The flags are MutableState so they outlive this instance across recompositions, and reading
 * their value inside Content subscribes the UI to their changes.
 */
internal class TelegramContent(
    private val onIntent: (TelegramIntent) -> Unit,
    private val state: TelegramState,
    private val policySelected: MutableState<Boolean>,
    private val agreementSelected: MutableState<Boolean>,
    private val childSelected: MutableState<Boolean>
){

    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a Column's
     * content, as TelegramCardBody does; it needs both this instance and that scope as receivers.
     */
    @Composable
    fun ColumnScope.Content() {
        // The Box fills the sheet and layers the drag handle, the close icon and the current
        // step's column on top of one another; the TopCenter alignment places each step column at
        // the top, centred horizontally.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The handle is aligned explicitly to TopCenter and sits 8dp below the top edge, above
            // the step content.
            DragHandle(Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)).align(alignment = Alignment.TopCenter))
            // The close icon is pinned to the top-right corner. Its click lambda is remembered
            // with onIntent as the key, so a new lambda is built only when the sink changes, and
            // every tap sends Close.
            Image(
                painter = painterResource(id = R.drawable.ic_close_round),
                contentDescription = null,
                modifier =
                Modifier
                    .padding(end = dimensionResource(id = R.dimen.margin_16dp))
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                    .rippleClickable(
                        onClick = remember(onIntent) {
                            { onIntent(TelegramIntent.Close) }
                        }
                    )
                    .align(Alignment.TopEnd)
            )
            // A null tgUser means no Telegram user has been received yet, so the sheet asks the
            // user to open the bot. In the else branch the compiler treats tgUser as non-null,
            // which is why state.tgUser.isNew and the later field reads need no safe calls.
            if (state.tgUser == null) {
                    Column(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.margin_32dp))
                            .padding(top = dimensionResource(id = R.dimen.margin_32dp)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The step title uses the 24sp medium style made bold, with 16dp side
                        // margins.
                        Text(
                            text = stringResource(id = R.string.tg_first_step_title),
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                            style = textMedium24().copy(fontWeight = FontWeight.Bold),
                            textAlign = TextAlign.Center
                        )

                        // CenterHorizontally overrides the column's Start alignment for this image
                        // only, so the illustration is centred while the texts keep their own
                        // alignment.
                        Image(
                            painter = painterResource(id = R.drawable.ic_tg_waiting),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = dimensionResource(id = R.dimen.margin_24dp))
                        )
                        // The message resource contains HTML markup, and AnnotatedString.fromHtml
                        // turns it into styled spans before the text is shown centred.
                        Text(
                            text = AnnotatedString.fromHtml(stringResource(id = R.string.tg_first_step_message)),
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                .padding(top = dimensionResource(id = R.dimen.margin_24dp)),
                            style = textMedium16(),
                            textAlign = TextAlign.Center
                        )

                        // This Text is drawn as a button. Modifier order matters: the outer
                        // padding comes first, so the clip, the ripple and the blue fill all apply
                        // to the inner rounded 12dp rectangle and not to the margins. The fixed
                        // 44dp height followed by wrapContentHeight centres the label vertically
                        // in the bar.
                        Text(
                            text = stringResource(id = R.string.tg_first_step_button_text),
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.margin_24dp))
                                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                                .rippleClickable(
                                    onClick = remember(onIntent, state) {
                                        {
                                            // The lambda is keyed on state, so it captures the
                                            // current session. If tgSession is null, OpenTelegram
                                            // receives null for both the session id and the bot
                                            // URL.
                                            onIntent(
                                                TelegramIntent.OpenTelegram(
                                                    state.tgSession?.sessionId,
                                                    state.tgSession?.botUrl
                                                )
                                            )
                                        }
                                    }
                                )
                                .background(colorResource(R.color.blue))
                                .fillMaxWidth()
                                .height(44.dp)
                                .wrapContentHeight(),
                            style = textMedium18().copy(color = colorResource(R.color.white)),
                            textAlign = TextAlign.Center
                        )
                    }

            } else {
                // isNew chooses between the registration screen, which has consent checkboxes, and
                // the plain sign-in screen in the else branch.
                if (state.tgUser.isNew) {
                        Column(
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.margin_32dp))
                                .padding(top = dimensionResource(id = R.dimen.margin_32dp)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.registration),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textMedium24().copy(fontWeight = FontWeight.Bold),
                                textAlign = TextAlign.Center
                            )
                            // An explanatory line under the title, centred with 16dp margins and
                            // 16dp top spacing, the same as the grey note further down.
                            Text(
                                text = stringResource(id = R.string.sign_up_approve),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                    .padding(top = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textNormal16(),
                                textAlign = TextAlign.Center
                            )

                            // UserInfo receives the Telegram user's avatar, phone and name in that
                            // order, with 16dp of space above it.
                            UserInfo(
                                Modifier.padding(top = dimensionResource(id = R.dimen.margin_16dp)),
                                state.tgUser.avatar,
                                state.tgUser.phone,
                                state.tgUser.name
                            )

                            Text(
                                text = stringResource(id = R.string.sign_up_approve_2),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                    .padding(top = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textNormal16().copy(color = colorResource(R.color.gray_2)),
                                textAlign = TextAlign.Center
                            )

                            // heightIn keeps the policy row between 36dp and 64dp tall, whatever
                            // height the wrapped terms text would otherwise need.
                            Row(
                                modifier = Modifier
                                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                    .fillMaxWidth()
                                    .heightIn(min = 36.dp, max = 64.dp),
                                horizontalArrangement = Arrangement.Start ,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // onCheckedChange is null, so the Checkbox has no built-in toggle.
                                // Taps reach the flag only through rippleClickable, which inverts
                                // policySelected. Confirm later requires this flag in every case.
                                Checkbox(
                                    checked = policySelected.value,
                                    onCheckedChange = null,
                                    modifier = Modifier
                                        .padding(start = dimensionResource(id = R.dimen.margin_12dp))
                                        .rippleClickable(
                                            onClick = remember {
                                                {
                                                    policySelected.value = !policySelected.value
                                                }
                                            })
                                    ,
                                    colors = CheckboxDefaults.colors(
                                        checkedColor = colorResource(R.color.blue),
                                        uncheckedColor = colorResource(R.color.gray_5)
                                    )
                                )
                                // The terms text is a classic TextView inside AndroidView because
                                // setTermsAndCondition takes a TextView. The factory runs when the
                                // view is created, so the layout params, font, colour and terms
                                // text are set there once, not on every recomposition.
                                // remember(onIntent) keeps the factory lambda stable.
                                AndroidView(
                                    factory = remember(onIntent){
                                        { context ->
                                            TextView(context).apply {
                                                // MATCH_PARENT width lets the TextView take the
                                                // row's remaining width and wrap onto more lines;
                                                // WRAP_CONTENT height lets the row's heightIn bounds
                                                // decide the final size.
                                                layoutParams = ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                                )
                                                // Loads the regular sans font resource so this view
                                                // matches the surrounding Compose text.
                                                typeface = ResourcesCompat.getFont(
                                                    context,
                                                    R.font.google_sans_regular
                                                )
                                                setTextColor(context.getColor(R.color.gray_2))
                                                // Called after the typeface and colour are set, with
                                                // the same onIntent that the factory lambda was
                                                // remembered against.
                                                setTermsAndCondition(
                                                    textView = this,
                                                    context = context,
                                                    onIntent = onIntent
                                                )
                                            }
                                        }
                                    },
                                    modifier = Modifier
                                        .padding(start = dimensionResource(id = R.dimen.margin_16dp))
                                        .wrapContentHeight()
                                )
                            }

                            // The agreement row appears only when the phone, parsed by toPhoneUi,
                            // has code "77". A null phone or parse result fails the comparison
                            // through the safe calls, so the row stays hidden. For example, phone
                            // null gives null == "77", which is false.
                            if (state.tgUser.phone?.toPhoneUi()?.code == "77") {
                                Row(
                                    modifier = Modifier
                                        .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                                        .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // This works like the policy checkbox but flips
                                    // agreementSelected, which Confirm requires only for phones
                                    // with code "77".
                                    Checkbox(
                                        checked = agreementSelected.value,
                                        onCheckedChange = null,
                                        modifier = Modifier
                                            .padding(start = dimensionResource(id = R.dimen.margin_12dp))
                                            .rippleClickable(
                                                onClick = remember {
                                                    {
                                                        agreementSelected.value = !agreementSelected.value
                                                    }
                                                })
                                        ,
                                        colors = CheckboxDefaults.colors(
                                            checkedColor = colorResource(R.color.blue),
                                            uncheckedColor = colorResource(R.color.gray_5)
                                        )
                                    )
                                    // The cast requires getPrivacySpannableText to return a
                                    // Spanned. toAnnotateString converts it to an AnnotatedString
                                    // with a gray_4 base style and blue for link spans.
                                    Text(
                                        text = (getPrivacySpannableText() as Spanned).toAnnotateString(
                                            baseSpanStyle = SpanStyle(color = colorResource(R.color.gray_4)),
                                            linkColor = colorResource(R.color.blue)
                                        ),
                                        modifier = Modifier
                                            .rippleClickable(
                                                onClick = remember(onIntent) {
                                                    {
                                                        // A tap anywhere on the text sends a single OpenLink
                                                        // with a fixed address. Spans do not get their own
                                                        // targets. The ripple comes before the 8dp start
                                                        // padding, so the padding is also clickable.
                                                        onIntent(
                                                            TelegramIntent.OpenLink(
                                                                "https://salon.example/link/opd_kz"
                                                            )
                                                        )
                                                    }
                                                }
                                            )
                                            .padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                                        style = textNormal14().copy(color = colorResource(R.color.gray_2))
                                    )
                                }
                            }

                            // The "not a child" row appears only when BusinessUtils.isEU() returns
                            // true. Confirm uses the same check, so the row and the requirement
                            // always appear together.
                            if (BusinessUtils.isEU()) {
                                Row(
                                    modifier = Modifier
                                        .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                                        .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Flips childSelected, the third flag that the registration
                                    // Confirm checks.
                                    Checkbox(
                                        checked = childSelected.value,
                                        onCheckedChange = null,
                                        modifier = Modifier
                                            .padding(start = dimensionResource(id = R.dimen.margin_12dp))
                                            .rippleClickable(
                                                onClick = remember {
                                                    {
                                                        childSelected.value = !childSelected.value
                                                    }
                                                })
                                        ,
                                        colors = CheckboxDefaults.colors(
                                            checkedColor = colorResource(R.color.blue),
                                            uncheckedColor = colorResource(R.color.gray_5)
                                        )
                                    )
                                    // This label has no click handler, so only the checkbox itself
                                    // toggles childSelected.
                                    Text(
                                        text = stringResource(id = R.string.not_a_child),
                                        modifier = Modifier
                                            .padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                                        style = textNormal14().copy(color = colorResource(R.color.gray_2))
                                    )
                                }
                            }

                            // Registration Confirm uses the same rounded blue button layout as the
                            // first step. Its lambda is remembered against state and onIntent but
                            // reads the three flags at tap time, so checkbox changes take effect
                            // without rebuilding it.
                            Text(
                                text = stringResource(id = R.string.confirm),
                                modifier = Modifier
                                    .padding(top = dimensionResource(id = R.dimen.margin_24dp))
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                                    .rippleClickable(
                                        onClick = remember(state, onIntent) {
                                            {
                                                // Phones with code 77 also need the agreement checkbox,
                                                // EU users also need the "not a child" checkbox
                                                if ((agreementSelected.value ||
                                                            state.tgUser.phone?.toPhoneUi()?.code != "77")) {
                                                    // Worked cases: code "77" with agreement unticked
                                                    // fails the outer test, so nothing is sent even if
                                                    // policy is ticked. Code not "77", outside the EU,
                                                    // with policy ticked passes both tests and sends
                                                    // AuthTelegram. In the EU, childSelected must also
                                                    // be true. A tap that fails either test does nothing
                                                    // and shows no message.
                                                    if ((childSelected.value || !BusinessUtils.isEU()) &&
                                                        policySelected.value)
                                                        // The session id comes from tgSession and is null
                                                        // when no session is present.
                                                        onIntent(
                                                            TelegramIntent.AuthTelegram(
                                                                state.tgSession?.sessionId
                                                            )
                                                        )
                                                }
                                            }
                                        }
                                    )
                                    .background(colorResource(R.color.blue))
                                    .fillMaxWidth()
                                    .height(44.dp)
                                    .wrapContentHeight(),
                                style = textMedium18().copy(color = colorResource(R.color.white)),
                                textAlign = TextAlign.Center
                            )

                            // Cancel sends the same Close intent as the corner icon.
                            Text(
                                text = stringResource(id = R.string.cancel),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                                    .rippleClickable(
                                        onClick = remember(onIntent) {
                                            { onIntent(TelegramIntent.Close) }
                                        }
                                    ),
                                style = textNormal16().copy(color = colorResource(R.color.blue)),
                                textAlign = TextAlign.Center
                            )
                        }
                } else {
                        // Sign-in screen for an existing user: it has no consent checkboxes, and
                        // Confirm sends AuthTelegram on every tap.
                        Column(
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.margin_32dp))
                                .padding(top = dimensionResource(id = R.dimen.margin_32dp)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.authorization),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textMedium24().copy(fontWeight = FontWeight.Bold),
                                textAlign = TextAlign.Center
                            )

                            // Unlike the registration texts, this line and the grey note below
                            // have no horizontal padding, so they span the full column width.
                            Text(
                                text = stringResource(id = R.string.you_sign_in_account),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textNormal16(),
                                textAlign = TextAlign.Center
                            )

                            // The same user summary as on registration, but with 20dp of space
                            // above instead of 16dp.
                            UserInfo(
                                Modifier.padding(top = dimensionResource(id = R.dimen.margin_20dp)),
                                state.tgUser.avatar,
                                state.tgUser.phone,
                                state.tgUser.name
                            )

                            // The note uses gray_2 at half alpha, so it looks lighter than the
                            // gray_2 note on the registration screen.
                            Text(
                                text = stringResource(id = R.string.sign_in_approve),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textNormal16().copy(color = colorResource(R.color.gray_2)
                                    .copy(alpha = 0.5F)),
                                textAlign = TextAlign.Center
                            )

                            // Same button layout as the registration Confirm, but with no consent
                            // checks.
                            Text(
                                text = stringResource(id = R.string.confirm),
                                modifier = Modifier
                                    .padding(top = dimensionResource(id = R.dimen.margin_24dp))
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                                    .rippleClickable(
                                        onClick = remember(onIntent, state) {
                                            {
                                                // The session id passed is null if tgSession is
                                                // null.
                                                onIntent(
                                                    TelegramIntent.AuthTelegram(
                                                        state.tgSession?.sessionId
                                                    )
                                                )
                                            }
                                        }
                                    )
                                    .background(colorResource(R.color.blue))
                                    .fillMaxWidth()
                                    .height(44.dp)
                                    .wrapContentHeight(),
                                style = textMedium18().copy(color = colorResource(R.color.white)),
                                textAlign = TextAlign.Center
                            )

                            // Sends Close, so cancelling sign-in has the same effect as the corner
                            // icon.
                            Text(
                                text = stringResource(id = R.string.cancel),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                                    .rippleClickable(
                                        onClick = remember(onIntent) {
                                            { onIntent(TelegramIntent.Close) }
                                        }
                                    ),
                                style = textNormal16().copy(color = colorResource(R.color.blue)),
                                textAlign = TextAlign.Center
                            )
                        }
                }
            }
        }
    }

}

/**
 * The sheet's body inside TelegramCardContent's card: the screen TelegramContent draws for the
 * state.
 */
@Composable
internal fun ColumnScope.TelegramCardBody(
    onIntent: (TelegramIntent) -> Unit,
    state: TelegramState,
    policySelected: MutableState<Boolean>,
    agreementSelected: MutableState<Boolean>,
    childSelected: MutableState<Boolean>,
) {
    // with makes the new TelegramContent the dispatch receiver, while this ColumnScope is the
    // extension receiver, so the member extension Content() can be called with both receivers.
    with(TelegramContent(onIntent, state, policySelected, agreementSelected, childSelected)) { Content() }
}
