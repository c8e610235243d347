/*
 * Draws the birthday notification settings screen from one BirthdayScreenState and sends user
 * actions back through the hosting fragment. BirthdayNotificationContent stacks the cards in one
 * scrolling column. It hands the greeting card to BirthdayNotificationCardContent and the bonus
 * card to BirthdayNotificationBonusCardContent. The status switch posts a ChangeStatus intent to
 * the fragment's view model, and the bonus template row opens a browser tab. A tap on the
 * underlined word of the closing note calls the fragment's birthday bonus dialog navigation. Apart
 * from scroll position and one remembered flag, every value shown is read from the state passed
 * in.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday

import android.app.Activity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenIntent
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenState

/**
 * Holds the rows of the birthday bonus card. The fragment and state are kept so that, on a click,
 * the template row can reach a context and the template address.
 */
internal class BirthdayNotificationBonusCardContent(
    val fragment: BirthdayNotificationFragment,
    val state: BirthdayScreenState
) {

    /**
     * Declared on ColumnScope, so it can only be called inside a column-like scope. The caller
     * runs it inside a Card, whose content lambda supplies that scope, and the three rows then
     * stack top to bottom with a Separator between neighbours.
     */
    @Composable
    fun ColumnScope.MainContent() {
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp), vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.send_date),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )

            // weight(1f, false) lets the value take at most the width the label leaves free,
            // without being stretched. A long value therefore wraps and stays right-aligned
            // instead of pushing the label out of the row.
            Text(
                modifier = Modifier
                    .weight(1f, false)
                    .padding(start = dimensionResource(R.dimen.margin_8dp)),
                text = stringResource(R.string.at_credit_moment),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                style = textNormal16().copy(colorResource(R.color.gray_2))
            )
        }

        Separator()

        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp), vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.send_time),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )

            // Uses the same weighting as the date row, so the label keeps its full width and this
            // value wraps when space runs out.
            Text(
                modifier = Modifier
                    .weight(1f, false)
                    .padding(start = dimensionResource(R.dimen.margin_8dp)),
                text = stringResource(R.string.under_bonus_program),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                style = textNormal16().copy(colorResource(R.color.gray_2))
            )
        }

        Separator()

        // The ripple and the click cover the whole row, label and arrow alike.
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp), vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth()
                .rippleClickable {
                    // Opens the second SMS template in a browser tab
                    fragment.context?.let {
                        // secondTemplate is passed as the address to open. The click does nothing
                        // when the fragment has no context, when smsListType is null, or when it
                        // has no second template, and the context must be an Activity for the
                        // cast.
                        state.smsListType?.secondTemplate?.let { secondTemplate ->
                            GoogleTabsUtils.openGoogleTabs(
                                it as Activity,
                                secondTemplate
                            )
                        }
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.bonus_template),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )

            // The arrow only marks the row as navigable; the click itself is handled on the row.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                contentDescription = "",
                tint = colorResource(R.color.gray_2)
            )
        }
    }
}

/**
 * User interface content for the birthday notification settings screen.
 *
 * @property state The current state of the birthday notification screen used for rendering
 *   the UI elements.
 * @property fragment The parent [BirthdayNotificationFragment] that hosts this content composable.
 *   It is used for accessing the ViewModel and passing events from the UI.
 */
