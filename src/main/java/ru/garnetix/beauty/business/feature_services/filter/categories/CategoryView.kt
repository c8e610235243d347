/*
 * Marker view contract for the category picker, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.feature_services.filter.categories

import ru.garnetix.beauty.business.common.core.BaseView

interface CategoryView : BaseView {

}
