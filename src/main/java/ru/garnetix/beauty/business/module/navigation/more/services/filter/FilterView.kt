package ru.garnetix.beauty.business.module.navigation.more.services.filter

import ru.garnetix.beauty.business.common.core.BaseView

// region View

interface FilterView : BaseView {

}
