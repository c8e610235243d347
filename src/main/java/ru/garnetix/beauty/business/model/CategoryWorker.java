/*
 * Holds a worker category read from a JSON object, with an id, a singular name (key name) and a
 * group name (key name_for_many), and passes it between Android components as a Parcelable. The
 * Parcel constructor reads the fields in the order writeToParcel writes them: id, single name,
 * then group name.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class CategoryWorker implements Parcelable {
    private String groupName;
    private String singleName;
    private int id;

    public CategoryWorker(JSON jsonObject) {
        this.id = jsonObject.getInt("id");
        this.singleName = jsonObject.getString("name");
        this.groupName = jsonObject.getString("name_for_many");
    }

    /**
     * The read order must match writeToParcel exactly, because both names are strings and swapping
     * the two reads would silently exchange the singular and group names instead of failing.
     */
    public CategoryWorker(Parcel in) {
        id = in.readInt();
        singleName = in.readString();
        groupName = in.readString();
    }

    public static final Creator<CategoryWorker> CREATOR = new Creator<CategoryWorker>() {
        @Override
        public CategoryWorker createFromParcel(Parcel in) {
            return new CategoryWorker(in);
        }

        @Override
        public CategoryWorker[] newArray(int size) {
            return new CategoryWorker[size];
        }
    };

    public String getGroupName() { return groupName;  }
    public String getSingleName() { return singleName;  }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(singleName);
        dest.writeString(groupName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
