/*
 * View model for the user container; its init step does nothing at all.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.container

import ru.garnetix.beauty.business.common.core.BaseViewModel

class UserContainerViewModel
    : BaseViewModel<UserContainerView>(),
    UserContainerInterface {

    override fun init() {

    }
}
