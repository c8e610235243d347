/*
 * Declares an empty, mutable map of request fields whose values may be null.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class CheckClientRequest : HashMap<String, String?>()
