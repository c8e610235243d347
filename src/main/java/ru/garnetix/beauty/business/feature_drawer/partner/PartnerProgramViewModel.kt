/*
 * Runs the partner screen's two repository calls through safeApiCall and posts the results to the
 * attached view with runOnUi. Both successes end in updateView, so fetching agent info and
 * creating an agent fill the layout the same way.
 */
package ru.garnetix.beauty.business.feature_drawer.partner

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.preferences.Preferences

class PartnerProgramViewModel : BaseViewModel<PartnerProgramView>(),
    PartnerProgramVMInterface {

    override fun getAgentInfo() {
        view?.showProgressBar()
        safeApiCall(
            call = { repository.getAgentInfo() },
            onSuccess = {
                runOnUi {
                    view?.hideProgressBar()
                    view?.updateView(it)
                }
            },
            onError = {
                runOnUi {
                    // A failed fetch shows the become-partner layout instead of an error.
                    view?.setupViewsWithoutPromo()
                }
            }
        )
    }

    override fun doCreateAgent() {
        view?.showProgressDialog()
        safeApiCall(
            call = { repository.doCreateAgent(Preferences.getInstance().token) },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()
                    view?.updateView(it)
                }
            },
            onError = {
                onError(it)
            }
        )
    }
}
