/*
 * Builds a three-step flow of services, multiple workers, then time, and reports custom as false.
 * It keeps no state: parceling writes one marker int, and restoring builds a fresh instance.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ServiceTimeWorkerSequence : StepSequence() {
    override val steps: ArrayList<Step>
        get() {
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.services), Step.CHOOSE_SERVICES))
            steps.add(Step(App.getStr(R.string.workers), Step.WORKERS_MULTIPLE))
            steps.add(Step(App.getStr(R.string.time), Step.TIME_MULTIPLE))
            return steps
        }

    /**
     * False here, while ServiceCustomerSequence, ServiceTimeSequence, ServiceTimeCustomerSequence
     * and TimeSequence return true.
     */
    override val custom: Boolean
        get() = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stateless: only a marker value is written
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceTimeWorkerSequence> {
            override fun createFromParcel(parcel: Parcel) = ServiceTimeWorkerSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<ServiceTimeWorkerSequence>(size)
        }
    }
}
