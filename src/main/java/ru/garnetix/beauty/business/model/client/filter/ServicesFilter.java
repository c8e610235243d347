/*
 * Filters clients by a chosen list of services. The list comes in whole from an Intent extra named
 * "services" and goes out the same way. It is sent as indexed request parameters built from each
 * service's ID and summarised as a count in the tag and the label. Reset empties it.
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
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.common.entity.Item;

public class ServicesFilter extends FilterItem{

    /**
     * Starts empty, so a new filter yields no parameters and shows a count of 0.
     */
    private ArrayList<CategoryService> services = new ArrayList<>();

    public ServicesFilter() {
    }

    @Override
    public String createLabel() {
        return Beauty.getStr(R.string.by_services);
    }

    @Override
    public Intent getData() {
        Intent data = new Intent();
        data.putExtra("services",services);
        return data;
    }


    @Override
    public ArrayList<String> getShortTags() {
        ArrayList<String> tags = new ArrayList<>();
        // The tag shows only how many services are chosen, not which ones.
        tags.add(Beauty.getStr(R.string.services_count,  String.valueOf(services.size())));
        return tags;
    }

    @Override
    public void reset() {
        services = new ArrayList<>();
    }

    /**
     * Keys follow list order: services with IDs 5 and 9 give services[0]=5 and services[1]=9, and
     * an empty list gives an empty map.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < services.size(); i++) {
            params.put("services[" + i + "]", String.valueOf(services.get(i).getID()));
        }
        return params;
    }

    /**
     * Replaces the whole list with the one in the extra; nothing is merged with the previous
     * selection.
     */
    @Override
    public void setData(Intent data) {
        services = data.getParcelableArrayListExtra("services");
    }

    /**
     * The single label item has a null title and a "checked" count string keyed by the services
     * view ID.
     */
    @Override
    public ArrayList<Item> getLabels() {
        return new ArrayList<Item>() {{
           add(new Item(R.id.services,null, Beauty.getStr(R.string.checked, String.valueOf(services.size()))));
        }};
    }

    /**
     * Rebuilds the list with CategoryService.CREATOR from a Parcel.
     */
    protected ServicesFilter(Parcel in) {
        services = in.createTypedArrayList(CategoryService.CREATOR);
    }

    /**
     * Returns true, as the workers filter here does; the period filter returns false.
     */
    @Override
    public boolean isSinge() {
        return true;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after superclass state, as a typed list, so reading needs
        // CategoryService.CREATOR.
        dest.writeTypedList(services);
    }

    public static final Parcelable.Creator<ServicesFilter> CREATOR = new Parcelable.Creator<ServicesFilter>() {
        @Override
        public ServicesFilter createFromParcel(Parcel in) {
            return new ServicesFilter(in);
        }

        @Override
        public ServicesFilter[] newArray(int size) {
            return new ServicesFilter[size];
        }
    };
}
