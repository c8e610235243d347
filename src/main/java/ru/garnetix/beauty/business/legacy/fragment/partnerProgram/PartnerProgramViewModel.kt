/*
 * Runs the partner-program network requests and sends the results back to the attached
 * PartnerProgramView. Each request shows a progress indicator first, then runs through
 * executeQuery with a success handler and a trailing failure handler. Agent-info failures fall
 * back to the join layout, while agent-creation failures go through onError.
 */
package ru.garnetix.beauty.business.legacy.fragment.partnerProgram

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.preferences.Preferences

class PartnerProgramViewModel : BaseViewModel<PartnerProgramView>(), PartnerProgramVMInterface {

    override fun init() {
        //no-op
    }

    override fun getAgentInfo() {
        view?.showProgressBar()
        // An error response is treated like a non-partner. The user sees the join layout instead
        // of an error screen.
        executeQuery(repository.getAgentInfo(), { response ->
            if (response.isError) {
                view?.setupViewsWithoutPromo()
                return@executeQuery
            } else {
                view?.hideProgressBar()
                view?.updateView(response)
            }
        }) {
            // A failed query also falls back to the join layout.
            view?.setupViewsWithoutPromo()
        }
    }

    override fun doCreateAgent() {
        view?.showProgressDialog()
        // Creation is authorised with the stored session token; on success the response has the
        // same shape as agent info.
        executeQuery(repository.doCreateAgent(Preferences.getInstance().token), {
            // Error responses and failed queries both go through the base class's onError.
            if (it.isError) onError(it.error)
            else {
                view?.hideProgressDialog()
                view?.updateView(it)
            }
        }) {
            onError(it)
        }
    }


}
