/*
 * Mirrors the services filter for workers: it keeps the selected workers and exposes them as
 * masters[i] request parameters, a "workers" Intent extra, a count tag and a count label. reset or
 * either setData overload replaces the list, and all other methods read the current one. A copy
 * rebuilt from a parcel comes back with no workers selected.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.entity.Worker

class WorkersFilter() : FilterItem() {
    companion object {
        @JvmField val CREATOR : Parcelable.Creator<WorkersFilter> = object : Parcelable.Creator<WorkersFilter> {
            override fun createFromParcel(parcel: Parcel): WorkersFilter { parcel.readInt(); return WorkersFilter() }
            override fun newArray(size: Int): Array<WorkersFilter?> { return arrayOfNulls(size) }
        }
    }
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = super.clone()
    override fun createLabel() = App.getStr(R.string.by_workers)
    private var workersList = ArrayList<Worker>()
    override fun reset() { workersList = ArrayList() }

    override fun getParams(): Map<String, String> {
        //masters[0]=17411
        val servIds = LinkedHashMap<String, String>()
        // Two workers with ids 5 and 9 give masters[0]=5 and masters[1]=9, kept in index order; no
        // workers give an empty map.
        workersList.forEachIndexed { i, id -> servIds["masters[$i]"] = "${id.id}" }
        return servIds
    }

    /**
     * Reads the same "workers" key that getData writes; a missing extra becomes an empty list.
     */
    override fun setData(data: Intent) { workersList = data.getParcelableArrayList("workers", Worker::class.java) ?: ArrayList() }
    /**
     * Keeps the passed list itself, not a copy, so the caller's later edits apply here.
     */
    fun setData(workerList: ArrayList<Worker>) { workersList = workerList }
    override fun getData(): Intent = Intent().putExtra("workers", workersList)
    override fun getShortTags() = arrayListOf(App.getStr(R.string.workers_with_colon, workersList.size.toString()))

    override fun getLabels() = arrayListOf(Item(
        412412444,
        null,
        App.getStr(R.string.checked, workersList.size.toString())
    ))

    val workersIds: ArrayList<Int> get() {
        val ids = ArrayList<Int>()
        workersList.forEach {
            ids.add(it.id)
        }
        return ids
    }
    override fun isSinge() = true
    // Only a marker value is parcelled; the selected workers are not kept
    override fun writeToParcel(parcel: Parcel, i: Int) { parcel.writeInt(1) }
}
