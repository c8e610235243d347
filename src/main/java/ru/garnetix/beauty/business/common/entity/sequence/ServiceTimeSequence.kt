/*
 * Models a two-step services-then-time flow flagged custom, carried across parcels as a stateless
 * marker.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ServiceTimeSequence : StepSequence() {
    /**
     * Each access rebuilds the list and looks up both labels again, giving services at index 0 and
     * time at index 1.
     */
    override val steps: ArrayList<Step>
        get() {
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.services), Step.CHOOSE_SERVICES))
            steps.add(Step(App.getStr(R.string.time), Step.TIME_MULTIPLE))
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
        val CREATOR = object : Parcelable.Creator<ServiceTimeSequence> {
            // The readInt consumes the marker written by writeToParcel, so the parcel position
            // lines up for whatever follows; change one side only together with the other.
            override fun createFromParcel(parcel: Parcel) = ServiceTimeSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<ServiceTimeSequence>(size)
        }
    }
}
