/*
 * Draws a small round clear button for a phone input that appears only while the remembered text
 * is non-empty. Tapping it resets two things together: the local remembered string and, through
 * onPhoneChanging, the outward phone value.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * Кнопка сброса номера
 * @param rememberPhone запомненный номер
 * @param onPhoneChanging изменение номера
 * @param phone текущий номер
 */
@Composable
private fun PhoneClearIcon(
    rememberPhone: MutableState<String>,
    onPhoneChanging: (PhoneUi) -> Unit,
    phone: PhoneUi,
) = rememberPhone.let { rememberPhone ->
    if (rememberPhone.value.isNotEmpty()) {
        // Tapping sets the remembered string to empty, so on the next recomposition the isNotEmpty
        // check fails and the icon removes itself. The callback gets phone.copy with only the
        // number blanked, so the other fields of phone keep their values.
        Image(
            painter = painterResource(R.drawable.ic_close_round),
            contentDescription = "",
            modifier = Modifier
                .clip(CircleShape)
                .height(dimensionResource(R.dimen.margin_16dp))
                .width(dimensionResource(R.dimen.margin_16dp))
                .clickable(
                    onClick = {
                        rememberPhone.value = ""
                        onPhoneChanging(
                            phone.copy(
                                number = "",
                            ),
                        )
                    },
                ),
        )
    }
}
