/*
 * Holds one certificate template entry for a filter list, together with its selection flag.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

data class CertificateForFilter(
    val id: Int,
    val title: String,
    val backgroundLink: String,
    val isSelected: Boolean
)
