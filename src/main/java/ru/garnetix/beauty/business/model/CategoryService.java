/*
 * Extends Service with a category id and name, a worker count, and an optional list of worker ids
 * held as strings. An instance is built from another instance, from JSON with or without category
 * data, from a Parcel, or empty. Parceling appends these four fields after whatever Service
 * writes, so the Parcel constructor must read them in the same order.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;

public class CategoryService extends Service implements Cloneable, Parcelable {

    public final static Creator<CategoryService> CREATOR = new Creator<CategoryService>() {
        @Override
        public CategoryService createFromParcel(Parcel source) {
            return new CategoryService(source);
        }

        @Override
        public CategoryService[] newArray(int size) {
            return new CategoryService[size];
        }
    };
    private int categoryID;
    private String categoryName;
    private int workerCount;
    private ArrayList<String> workerIDs;

    /**
     * The copy takes the category and worker count but not workerIDs, which stays null.
     */
    public CategoryService(CategoryService service) {
        super(service);
        this.categoryName = service.getCategoryName();
        this.categoryID = service.getCategoryID();
        this.workerCount = service.getWorkerCount();
    }

    public CategoryService(JSON data) {
        super(data);
        // The category id and worker count stay 0, and workerIDs stays null.
        this.categoryName = "";
    }

    public CategoryService(JSON data, int categoryID, String categoryName) {
        super(data);
        JSON category = data.getJSONObject("category");
        this.workerCount = data.getInt("masters");
        // A nested category object wins, and the passed id and name serve only as fallbacks.
        if (category != null) {
            this.categoryID = category.getInt("id");
            this.categoryName = category.getString("value");
        } else {
            this.categoryID = categoryID;
            this.categoryName = categoryName;
        }

        // Without masters_list, workerIDs stays null, so getWorkerIDs can return null.
        if (data.contains("masters_list")) {
            parseWorkersIDs(data.getArray("masters_list"));
        }
    }

    public CategoryService() {
        super();
    }

    private void parseWorkersIDs(JSONArray workers) {
        // Replaces any earlier list; each entry is read with getString.
        this.workerIDs = new ArrayList<>();
        for (int i = 0; i < workers.size(); i++) {
            workerIDs.add(workers.getString(i));
        }
    }

    public ArrayList<String> getWorkerIDs() {
        return workerIDs;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(int workerCount) {
        this.workerCount = workerCount;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    protected CategoryService(Parcel in) {
        super(in);
        this.categoryID = in.readInt();
        this.categoryName = in.readString();
        this.workerCount = in.readInt();
        // A null list written by writeStringList comes back here as null.
        this.workerIDs = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.categoryID);
        dest.writeString(this.categoryName);
        dest.writeInt(this.workerCount);
        dest.writeStringList(this.workerIDs);
    }

    public void addWorkerID(int workerID) {
        // Creates the list on first use and stores each id as a decimal string, matching the ids
        // read from JSON.
        if (workerIDs == null) {
            workerIDs = new ArrayList<>();
        }
        workerIDs.add(String.valueOf(workerID));
    }

    public void clearWorkersID() {
        // Leaves an empty list rather than null.
        workerIDs = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
