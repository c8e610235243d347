/*
 * Declares the agent-info and create-agent requests of the partner screen's view model.
 */
package ru.garnetix.beauty.business.feature_drawer.partner

interface PartnerProgramVMInterface {
    fun getAgentInfo()
    fun doCreateAgent()
}
