/*
 * Callback through which the category adapter reports a tapped category and its selection state
 * after the tap.
 */
package ru.garnetix.beauty.business.module.auth.profile.spherecategories.adapter

import ru.garnetix.beauty.business.common.entity.SphereCategory

interface SphereCategoriesListener {

    fun onSphereCategoryClicked(sphereCategory: SphereCategory, isSelected: Boolean)
}
