/*
 * Integer codes for external read requests and for multiple or single choice.
 */
package ru.garnetix.beauty.business.common.utils

object SelectionSignals {
    const val READ_EXTERNAL_LOGO = 55
    const val READ_EXTERNAL_GALLERY = 33
    const val MULTIPLE = 88 //multiple choice
    const val SINGLE = 99 //single choice
}
