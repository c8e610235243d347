/*
 * Renders the client card's phone row: a label at the start and, at the end, the client's full
 * phone number with a copy icon that appears only on request. The ClientState and the copy
 * callback are captured at construction, and invoke reads them on each composition; the
 * ColumnScope argument is not used. Tapping the icon only calls copyPhone, so the copying itself
 * is done by whoever supplied the callback.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * copyPhone takes no arguments, so the callback must already know which number to copy; it runs
 * once per tap on the icon.
 */
class ClientCardPhoneContent(
    private val state: ClientState,
    private val copyPhone: () -> Unit,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.phone),
                color = colorResource(id = R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )
            // A missing phone yields an empty string, so the number text is blank rather than
            // failing; whether the icon appears does not depend on this value.
            val fullPhone = state.phone?.fullPhone ?: ""
            // This inner row keeps the number and the icon together as one group, which the outer
            // SpaceBetween row pushes to the end.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = fullPhone,
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End
                )
                // The icon appears only when phoneAvailable is true, and this flag is read
                // separately from whether phone is null.
                if (state.phoneAvailable) {
                    // The icon is 18dp square with an 8dp gap after the number, and
                    // rippleClickable makes it the only tappable element in the row.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_promo_copy),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                            .size(dimensionResource(id = R.dimen.margin_18dp))
                            .rippleClickable { copyPhone() },
                        tint = colorResource(id = R.color.blue)
                    )
                }
            }
        }
    }
}
