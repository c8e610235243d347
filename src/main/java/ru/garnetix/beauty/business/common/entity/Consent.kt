/*
 * Holds one consent record with its title, active and online flags, audit names and times, and
 * attached files; every property has a default, and isActive starts true.
 */
package ru.garnetix.beauty.business.common.entity

data class Consent(val code: String? = null,
                   val title: String? = null,
                   val isActive: Boolean = true,
                   val isOnline: Boolean? = null,
                   val updateUsername: String? = null,
                   val updateAt: String? = null,
                   val createUsername: String? = null,
                   val createdAt: String? = null,
                   val files: List<LocalFile>? = null)
