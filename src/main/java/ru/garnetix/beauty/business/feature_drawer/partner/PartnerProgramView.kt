package ru.garnetix.beauty.business.feature_drawer.partner

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.AgentInfoResponse

/**
 * Callbacks the view model uses to fill the partner screen.
 */
interface PartnerProgramView : BaseView {

    //заполняется вьюха
    fun updateView(agentInfoResponse: AgentInfoResponse)

    //если возникает ошибкалибо агент не партнер, показываем пользователю что в праве стать партнером
    fun setupViewsWithoutPromo()
}
