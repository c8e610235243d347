/*
 * Carries a price id, a price and its discount and discount type as strings.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

data class FixedPriceNM(val priceId: String,
                      val price: String,
                      val discount: String,
                      val discountType: String)
