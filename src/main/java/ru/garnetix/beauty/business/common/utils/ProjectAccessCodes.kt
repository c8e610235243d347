/*
 * Groups three consecutive integer push codes as compile-time constants under one object.
 */
package ru.garnetix.beauty.business.common.utils

object ProjectAccessCodes {
    const val PUSH_CODE_ACCESS_TO_PROJECT_ADD = 3333
    const val PUSH_CODE_ACCESS_TO_PROJECT_CRITICAL_UPDATE = 3334
    const val PUSH_CODE_ACCESS_TO_PROJECT_DELETED = 3335
}
