/*
 * Renders a deal's publication card: a status header, an optional status message with the publish
 * dates, an optional list of reasons, and the action buttons. PublishArea gets the label, colors
 * and message resource from resolveStatusUi. It decides which of the publish, start and stop
 * buttons to show from the two status enums alone. StatusMessageText formats a string resource
 * with up to two arguments and bolds both when both are present. The preview renders a
 * not-yet-published, created deal.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SmallActionButton
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealLifecycleStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.resolveStatusUi

/**
 * Stateless card driven only by its parameters. Clicks are passed up through the three callbacks
 * and nothing is stored here. The dates are strings that DateUtil turns into millis and then into
 * display text on every recomposition.
 */
@Composable
fun PublishArea(
    modifier: Modifier = Modifier,
    publishStatus: DealPublishStatus,
    lifecycleStatus: DealLifecycleStatus,
    publishStart: String,
    publishEnd: String,
    reasons: List<String>,
    onPublishClick: () -> Unit,
    onStartClick: () -> Unit,
    onStopClick: () -> Unit
) {
    // Everything drawn from ui (labelText, labelColor, messageTextRes, messageColor, actionColor,
    // actionText) comes from this one call, so label and message wording live outside this
    // composable.
    val ui = resolveStatusUi(publishStatus, lifecycleStatus)
    // Publishing is offered only for a deal that is not public and whose lifecycle is neither
    // ARCHIVE nor UNKNOWN. For example, NOT_PUBLIC with CREATED gives true, while NOT_PUBLIC with
    // ARCHIVE gives false.
    val canPublish = publishStatus == DealPublishStatus.NOT_PUBLIC &&
            lifecycleStatus != DealLifecycleStatus.ARCHIVE &&
            lifecycleStatus != DealLifecycleStatus.UNKNOWN
    // Start needs a STOPPED deal that is PUBLISHED or WAITING. canPublish needs NOT_PUBLIC, so the
    // two are never true together.
    val canStart = lifecycleStatus == DealLifecycleStatus.STOPPED &&
            (publishStatus == DealPublishStatus.PUBLISHED || publishStatus == DealPublishStatus.WAITING)
    // Stop needs an ACTIVE deal. Since canStart needs STOPPED, at most one of the three flags is
    // true for any pair of statuses.
    val canStop = lifecycleStatus == DealLifecycleStatus.ACTIVE &&
            (publishStatus == DealPublishStatus.PUBLISHED || publishStatus == DealPublishStatus.WAITING)
    // clip comes before background so the card color is cut to the 12dp rounded corners. The
    // vertical padding sits inside that colored area.
    Column(
        modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .padding(
                vertical = dimensionResource(R.dimen.margin_12dp)
            )
            .fillMaxWidth()
    ) {
        // Header row: the "status" caption on the left and the colored status label on the right.
        Row(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.color_card))
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    bottom = dimensionResource(R.dimen.margin_16dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the caption take all the free width, which pushes the dot and label
            // to the row's end.
            Text(
                text = stringResource(id = R.string.status),
                modifier = Modifier.weight(1f),
                style = textNormal16()
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.margin_8dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 12dp dot in the same labelColor as the label text, so the two always match.
                Box(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.size_12dp))
                        .clip(CircleShape)
                        .background(colorResource(ui.labelColor))
                )
                Text(
                    text = ui.labelText,
                    style = textMedium16().copy(
                        color = colorResource(ui.labelColor)
                    )
                )
            }
        }
        // The 16dp gap below this block is added only when ui has both actionColor and actionText.
        // The buttons below are chosen by the can* flags instead, so the gap can appear without a
        // button and the reverse.
        Column(
            Modifier
                .fillMaxWidth()
                .then(
                    if (ui.actionColor != null && ui.actionText != null) {
                        Modifier.padding(
                            bottom = dimensionResource(R.dimen.margin_16dp)
                        )
                    } else {
                        Modifier
                    }
                )
        ) {
            // No message row at all when messageTextRes is null. The 8dp bottom gap is added only
            // when a reasons list follows.
            ui.messageTextRes?.let {
                // Both dates go through DateUtil first. When both formatted values are non-null,
                // StatusMessageText takes its two-argument branch and bolds both.
                StatusMessageText(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = if (reasons.isNotEmpty()) dimensionResource(R.dimen.margin_8dp) else 0.dp
                    ),
                    messageRes = it,
                    color = colorResource(ui.messageColor ?: R.color.color_text),
                    arg1 = DateUtil.createUiMonth(DateUtil.getMillisWithTime(publishStart)),
                    arg2 = DateUtil.createUiMonth(DateUtil.getMillisWithTime(publishEnd))
                )
            }
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                    )
            ) {
                // An empty list hides the bullets and the support hint together. The hint is shown
                // only under at least one reason.
                if (reasons.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        reasons.forEach { reason ->
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    dimensionResource(R.dimen.margin_8dp)
                                ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Bullets reuse the status labelColor, at a smaller 8dp size than
                                // the header dot.
                                Box(
                                    modifier = Modifier
                                        .size(dimensionResource(id = R.dimen.size_8dp))
                                        .clip(CircleShape)
                                        .background(
                                            colorResource(ui.labelColor)
                                        )
                                )
                                Text(
                                    text = reason,
                                    style = textNormal14()
                                )
                            }
                        }
                    }
                    Text(
                        text = stringResource(id = R.string.hint_go_to_support_for_details),
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.margin_8dp)
                        ),
                        style = textNormal14()
                    )
                }
            }
        }
        // Buttons are aligned to the end, with only end padding because the row starts flush with
        // the card.
        Row(
            modifier = Modifier
                .padding(
                    end = dimensionResource(R.dimen.margin_16dp)
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (canPublish) {
                SmallActionButton(
                    text = stringResource(id = R.string.publish),
                    onClick = onPublishClick
                )
            }
            if (canStart) {
                // The 8dp spacer goes in only when a button was already placed before this one, so
                // no gap is left at the row's end.
                if (canPublish) {
                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                }
                SmallActionButton(
                    text = stringResource(id = R.string.deal_action_start),
                    color = R.color.green,
                    onClick = onStartClick
                )
            }
            if (canStop) {
                // Same rule for the third button: a spacer only when either earlier button is
                // present.
                if (canPublish || canStart) {
                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                }
                SmallActionButton(
                    text = stringResource(id = R.string.deal_action_stop),
                    color = R.color.red,
                    onClick = onStopClick
                )
            }
        }
    }
}

