/*
 * Adds the continue-button action to the list-item click listener contract.
 */
package ru.garnetix.beauty.business.feature_company_create.details

import ru.garnetix.beauty.business.feature_company_create.details.adapter.DetailListItemListener

interface DetailsViewModelInterface : DetailListItemListener {
    
    fun onContinueClicked()
    
}
