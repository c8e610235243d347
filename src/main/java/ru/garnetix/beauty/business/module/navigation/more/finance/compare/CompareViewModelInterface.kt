/*
 * Gives the compare view model the list click callback from SimpleItemClickListener and adds
 * nothing else.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.compare

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface CompareViewModelInterface: SimpleItemClickListener {}
