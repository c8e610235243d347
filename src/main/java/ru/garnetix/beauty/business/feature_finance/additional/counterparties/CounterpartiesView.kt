/*
 * View type for CounterpartiesViewModel; it adds nothing to BaseView.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties

import ru.garnetix.beauty.business.common.core.BaseView

interface CounterpartiesView : BaseView
