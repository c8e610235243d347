/*
 * Models one booking record in the journal, built from a server JSON object, from an Android
 * Parcel, or as a partial copy of another entry. parseInfo is the shared JSON path: it reads
 * services, transaction, client, timing, flags and SMS data, then derives the day key from the
 * start time. The Parcel constructor and writeToParcel must keep the same field order so an entry
 * survives being passed between Android components. Duration, cost and the service list text are
 * recomputed from the services list on each call rather than stored.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.sms.SmsInfo;
import ru.garnetix.beauty.business.utils.DateUtil;

public class Entry implements android.os.Parcelable, Cloneable {

    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        public Entry createFromParcel(Parcel source) {
            return new Entry(source);
        }

        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };
    private long entryID, headerID;
    /**
     * Starts as an empty list so parseInfo and addService can append to it; the Parcel
     * constructor, the copy constructor and setServices replace it.
     */
    private ArrayList<CategoryService> services = new ArrayList<>();
    private Transaction transaction;
    private int statusID;
    private long timeBegin, timeEnd;
    private Client client;
    private int remind;
    private String comment = "", updated, created;
    private boolean online, reserved, unShown;
    private int workerId, marker;
    private String username;
    private String updateUsername;
    public SmsInfo smsInfo;
    /**
     * Set to 0x00000001 by the no-argument and (JSON, Client) constructors and to 0x00000002 by
     * the copy constructor; the (String, JSON) constructor leaves this initial value, and the
     * Parcel constructor restores whatever was written.
     */
    private int instanceType = 0x00000021;

    public Entry() {
        instanceType = 0x00000001;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side without the other shifts every later value.
     */
    protected Entry(Parcel in) {
        entryID = in.readLong();
        headerID = in.readLong();
        services = in.createTypedArrayList(CategoryService.CREATOR);
        transaction = in.readParcelable(Transaction.class.getClassLoader());
        statusID = in.readInt();
        timeBegin = in.readLong();
        timeEnd = in.readLong();
        client = in.readParcelable(Client.class.getClassLoader());
        remind = in.readInt();
        comment = in.readString();
        updated = in.readString();
        created = in.readString();
        workerId = in.readInt();
        marker = in.readInt();
        online = in.readByte() != 0;
        reserved = in.readByte() != 0;
        unShown = in.readByte() != 0;
        username = in.readString();
        updateUsername = in.readString();
        instanceType = in.readInt();
        smsInfo = in.readParcelable(SmsInfo.class.getClassLoader());
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id; the value is widened to
     * long.
     */
    public Entry(String entryID, JSON info) {
        this.entryID = Integer.parseInt(entryID);
        parseInfo(info);
    }

    /**
     * The client from the caller is set first; parseInfo overwrites it only if the JSON carries a
     * client object.
     */
    public Entry(JSON info, Client client) {
        this.client = client;
        this.entryID = info.getInt("id");
        instanceType = 0x00000001;
        parseInfo(info);
    }

    /**
     * Times are reset to 0, and the id, day key, client and flags keep their defaults. The
     * services list and transaction are the same objects as the source's, so changes to either
     * show in both entries.
     */
    public Entry(Entry entry) {
        instanceType = 0x00000002;
        services = entry.getServices();
        transaction = entry.getTransaction();
        statusID = entry.getStatusID();
        timeBegin = 0;
        timeEnd = 0;
        remind = entry.getRemind();
        comment = entry.getComment();
        workerId = entry.getWorkerId();
        marker = entry.getMarker();
    }

    private void parseInfo(JSON info) {
        JSONArray array = info.getArray("service");

        // Services are appended to the current list, so JSON without a service array leaves the
        // list empty.
        if (info.getArray("service") != null)
            for (int i = 0; i < array.size(); i++) {
                CategoryService findedService = new CategoryService(array.getJSONObject(i));
                services.add(findedService);
            }

        if (info.getJSONObject("transaction") != null)
            transaction = new Transaction(info.getJSONObject("transaction"));

        remind = info.getInt("remind");
        workerId = info.getInt("master_id");
        online = info.getBoolean("online");
        statusID = info.getInt("status_id");
        timeBegin = DateUtil.getMillisWithTime(info.getString("datetimeBegin"));
        timeEnd = DateUtil.getMillisWithTime(info.getString("datetimeEnd"));

        if (info.getJSONObject("client") != null)
            client = new Client(info.getJSONObject("client"));

        created = info.getString("insert");
        updated = info.getString("update");
        comment = info.getString("comments");
        reserved = info.getBoolean("is_time_reservation");
        marker = info.getInt("marker");
        unShown = info.getBoolean("unshowed");
        username = info.getString("username");
        updateUsername = info.getString("update_username");
        if (info.contains("sms"))
            smsInfo = new SmsInfo(info.getJSONObject("sms"));
        // Day key taken from timeBegin's date string with dashes removed, so a YYYY-MM-DD string
        // becomes YYYYMMDD as a number. It is set here or restored from a Parcel and stays 0 for
        // entries built any other way.
        headerID = Integer.parseInt(DateUtil.createDate(timeBegin).replace("-", ""));
    }

    public Entry(JSON entryInfo) {
        this(entryInfo.getString("id"), entryInfo);
    }


    /**
     * Sums each service's real time, treated as minutes, and converts to milliseconds: services of
     * 30 and 45 give 75 * 60 * 1000 = 4,500,000. The sum is kept as a long before multiplying.
     */
    public long calculateLengthInMillis() {
        long time = 0;
        for (Service service : services)
            time += service.getRealTime();
        return time * 60L * 1000L;
    }

    /**
     * Same sum in minutes as an int; an empty list gives 0.
     */
    public int calculateLength() {
        int time = 0;
        for (Service service : services)
            time += service.getRealTime();
        return time;
    }

    public ArrayList<CategoryService> getServices() {
        return services;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setEntryID(int entryID) {
        this.entryID = entryID;
    }

    /**
     * Status 2 is the only one treated as deleted; status 0 is split by the online flag in the
     * next two methods.
     */
    public boolean isDeleted() {
        return statusID == 2;
    }

    public boolean isClientBooking() {
        return statusID == 0 && online;
    }

    public boolean isWorkerMakeBook() {
        return statusID == 0 && !online;
    }

    public int getWorkerId() {
        return workerId;
    }

    public String getDate() {
        return DateUtil.createDate(timeBegin);
    }

    public long getID() {
        return entryID;
    }

    /**
     * Returns the primitive boxed as a Long.
     */
    public Long getTimeBegin() {
        return timeBegin;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public Client getClient() {
        return client;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * A null argument builds a new Transaction from the current services instead of clearing the
     * field.
     */
    public void setTransaction(Transaction transaction) {
        if (transaction == null)
            this.transaction = new Transaction(services);
        else
            this.transaction = transaction;
    }

    public boolean isReserved() {
        return reserved;
    }

    public String getComment() {
        return comment;
    }

    public int getRemind() {
        return remind;
    }

    public String updated() {
        return updated;
    }

    public String created() {
        return created;
    }

    public int getMarker() {
        return marker;
    }

    public boolean isOnline() {
        return online;
    }

    public String getUsername() {
        return username;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public long getHeaderID() {
        return headerID;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setServices(ArrayList<CategoryService> services) {
        this.services = services;
    }

    public void addService(CategoryService service) {
        services.add(service);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads; booleans go as single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(entryID);
        parcel.writeLong(headerID);
        parcel.writeTypedList(services);
        parcel.writeParcelable(transaction, i);
        parcel.writeInt(statusID);
        parcel.writeLong(timeBegin);
        parcel.writeLong(timeEnd);
        parcel.writeParcelable(client, i);
        parcel.writeInt(remind);
        parcel.writeString(comment);
        parcel.writeString(updated);
        parcel.writeString(created);
        parcel.writeInt(workerId);
        parcel.writeInt(marker);
        parcel.writeByte((byte) (online ? 1 : 0));
        parcel.writeByte((byte) (reserved ? 1 : 0));
        parcel.writeByte((byte) (unShown ? 1 : 0));
        parcel.writeString(username);
        parcel.writeString(updateUsername);
        parcel.writeInt(instanceType);
        parcel.writeParcelable(smsInfo, i);
    }

    /**
     * Linear search that returns the first service with that id, or null when none matches.
     */
    public Service findServiceByID(int id) {
        for (Service it : services) {
            if (it.getID() == id)
                return it;
        }
        return null;
    }


    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public void setTimeBegin(long timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public void setRemind(Integer remind) {
        this.remind = remind;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Adds costs as an int and returns the decimal string; an empty list gives "0".
     */
    public String getServicesCost() {
        int cost = 0;
        for (Service service : services)
            cost += service.getCost();
        return String.valueOf(cost);
    }

    public SmsInfo getSmsInfo() {
        return smsInfo;
    }


    /**
     * So entries from the (String, JSON) and copy constructors both count as copies.
     */
    public boolean isCopy() {
        return instanceType != 0x00000001;
    }


    public int getInstanceType() {
        return instanceType;
    }

    /**
     * Joins service names with newlines and drops the final newline, so names A and B give "A\nB";
     * no services gives an empty string.
     */
    public String generateServicesString() {
        StringBuilder cache = new StringBuilder();
        for (Service service : services) {
            cache.append(service.getName()).append("\n");
        }
        if (cache.toString().equals(""))
            return "";
        else
            return !services.isEmpty() ? cache.substring(0, cache.length() - 1) : "";
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the services list, transaction,
     * client and smsInfo with the original.
     */
    @Override
    public Entry clone() throws CloneNotSupportedException {
        return (Entry) super.clone();
    }
}
