/*
 * An immutable pairing of an integer value with a text label.
 */
package ru.garnetix.beauty.business.common.entity

class MinTime(val value: Int, val label: String)
