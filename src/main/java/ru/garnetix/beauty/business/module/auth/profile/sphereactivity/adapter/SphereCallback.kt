/*
 * Receives the Sphere whose row was tapped in SphereAdapter.
 */
package ru.garnetix.beauty.business.module.auth.profile.sphereactivity.adapter

import ru.garnetix.beauty.business.common.entity.Sphere

interface SphereCallback {
    /**
     * Клик на элемент списка.
     */
    fun onSphereClicked(sphere: Sphere)
}
