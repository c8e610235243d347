/*
 * Draws card-style rows for a company-profile list. There are three kinds: a clickable read-only
 * row with the header above the value, an inverse read-only row with a smaller grey header and a
 * larger value, and an editable row with a text field. Each row takes its corner rounding from
 * ItemPosition, so rows stacked Top, Middle…, Bottom look like one card with rounded outer
 * corners, and a Single row rounds all four corners. The read-only rows show a fallback string
 * when the value is empty. The editable row keeps its own copy of the text, changes it on every
 * edit and passes each edit to the caller.
 */
package ru.garnetix.beauty.business.feature_company_profile.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * A read-only row with the header in color_text at 16sp and the value in gray_2 at 14sp. The whole
 * padded area is clickable, shows a gray_2 ripple and calls onClickAction on each click. The
 * trailing arrow is drawn by default and is left out only when showArrow is false.
 */
@Composable
internal fun InfoItem(
    itemPosition: ItemPosition,
    headerText: String,
    infoParameterValue: String,
    showArrow: Boolean = true,
    onClickAction: () -> Unit
) {
    val backgroundColor = colorResource(id = R.color.color_card)
    // Chooses which corners to round from the row's place in the stack. For example, Top rounds
    // only topStart and topEnd, so a Top row sitting above a square Middle row leaves no curved
    // gap between them.
    val backgroundShape = when (itemPosition) {
        ItemPosition.Top -> RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Bottom -> RoundedCornerShape(
            bottomEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            bottomStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Middle -> RectangleShape
        ItemPosition.Single -> RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius_12dp))
    }

    // Uses the same mapping as backgroundShape. The clip comes after the background and before
    // clickable, so the ripple stays inside the rounded corners. If one mapping changes, change
    // the other too, or the ripple will spill past the painted card.
    val clipShape = when (itemPosition) {
        ItemPosition.Top -> RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Bottom -> RoundedCornerShape(
            bottomEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            bottomStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Middle -> RectangleShape
        ItemPosition.Single -> RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius_12dp))
    }

    // remember keeps one MutableInteractionSource across recompositions, so a press that is in
    // progress is not lost when the row recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(color = colorResource(id = R.color.gray_2))

    // Padding is the last modifier, so the click and ripple area includes the 16dp and 8dp insets
    // and not just the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColor, shape = backgroundShape)
            .clip(shape = clipShape)
            .clickable(interactionSource = interactionSource, indication = indication) { onClickAction() }
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp),
            )
    ) {
        // The column has weight 1, so it takes all the width the arrow leaves free. Long text then
        // wraps instead of pushing the arrow off the row.
        Row(modifier = Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = headerText,
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Start
                )
                // ifEmpty only replaces an exactly empty string. A value made only of spaces is
                // shown as it is and does not get the non_specified fallback.
                Text(
                    text = infoParameterValue.ifEmpty { stringResource(R.string.non_specified) },
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Start
                )
            }
            // The arrow is centred vertically, so it sits in the middle of the row even when the
            // text runs to several lines. Its null contentDescription means screen readers skip
            // it.
            if (showArrow)
                Image(
                    painter = painterResource(R.drawable.ic_grey_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
        }
    }
}

/**
 * Same card shape, click handling and arrow as InfoItem, but the emphasis is swapped. The header
 * is grey at 14sp and the value is at 16sp. An empty value is also shown in a fainter colour so it
 * does not look like real data.
 */
