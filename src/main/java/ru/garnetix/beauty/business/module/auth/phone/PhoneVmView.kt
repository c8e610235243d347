/*
 * Callbacks PhoneViewModel uses to drive PhoneFragment: showing mobile codes, the SMS dialog, and
 * opening confirmation.
 */
package ru.garnetix.beauty.business.module.auth.phone

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.MobileCode

interface PhoneVmView : BaseView {

    fun updateView(codes: List<MobileCode>)

    fun showDialog(phone: String?)

    fun showConfirmFragment(phone: String?, code: String?)
}
