/*
 * View contract for the payers screen; it adds no members to BaseView.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers

import ru.garnetix.beauty.business.common.core.BaseView

interface PayersView : BaseView {

}
