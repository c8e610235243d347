/*
 * Declares one private constant, visible only inside this file.
 */
package ru.garnetix.beauty.business.common.utils.file

private const val ANDROID_R_REQUIRED_EXTENSION_VERSION = 2
