/*
 * Abstract parcelable client model: subclasses supply id, name, display fields, phone, balance,
 * bonus and a discount.
 */
package ru.garnetix.beauty.business.common.entity.sale

import android.graphics.drawable.Drawable
import android.os.Parcelable

abstract class ClientAdapter : Parcelable {
    abstract val id: Int
    abstract val fullName: String
    abstract var icon: String?
    abstract var background: Drawable?
    abstract var phone: String?
    abstract var balance: Float
    abstract var bonus: Float
    abstract var discount: Int
}
