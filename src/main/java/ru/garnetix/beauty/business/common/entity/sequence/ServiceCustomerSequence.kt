/*
 * Describes a two-step flow, services then client, as a stateless Parcelable StepSequence. The
 * step list is rebuilt with freshly looked-up labels on every read. Parceling carries only a
 * single marker int, so a restored instance behaves like a new one.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ServiceCustomerSequence : StepSequence() {
    /**
     * Order matters: index 0 is services and index 1 is client, so size() yields 2.
     */
    override val steps: ArrayList<Step>
        get() {
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.services), Step.CHOOSE_SERVICES))
            steps.add(Step(App.getStr(R.string.client), Step.CHOOSE_CLIENT))
            return steps
        }

    override val custom: Boolean
        get() = true

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stateless: only a marker value is written
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceCustomerSequence> = object : Parcelable.Creator<ServiceCustomerSequence> {
            override fun createFromParcel(parcel: Parcel) = ServiceCustomerSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<ServiceCustomerSequence>(size)
        }
    }
}
