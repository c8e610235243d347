/*
 * Declares the clear and apply callbacks a filter screen handles, with item clicks inherited from
 * the listener.
 */
package ru.garnetix.beauty.business.feature_finance.filters

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface OperationsFiltersViewModelInterface : SimpleItemClickListener {
    fun onFiltersAppliedClicked()
    fun onClearClicked()
}
