/*
 * Makes the cash box view model a list item click listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.cashbox

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface CashboxVMInterface : SimpleItemClickListener
