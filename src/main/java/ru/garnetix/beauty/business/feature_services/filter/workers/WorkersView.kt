/*
 * Marker view contract for the workers filter, declaring nothing beyond BaseView.
 */
package ru.garnetix.beauty.business.feature_services.filter.workers

import ru.garnetix.beauty.business.common.core.BaseView

interface WorkersView : BaseView {
}
