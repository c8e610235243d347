/*
 * Collects a promo code, a client id and service ids as ordered string parameters.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.referral

class CheckPromocodeRequest(promocode:String, clientId:Int, services:List<Int>) :
    LinkedHashMap<String, String>() {

    init {
        this["promocode"] = promocode
        this["clientId"] = clientId.toString()

        // Ids become indexed keys: services[0], services[1], and so on.
        services.forEachIndexed { index, i ->
            this["services[$index]"] = i.toString()
        }
    }

}
