/*
 * Screen callbacks the view model uses; openDetailsProject moves on with the chosen Sphere.
 */
package ru.garnetix.beauty.business.module.auth.profile.spherecategories

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Sphere

interface SphereCategoriesView : BaseView {

    fun openDetailsProject(sphere: Sphere)
}
