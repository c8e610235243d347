/*
 * Copies the given string parameters into a new mutable HashMap of its own.
 */
package ru.garnetix.beauty.business.core_network.service

import java.util.HashMap

class ServicesRequest(params: Map<String,String>)
    : HashMap<String, String>(params)
