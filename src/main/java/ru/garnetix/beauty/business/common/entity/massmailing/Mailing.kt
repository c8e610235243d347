/*
 * Describes one mass mailing as a mutable record in which every field has a default. Derived
 * members turn the channel name, the status id, the external status and the status color into edit
 * rules, channel checks and UI text or colors. When no channel is passed in, the default channel
 * is looked up in Preferences at construction, so Preferences must already be usable.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.graphics.Color
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingPriceResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.preferences.Preferences

/** Рассылка */
data class Mailing(

    /** Идентификатор */
    var id: Int = 0,

    /** Название */
    var name: String = "",

    /** Дата */
    var date: String = "",

    /** Описание */
    var description: String = "",

    /** Внешний статус рассылки */
    var externalStatus: String? = null,

    /** Фильтры */
    var filters: ArrayList<FilterItem> = arrayListOf(),

    /** канал доставки сообщений */
    var mailingChannel: MailingChannel = Preferences.getInstance().mailingTypes.firstOrNull { it.name == "chat" }
        ?: MailingChannel(),

    /** Статус рассылки*/
    var mailingStatus: MailingStatus = MailingStatus(),

    /** Статистика рассылки */
    var statistic: MailingStatistic? = null,

    var mailingPriceInfo: MailingPriceResponse.MailingPriceInfo = MailingPriceResponse.MailingPriceInfo(),

    /** Отложенная отправка */
    var sendDelayInfo: SendDelayInfo = SendDelayInfo(),

    /** Ссылка на страницу оплаты рассылки */
    var paymentUrl: String? = null,

    /** Согласие на отправку сообщений */
    var checkAgreement: Int? = null,
) {

    /** Можно ли редактировать рассылку */
    val isEnableForEdit: Boolean get() = mailingStatus.id == 0 || mailingStatus.id == 1

    // Channel checks compare mailingChannel.name against fixed lowercase strings, so a channel
    // with any other name makes all three false.
    val isChannelWhatsApp: Boolean get() {
        return this.mailingChannel.name == "whatsapp"
    }

    fun isChannelMAX(): Boolean {
        return this.mailingChannel.name == "max"
    }

    val isGarnetixOnline: Boolean get() {
        return this.mailingChannel.name == "chat"
    }

    fun areNameOrDescriptionEmpty(): Boolean {
        return this.name.isEmpty() || this.description.isEmpty()
    }

    val isResumeAvailable: Boolean get() {
        // A null externalStatus gives false, and only the exact value "disabled" allows a resume.
        return externalStatus?.let { it == "disabled" } ?: false
    }

    fun getStopOrResumeUIText(): String {
        // For example, "disabled" picks the resume label, while any other value, null included,
        // picks the stop label.
        val textId = if (isResumeAvailable) {
            R.string.resume_mailing
        } else {
            R.string.stop_mailing
        }
        return App.getStr(textId)
    }

    fun getColorStatusUI(): Int {
        // An empty color string falls back to the R.color.blue resource id. A non-empty string
        // must be in a form Color.parseColor accepts, otherwise it throws
        // IllegalArgumentException.
        return if (this.mailingStatus.color.isNotEmpty()) {
            Color.parseColor(this.mailingStatus.color)
        } else {
            R.color.blue
        }
    }

    fun hasOptionToStopOrResume(): Boolean {
        // A null status gives false. Any other value except the exact, case-sensitive "finished"
        // offers stop or resume.
        return externalStatus?.let { !it.equals("finished") } ?: false
    }

}
