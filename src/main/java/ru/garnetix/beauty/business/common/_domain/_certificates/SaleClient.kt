package ru.garnetix.beauty.business.common._domain._certificates

/**
 * The buyer a certificate sale is made for, as SellCertificatesUseCase sends it.
 */
data class SaleClient(
    val id: Int,
    val name: String,
    val phone: String,
    val email: String
)
