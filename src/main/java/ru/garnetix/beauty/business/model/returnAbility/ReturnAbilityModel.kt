/*
 * Reads return and visit counts from a JSON object and derives lost counts and whole-number
 * percentages once, during construction. The nested LinksModel reads the banner article and
 * support strings from its own JSON. Its banner image is left empty when the key is absent.
 */
package ru.garnetix.beauty.business.model.returnAbility

import ru.garnetix.beauty.business.common.utils.json.JSON

class ReturnAbilityModel(json: JSON) {

    class LinksModel(json: JSON) {
        val bannerArticle: String = json.getJSONObject("banner").getString("bannerArticle")
        val support: String = json.getString("support")
        var bannerImage = ""
        init {
            // The image is read only when the banner object has that key, so a missing key leaves
            // "" instead of failing.
            if (json.getJSONObject("banner").contains("bannerImage")) bannerImage = json.getJSONObject("banner").getString("bannerImage")
        }
    }

    /**
     * All four counts require "return" and "visit" objects, each holding "all" and "new" integers.
     */
    val returnAll: Int = json.getJSONObject("return").getInt("all")
    val returnNew: Int = json.getJSONObject("return").getInt("new")
    val visitAll: Int = json.getJSONObject("visit").getInt("all")
    val visitNew: Int = json.getJSONObject("visit").getInt("new")
    /**
     * countAnotherValue sets these during init; any branch that skips a field leaves the initial
     * value shown here.
     */
    var totalLost = 0
    var newLost = 0
    var totalLostPercent = "0%"
    var newLostPercent = "0%"
    var totalReturnedPercent = 0
    var newReturnedPercent = 0
    var newVisitedPercent = 0

    lateinit var linksModel : LinksModel

    init {
        countAnotherValue()
    }

    private fun countAnotherValue() {
        totalLost = visitAll - returnAll
        newLost = visitNew - returnNew
        // Integer division truncates. When visitAll is zero the divisor becomes 1, so the result
        // is visitNew * 100.
        newVisitedPercent = if (visitAll == 0) ((visitNew * 100) / 1)
        else (visitNew * 100) / visitAll
        if (visitAll == 0) {
            totalReturnedPercent = 0
            totalLostPercent = "0%"
        } else {
            // With no returns, totalReturnedPercent keeps its initial 0 while lost becomes "100%".
            if (returnAll == 0) {
                totalLostPercent = "100%"
            } else {
                // When everyone returned, totalLostPercent stays "0%".
                if (totalLost == 0) {
                    totalReturnedPercent = 100
                } else {
                    // Example: visitAll 8 and returnAll 3 give 300 / 8 = 37, so lost is "63%".
                    // Both values sum to 100 because lost is taken from the truncated figure.
                    totalReturnedPercent = (returnAll * 100) / visitAll
                    totalLostPercent = "${100 - totalReturnedPercent}%"
                }
            }
        }
        // New clients follow the same branching, using visitNew and returnNew.
        if (visitNew == 0) {
            newReturnedPercent = 0
            newLostPercent = "0%"
        } else {
            if (returnNew == 0) {
                newLostPercent = "100%"
            } else {
                if (newLost == 0) {
                    newReturnedPercent = 100
                } else {
                    newReturnedPercent = (returnNew * 100) / visitNew
                    newLostPercent = "${100 - newReturnedPercent}%"
                }
            }
        }
    }

}
