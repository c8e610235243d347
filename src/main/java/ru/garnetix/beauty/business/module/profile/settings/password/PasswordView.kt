/*
 * Marks the password dialog's view contract, which adds nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.module.profile.settings.password

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface PasswordView : BaseDialogView
