/*
 * Supplies the longest service-first flow, four steps in all: services, multiple workers, time,
 * then client, with custom false. No fields exist, so the parcel form is just a marker int and
 * every restored object behaves like a new one.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ServiceWorkerTimeCustomerSequence : StepSequence() {
    /**
     * Steps are created fresh per access, each label looked up again through App.getStr; the
     * client step sits at index 3 and size() is 4.
     */
    override val steps: ArrayList<Step>
        get() {
            val steps = ArrayList<Step>()
            steps.add(Step(App.getStr(R.string.services), Step.CHOOSE_SERVICES))
            steps.add(Step(App.getStr(R.string.workers), Step.WORKERS_MULTIPLE))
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
        val CREATOR = object : Parcelable.Creator<ServiceWorkerTimeCustomerSequence> {
            override fun createFromParcel(parcel: Parcel) = ServiceWorkerTimeCustomerSequence().apply { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<ServiceWorkerTimeCustomerSequence>(size)
        }
    }
}
