/*
 * Holds client counts by segment, each wrapped in a DescribedValue with a key, label and
 * description strings, a color and the count. The secondary constructor fills all six segments
 * from a statistics response. The no-argument constructor leaves them null, and the parceler
 * starts from it before reading fields back. A hand-written Parceler writes and reads the six
 * values in one fixed order.
 */
package ru.garnetix.beauty.business.common.entity.client

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsStatisticsResponse
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue

@Parcelize
class ClientStatistic() : Parcelable {

    var blocked: DescribedValue? = null
    var sleeping: DescribedValue? = null
    var missing: DescribedValue? = null
    var noVisit: DescribedValue? = null
    var regular: DescribedValue? = null
    var new: DescribedValue? = null

    constructor(data: ClientsStatisticsResponse.Statistics) : this() {
        blocked = DescribedValue("blocked", R.string.label_blocked, R.string.description_blocked, R.color.gray_2, data.blackCount)
        sleeping = DescribedValue("sleeping", R.string.label_sleeping, R.string.description_sleeping, R.color.yellow, data.sleeping)
        missing = DescribedValue("missing", R.string.label_lost, R.string.description_lost, R.color.red, data.missing)
        // The no-visit segment takes its count from the response's fee field.
        noVisit = DescribedValue("novisit", R.string.label_no_visit, R.string.description_no_visit, R.color.gray_2, data.fee)
        regular = DescribedValue("regular", R.string.label_regular, R.string.description_regular, R.color.green, data.regular)
        new = DescribedValue("new", R.string.new_clients, R.string.new_client_title, R.color.google_blue_color, data.new)
    }

    /**
     * True only when all five counts other than new are 0; a null segment makes it false, since
     * null == 0 is false.
     */
    fun isEmpty(): Boolean {
        return blocked?.value == 0
                && noVisit?.value == 0
                && missing?.value == 0
                && sleeping?.value == 0
                && regular?.value == 0
    }

    /**
     * Builds a fresh list in a fixed order (regular, sleeping, missing, noVisit, blocked, new) and
     * skips null segments, so an unfilled instance yields an empty list.
     */
    fun getItems(): ArrayList<DescribedValue> {
        val items = ArrayList<DescribedValue>()
        regular?.let { items.add(it) }
        sleeping?.let { items.add(it) }
        missing?.let { items.add(it) }
        noVisit?.let { items.add(it) }
        blocked?.let { items.add(it) }
        new?.let { items.add(it) }
        return items
    }

    companion object : Parceler<ClientStatistic> {
        /**
         * Parcel values are read back by position, so this write order must match create below
         * field for field.
         */
        override fun ClientStatistic.write(parcel: Parcel, flags: Int) {
            parcel.writeValue(blocked)
            parcel.writeValue(sleeping)
            parcel.writeValue(missing)
            parcel.writeValue(noVisit)
            parcel.writeValue(regular)
            parcel.writeValue(new)
        }

        override fun create(parcel: Parcel): ClientStatistic {
            val loader = DescribedValue::class.java.classLoader
            return ClientStatistic().apply {
                blocked = parcel.readValue(loader) as DescribedValue?
                sleeping = parcel.readValue(loader) as DescribedValue?
                missing = parcel.readValue(loader) as DescribedValue?
                noVisit = parcel.readValue(loader) as DescribedValue?
                regular = parcel.readValue(loader) as DescribedValue?
                new = parcel.readValue(loader) as DescribedValue?
            }
        }
    }

}
