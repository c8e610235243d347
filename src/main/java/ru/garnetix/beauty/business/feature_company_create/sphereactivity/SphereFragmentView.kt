/*
 * Lets the view model tell the fragment to open a chosen sphere's categories.
 */
package ru.garnetix.beauty.business.feature_company_create.sphereactivity

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Sphere

interface SphereFragmentView : BaseView {

    fun openSphereSpecializationsFragment(sphere: Sphere)
}
