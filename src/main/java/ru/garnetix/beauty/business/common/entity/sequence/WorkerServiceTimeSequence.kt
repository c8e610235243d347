/*
 * Gives the three-step worker-first flow of choosing workers, multiple services, then time, with
 * custom false. It matches WorkerServiceTimeCustomerSequence minus the final client step, and its
 * parcel form is just one marker int.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class WorkerServiceTimeSequence : StepSequence() {
    override val steps: ArrayList<Step>
        get() {
            // Rebuilt on each access with labels from App.getStr, so callers receive their own
            // list; size() is 3.
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.workers), Step.CHOOSE_WORKERS))
            steps.add(Step(App.getStr(R.string.services), Step.SERVICES_MULTIPLE))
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
        val CREATOR = object : Parcelable.Creator<WorkerServiceTimeSequence> {
            // Reads and drops the marker so it stays paired with writeToParcel.
            override fun createFromParcel(parcel: Parcel) = WorkerServiceTimeSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<WorkerServiceTimeSequence>(size)
        }
    }
}
