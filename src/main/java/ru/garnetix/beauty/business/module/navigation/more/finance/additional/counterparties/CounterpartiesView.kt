/*
 * View contract for the counterparties screen, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties

import ru.garnetix.beauty.business.common.core.BaseView

interface CounterpartiesView : BaseView {
}
