package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.textMedium12
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R

/**
 * The caller's modifier is applied first, so its sizing and placement wrap the clipped, tinted
 * badge.
 */
@Composable
fun CertificateExampleView(
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the tint follows the rounded corners, and padding comes
    // after it so the inset sits inside the tinted area. The tint is black at alpha 0x4D (77 of
    // 255, about 30%).
    Row(
        modifier = modifier
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(Color(0x4D000000))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp),
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.sample),
            style = textMedium12().copy(color = colorResource(R.color.white)),
        )
    }
}

/**
 * Holds no state of its own; the caller owns the title and must feed updated values back in.
 */
@Composable
internal fun TitleSetting(
    title: String,
    onValueChange: (String) -> Unit,
) {
    // The card's rounding and background come before padding, so the content sits inset inside the
    // colored area.
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.add_certificate_title_header),
            style = textMedium16().copy(fontWeight = FontWeight.Bold),
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        // Border and clip use the same corner radius so the outline matches the clipped edge.
        // Padding is applied after the border, which keeps the text inset from the outline.
        Box(
            modifier = Modifier
                .border(
                    border = BorderStroke(width = 1.dp, color = colorResource(R.color.gray_2)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                )
                .clip(
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_8dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The text is hoisted: the field shows the caller's title, and each edit goes out
            // through onValueChange.
            EditText(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                hintText = "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                onValueChange = onValueChange,
                textStyle = textNormal16()
            )
        }
    }
}
