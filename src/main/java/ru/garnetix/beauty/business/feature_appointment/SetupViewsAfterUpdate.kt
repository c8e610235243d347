/*
 * Delegates straight to setupViews on the fragment and adds no work of its own.
 */
package ru.garnetix.beauty.business.feature_appointment

private fun EntryPreviewFragment.setupViewsAfterUpdate() {
    setupViews()
}
