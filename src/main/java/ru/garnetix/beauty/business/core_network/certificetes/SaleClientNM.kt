package ru.garnetix.beauty.business.core_network.certificetes

/**
 * The buyer's fields that CertificateSaleRequest sends as client[...].
 */
data class SaleClientNM(
    val id: Int,
    val name: String,
    val phone: String,
    val email: String
)