/**
 * Shows a single resource string with up to two format arguments. A null messageRes renders
 * nothing, and the default color is read from the theme resources at call time.
 */
@Composable
fun StatusMessageText(
    modifier: Modifier = Modifier,
    messageRes: Int?,
    color: Color = colorResource(id = R.color.blue),
    arg1: String? = null,
    arg2: String? = null
) {
    if (messageRes == null) return
    // The template chosen depends on which arguments are non-null. arg2 is used only together with
    // arg1: if arg1 is null, arg2 is dropped and the bare resource string is used.
    val template = when {
        arg1 != null && arg2 != null -> stringResource(messageRes, arg1, arg2)
        arg1 != null -> stringResource(messageRes, arg1)
        else -> stringResource(messageRes)
    }

    // Both dates are shown in bold when present
    val annotatedText = when {
        arg1 != null && arg2 != null -> {
            buildAnnotatedString {
                val fullText = template
                append(fullText)
                // indexOf finds only the first match, so arg2 is searched for after the end of
                // arg1's span and falls back to its first match otherwise. For example, if fullText
                // is "from 12 to 34" and arg1 is "12", arg1Start is 5 and chars 5 until 7 become
                // bold.
                val arg1Start = fullText.indexOf(arg1)
                if (arg1Start >= 0) {
                    addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        arg1Start,
                        arg1Start + arg1.length
                    )
                }
                // Searching for arg2 after arg1's span keeps equal values apart. For fullText
                // "from 12 to 12" with both args "12", arg1Start is 5, the search starts at 7 and
                // finds 11, so chars 11 until 13 are bolded rather than 5 again. If arg1 was not
                // found, -1 sends the next line straight to a search of the whole text.
                val arg2AfterArg1 = if (arg1Start >= 0) fullText.indexOf(arg2, arg1Start + arg1.length) else -1
                // This fallback covers arg2 occurring only before arg1's end. Its span may then
                // overlap arg1's, and both spans are simply bold.
                val arg2Start = if (arg2AfterArg1 >= 0) arg2AfterArg1 else fullText.indexOf(arg2)
                if (arg2Start >= 0) {
                    addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        arg2Start,
                        arg2Start + arg2.length
                    )
                }
            }
        }

        else -> AnnotatedString(template)
    }

    // Only the color is overridden on textNormal14, while the bold spans from annotatedText keep
    // their weight.
    Text(
        text = annotatedText,
        modifier = modifier,
        style = textNormal14().copy(color = color)
    )
}

/**
 * Preview of the card with two sample reasons.
 */
@Composable
@Preview
fun PublishAreaPreview() {
    val reasons = listOf(
        "TEXT EXAMPLE REASON 1",
        "TEXT EXAMPLE REASON 2"
    )
    // NOT_PUBLIC with CREATED makes canPublish true and the other two flags false, so only the
    // Publish button shows. The date strings are handed to DateUtil exactly as written.
    PublishArea(
        modifier = Modifier,
        publishStatus = DealPublishStatus.NOT_PUBLIC,
        lifecycleStatus = DealLifecycleStatus.CREATED,
        reasons = reasons,
        publishStart = "ad",
        publishEnd = "consetetur",
        onPublishClick = {},
        onStartClick = {},
        onStopClick = {}
    )
}
