/*
 * Renders a gray paragraph whose trailing link words are shown in blue, with optional tap
 * handling. The text and the link text are joined with one space into a single AnnotatedString,
 * and only the link's character range gets the blue SpanStyle. A tap, when handled at all, applies
 * to the whole Text and not just the link span.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14

@Composable
internal fun RuleDescriptionText(
    modifier: Modifier = Modifier,
    text: String,
    linkText: String,
    onClick: (() -> Unit)? = null,
) {
    val textWithLink = "$text $linkText"
    // The link starts right after text and the separating space. An empty linkText gives a
    // zero-length span at the end.
    val linkStart = text.length + 1
    val linkEnd = linkStart + linkText.length
    // Example: text "qualisque" (9 chars) and linkText "qui" give a 13-char string with blue on
    // 10..13. The end index always equals the joined length, so the range stays in bounds.
    val textWithStyledLink = AnnotatedString.Builder().run {
        append(textWithLink)
        addStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.blue),
            ),
            start = linkStart,
            end = linkEnd
        )
        toAnnotatedString()
    }

    // The base style sets gray_2 for everything, and the SpanStyle color overrides it only inside
    // the link range.
    Text(
        text = textWithStyledLink,
        modifier = modifier.then(
            onClick?.let {
                // The ripple and click are added only when onClick is non-null. Otherwise the
                // plain Modifier leaves the caller's modifier unchanged and the text is not
                // clickable.
                Modifier.rippleClickable(
                    onClick = { onClick?.invoke() },
                )
            } ?: Modifier
        ),
        style = textNormal14().copy(
            color = colorResource(id = R.color.gray_2)
        ),
    )
}

@Preview(widthDp = 320, heightDp = 480, showBackground = true)
@Composable
fun RuleDescriptionTextPreview() {
    RuleDescriptionText(
        text = "qualisque",
        linkText = "qui",
        onClick = { }
    )
}
