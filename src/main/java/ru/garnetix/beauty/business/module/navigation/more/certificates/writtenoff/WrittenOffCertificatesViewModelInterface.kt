/*
 * Declares the screen's view model actions: paged loading, clearing, and period-filter handling.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.writtenoff

interface WrittenOffCertificatesViewModelInterface {
    fun loadWrittenOffs(limit: Int, offset: Int)
    fun clearWrittenOffs()
    fun onResetFilterClicked()
    fun onPeriodFilterClicked()
    fun changePeriodFilter(start: Long, end: Long)
}
