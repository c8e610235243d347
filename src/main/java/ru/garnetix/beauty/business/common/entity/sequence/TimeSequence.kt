/*
 * Defines the shortest flow, a single multi-time step, marked custom and parcelled as a stateless
 * marker int.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class TimeSequence : StepSequence() {
    /**
     * A new one-element list is built on each read, so size() is 1 and the time label is looked up
     * again on every call.
     */
    override val steps: ArrayList<Step>
        get() {
            val steps = ArrayList<Step>()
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
        val CREATOR = object : Parcelable.Creator<TimeSequence> {
            // The marker is read only to advance the parcel; it does not set any state.
            override fun createFromParcel(parcel: Parcel) = TimeSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<TimeSequence>(size)
        }
    }
}
