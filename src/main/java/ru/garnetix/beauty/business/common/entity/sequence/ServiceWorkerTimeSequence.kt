/*
 * Describes a three-step flow of services, multiple workers, then time, with custom false and no
 * stored state. It yields the same step kinds in the same order as ServiceTimeWorkerSequence, and
 * its parcel form is one marker int.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ServiceWorkerTimeSequence : StepSequence() {
    override val steps: ArrayList<Step>
        get() {
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.services), Step.CHOOSE_SERVICES))
            steps.add(Step(App.getStr(R.string.workers), Step.WORKERS_MULTIPLE))
            steps.add(Step(App.getStr(R.string.time), Step.TIME_MULTIPLE))
            return steps
        }

    override val custom: Boolean
        get() = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stateless: only a marker value is written
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceWorkerTimeSequence> {
            // Reading the marker keeps the parcel position in step with writeToParcel; the value
            // itself is ignored.
            override fun createFromParcel(parcel: Parcel) = ServiceWorkerTimeSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<ServiceWorkerTimeSequence>(size)
        }
    }
}
