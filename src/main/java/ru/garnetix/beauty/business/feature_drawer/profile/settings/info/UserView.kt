/*
 * Dialog view contract that adds nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings.info

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface UserView : BaseDialogView
