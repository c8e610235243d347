/*
 * A Parcelable element carrying a layout weight that defaults to 1.0. writeToParcel writes only
 * the weight, and CREATOR reads that single float back into a new BaseWindowElement.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import android.os.Parcel
import android.os.Parcelable

open class BaseWindowElement(
    open val weight: Float = 1.0f
) : Parcelable {

  /**
   * Writes only the weight, so createFromParcel must read the fields back in the same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeFloat(weight)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BaseWindowElement> = object : Parcelable.Creator<BaseWindowElement> {
      override fun createFromParcel(source: Parcel): BaseWindowElement = BaseWindowElement(source.readFloat())

      override fun newArray(size: Int): Array<BaseWindowElement?> = arrayOfNulls(size)
    }
  }
}
