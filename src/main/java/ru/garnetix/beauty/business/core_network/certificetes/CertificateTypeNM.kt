/*
 * Lists the two certificate kinds: classic and digital.
 */
package ru.garnetix.beauty.business.core_network.certificetes

enum class CertificateTypeNM {
    CLASSIC, DIGITAL
}
