/*
 * Lists five actions: create appointment, call, write, edit and delete.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

enum class Action {
    CREATE_APPOINTMENT,
    CALL,
    WRITE,
    EDIT,
    DELETE,
}
