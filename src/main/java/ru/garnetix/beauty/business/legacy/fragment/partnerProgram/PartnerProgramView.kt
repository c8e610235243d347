/*
 * Callbacks the view model uses to show agent data, or the non-partner layout, on the
 * partner-program screen.
 */
package ru.garnetix.beauty.business.legacy.fragment.partnerProgram

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.AgentInfoResponse

interface PartnerProgramView : BaseView {

    fun updateView(agentInfoResponse: AgentInfoResponse)

    fun setupViewsWithoutPromo()
}
