package ru.garnetix.beauty.business.feature_services.filter

import ru.garnetix.beauty.business.common.core.BaseView

// region View

interface FilterView : BaseView {

}
