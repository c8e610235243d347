/*
 * Turns a parsed push payload into a typed Push object. createPush reads the type string under "t"
 * and tests it against the companion's predicates in a fixed order. The first match picks the Push
 * subclass, which is built with the request code that CODES maps that type to. Unknown types give
 * null. The companion's predicates and request-code checks can also be called without a factory
 * instance, to classify a type string or an Int code without building a Push.
 */
package ru.garnetix.beauty.business.common.base.push

import ru.garnetix.beauty.business.common.base.push.message.DialogPush
import ru.garnetix.beauty.business.common.base.push.message.EntryPush
import ru.garnetix.beauty.business.common.base.push.message.LinkPush
import ru.garnetix.beauty.business.common.base.push.message.ManualPush
import ru.garnetix.beauty.business.common.base.push.message.MessagePush
import ru.garnetix.beauty.business.common.base.push.message.OnlineEntryStatusPush
import ru.garnetix.beauty.business.common.base.push.message.OnlinePush
import ru.garnetix.beauty.business.common.base.push.message.ProjetcAccessPush
import ru.garnetix.beauty.business.common.base.push.message.Push
import ru.garnetix.beauty.business.common.base.push.message.QRCodeStatusPush
import ru.garnetix.beauty.business.common.base.push.message.ReadMessagePush
import ru.garnetix.beauty.business.common.base.push.message.RemoveMessagePush
import ru.garnetix.beauty.business.common.base.push.message.ReviewPush
import ru.garnetix.beauty.business.common.base.push.message.SchedulePush
import ru.garnetix.beauty.business.common.base.push.message.UpdateMessagePush
import ru.garnetix.beauty.business.common.base.push.message.WritingPush
import ru.garnetix.beauty.business.common.utils.json.JSON

class PushFactory {

    fun createPush(json: JSON): Push? {
        // A payload without "t" throws NullPointerException here instead of returning null.
        val type = json.getString("t")!!

        if (isWriting(type)) {
            // Every string that a predicate below accepts is a key in CODES, so once a predicate
            // matches, this lookup and the later ones of the same form find a value.
            val id = CODES[type]!!
            return WritingPush(json, id)
        }
        if (isMessage(type)) {
            val id = CODES[type]!!
            return MessagePush(json, id)
        }

        if (isRemoveMessage(type)) {
            val id = CODES[type]!!
            return RemoveMessagePush(json, id)
        }

        // "im.feedback" also passes isDialog, so it becomes a DialogPush with code 999, the same
        // code as the three dialog_* types.
        if (isDialog(type)) {
            // Because of this check, a dialog type absent from CODES would fall through to the
            // later tests rather than throw.
            if (CODES[type] != null) {
                val id = CODES[type]!!
                return DialogPush(json, id)
            }
        }

        if (isReview(type)) {
            val id = CODES[type]!!
            return ReviewPush(json, id)
        }

        if (isNotification(type)) {
            val id = CODES[type]!!
            return OnlinePush(json, id)
        }

        if (isReadMessage(type)) {
            val id = CODES[type]!!
            return ReadMessagePush(json, id)
        }

        if (isEntry(type)) {
            val id = CODES[type]!!
            return EntryPush(json, id)
        }

        if (isSchedule(type)) {
            val id = CODES[type]!!
            return SchedulePush(json, id)
        }

        if (isOnlineEntry(type)) {
            val id = CODES[type]!!
            return OnlineEntryStatusPush(json, id)
        }

        if (isAccessToProject(type)) {
            val id = CODES[type]!!
            return ProjetcAccessPush(json, id)
        }

        if (isManual(type)) {
            val id = CODES[type]!!
            return ManualPush(json, id)
        }

        if (isQRStatusPush(type)) {
            val id = CODES[type]!!
            return QRCodeStatusPush(json, id)
        }

        if (isUpdateMessage(type)) {
            val id = CODES[type]!!
            return UpdateMessagePush(json, id)
        }

        if (isLinkPush(type)) {
            val id = CODES[type]!!
            return LinkPush(json, id)
        }

        // Reached for any type no predicate accepts, for example "xyz".
        return null
    }

