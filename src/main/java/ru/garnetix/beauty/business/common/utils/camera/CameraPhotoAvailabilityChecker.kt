/*
 * Returns the Android permission name needed to use the camera.
 */
package ru.garnetix.beauty.business.common.utils.camera

import android.Manifest

object CameraPhotoAvailabilityChecker {

    fun getCameraPermission(): String {
        return Manifest.permission.CAMERA
    }
}
