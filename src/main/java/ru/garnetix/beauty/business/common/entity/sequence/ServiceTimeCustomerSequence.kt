/*
 * Defines a three-step flow of services, time, then client as a stateless Parcelable StepSequence.
 * Labels come from App.getStr on each read of steps, and the parcel holds only one marker int that
 * the creator reads back and discards.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ServiceTimeCustomerSequence : StepSequence() {
    /**
     * Returns a new list on each access, so callers may modify it without affecting later reads;
     * size() is 3.
     */
    override val steps: ArrayList<Step>
        get() {
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.services), Step.CHOOSE_SERVICES))
            steps.add(Step(App.getStr(R.string.time), Step.TIME_MULTIPLE))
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
        val CREATOR: Parcelable.Creator<ServiceTimeCustomerSequence> = object : Parcelable.Creator<ServiceTimeCustomerSequence> {
            override fun createFromParcel(parcel: Parcel) = ServiceTimeCustomerSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<ServiceTimeCustomerSequence>(size)
        }
    }
}
