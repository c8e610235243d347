/*
 * Flattens consents into bracketed form keys, such as agreements[code][is_active] set to 1 or 0,
 * and LinkedHashMap keeps them in insertion order.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Consent

data class ConsentsRequest(
    val clientId: Int,
    val userId: Int,
    val consents: List<Consent>
) : LinkedHashMap<String, String>() {

    init {
        put("client_id", clientId.toString())

        for (item in consents) {
            val code = item.code ?: ""
            put("agreements[$code][is_active]", if (item.isActive) "1" else "0")

            item.files?.let { files ->
                for (i in files.indices) {
                    // A file with a null id is skipped and its index is not reused, so files 0 and
                    // 2 can appear without 1.
                    files[i].id?.let { fileId ->
                        put("agreements[$code][files][$i]", fileId.toString())
                    }
                }
            }
        }
    }
}
