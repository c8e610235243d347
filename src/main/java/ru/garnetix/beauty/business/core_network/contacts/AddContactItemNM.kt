/*
 * Holds one contact to add; email and birthday are optional.
 */
package ru.garnetix.beauty.business.core_network.contacts

data class AddContactItemNM(
    val name: String,
    val phone: String,
    val email: String? = null,
    val birthday: String? = null
)
