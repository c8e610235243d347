/*
 * Flattens a certificate sale and its client into a string map whose bracketed keys, such as
 * cert[0][price], act as indexed form fields. Each certificate adds keys chosen by its type and
 * price type.
 */
package ru.garnetix.beauty.business.core_network.certificetes

class CertificateSaleRequest(certificates: List<CertificateSaleNM>, client: SaleClientNM) :
    HashMap<String, String>() {
    init {
        put("client[id]", client.id.toString())
        put("client[name]", client.name)
        put("client[email]", client.email)
        put("client[phone]", client.phone)
        certificates.forEachIndexed { index, certificate ->
            if (certificate.certificateType == CertificateTypeNM.CLASSIC) {
                // Only classic certificates send a number, and a null number becomes "0".
                put("cert[$index][number]", certificate.certificateNumber ?: "0")
            }
            put("cert[$index][template_id]", certificate.templateId.toString())
            put("cert[$index][background_id]", certificate.backgroundId)
            if (certificate.certificateType == CertificateTypeNM.DIGITAL)
                // Only digital certificates send a count, taken from amount, which defaults to 1.
                put("cert[$index][count]", certificate.amount.toString())
            when (certificate.certificatePriceType) {
                PriceTypeNM.DISCRETE -> {
                    // Discrete pricing sends both price_id and price, and either one falls back to
                    // "0" when null.
                    put("cert[$index][price_id]", certificate.priceId?.toString() ?: "0")
                    put("cert[$index][price]", certificate.priceValue ?: "0")
                }
                PriceTypeNM.RANGE -> {
                    // Range pricing sends only price, taken from rangedPriceValue, and writes no
                    // price_id key.
                    put("cert[$index][price]", certificate.rangedPriceValue ?: "")
                }
            }
        }
    }
}
