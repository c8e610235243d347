/*
 * Builds the string form fields for saving a mailing: init copies each property under a fixed key,
 * sends a start time only for delayed mailings, then merges filters and settings.
 */
package ru.garnetix.beauty.business.core_network.mailing

/**
 * Параметры сохранения массовой рассылки сообщений.
 */
data class MailingSaveRequest(
    val execute: Boolean,
    val type: Int,
    val value: String,
    val text: String,
    val checkAgreement: Int?,
    val delayed: Boolean,
    val startDelay: String?,
    val filters: Map<String, String>,
    val settings: Map<String, String>,
) : LinkedHashMap<String, String>() {

    init {
        put("execute", if (execute) "1" else "0")
        put("type", type.toString())
        put("value", value)
        put("text", text)
        if (checkAgreement != null) put("check_agreement", checkAgreement.toString())
        if (delayed) {
            put("delayed", "true")
            // For "D 14:05:30" the helper returns "D 14:05"; text without a space or a colon gives
            // null, so "delayed" is sent without "start".
            normalizeStartDelayOrNull(startDelay)?.let { put("start", it) }
        }
        // These are merged last, so a filter or setting key that matches an earlier field replaces
        // its value.
        putAll(filters)
        putAll(settings)
    }

    private fun normalizeStartDelayOrNull(raw: String?): String? {
        val v = raw?.trim()
        if (v.isNullOrBlank()) return null
        val parts = v.split(" ")
        if (parts.size < 2) return null
        val date = parts[0]
        val timeParts = parts[1].split(":")
        if (timeParts.size < 2) return null
        val hh = timeParts[0]
        val mm = timeParts[1]
        return "$date $hh:$mm"
    }
}
