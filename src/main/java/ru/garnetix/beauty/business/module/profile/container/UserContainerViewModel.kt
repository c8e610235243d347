/*
 * View model for the user container; its init does nothing.
 */
package ru.garnetix.beauty.business.module.profile.container

import ru.garnetix.beauty.business.common.core.BaseViewModel

class UserContainerViewModel: BaseViewModel<UserContainerView>(), UserContainerInterface {

    override fun init() {
    }

}
