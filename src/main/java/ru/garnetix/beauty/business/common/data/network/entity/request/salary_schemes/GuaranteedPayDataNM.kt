/*
 * Holds a guaranteed-pay flag and its sum, stored as a string.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

data class GuaranteedPayDataNM(
    val useGuaranteed: Boolean? = null,
    val guaranteedSum: String? = null,
)
