/*
 * Draws one clickable text row for each default remind option in the screen state. Tapping a row
 * sends that option's value to the fragment's view model as the chosen day and then writes false
 * into the caller-owned visibility flag.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenIntent
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenState

/**
Пункты выпадающего меню выбора дня напоминания; выбор закрывает меню
 */
@Composable
internal fun BirthdayDropdownMenuContent(
    screenState: BirthdayScreenState,
    fragment: BirthdayNotificationFragment,
    showDropDownMenu: MutableState<Boolean>
) = Column {
    // If recordParams, birthdayGreetings or defaultReminds is null, the safe-call chain skips the
    // loop and the Column is left empty.
    screenState.recordParams?.birthdayGreetings?.defaultReminds?.onEach { remind ->
        Text(
            modifier = Modifier
                .rippleClickable {
                    // This is the same SetDayBefore intent that saveDaysRemind sends, but here it
                    // carries the option's value rather than a plain day count.
                    fragment.viewModel.sendIntent(BirthdayScreenIntent.SetDayBefore(id = remind.value))
                    // The flag belongs to the caller, so writing to it recomposes whatever reads
                    // it there.
                    showDropDownMenu.value = false
                }
                .padding(
                    horizontal = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_12dp),
                    vertical = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_8dp),
                ),
            text = remind.title.orEmpty(),
            fontFamily = googleSansFamily,
            style = textNormal16(),
        )
    }
}
