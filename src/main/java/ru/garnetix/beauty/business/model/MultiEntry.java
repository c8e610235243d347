/*
 * Holds one booking for a client that is made of several entries. Each entry carries services, a
 * worker and begin/end times, and entries are split into sources, edited in place, and copies kept
 * beside them. Most editing methods address sources by position. getEntryAt, setTimeAt, setIDat
 * and removeEntryAt use one combined index that counts sources first and then copies. Times come
 * either from chaining sources from timeBegin in setupInternalTimes or from setting single entries
 * from a date and time string, and entry IDs are written back through setIDsForOneTime or setIDat.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.DateUtil;

public class MultiEntry implements Parcelable {

    private Client client;
    private long timeBegin = 0;
    private String time = null;
    /**
     * Entries changed by most methods; their order sets the chaining order in setupInternalTimes
     * and the first part of the combined index.
     */
    private ArrayList<Entry> sources = new ArrayList<Entry>();
    /**
     * Entries that follow the sources in the combined index; they are not chained, not checked for
     * workers and not counted in collectServices.
     */
    private ArrayList<Entry> copies = new ArrayList<Entry>();
    /**
     * Starts true for new or parcelled objects; the copy constructor sets it false.
     */
    private boolean visible = true;
    /**
     * Only stored, parcelled and returned by getMode; nothing else here reads it.
     */
    private int mode = 1;

    public MultiEntry() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected MultiEntry(Parcel in) {
        client = in.readParcelable(Client.class.getClassLoader());
        timeBegin = in.readLong();
        time = in.readString();
        sources = in.createTypedArrayList(Entry.CREATOR);
        copies = in.createTypedArrayList(Entry.CREATOR);
        visible = in.readByte() != 0;
        mode = in.readInt();
    }

    /**
     * Builds an unsaved duplicate. The client reference is shared and times are cleared. Every
     * entry is cloned with its ID reset to 0 and filed into copies or sources by its isCopy flag,
     * and the result starts hidden.
     */
    public MultiEntry(MultiEntry multiEntry) {
        this.client = multiEntry.getClient();
        this.timeBegin = 0;
        this.time = null;

        ArrayList<Entry> entries = multiEntry.getEntries();
        for (final Entry item : entries) {
            // An entry whose clone fails is printed and left out, so the duplicate can hold fewer
            // entries than the original.
            try {
                final Entry entry = item.clone();
                entry.setEntryID(0);
                if (item.isCopy())
                    copies.add(entry);
                else
                    sources.add(entry);
            } catch (final CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        visible = false;
    }

    public static final Creator<MultiEntry> CREATOR = new Creator<MultiEntry>() {
        @Override
        public MultiEntry createFromParcel(Parcel in) {
            return new MultiEntry(in);
        }

        @Override
        public MultiEntry[] newArray(int size) {
            return new MultiEntry[size];
        }
    };

    /**
     * Returns a new list with sources first and then copies; this order defines the combined index
     * used by getEntryAt, setTimeAt, setIDat and removeEntryAt.
     */
    public ArrayList<Entry> getEntries() {
        ArrayList<Entry> entries = new ArrayList<>();
        entries.addAll(sources);
        entries.addAll(copies);

        return entries;
    }

    public int sourceSize() {
        return sources.size();
    }

    public int allSize() {
        return sources.size() + copies.size();
    }

    /**
     * Gathers services from source entries only, in entry order; copies add nothing.
     */
    public ArrayList<Service> collectServices() {
        ArrayList<Service> services = new ArrayList<Service>();

        for (Entry entry : sources)
            for (Service sev : entry.getServices())
                services.add(sev);

        return services;
    }

    /**
     * Resets the booking start and the times of source entries; copies keep their times.
     */
    public void clearTime() {
        timeBegin = 0;
        time = null;
        for (Entry entry : sources) {
            entry.setTimeBegin(0L);
            entry.setTimeEnd(0L);
        }
    }

    public void clearCopies() { copies.clear(); }

    public void setMode(int mode) { this.mode = mode; }

    /**
     * Lays sources back to back from timeBegin. With timeBegin 1000 and lengths 300 and 200, the
     * first entry runs 1000 to 1300 and the second 1300 to 1500.
     */
    public void setupInternalTimes() {
        long lastEntryEndTime = timeBegin;
        for (int it = 0; it < sources.size(); ++it) {
            sources.get(it).setTimeBegin(lastEntryEndTime);
            lastEntryEndTime += sources.get(it).calculateLengthInMillis();
            sources.get(it).setTimeEnd(lastEntryEndTime);
        }
    }

    public ArrayList<CategoryService> getServicesAt(int i) {
        return sources.get(i).getServices();
    }

    public int getWorkerIDAt(int i) { return sources.get(i).getWorkerId(); }

    public CategoryService getService(int i, int j) { return sources.get(i).getServices().get(j); }

    /**
     * Sums getTime over the services of source entries only, so copies do not add to it.
     */
    public int getLength() {
        ArrayList<Service> services = collectServices();
        int length = 0;
        for (Service service : services) {
            length += service.getTime();
        }

        return length;
    }

    /**
     * Walks the combined index: with 2 sources and 1 copy, index 2 returns the copy and index 3
     * returns null.
     */
    public Entry getEntryAt(int index) {
        int loop = 0;
        for (Entry entry : sources)
            if (loop++ == index) return entry;
        for (Entry entry : copies)
            if (loop++ == index) return entry;

        return null;
    }

    /**
     * Matches by service ID, not by reference, and drops the whole source entry that holds the
     * service.
     */
    public void removeEntryByService(Service service) {
        for (int it = 0; it < sources.size(); ++it)
        {
            Entry entry = sources.get(it);
            for (Service s : entry.getServices())
                if (s.getID() == service.getID()) {
                    sources.remove(entry);
                    break;
                }
        }
    }

    /**
     * Returns the live list, so changes made by the caller change this object.
     */
    public ArrayList<Entry> getSources() {
        return sources;
    }

    /**
     * Writes the given service's cost, time and floating flag into the changed fields of the
     * service with the same ID in the source entry at index.
     */
    public void updateService(Service changingService, int index) {
        Service service = sources.get(index).findServiceByID(changingService.getID());
        service.setChangedCost(changingService.getCost());
        service.setChangedTime(changingService.getTime());
        service.setFloatingCost(changingService.isFloatingCost());
    }

    /**
     * Adds a source entry holding only this service; no worker is assigned here.
     */
    public void addEntryByService(CategoryService service) {
        Entry newEntry = new Entry();
        ArrayList<CategoryService> services = new ArrayList<>();
        services.add(service);
        newEntry.setServices(services);

        sources.add(newEntry);
    }

    public void setWorker(int index, int workerID) {
        sources.get(index).setWorkerId(workerID);
    }

    /**
     * True only if each source has at least one service and a non-zero worker ID; copies are not
     * checked, and no sources at all gives true.
     */
    public boolean validateServicesAndWorkers() {
        for (Entry entry : sources)
            if (entry.getServices().size() == 0 || entry.getWorkerId() == 0)
                return false;

        return true;
    }

    /**
     * Adds a source entry for this worker; no services are set here.
     */
    public void addEntryByWorker(int worker) {
        Entry newEntry = new Entry();
        newEntry.setWorkerId(worker);

        sources.add(newEntry);
    }

    /**
     * Removes at most one source entry, the first whose worker ID equals the argument.
     */
    public void removeEntryByWorker(int worker) {
        for (int it = 0; it < sources.size(); ++it)
        {
            Entry entry = sources.get(it);
            if (worker == entry.getWorkerId()) {
                sources.remove(entry);
                break;
            }
        }
    }

    public void addServiceToEntryAt(int index, CategoryService service) {
        sources.get(index).getServices().add(service);
    }

    /**
     * Compares by service ID and removes matching items from the list the entry returns.
     */
    public void removeServiceFromEntry(int index, Service service) {
        ArrayList<CategoryService> services = sources.get(index).getServices();
        for (int it = 0; it < services.size(); ++it )
        {
            Service item = services.get(it);
            if (item.getID() == service.getID())
            {
                sources.get(index).getServices().remove(item);
            }
        }
    }

    public void setClient(Client client) { this.client = client; }

    public Client getClient() { return client; }

    public long getTimeBegin() { return timeBegin; }

    /**
     * Re-chains source times from timeBegin first, then returns the end of the last source; with
     * no sources the get(-1) call throws.
     */
    public long getTimeEnd() {
        setupInternalTimes();
        return sources.get(sourceSize()-1).getTimeEnd();
    }

    public void setTimeBegin(long timeBegin) { this.timeBegin = timeBegin; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor.
        dest.writeParcelable(client, flags);
        dest.writeLong(timeBegin);
        dest.writeString(time);
        dest.writeTypedList(sources);
        dest.writeTypedList(copies);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(mode);
    }

    public void setServicesAt(int index, ArrayList<CategoryService> services) {
        sources.get(index).setServices(services);
    }

    /**
     * Replaces the contents of sources but keeps the same list object that getSources handed out.
     */
    public void updateServices(ArrayList<Entry> entries) {
        sources.clear();
        sources.addAll(entries);
    }

    /**
     * Uses the combined index, parses date and time through DateUtil and sets the end to start
     * plus the entry's length; an index past the last entry changes nothing.
     */
    public void setTimeAt(int index, String date, String time) {
        int loop = 0;
        for (Entry entry: sources)
        {
            if (loop++ == index) {
                long startTime = DateUtil.createDateTime(date, time);
                entry.setTimeBegin(startTime);
                entry.setTimeEnd(startTime + entry.calculateLengthInMillis());
            }

        }
        for (Entry entry: copies)
        {
            if (loop++ == index) {
                long startTime = DateUtil.createDateTime(date, time);
                entry.setTimeBegin(startTime);
                entry.setTimeEnd(startTime + entry.calculateLengthInMillis());
            }
        }
    }

    /**
     * Stores new Entry(entry) rather than the argument itself.
     */
    public void addEntryCopy(Entry entry) {
        copies.add(new Entry(entry));
    }

    /**
     * True only if every source and copy has a non-zero begin time; with no entries it gives true.
     */
    public boolean validateEntriesTimes() {
        for (Entry entry : sources ) {
            if (entry.getTimeBegin() == 0)
                return false;
        }
        for (Entry entry : copies ) {
            if (entry.getTimeBegin() == 0)
                return false;
        }
        return true;
    }

    public int getMode() { return mode; }

    /**
     * With exactly one ID per source, IDs are assigned by position. Otherwise each distinct worker
     * takes the next ID in order of first appearance, and later entries of that worker reuse it:
     * workers 5, 7, 5 with IDs 101, 102 get 101, 102, 101. In that case IDs must hold at least one
     * value per distinct worker.
     */
    public void setIDsForOneTime(ArrayList<Integer> IDs) {
        if (IDs.size() == sourceSize()) {
            for (int i = 0; i < IDs.size(); ++i)
                sources.get(i).setEntryID(IDs.get(i));
            return;
        }

        Map<Integer, Integer> matchedIDs = new HashMap<Integer, Integer>();

        int IDIndex = 0;
        for (int it = 0; it < sources.size(); ++it) {
            int workerID = sources.get(it).getWorkerId();
            if (matchedIDs.containsKey(workerID))
                sources.get(it).setEntryID(matchedIDs.get(workerID));
            else {
                matchedIDs.put(workerID, IDs.get(IDIndex));
                sources.get(it).setEntryID(IDs.get(IDIndex));
                IDIndex++;
            }
        }
    }

    /**
     * Zeroes the IDs on both sources and copies.
     */
    public void resetIDS() {
        for (int i = 0; i < sources.size(); ++i)
            sources.get(i).setEntryID(0);
        for (int i = 0; i < copies.size(); ++i)
            copies.get(i).setEntryID(0);
    }

    /**
     * Empties both lists; client, times, visibility and mode stay as they are.
     */
    public void clear() {
        sources.clear();
        copies.clear();
    }

    /**
     * Uses the combined index; an index outside both lists sets nothing.
     */
    public void setIDat(int index, Integer entryID) {
        int loop = 0;
        for (int i = 0; i < sources.size(); ++i) {
            Entry entry = sources.get(i);
            if (loop == index)
                entry.setEntryID(entryID);
            loop++;
        }
        for (int i = 0; i < copies.size(); ++i ) {
            Entry entry = copies.get(i);
            if (loop == index)
                entry.setEntryID(entryID);
            loop++;
        }
    }

    /**
     * Uses the combined index, counting sources first and then copies.
     */
    public void removeEntryAt(int index) {
        int loop = 0;
        for (int i = 0; i < sources.size(); ++i) {
            Entry entry = sources.get(i);
            if (loop == index)
                sources.remove(entry);
            loop++;
        }
        for (int i = 0; i < copies.size(); ++i ) {
            Entry entry = copies.get(i);
            if (loop == index)
                copies.remove(entry);
            loop++;
        }
    }
}