    /**
     * Several types in CODES share one request code: 999 for the three dialog types, "im.feedback"
     * and "l", and SCHEDULE_CODE for "scd" and "scu". So a code cannot be traced back to a single
     * type. The constants are const, so CODES can use them above their declarations.
     */
    companion object {

        // Push type key -> request code
        private val CODES = hashMapOf(
            "dr" to DELETE_ENTRY,
            "ir" to CREATE_ENTRY,
            "ur" to EDIT_ENTRY,
            "message.changed" to 41251,
            "msg_remove" to 1212,
            "msg_read" to 131,
            "writing" to 1123,
            "scd" to SCHEDULE_CODE,
            "scu" to SCHEDULE_CODE,
            "msg" to 888,
            "rvn" to NEW_REVIEW,
            "n" to ONLINE_UPDATE,
            "dialog_exit" to 999,
            "dialog_change" to 999,
            "dialog_create" to 999,
            "ip" to 3333,
            "up" to 3334,
            "dp" to 3335,
            "ob" to PUSH_CODE_UPDATE_ONLINE_ENTRY,
            "mn" to PUSH_CODE_OPEN_MANUAL,
            "qr_ps" to QR_CODE_STATUS_PUSH,
            "im.feedback" to 999,
            "l" to 999
        )

        /**
         * isEntryPush accepts exactly these three codes, which CODES gives to "dr", "ir" and "ur".
         */
        const val DELETE_ENTRY = 2321
        const val CREATE_ENTRY = 6084
        const val EDIT_ENTRY = 3126
        const val NEW_REVIEW = 223
        const val ONLINE_UPDATE = 2134
        /**
         * Shared by "scd" and "scu", so isSchedulePush cannot tell the two types apart.
         */
        const val SCHEDULE_CODE = 9865
        const val PUSH_CODE_UPDATE_ONLINE_ENTRY = 3336
        const val PUSH_CODE_OPEN_MANUAL = 2322412
        const val QR_CODE_STATUS_PUSH = 1743216

        @JvmStatic
        fun isChatPush(type: String): Boolean {
            return isDialog(type) ||
                    isWriting(type) ||
                    isMessage(type) ||
                    isReadMessage(type) ||
                    isRemoveMessage(type)
        }

        fun isRemoveMessage(type: String): Boolean {
            return type == "msg_remove"
        }

        fun isReadMessage(type: String): Boolean {
            return type == "msg_read"
        }

        fun isUpdateMessage(type: String): Boolean {
            return type == "message.changed"
        }

        fun isNotification(type: String): Boolean {
            return type == "n"
        }

        fun isDialog(type: String): Boolean {
            // Because "im.feedback" is listed here, it makes isChatPush true and also isFeedback
            // true.
            return type == "dialog_create" || type == "dialog_exit" || type == "dialog_change" || type == "im.feedback"
        }

        fun isWriting(type: String): Boolean {
            return type == "writing"
        }

        fun isSchedule(type: String): Boolean {
            return type == "scu" || type == "scd"
        }

        fun isEntry(type: String): Boolean {
            return type == "ir" || type == "dr" || type == "ur"
        }

        /**
         * True for "rvn", "ir", "dr" and "ur" only.
         */
        fun isNeedSnack(type: String): Boolean {
            return isReview(type) || isEntry(type)
        }

        fun isMessage(type: String): Boolean {
            return type == "msg"
        }

        fun isFeedback(type: String): Boolean {
            return type == "im.feedback"
        }

        fun isReview(type: String): Boolean {
            return type == "rvn"
        }

        /**
         * Scans every value in CODES, so any mapped code matches. For example, 999 and 9865 give
         * true, while 9999 gives false.
         */
        fun isPushCode(requestCode: Int): Boolean {
            CODES.keys.forEach { key ->
                CODES[key]?.let {
                    if (requestCode == it) {
                        return true
                    }
                }
            }
            return false
        }

        fun isOnlineEntry(type: String): Boolean {
            return type == "ob"
        }

        fun isManual(type: String): Boolean {
            return type == "mn"
        }

        fun isQRStatusPush(type: String): Boolean {
            return type == "qr_ps"
        }

        fun isLinkPush(type: String): Boolean {
            return type == "l"
        }

        fun isAccessToProject(type: String): Boolean {
            return type == "ip" || type == "up" || type == "dp"
        }

        /**
         * For example, 6084 gives true, while 9865, the schedule code, gives false.
         */
        fun isEntryPush(requestCode: Int): Boolean {
            return (requestCode == CREATE_ENTRY || (requestCode == EDIT_ENTRY || requestCode == DELETE_ENTRY))
        }

        fun isSchedulePush(requestCode: Int): Boolean {
            return requestCode == SCHEDULE_CODE
        }
    }
}
