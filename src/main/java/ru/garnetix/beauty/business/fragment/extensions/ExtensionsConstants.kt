/*
 * Holds the request code that makes the extensions screen re-query its state when an activity
 * result arrives.
 */
package ru.garnetix.beauty.business.fragment.extensions

const val RC_PAY_EXT = 454
