/*
 * View contract for the user container; it adds nothing to BaseView.
 */
package ru.garnetix.beauty.business.module.profile.container

import ru.garnetix.beauty.business.common.core.BaseView

interface UserContainerView: BaseView {

}
