/*
 * Copies the state with badge data applied to menu items 16 and 18, skipping any id that is not
 * found.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

internal fun SettingsState.withBadges(badges: Badges): SettingsState {
    val listAwardsItem = menuItemList.find { it.id == 16 }
    val smsItem = menuItemList.find { it.id == 18 }
    var newState = this
    if (listAwardsItem != null)
        // Zero reviews become null, and hasNewAward is true only when awards equals 1, so 2 gives
        // false.
        newState = newState.copy(menuItemList = newState.menuItemList.update(
            listAwardsItem,
            listAwardsItem.copy(newCommentsCount = badges.reviews.takeIf { it!=0 },
                                hasNewAward = badges.awards==1)))
    if (smsItem != null)
        // The SMS balance comes from project, not from badges.
        newState = newState.copy(menuItemList = newState.menuItemList.update(smsItem,smsItem.copy(smsBalanceCount = project.smsBalance)))
    return newState
}
