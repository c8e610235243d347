/*
 * Lists the two requests the partner-program screen can make of its view model.
 */
package ru.garnetix.beauty.business.legacy.fragment.partnerProgram

interface PartnerProgramVMInterface {

    fun getAgentInfo()
    fun doCreateAgent()

}
