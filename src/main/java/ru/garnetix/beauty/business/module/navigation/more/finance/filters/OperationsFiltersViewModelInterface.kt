/*
 * Actions of the operations filter screen: item clicks from the inherited listener, plus apply and
 * clear.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filters

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface OperationsFiltersViewModelInterface : SimpleItemClickListener{

    fun onFiltersAppliedClicked()
    fun onClearClicked()
}
