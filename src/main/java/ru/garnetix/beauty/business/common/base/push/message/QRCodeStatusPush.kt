/*
 * Turns a QR payment status push into extras: the offline payment id as a string, the payment and
 * sale ids as longs, and the status name and value from the nested "s" object.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.utils.json.JSON

class QRCodeStatusPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        val s = json.getJSONObject("s")
        val offlinePayID = json.getString("i")
        val payID = json.getLong("p_i")
        val sellID = json.getLong("s_i")
        val statusName = s.getString("name")
        val statusValue = s.getString("value")
        // These keys are upper case, unlike the other pushes' keys, so receivers must use these
        // exact names.
        params.putExtra("OFFLINE_PAYMENT_ID", offlinePayID)
        params.putExtra("PAYMENT_ID", payID)
        params.putExtra("SALE_ID", sellID)
        params.putExtra("STATUS_NAME", statusName)
        params.putExtra("STATUS_VALUE", statusValue)
        return params
    }
}
