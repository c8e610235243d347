/*
 * Adds the continue action to the item listener that DetailsViewModel implements for the adapter.
 */
package ru.garnetix.beauty.business.module.auth.profile.details

import ru.garnetix.beauty.business.module.auth.profile.details.adapter.DetailListItemListener

interface DetailsViewModelInterface : DetailListItemListener {

    fun onContinueClicked()

}
