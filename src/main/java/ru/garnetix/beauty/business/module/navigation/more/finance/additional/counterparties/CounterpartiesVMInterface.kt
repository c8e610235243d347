/*
 * Lets the screen ask for the loader of the selected page.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties

import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable

interface CounterpartiesVMInterface {
    fun getCurrentBehavior() : Payerable
}
