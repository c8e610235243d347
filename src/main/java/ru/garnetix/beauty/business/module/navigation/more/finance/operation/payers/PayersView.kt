/*
 * View contract for PayersFragment, adding nothing beyond BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers

import ru.garnetix.beauty.business.common.core.BaseView

interface PayersView : BaseView
