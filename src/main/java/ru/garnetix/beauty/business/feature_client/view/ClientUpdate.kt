/*
 * Declares one callback, update, taking no arguments and returning nothing, for implementers to
 * act on.
 */
package ru.garnetix.beauty.business.feature_client.view

interface ClientUpdate {

    fun update()
}
