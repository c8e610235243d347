/*
 * Gives the compare view model the list item-click contract.
 */
package ru.garnetix.beauty.business.feature_finance.compare

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface CompareViewModelInterface : SimpleItemClickListener
