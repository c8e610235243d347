/*
 * Holds one shared string constant for a privacy link.
 */
package ru.garnetix.beauty.business.common.utils

const val KZ_PRIVACY_LINK = "https://company.example/link/opd_kz"
