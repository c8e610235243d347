/*
 * Callbacks the phone view model uses to show country codes, open confirmation or show a dialog.
 */
package ru.garnetix.beauty.business.feature_auth.phone

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.MobileCode

interface PhoneVmView : BaseView {

    fun updateView(codes: List<MobileCode>)

    fun showConfirmFragment(phone: String?, code: String?, networkName: String?)

    fun showDialog(phone: String?)
}
