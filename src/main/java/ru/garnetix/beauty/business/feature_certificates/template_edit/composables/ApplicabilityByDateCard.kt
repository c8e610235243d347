/*
 * Renders a card with two tappable rows for choosing how a certificate's validity date is set, and
 * reports the choice through the callback given to the constructor. The class holds no state of
 * its own. Calling the instance inside a composition draws the rows. Each tap maps the row's index
 * onto CertificatesDateType.values(), so the row order must match the enum's declaration order.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType

/**Блок с возможностью выбора срока действия сертификата*/
class ApplicabilityByDateCard(
    private val onChangeValidityDateType: (CertificatesDateType) -> Unit,
) {

    /**
     * Invoking the object like a function emits the UI, so it must be called from composable code.
     */
    @Composable
    operator fun invoke() {
        // Sets the hosting Android view's background on every composition, as a side effect
        // outside Compose state.
        LocalView.current.setBackgroundColor(App.getClr(R.color.transparent))
        Card(
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card),
                contentColor = colorResource(id = R.color.color_card),
            ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            // The row count is fixed, so CertificatesDateType must declare at least this many
            // entries or values()[i] throws when that row is tapped.
            val applicabilitySize = 2
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.color_card),
                    contentColor = colorResource(id = R.color.color_card)
                ),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            ) {
                for (i in 0 until applicabilitySize) {
                    // Separators go only between rows, so two rows get one separator.
                    if (i != 0) {
                        Separator()
                    }
                    // The whole row is the click target, and because padding is applied after the
                    // clickable modifier, the ripple also covers the padded area.
                    Row(
                        modifier = Modifier
                            .rippleClickable { onChangeValidityDateType(CertificatesDateType.values()[i]) }
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_16dp),
                                top = dimensionResource(id = R.dimen.margin_8dp),
                                end = dimensionResource(id = R.dimen.margin_16dp),
                                bottom = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Index 0 shows sale_moment and index 1 shows text_specific_date, so
                        // tapping the first row sends values()[0] and the second sends
                        // values()[1]. The min_height_48dp height combined with wrapContentHeight
                        // centres the text vertically within that band.
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .height(height = dimensionResource(id = R.dimen.min_height_48dp))
                                .wrapContentHeight(),
                            text = if (i == 1) stringResource(id = R.string.text_specific_date)
                            else stringResource(id = R.string.sale_moment),
                            style = textNormal16(),
                        )
                    }
                }
            }
        }
    }
}
