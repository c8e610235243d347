/*
 * Callback for a category row click, with its selection state after toggling.
 */
package ru.garnetix.beauty.business.feature_company_create.spherecategories.adapter

import ru.garnetix.beauty.business.common.entity.SphereCategory

interface SphereCategoriesListener {
    fun onSphereCategoryClicked(sphereCategory: SphereCategory, isSelected: Boolean)
}
