/*
 * Lets the view model send the screen to a sphere's categories.
 */
package ru.garnetix.beauty.business.module.auth.profile.sphereactivity

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Sphere

interface SphereFragmentView : BaseView
{
    fun openSphereSpecializationsFragment(sphere: Sphere)
}
