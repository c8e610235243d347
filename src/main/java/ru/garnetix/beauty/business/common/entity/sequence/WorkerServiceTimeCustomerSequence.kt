/*
 * Describes a worker-first flow of four steps: choosing workers, then multiple services, then
 * time, then client, with custom false. Unlike the service-first sequences, it uses the
 * CHOOSE_WORKERS and SERVICES_MULTIPLE kinds. It keeps no state and parcels only a marker int.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class WorkerServiceTimeCustomerSequence : StepSequence() {
    override val steps: ArrayList<Step>
        get() {
            // Step order fixes indexes 0 to 3 as workers, services, time and client; a fresh list
            // is made on each access.
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.workers), Step.CHOOSE_WORKERS))
            steps.add(Step(App.getStr(R.string.services), Step.SERVICES_MULTIPLE))
            steps.add(Step(App.getStr(R.string.time), Step.TIME_MULTIPLE))
            steps.add(Step(App.getStr(R.string.client), Step.CHOOSE_CLIENT))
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
        val CREATOR = object : Parcelable.Creator<WorkerServiceTimeCustomerSequence> {
            override fun createFromParcel(parcel: Parcel) = WorkerServiceTimeCustomerSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<WorkerServiceTimeCustomerSequence>(size)
        }
    }
}
