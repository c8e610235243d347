/*
 * Turns the server's client-segment counts into five labelled values for display. Each segment is
 * a DescribedValue that pairs a key with string and colour resources and the count from its JSON
 * field. The same five values can be read one by one or as a list in a fixed order. Parcel support
 * writes and reads the five in one shared order.
 */
package ru.garnetix.beauty.business.model.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue;

public class ClientStatistic implements Parcelable {

    private DescribedValue
            regular,
            sleeping,
            missing,
            noVisit,
            blocked;

    /**
     * Each getInt call reads the count for one segment. noVisit comes from "zero_count" and
     * blocked from "black_count".
     */
    public ClientStatistic(JSON json) {

        regular = new DescribedValue(
                "regular",
                R.string.label_regular,
                R.string.description_regular,
                R.color.current_step,
                json.getInt("regular_count")
        );

        sleeping = new DescribedValue(
                "sleeping",
                R.string.label_sleeping,
                R.string.description_sleeping,
                R.color.updated_color,
                json.getInt("sleeping_count")
        );

        missing = new DescribedValue(
                "missing",
                R.string.label_lost,
                R.string.description_lost,
                R.color.calendar_failure_text,
                json.getInt("missing_count")
        );

        noVisit = new DescribedValue(
                "novisit",
                R.string.label_no_visit,
                R.string.description_no_visit,
                R.color.body_text_2,
                json.getInt("zero_count")
        );

        blocked = new DescribedValue(
                "blocked",
                R.string.label_blocked,
                R.string.description_blocked,
                R.color.body_text_1,
                json.getInt("black_count")
        );

    }

    /**
     * Builds a fresh list on every call, always in the order regular, sleeping, missing, noVisit,
     * blocked, so callers can rely on index positions.
     */
    public ArrayList<DescribedValue> getItems() {
        ArrayList<DescribedValue> items = new ArrayList<>();
        items.add(regular);
        items.add(sleeping);
        items.add(missing);
        items.add(noVisit);
        items.add(blocked);
        return items;
    }

    public DescribedValue getRegular() {
        return regular;
    }

    public DescribedValue getSleeping() {
        return sleeping;
    }

    public DescribedValue getBlocked() {
        return blocked;
    }

    public DescribedValue getNoVisit() {
        return noVisit;
    }

    public DescribedValue getMissing() {
        return missing;
    }

    /**
     * The read order matches writeToParcel, not getItems, and the two parcel methods must change
     * together.
     */
    protected ClientStatistic(Parcel in) {
        blocked = in.readParcelable(DescribedValue.class.getClassLoader());
        sleeping = in.readParcelable(DescribedValue.class.getClassLoader());
        missing = in.readParcelable(DescribedValue.class.getClassLoader());
        noVisit = in.readParcelable(DescribedValue.class.getClassLoader());
        regular = in.readParcelable(DescribedValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(blocked, flags);
        dest.writeParcelable(sleeping, flags);
        dest.writeParcelable(missing, flags);
        dest.writeParcelable(noVisit, flags);
        dest.writeParcelable(regular, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClientStatistic> CREATOR = new Creator<ClientStatistic>() {
        @Override
        public ClientStatistic createFromParcel(Parcel in) {
            return new ClientStatistic(in);
        }

        @Override
        public ClientStatistic[] newArray(int size) {
            return new ClientStatistic[size];
        }
    };

}
