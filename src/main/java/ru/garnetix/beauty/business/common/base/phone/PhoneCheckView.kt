/*
 * The screen side of the picker, called with the MobileCode the user chose.
 */
package ru.garnetix.beauty.business.common.base.phone

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.MobileCode

interface PhoneCheckView: BaseView {
    fun checkCountry(it: MobileCode)
}
