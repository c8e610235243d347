/*
 * Keeps the services chosen for a client filter and turns them into request parameters, Intent
 * extras and count labels. reset or either setData overload replaces the list, and every other
 * method reads the current one. getData and setData(Intent) share the "services" key, so a
 * selection can go to another screen and come back.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.entity.Service

class ServicesFilter() : FilterItem() {
    companion object {
        @JvmField val CREATOR : Parcelable.Creator<ServicesFilter> = object : Parcelable.Creator<ServicesFilter> {
            // Consumes the one int that writeToParcel writes, keeping the parcel position aligned.
            override fun createFromParcel(parcel: Parcel): ServicesFilter { parcel.readInt(); return ServicesFilter() }
            override fun newArray(size: Int): Array<ServicesFilter?> { return arrayOfNulls(size) }
        }
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = super.clone()

    private var services = ArrayList<Service>()

    override fun getData(): Intent = Intent().putExtra("services", services)
    override fun getShortTags() = arrayListOf(App.getStr(R.string.services_count, "${services.size}"))
    override fun reset() { services = ArrayList() }

    override fun getParams(): Map<String, String> {
        //services[0]=17411
        val servIds = LinkedHashMap<String, String>()
            // Ids 17411 and 17500 give services[0]=17411 and services[1]=17500; the LinkedHashMap
            // keeps that index order, and an empty list gives an empty map.
            services.forEachIndexed { i, id -> servIds["services[$i]"] = "${id.id}" }
        return servIds
    }

    override fun createLabel() = App.getStr(R.string.by_services)
    /**
     * A missing extra falls back to an empty list, so the field is never null.
     */
    override fun setData(data: Intent) { services = data.getParcelableArrayListExtra<Service>("services") ?: ArrayList() }
    fun setData(servicesList: ArrayList<Service>) { services = servicesList }

    override fun getLabels() = arrayListOf(Item(
            412412514,
            null,
            App.getStr(R.string.checked, services.size.toString())
    ))

    val servicesIds: ArrayList<Int> get() {
        val ids = ArrayList<Int>()
        services.forEach {
            ids.add(it.id)
        }
        return ids

    }
    override fun isSinge() = true
    // Only a marker value is parcelled; the selected services are not kept
    override fun writeToParcel(parcel: Parcel, i: Int) { parcel.writeInt(1) }
}
