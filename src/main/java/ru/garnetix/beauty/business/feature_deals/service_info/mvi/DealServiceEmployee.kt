/*
 * Holds one employee row for a deal service screen: identity, online-booking flag, original and
 * discounted price, duration text and whether the employee is selected.
 */
package ru.garnetix.beauty.business.feature_deals.service_info.mvi

data class DealServiceEmployee(
    val id: Long = 0,
    val name: String = "",
    val image: String = "",
    val isAvailableForOnlineAppointment: Boolean = true,
    val oldPrice: Float = 0f,
    val newPrice: Float = 0f,
    val isFloatingPrice: Boolean = false,
    val isFloatingTime: Boolean = false,
    val serviceDuration: String = "",
    val isSelected: Boolean = false
)
