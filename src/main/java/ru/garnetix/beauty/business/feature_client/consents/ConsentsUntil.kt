/*
 * Builds an AnnotatedString of plain styled text followed by a tappable phrase that calls a
 * callback.
 */
package ru.garnetix.beauty.business.feature_client.consents

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.toTextLinkStyles
import ru.garnetix.beauty.business.feature_client.R

/**
 * The default styles read color resources, so the defaults can only be used during composition.
 * Only the trailing phrase carries a link annotation, so only that phrase responds to taps.
 */
@Composable
fun buildAnnotatedText(
    onClick: () -> Unit,
    text: String,
    style: TextStyle = textNormal12()
        .copy(colorResource(R.color.gray_2)),
    textClickable: String,
    linkStyle: TextStyle = textNormal12()
        .copy(colorResource(R.color.blue)),
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(style.toSpanStyle()) {
            append(text)
        }
        // The tag names the annotation and linkInteractionListener forwards the tap to onClick.
        withLink(
            link = LinkAnnotation.Clickable(
                tag = "clickable_text",
                styles = linkStyle.toTextLinkStyles(),
                linkInteractionListener = { onClick() },
            ),
        ) {
            append(" $textClickable")
        }
    }
}
