/*
 * Joins the adapter's template click callback with a reset action, so a single view model handles
 * both.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates

import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates.adapter.FilterTemplatesAdapter

interface FilterTemplatesViewModelInterface: FilterTemplatesAdapter.FilterClickListener {
    fun onResetFilter()
}
