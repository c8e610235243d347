/*
 * Filters clients by a chosen list of Worker objects. The list enters and leaves whole through the
 * "workers" Intent extra and is turned into indexed request parameters from each worker's ID. It
 * is shown only as a count in the tag and label. Reset and the no-argument constructor both leave
 * it empty.
 */
package ru.garnetix.beauty.business.model.client.filter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.model.Worker;

/**
 * Filter on the chosen workers. The request keys are "masters[i]", while the Intent extra is
 * "workers".
 */
public class WorkersFilter extends FilterItem {

    /**
     * Despite the name, this holds Worker objects; getParams takes getID from each when it builds
     * the request keys.
     */
    private ArrayList<Worker> workersIds = new ArrayList<>();

    public WorkersFilter() {
    }

    @Override
    public String createLabel() {
        return Beauty.getStr(R.string.by_workers);
    }

    @Override
    public void reset() {
        workersIds = new ArrayList<>();
    }

    /**
     * Order follows the list: workers with IDs 3 and 8 give masters[0]=3 and masters[1]=8, and an
     * empty list gives no parameters.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < workersIds.size(); i++) {
            params.put("masters[" + i + "]", String.valueOf(workersIds.get(i).getID()));
        }
        return params;
    }

    /**
     * The extra's list replaces the current one outright, with no merge.
     */
    @Override
    public void setData(Intent data) {
        workersIds = data.getParcelableArrayListExtra("workers");
    }

    @Override
    public Intent getData() {
        Intent data = new Intent();
        data.putExtra("workers",workersIds);
        return data;
    }

    /**
     * The tag carries only the number of chosen workers, formatted into workers_with_colon.
     */
    @Override
    public ArrayList<String> getShortTags() {
        ArrayList<String> tags = new ArrayList<>();
        tags.add(Beauty.getStr(R.string.workers_with_colon,  String.valueOf(workersIds.size())));
        return tags;
    }

    /**
     * The label item has no title, just a "checked" count under the workers view ID.
     */
    @Override
    public ArrayList<Item> getLabels() {
        return new ArrayList<Item>() {{
            add(new Item(R.id.workers,null, Beauty.getStr(R.string.checked, String.valueOf(workersIds.size()))));
        }};
    }

    /**
     * Rebuilds the list with Worker.CREATOR from a Parcel.
     */
    protected WorkersFilter(Parcel in) {
        workersIds = in.createTypedArrayList(Worker.CREATOR);
    }

    public static final Parcelable.Creator<WorkersFilter> CREATOR = new Parcelable.Creator<WorkersFilter>() {
        @Override
        public WorkersFilter createFromParcel(Parcel in) {
            return new WorkersFilter(in);
        }

        @Override
        public WorkersFilter[] newArray(int size) {
            return new WorkersFilter[size];
        }
    };

    @Override
    public boolean isSinge() {
        return true;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Superclass state is written first, then the workers as a typed list readable with
     * Worker.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(workersIds);
    }
}
