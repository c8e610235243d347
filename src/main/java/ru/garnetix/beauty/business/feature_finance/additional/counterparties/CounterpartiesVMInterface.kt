/*
 * Gives the loader of the selected page, which the fragment's add button opens.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties

import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable

interface CounterpartiesVMInterface {
    val currentBehavior: Payerable
}
