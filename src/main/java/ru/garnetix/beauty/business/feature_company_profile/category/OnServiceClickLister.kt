/*
 * Receives a tap on one category from the nested category lists.
 */
package ru.garnetix.beauty.business.feature_company_profile.category

import ru.garnetix.beauty.business.common.entity.category.CategoryUi

interface OnServiceClickLister {
    fun onCategoryClicked(category: CategoryUi)
}
