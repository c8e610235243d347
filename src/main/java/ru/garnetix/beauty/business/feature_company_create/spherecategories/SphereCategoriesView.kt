/*
 * Lets the view model tell the screen to move on to details with the chosen Sphere.
 */
package ru.garnetix.beauty.business.feature_company_create.spherecategories

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Sphere

interface SphereCategoriesView : BaseView {

    fun openDetailsProject(sphere: Sphere)
}
