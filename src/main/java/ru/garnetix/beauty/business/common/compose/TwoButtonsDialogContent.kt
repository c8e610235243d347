/*
 * Builds the content of a two-button confirmation dialog. It is a rounded card with an optional
 * header and an optional description, then a separator, then a row holding a cancel button and a
 * confirm button that split the width evenly. The spacing around the texts changes with which of
 * them are present. Confirming calls onConfirmClick and then onDismissRequest, so the caller's
 * dismiss handler also closes the dialog after a confirm.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.R

/**
 * The caller's modifier is extended with fillMaxWidth on the card. cancelButtonColor is a color
 * resource id resolved through colorResource, while the confirm text color is always R.color.blue.
 */
@Composable
fun TwoButtonsDialogContent(

    modifier: Modifier,
    header: String?,
    headerAlign: TextAlign,
    description: String?,
    descriptionAlign: TextAlign,

    onCancelClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,

    @ColorRes cancelButtonColor: Int,
    cancelButtonText: String,
    confirmButtonText: String,
) {
    Card(
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_card)
        ),
        modifier = modifier.fillMaxWidth(),
    ) {
        // A null header skips both the text and its 8dp spacer, so no empty gap is left at the
        // top.
        if (header != null) {
            Text(
                text = header,
                textAlign = headerAlign,
                style = textNormal18(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_12dp),
                    )
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        }

        if (description != null) {
            // With no header, this 16dp spacer keeps the description off the card's top edge. For
            // example, header = null gives 16dp of spacer plus the description's 4dp top padding,
            // 20dp in all.
            if (header == null) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            }
            Text(
                text = description,
                textAlign = descriptionAlign,
                style = textNormal14(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_4dp),
                    )
            )

            // This 16dp gap before the separator appears only with a description. A header alone
            // ends with just its 8dp spacer.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        }

        // The separator is drawn even when both header and description are null, so the buttons
        // then sit right below it.
        Separator()

        Row(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.min_height_48dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes use weight(1f), so each button gets half of the width left after the
            // vertical separator.
            Box(
                Modifier
                    .rippleClickable {
                        // A non-null onCancelClick replaces the dismiss call entirely, so closing
                        // the dialog on cancel is then up to that callback. A null onCancelClick
                        // falls back to onDismissRequest.
                        if (onCancelClick != null) {
                            onCancelClick.invoke()
                        } else {
                            onDismissRequest.invoke()
                        }
                    }
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // With color set to Unspecified, the text takes its color from the style, which is
                // copied with the resolved cancelButtonColor.
                Text(
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Unspecified,
                    text = cancelButtonText,
                    style = textNormal16().copy(color = colorResource(id = cancelButtonColor))
                )
            }

            VerticalSeparator()

            Box(
                Modifier
                    .rippleClickable {
                        // The confirm action runs before the dismissal, so it happens while the
                        // dialog is still shown.
                        onConfirmClick.invoke()
                        onDismissRequest.invoke()
                    }
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Unspecified,
                    text = confirmButtonText,
                    style = textNormal16().copy(color = colorResource(id = R.color.blue))
                )
            }
        }
    }
}
