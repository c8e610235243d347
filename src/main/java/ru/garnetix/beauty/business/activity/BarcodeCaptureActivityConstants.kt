/*
 * Holds the request code that ties the camera permission request to its result.
 */
package ru.garnetix.beauty.business.activity

private const val CAMERA_PERMISSION_REQUEST_CODE = 1
