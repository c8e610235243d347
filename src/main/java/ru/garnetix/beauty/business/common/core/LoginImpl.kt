/*
 * A one-method contract; implementers define what startApp does.
 */
package ru.garnetix.beauty.business.common.core

interface LoginImpl {
    fun startApp()
}
