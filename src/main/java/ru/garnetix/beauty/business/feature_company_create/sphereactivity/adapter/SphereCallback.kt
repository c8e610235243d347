/*
 * Receives the Sphere of whichever row was tapped in SphereAdapter.
 */
package ru.garnetix.beauty.business.feature_company_create.sphereactivity.adapter

import ru.garnetix.beauty.business.common.entity.Sphere

interface SphereCallback {
    fun onSphereClicked(sphere: Sphere)
}
