/*
 * Holds a cash box's name, id and selection flag; defaults give an empty, unselected box.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.mvi

data class CertificateCashBox(
    val name: String = "",
    val id: Long = 0L,
    val isSelected: Boolean = false
)
