/*
 * Declares the view contract that UserViewModel drives, adding nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.module.profile.settings.info

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface UserView : BaseDialogView
