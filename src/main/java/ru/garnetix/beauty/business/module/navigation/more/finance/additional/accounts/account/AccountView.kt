/*
 * Declares the callbacks an account screen gets from its view model: when an account is saved, and
 * when a responsible worker must be picked.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.account

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Account
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

interface AccountView : BaseView {
    fun onSaved(data: Account)

    fun openResponsible(workersLoader: WorkersLoader)
}
