/*
 * View contract for the user container, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.container

import ru.garnetix.beauty.business.common.core.BaseView

interface UserContainerView : BaseView
