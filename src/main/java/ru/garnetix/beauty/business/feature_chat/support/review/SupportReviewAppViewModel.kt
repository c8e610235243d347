/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package ru.garnetix.beauty.business.feature_chat.support.review

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel

class SupportReviewAppViewModel : BaseViewModel<BaseView>()
