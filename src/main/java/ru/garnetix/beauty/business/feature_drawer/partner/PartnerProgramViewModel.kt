package ru.garnetix.beauty.business.feature_drawer.partner

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.preferences.Preferences

class PartnerProgramViewModel : BaseViewModel<PartnerProgramView>(),
    PartnerProgramVMInterface {

    override fun getAgentInfo() {
        view?.showProgressBar()
        // Any failure, not only a non-partner user, falls back to the become-partner layout.
        safeApiCall(
            body = { repository.getAgentInfo() },
            success = {
                runOnUi {
                    view?.hideProgressBar()
                    view?.updateView(it)
                }
            },
            error = {
                runOnUi {
                    view?.setupViewsWithoutPromo()
                }
            }
        )
    }

    override fun doCreateAgent() {
        view?.showProgressDialog()
        safeApiCall(
            body = { repository.doCreateAgent(Preferences.getInstance().token) },
            success = {
                runOnUi {
                    view?.hideProgressDialog()
                    view?.updateView(it)
                }
            },
            error = {
                onError(it)
            }
        )
    }
}