internal class BirthdayNotificationContent(
    private val state: BirthdayScreenState,
    private val fragment: BirthdayNotificationFragment,
) {

    /**
     * Renders the birthday notification settings UI based on the current [state].
     *
     * Displays birthday settings sections with:
     * - A top card showing the notification type info including name, description, and icon.
     * - A row with the notification type name and a toggle switch for its status.
     * - A card with the standard greeting.
     * - A card for birthday bonus details.
     * - A message indicating that bonus credit functionality is not active,
     *   with a tappable details link.
     *
     * @see BirthdayNotificationCardContent
     * @see BirthdayNotificationBonusCardContent
     * @see SwitchView
     */
    @Composable
    operator fun invoke() {
        // Remembered so the scroll position survives recomposition; it drives the verticalScroll
        // on the outer column.
        val scrollState: ScrollState = rememberScrollState()
        // Starts false and keeps its value across recompositions; in this file it is only passed
        // into the greeting card content.
        val showBonusAlertState = remember { mutableStateOf(false) }

        // The note is the not-active message, one space, then the lowercased details word. With a
        // 16-character message, indices 0 to 16 are plain text and the annotated word starts at
        // index 17; the tap handler below relies on those indices.
        val annotatedString = buildAnnotatedString {
            append(stringResource(id = R.string.birthday_bonus_not_active_message) + " ")
            // The annotation range opens at the current length and closes at the pop() below, so
            // it covers exactly the styled word. Its value is the unlowered details string, which
            // the tap handler never reads; only the tag matters.
            pushStringAnnotation(tag = "LINK", annotation = stringResource(id = R.string.details))
            withStyle(SpanStyle(color = colorResource(id = R.color.blue), textDecoration = TextDecoration.Underline)) {
                append(stringResource(id = R.string.details).lowercase())
            }
            pop()
        }

        // Modifier order matters here. The first padding sits outside the scroll area, while the
        // navigation bar padding comes after verticalScroll and so pads the scrolled content,
        // letting the last item scroll clear of the system bar.
        Column(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_16dp), top = dimensionResource(id = R.dimen.margin_4dp), end = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(WindowInsets.navigationBars.asPaddingValues())
        ) {
            // The background is applied before the inner padding, so the card colour and rounded
            // corners include the padded area.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.color_card),
                        RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                    )
                    .padding(dimensionResource(id = R.dimen.margin_16dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon, name and description all come from smsListType; while it is null, each
                // falls back to an empty value instead of the view being skipped.
                AsyncImage(
                    model = state.smsListType?.icon ?: "",
                    contentDescription = "",
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
                        .size(dimensionResource(id = R.dimen.size_48dp)),
                )
                Text(
                    text = state.smsListType?.name ?: "",
                    fontFamily = googleSansFamily,
                    style = textMedium16(),
                )
                Text(
                    text = state.smsListType?.description ?: "",
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.margin_8dp))
                    ,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
                )
            }

            Row(
                Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_8dp))
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.color_card),
                        RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) together with a single line and ellipsis overflow lets
                // a long name shrink and end in an ellipsis, so the switch beside it is never
                // pushed out of the row.
                Text(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(end = dimensionResource(id = R.dimen.margin_8dp)),
                    text = state.smsListType?.name ?: "",
                    fontFamily = googleSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textNormal16()
                )
                // checked is read from smsSettings.birthdayGreetings.status and is false when any
                // link in that chain is null. A toggle only sends ChangeStatus with the new value,
                // so what the switch shows follows the next state passed in.
                SwitchView(
                    checked = state.smsSettings?.birthdayGreetings?.status ?: false,
                    onCheckedChange = {
                        fragment.viewModel.sendIntent(
                            BirthdayScreenIntent.ChangeStatus(it)
                        )
                    }
                )
            }

            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_12dp),
                        top = dimensionResource(id = R.dimen.margin_20dp)
                    ),
                text = stringResource(id = R.string.standard_greeting),
                fontFamily = googleSansFamily,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
            )
            // A new BirthdayNotificationCardContent is built on every composition with the
            // fragment, state and remembered flag, and Content() is called on it through with.
            Card(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_8dp))
                    .fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_card)),
                content = {
                    with(BirthdayNotificationCardContent(
                        fragment,
                        state,
                        showBonusAlertState
                    )) { Content() }
                }
            )
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_12dp),
                        top = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                text = stringResource(id = R.string.birthday_bonus_message),
                fontFamily = googleSansFamily,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
            )

            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_12dp),
                        top = dimensionResource(id = R.dimen.margin_20dp)
                    ),
                text = stringResource(id = R.string.bonus_credited),
                fontFamily = googleSansFamily,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
            )
            // MainContent is a ColumnScope extension, and Card's content lambda provides a
            // ColumnScope receiver, which is what lets the with block call it here.
            Card(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_8dp))
                    .fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_card)),
                content = {
                    with(BirthdayNotificationBonusCardContent(
                        fragment,
                        state
                    )) { MainContent() }
                }
            )

            // Written by onTextLayout once the note is laid out and read by the tap detector
            // below; while it is still null, the early return ignores taps.
            var layoutResult: TextLayoutResult? = null

            // BasicText is used for its onTextLayout callback. The pointerInput key Unit never
            // changes, so the gesture detector set up here is not restarted on recomposition.
            BasicText(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_12dp),
                        top = dimensionResource(id = R.dimen.margin_8dp),
                        bottom = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .pointerInput(Unit) {
                        // Reacts only to taps that land on the "LINK" annotated part of the text
                        detectTapGestures { offset ->
                            val layout = layoutResult ?: return@detectTapGestures
                            // Maps the tap point to the nearest character index. Continuing the
                            // 16-character example, a tap on the first letter of the underlined
                            // word gives 17, while a tap on the message gives a smaller index.
                            val position = layout.getOffsetForPosition(offset)
                            // A zero-length range at that index returns the LINK annotations
                            // covering it. An empty list means the tap missed the word and nothing
                            // happens; otherwise navigateToDialogBirthdayBonus is called on the
                            // fragment.
                            annotatedString.getStringAnnotations("LINK", position, position)
                                .firstOrNull()
                                ?.let { fragment.navigateToDialogBirthdayBonus() }
                        }
                    },
                text = annotatedString,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
                onTextLayout = { layoutResult = it },
            )
        }
    }
}
