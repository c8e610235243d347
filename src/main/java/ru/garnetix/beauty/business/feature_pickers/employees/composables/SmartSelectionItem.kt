/*
 * Renders one selectable list row with a checkbox, a round avatar and a title with an optional
 * description below it. The avatar is loaded from ui.icon, or a placeholder icon is drawn when
 * that string is empty. Every colour choice and the click handler read ui.isEnabled, so a disabled
 * row greys out and ignores taps. The row keeps no state of its own: it hands the whole ui object
 * to onClick, and the caller must supply a new ui with isSelected changed. A preview function
 * stacks two sample rows.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi

@Composable
fun SmartSelectableItem(
    modifier: Modifier = Modifier,
    ui: SmartSelectableItemUi = SmartSelectableItemUi(),
    onClick: (SmartSelectableItemUi) -> Unit
) {
    Row(
        modifier = modifier
            .then(if (ui.isEnabled) Modifier.rippleClickable { onClick(ui) } else Modifier)
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passing null for onCheckedChange makes the checkbox display-only, so every tap reaches
        // the row's clickable. It only mirrors ui.isSelected.
        Checkbox(
            checked = ui.isSelected,
            onCheckedChange = null,
            enabled = ui.isEnabled,
            colors = CheckboxDefaults.colors().copy(
                checkedBoxColor = colorResource(R.color.blue),
                checkedBorderColor = colorResource(R.color.blue),
                uncheckedBorderColor = colorResource(R.color.gray_5),
                disabledUncheckedBorderColor = colorResource(R.color.gray_06_or_gray_07)
            )
        )
        when {
            // An empty icon string selects the placeholder. Any other string, even a malformed
            // one, is passed to Coil as the image model.
            ui.icon.isEmpty() -> {
                Icon(
                    painter = painterResource(R.drawable.ic_empty_client_image),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_12dp),
                            end = dimensionResource(R.dimen.margin_8dp)
                        )
                        .size(dimensionResource(R.dimen.size_36dp))
                        .clip(CircleShape),
                    tint = if (ui.isEnabled) colorResource(R.color.gray_3) else colorResource(R.color.gray_5)
                )
            }
            else -> {
                // Crop plus the circle clip fills the whole 36dp circle whatever the source
                // image's aspect ratio is.
                AsyncImage(
                    model = ui.icon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_12dp),
                            end = dimensionResource(R.dimen.margin_8dp)
                        )
                        .size(dimensionResource(R.dimen.size_36dp))
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
        }
        Column {
            Text(
                text = ui.title,
                style = textNormal18().copy(
                    color = if (ui.isEnabled) colorResource(R.color.color_text)
                    else colorResource(R.color.gray_5)
                )
            )
            // When the description is empty the Column holds only the title, and the Row centres
            // it vertically beside the avatar.
            if (ui.description.isNotEmpty()) {
                Text(
                    text = ui.description,
                    style = textNormal14().copy(
                        color = if (ui.isEnabled) colorResource(R.color.gray_2)
                        else colorResource(R.color.gray_5)
                    )
                )
            }
        }
    }
}

@Composable
fun SmartSelectableItemPreview() {
    // Shows two sample rows, enabled and disabled going by their titles, with click handlers that
    // do nothing.
    Column {
        SmartSelectableItem(
            modifier = Modifier,
            ui = SmartSelectableItemUi(1, "Enabled selected", true, "Desc text", 2, "", true),
            onClick = {}
        )
        SmartSelectableItem(
            modifier = Modifier,
            ui = SmartSelectableItemUi(2, "Disabled", false, "Desc text", 2, "", false),
            onClick = {}
        )
    }
}
