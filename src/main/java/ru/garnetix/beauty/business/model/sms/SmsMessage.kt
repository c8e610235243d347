package ru.garnetix.beauty.business.model.sms

import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.DateUtil

class SmsMessage
/**
 * Получаем  данные о сообщении
 */
(json: JSON) {

    var id: Int = 0

    var count: Int = 0

    var amount: Float = 0f

    var text: String = ""

    private var sentRaw: String = ""

    var update: Long = 0


    // Property initializers and init run in declaration order, so currency, status and recipient
    // are parsed before the scalar fields below.
    val currency: Currency = Currency(json.getJSONObject("currency"))

    var status: Status = Status(json.getJSONObject("status"))

    var recipient: Recipient = Recipient(json.getJSONObject("recipient"))

    init {
        id = json.getInt("id")
        count = json.getInt("count")
        amount = json.getFloat("amount")
        text = json.getString("text")
        sentRaw = json.getString("sent")
        // update is parsed from a date-time string, whereas Currency.lastUpdate is read as a raw
        // number.
        update = DateUtil.getMillisWithTime(json.getString("update"))
    }

    /**
     * Можем получить время отправки сообщения
     */
    val sent: Long
        get() {
            // Only the text before the first space goes to getMillis, so the time of day is
            // dropped; sentRaw must be non-empty or parts[0] throws.
            val parts = sentRaw.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
            return DateUtil.getMillis(parts[0])
        }

    // Unlike sent, this parses the full string including the time.
    val sentTime: String
        get() = DateUtil.createUIDateYY(DateUtil.getMillisWithTime(sentRaw))

    val stringSent: String
        get() = sentRaw

    /**
     * Можем узнать, что сообщение подозрительное
     */
    val isLocked: Boolean
        get() {
            // Both locked and captcha count as locked. Status names match ignoring case; a name in
            // none of these lists leaves every flag false.
            return status.name.equals("locked", ignoreCase = true) || status.name.equals("captcha", ignoreCase = true)
        }


    /**
     * Можем узнать, что сообщение доставлено
     */
    val isDelivered: Boolean
        get() = status.name.equals("delivered", ignoreCase = true)


    /**
     * Можем узнать, что отправка была аборитвной
     */
    val isAbort: Boolean
        get() = status.name.equals("abortively", ignoreCase = true)


    /**
     * Можем узнать, что сообщение отправлено
     */
    val isSent: Boolean
        get() = status.name.equals("sent", ignoreCase = true)


    /**
     * Можем узнать, что сообщение в ожидании
     */
    val isWaiting: Boolean
        get() {
            // Three statuses count as waiting; delivered and sent are separate flags.
            return status.name.equals("waiting", ignoreCase = true)
                    || status.name.equals("sending", ignoreCase = true)
                    || status.name.equals("delay", ignoreCase = true)
        }

    /**
     * Можем узнать, что сообщение не отправлено
     */
    val isRejected: Boolean
        get() {
            return status.name.equals("rejected", ignoreCase = true)
                    || status.name.equals("unavailable", ignoreCase = true)
                    || status.name.equals("bug", ignoreCase = true)
                    || status.name.equals("defaulter", ignoreCase = true)
                    || status.name.equals("double", ignoreCase = true)
                    || status.name.equals("testing", ignoreCase = true)
                    || status.name.equals("cancel", ignoreCase = true)
                    || status.name.equals("blocked", ignoreCase = true)
        }

    /**
     * Class для получения данных о стоимости сообщения
     */
    inner class Currency(json: JSON) {

        var id: Int = 0

        var iso: String = ""

        var value: String = ""

        var abbr: String = ""

        var cource: Float = 0f

        var lastUpdate: Long = 0

        init {
            id = json.getInt("id")
            iso = json.getString("iso")
            value = json.getString("value")
            abbr = json.getString("abbr")
            // The JSON key is "course"; only the property name differs.
            cource = json.getFloat("course")
            lastUpdate = json.getLong("last_update")
        }

        val ISO: String
            get() = iso
    }

    /**
     * Class для получения данных о статусе сообщения
     */
    inner class Status(json: JSON) {

        var description: String? = ""

        var id: Int = 0

        var name: String = ""

        var value: String = ""

        init {
            id = json.getInt("id")
            name = json.getString("name")
            value = json.getString("value")
            description = json.getString("description")
        }
    }

    /**
     * Class получения данных о получателе
     */
    inner class Recipient(json: JSON) {

        var name: String? = ""

        var type: String? = ""

        var id: Int = 0

        var number: String = ""

        init {
            id = json.getInt("id")
            name = json.getString("name")
            type = json.getString("type")
            number = json.getString("number")
        }
    }


}
