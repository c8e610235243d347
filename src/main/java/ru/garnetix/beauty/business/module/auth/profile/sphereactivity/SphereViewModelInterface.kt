/*
 * Makes the sphere view model usable as the adapter's SphereCallback.
 */
package ru.garnetix.beauty.business.module.auth.profile.sphereactivity

import ru.garnetix.beauty.business.module.auth.profile.sphereactivity.adapter.SphereCallback

interface SphereViewModelInterface : SphereCallback
