/*
 * Builds a flat string map of bracket-indexed form fields for a certificate sale, read once in the
 * init block at construction. Client fields come first. Each certificate then adds fields whose
 * set depends on its certificate type and price type. The nested data classes and enums are the
 * input model for this map.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.utils.FormatUtils

class CertificateSaleRequest(certificates: List<CertificateSaleNM>, client: SaleClientNM) :
    HashMap<String, String>() {

    init {
        this["client[id]"] = client.id.toString()
        this["client[name]"] = client.name
        this["client[email]"] = client.email
        this["client[phone]"] = client.phone

        // The list position groups each certificate's fields under cert[index], so the order of
        // the input list decides the indexes.
        certificates.forEachIndexed { index, certificate ->

            if (certificate.certificateType == CertificateTypeNM.CLASSIC) {
                // A classic certificate with no number is sent with the number "0".
                this["cert[$index][number]"] = certificate.certificateNumber?.toString() ?: "0"
            }

            this["cert[$index][template_id]"] = certificate.templateId.toString()
            this["cert[$index][background_id]"] = certificate.backgroundId


            // Only digital certificates carry a count, and amount defaults to 1.
            if (certificate.certificateType == CertificateTypeNM.DIGITAL) {
                this["cert[$index][count]"] = certificate.amount.toString()
            }

            when (certificate.certificatePriceType) {
                PriceTypeNM.DISCRETE -> {
                    this["cert[$index][price_id]"] = certificate.priceId.toString()
                    // The discrete price goes through FormatUtils, and any comma in the result
                    // becomes a dot.
                    this["cert[$index][price]"] =
                        FormatUtils.toMoneyValue(certificate.price.toString()).replace(",", ".")
                }
                PriceTypeNM.RANGE -> {
                    // A ranged price sends the entered text with commas turned to dots, or an
                    // empty string when no value is set.
                    this["cert[$index][price]"] = certificate.rangedPriceValue?.replace(",", ".") ?: ""
                }
            }

        }

    }

    data class CertificateSaleNM(
        val templateId: Int,
        val certificateNumber: String? = null,
        val certificateType: CertificateTypeNM,
        val certificatePriceType: PriceTypeNM,
        val priceId: Int? = null,
        val price: Float? = null,
        val backgroundId: String,
        val rangedPriceValue: String? = null,
        val amount: Int = 1
    )

    enum class CertificateTypeNM {
        CLASSIC,
        DIGITAL
    }

    enum class PriceTypeNM {
        DISCRETE,
        RANGE
    }

    data class SaleClientNM(
        val id: Int,
        val name: String,
        val phone: String,
        val email: String
    )

}