@Composable
internal fun InverseInfoItem(
    itemPosition: ItemPosition,
    headerText: String,
    infoParameterValue: String,
    showArrow: Boolean = true,
    onClickAction: () -> Unit
) {
    val backgroundColor = colorResource(id = R.color.color_card)
    val backgroundShape = when (itemPosition) {
        ItemPosition.Top -> RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Bottom -> RoundedCornerShape(
            bottomEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            bottomStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Middle -> RectangleShape
        ItemPosition.Single -> RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius_12dp))
    }

    val clipShape = when (itemPosition) {
        ItemPosition.Top -> RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Bottom -> RoundedCornerShape(
            bottomEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            bottomStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Middle -> RectangleShape
        ItemPosition.Single -> RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius_12dp))
    }

    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(color = colorResource(id = R.color.gray_2))

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColor, shape = backgroundShape)
            .clip(shape = clipShape)
            .clickable(interactionSource = interactionSource, indication = indication) { onClickAction() }
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp),
            )
    ) {
        Row(modifier = Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = headerText,
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Start
                )
                // The colour test uses the same emptiness check as the ifEmpty above, so the text
                // and its colour always match. For example, "" shows non_specified in gray_4,
                // while "Salon" shows in color_text.
                Text(
                    text = infoParameterValue.ifEmpty { stringResource(R.string.non_specified) },
                    color = if (infoParameterValue.isEmpty()) colorResource(
                        id = R.color.gray_4
                    ) else colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Start
                )
            }
            if (showArrow)
                Image(
                    painter = painterResource(R.drawable.ic_grey_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
        }
    }
}

/**
 * An editable row with no click handler or ripple. The header in gray_2 at 16sp sits above an
 * EditText. manager defaults to the focus manager from the composition and is passed straight to
 * EditText.
 */
@Composable
internal fun EditableInfoItem(
    itemPosition: ItemPosition,
    headerText: String,
    infoParameterValue: String,
    manager: FocusManager = LocalFocusManager.current,
    onTextChanged: (String) -> Unit,
) {
    // The field shows this local state, seeded from infoParameterValue, and not the parameter
    // itself. Typed text therefore appears at once, even if the caller does not feed the new value
    // back through infoParameterValue.
    val infoText = rememberSaveableWithVolatileInitialValue(infoParameterValue)
    val backgroundColor = colorResource(id = R.color.color_card)
    val backgroundShape = when (itemPosition) {
        ItemPosition.Top -> RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Bottom -> RoundedCornerShape(
            bottomEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            bottomStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Middle -> RectangleShape
        ItemPosition.Single -> RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius_12dp))
    }

    val clipShape = when (itemPosition) {
        ItemPosition.Top -> RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Bottom -> RoundedCornerShape(
            bottomEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            bottomStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
        )

        ItemPosition.Middle -> RectangleShape
        ItemPosition.Single -> RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius_12dp))
    }

    // Unlike the read-only rows, this modifier chain has no clickable, so taps go to the EditText
    // inside.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColor, shape = backgroundShape)
            .clip(shape = clipShape)
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp),
            )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = headerText,
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Start
            )
            // The local state is set before the caller is told, so the field already shows the new
            // text when onTextChanged(it) runs. Each change reaches the caller exactly once.
            EditText(
                s = infoText.value,
                onTextChanged = {
                    infoText.value = it
                    onTextChanged(it)
                },
                manager = manager,
                hint = stringResource(ru.garnetix.beauty.business.common.R.string.non_specified)
            )
        }
    }
}

/**
 * Preview of InfoItem in the orange day theme. It uses Single so all four corners round, turns the
 * arrow off and passes an empty click lambda.
 */
@PreviewOrangeDayTheme
@Composable
fun InfoItemPreview() {
    InfoItem(
        itemPosition = ItemPosition.Single,
        headerText = "Header",
        infoParameterValue = "paramValue",
        showArrow = false
    ) {

    }
}

/**
 * Preview of InverseInfoItem with a non-empty value, so the value is drawn in color_text and not
 * in the gray_4 fallback colour.
 */
@PreviewOrangeDayTheme
@Composable
fun InverseInfoItemPreview() {
    InverseInfoItem(
        itemPosition = ItemPosition.Single,
        headerText = "reprehendunt",
        infoParameterValue = "dicunt",
        showArrow = false
    ) {

    }
}

/**
 * Preview of EditableInfoItem. The field starts with "dicunt" and edits are dropped by the empty
 * onTextChanged, so only the local state changes.
 */
@PreviewOrangeDayTheme
@Composable
fun EditableInfoItemPreview() {
    EditableInfoItem(
        itemPosition = ItemPosition.Single,
        headerText = "reprehendunt",
        infoParameterValue = "dicunt",
        onTextChanged = {}
    )
}
