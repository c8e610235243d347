/*
 * Encodes consents as bracketed form fields: an active flag and file ids per consent code.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import java.util.LinkedHashMap
import ru.garnetix.beauty.business.common.entity.Consent

data class ConsentsRequest(
    val clientId: Int,
    val userId: Int,
    val consents: List<Consent>
) : LinkedHashMap<String, String>() {

    init {
        put("client_id", clientId.toString())

        consents.forEach {
            // A null code gives keys like agreements[][is_active]; repeated codes overwrite
            // earlier entries.
            val code: String = it.code ?: ""

            put(
                "agreements[$code][is_active]",
                if (it.isActive) "1" else "0"
            )

            // Indices are list positions, so a null id leaves a gap such as files[0], files[2].
            it.files?.forEachIndexed { index, file ->
                file.id?.let { id ->
                    put("agreements[$code][files][$index]", id.toString())
                }
            }
        }
    }
}
