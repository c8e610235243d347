/*
 * Holds a booking made of several entries: source entries, each with its own services and worker,
 * plus copied entries, with methods to edit them, lay out their times and pass them through a
 * Parcel. Methods that take a position and walk both lists (getEntryAt, setTimeAt, setIDat,
 * removeEntryAt) count sources first and then copies, the same order the entries property gives.
 * Most other positional methods index sources alone. setupInternalTimes places the sources one
 * after another starting at timeBegin, and getTimeEnd depends on it. writeToParcel and CREATOR
 * must keep the same field order.
 */
package ru.garnetix.beauty.business.common.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.utils.DateUtil

class MultiEntry(
        var mode: Int = 1,
        var client: Client? = null,
        var timeBegin: Long = 0L,
        var time: String? = null,
        var sources: ArrayList<Entry> = arrayListOf(),
        var copies: ArrayList<Entry> = arrayListOf(),
        var isVisible: Boolean = true
) : Parcelable {

    /**
     * Copies each entry with Entry(it), zeroes its ID and puts it back into copies or sources by
     * its isCopy flag. The result has no time and starts hidden.
     */
    constructor(source: MultiEntry) : this() {
        client = source.client
        timeBegin = 0L
        time = null

        source.entries.forEach {
            val entry = Entry(it)
            entry.setEntryID(0)
            if (it.isCopy) {
                copies.add(entry)
            } else {
                sources.add(entry)
            }
        }
        isVisible = false
    }

    /**
     * Builds a new list on every read, sources first and then copies. Adding to or removing from
     * the returned list leaves this object unchanged, but changes to the entries inside it do
     * carry over.
     */
    val entries: ArrayList<Entry>
        get() {
            return arrayListOf<Entry>().apply {
                addAll(sources)
                addAll(copies)
            }
        }

    fun sourceSize() = sources.size
    fun allSize() = sources.size + copies.size

    /**
     * Collects services from sources only. Services held by copies are left out.
     */
    fun collectServices(): ArrayList<Service> {
        val services = arrayListOf<Service>()
        sources.forEach { services.addAll(it.services) }
        return services
    }

    fun clearTime() {
        timeBegin = 0L
        time = null
        // Only source entries are reset here. Copies keep their times.
        sources.forEach {
            it.timeBegin = 0L
            it.timeEnd = 0L
        }
    }

    fun clearCopies() {
        copies.clear()
    }


    /**
     * Places the sources back to back. For example, with timeBegin 1000 and lengths 600 and 300,
     * the first entry runs from 1000 to 1600 and the second from 1600 to 1900.
     */
    fun setupInternalTimes() {
        var time = timeBegin
        for (i in sources.indices) {
            sources[i].timeBegin = time
            time += sources[i].calculateLengthInMillis()
            sources[i].timeEnd = time
        }
    }

    /**
     * The guard covers only an empty list. A position past the end still throws.
     */
    fun getServicesAt(position: Int): ArrayList<Service> =
            if (sources.isEmpty()) arrayListOf() else sources[position].services


    fun getWorkerIDAt(position: Int) =
            if (sources.isEmpty()) 0 else sources[position].workerId


    fun getService(entryPosition: Int, servicePosition: Int) =
            sources[entryPosition].services[servicePosition]


    /**
     * Adds up the timeValue of every source service, using whatever unit timeValue holds.
     */
    fun getLength(): Int {
        var result = 0
        collectServices().forEach { result += it.timeValue }
        return result
    }

    fun getEntryAt(position: Int): Entry? {
        var cursor = 0
        for (entry in sources) {
            if (cursor == position)
                return entry
            cursor++
        }
        for (entry in copies) {
            if (cursor == position)
                return entry
            cursor++
        }
        return null
    }


    /**
     * Removes only the first source that holds a service with the same id. It returns right after
     * the removal, so the loop never goes on over the changed list.
     */
    fun removeEntryByService(clickedService: Service) {
        for (entry in sources) {
            for (i in entry.services.indices) {
                if (entry.services[i].id == clickedService.id) {
                    sources.remove(entry)
                    return
                }
            }
        }
    }


    fun updateService(service: Service, entryPosition: Int) {
        if (sources.isEmpty()) return

        // Copies the given values onto the stored service with the same id instead of replacing
        // it. If that entry has no such id, nothing changes.
        val originalService = sources[entryPosition].findServiceByID(service.id)
        originalService?.changedCost = service.costValue
        originalService?.changedTime = service.timeValue
        originalService?.breakDuration = service.breakDuration
        originalService?.isFloatingCost = service.isFloatingCost
    }


    fun addEntryByService(service: Service) {
        sources.add(Entry().apply {
            services = arrayListOf(service)
        })
    }

    fun setWorker(position: Int, workerID: Int) {
        sources[position].workerId = workerID
    }

    /**
     * Returns true when sources is empty. Returns false as soon as any source has no services or a
     * worker ID of 0.
     */
    fun validateServicesAndWorkers(): Boolean {
        for (entry in sources) {
            if (entry.services.size == 0 || entry.workerId == 0) {
                return false
            }
        }
        return true
    }

    fun addEntryByWorker(workerID: Int) {
        sources.add(Entry().apply {
            this.workerId = workerID
        })
    }

    fun removeEntryByWorker(workerID: Int) {
        for (entry in sources) {
            if (workerID == entry.workerId) {
                // The break right after the removal stops the loop from going on over the changed
                // list.
                sources.remove(entry)
                break
            }

        }
    }

    fun addServiceToEntryAt(position: Int, service: Service?) {
        if (sources.isEmpty() || service == null) {
            return
        }
        sources[position].services.add(service)
    }

    fun removeServiceFromEntry(position: Int, service: Service) {
        if (sources.isEmpty()) return

        val services = sources[position].services
        for (s in services) {
            if (s.id == service.id) {
                // Returns right after the removal, so iteration never goes on over the changed
                // list.
                sources[position].services.remove(s)
                return
            }
        }
    }

    /**
     * Recomputes all times first, so the result reflects the current service lengths. Throws when
     * sources is empty.
     */
    fun getTimeEnd(): Long {
        setupInternalTimes()
        return sources[sourceSize() - 1].timeEnd
    }

    fun setServicesAt(entryPosition: Int, services: ArrayList<Service>) {
        sources[entryPosition].services = services
    }

    /**
     * Replaces only the sources. Copies are left as they are.
     */
    fun updateServices(services: ArrayList<Entry>) {
        sources.clear()
        sources.addAll(services)
    }

    /**
     * Counts sources and then copies. Only the entry at the matching position gets a start parsed
     * from date and time and an end after its own length. An out-of-range position changes
     * nothing.
     */
    fun setTimeAt(position: Int, date: String, time: String) {
        var cursor = 0
        for (entry in sources) {
            if (cursor == position) {
                entry.timeBegin = DateUtil.createDateTime(date, time)
                entry.timeEnd = entry.timeBegin + entry.calculateLengthInMillis()
            }
            cursor++
        }

        for (entry in copies) {
            if (cursor == position) {
                entry.timeBegin = DateUtil.createDateTime(date, time)
                entry.timeEnd = entry.timeBegin + entry.calculateLengthInMillis()
            }
            cursor++
        }
    }

    /**
     * Stores a copy made with Entry(entry), not the object passed in.
     */
    fun addEntryCopy(entry: Entry) {
        copies.add(Entry(entry))
    }

    /**
     * Any source or copy whose timeBegin is 0 counts as not yet scheduled.
     */
    fun validateEntriesTimes(): Boolean {
        for (sourceEntry in sources) {
            if (sourceEntry.timeBegin == 0L) {
                return false
            }
        }
        for (copiesEntry in copies) {
            if (copiesEntry.timeBegin == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * When there is one ID per source, each source takes the ID at its own index.
     */
    fun setIDsForOneTime(IDs: ArrayList<Int>) {
        if (IDs.size == sourceSize()) {
            for ((i, sourceEntry) in sources.withIndex()) {
                sourceEntry.setEntryID(IDs[i])
            }
        } else {
            // Entries of the same worker share one ID
            val usedWorkers = hashMapOf<Int, Int>()
            // cursor counts the distinct workers seen so far. For example, workers 5, 7, 5 with
            // IDs [10, 11] get 10, 11, 10. IDs must hold at least as many values as there are
            // distinct workers, or IDs[cursor] throws.
            var cursor = 0
            for (source in sources) {
                val workerID = source.workerId
                if (usedWorkers.containsKey(workerID)) {
                    source.setEntryID(usedWorkers[workerID]!!)
                } else {
                    usedWorkers[workerID] = IDs[cursor]
                    source.setEntryID(IDs[cursor])
                    cursor++
                }
            }

        }
    }

    /**
     * Makes the object visible again and clears its start time and every entry's ID and start. End
     * times and time are kept.
     */
    fun resetIDS() {
        isVisible = true
        timeBegin = 0L
        for (entry in sources) {
            entry.setEntryID(0)
            entry.timeBegin = 0L
        }
        for (copie in copies) {
            copie.setEntryID(0)
            copie.timeBegin = 0L
        }
    }

    fun clear() {
        sources.clear()
        copies.clear()
    }

    fun setIDat(position: Int, reserveID: Int?) {
        var cursor = 0
        for (entry in sources) {
            if (cursor == position) {
                // reserveID is dereferenced only when the position matches an entry. Otherwise a
                // null value is never read.
                entry.setEntryID(reserveID!!)
            }
            cursor++
        }
        for (copy in copies) {
            if (cursor == position) {
                copy.setEntryID(reserveID!!)
            }
            cursor++
        }
    }

    /**
     * Counts sources and then copies, as getEntryAt does. An out-of-range position removes
     * nothing.
     */
    fun removeEntryAt(position: Int) {
        var cursor = 0
        for (i in sources.indices) {
            if (position == cursor) {
                sources.removeAt(i)
                return
            }
            cursor++
        }

        for (i in copies.indices) {
            if (position == cursor) {
                copies.removeAt(i)
                break
            }
            cursor++
        }

    }


    override fun describeContents() = 0

    /**
     * Writes each list as a count followed by each entry's own fields, and writes isVisible as 1
     * or 0. CREATOR reads them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(mode)
        writeParcelable(client, flags)
        writeLong(timeBegin)
        writeString(time)
        writeInt(sources.size)
        for (source in sources) {
            source.writeToParcel(parcel, flags)
        }
        writeInt(copies.size)
        for (copy in copies) {
            copy.writeToParcel(parcel, flags)
        }
        writeInt(if (isVisible) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<MultiEntry> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val mode = readInt()
            val client = readParcelable<Client>(MultiEntry::class.java.classLoader)
            val timeBegin = readLong()
            val time = readString()

            val sourceEntriesSize = parcel.readInt()
            val sources = ArrayList<Entry>(sourceEntriesSize)
            for (i in 0 until sourceEntriesSize) {
                // Reads each entry with the Parcelize creator for Entry, matching the
                // Entry.writeToParcel calls made in writeToParcel.
                sources.add(parcelableCreator<Entry>().createFromParcel(this))
            }
            val copiesSize = parcel.readInt()
            val copies = ArrayList<Entry>(copiesSize)
            for (i in 0 until copiesSize) {
                copies.add(parcelableCreator<Entry>().createFromParcel(this))
            }
            val isVisible = parcel.readInt() != 0
            MultiEntry(mode, client, timeBegin, time, sources, copies, isVisible)
        }

        override fun newArray(size: Int): Array<MultiEntry?> {
            return arrayOfNulls(size)
        }
    }


}
