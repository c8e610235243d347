/*
 * Two roles, picked from the fragment's admin flag: true gives `ADMIN`.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

enum class AccessRights { ADMIN, WORKER }
