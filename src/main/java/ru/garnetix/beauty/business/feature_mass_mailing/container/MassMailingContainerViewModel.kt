/*
 * Runs three requests one after another: mailing statuses, then mailing types, then filter
 * categories for the mailing screen. Each request starts only inside the success lambda of the one
 * before it. Results are saved to Preferences as JSON strings. At the end, the progress bar is
 * hidden and the mailing fragment is shown. Any failed step hands its exception to onGlobalError,
 * and the chain stops there.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.container

import com.google.gson.Gson

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterRequest
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.preferences.Preferences

class MassMailingContainerViewModel : BaseViewModel<MassMailingContainerView>() {

    override fun init() {
        safeApiCall(
            { repository.getMailingStatuses() },
            { mailingStatuses ->
                safeApiCall(
                    { repository.getMailingTypes() },
                    {
                        // Statuses are saved only after the types request succeeds, so a failure
                        // there leaves both unsaved.
                        Preferences.getInstance().setMailingStatuses(Gson().toJson(mailingStatuses.data))

                        val mailingTypes = Gson().toJson(it.data.getAllTypes())
                        Preferences.getInstance().setMailingTypes(mailingTypes)

                        getFilterCategories()
                    },
                    { exception ->
                        onGlobalError(exception)
                    }
                )
            },
            { exception ->
                onGlobalError(exception)
            }
        )
    }

    private fun getFilterCategories() {
        safeApiCall(
            { repository.getFiltersByPlace(FilterRequest(FilterEntries.MAILING_ITEM.controller)) },
            {
                view?.hideProgressBar()

                // Stored filter categories are never overwritten. They are written only when none
                // are stored and the response has entries.
                if ((Preferences.getInstance().filtersCategory).isEmpty() && it.data.isNotEmpty()) {
                    Preferences.getInstance().setFiltersCategory(Gson().toJson(it.data))
                }

                // The fragment is shown even when the response is empty or categories were already
                // stored.
                view?.showMassMailingFragment()
            },
            { exception ->
                onGlobalError(exception)
            }
        )
    }
}
