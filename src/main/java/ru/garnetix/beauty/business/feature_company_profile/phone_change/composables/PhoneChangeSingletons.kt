/*
 * Holds one lazy-list item lambda that only draws a Separator, shared by every list that
 * references it.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.common.compose.Separator

object PhoneChangeSingletons {

    // элемент списка с разделителем
    internal val separatorItem: @Composable LazyItemScope.() -> Unit = {
        Separator()
    }
}
