/*
 * Filters clients by a single integer sex code, which is 0 by default and after reset. The code
 * passes through an Intent under the key gender, the request parameter sex, and a Parcel. Its tag
 * and label text come from Client.Gender.getGenderName.
 */
package ru.garnetix.beauty.business.model.client.filter;

import android.content.Intent;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.model.client.Client;

public class GenderFilter extends FilterItem {

    private int sex;

    public GenderFilter() {
        super();
        sex = 0;
    }

    @Override
    public void reset() {
        sex = 0;
    }

    @Override
    public String createLabel() {
        return Beauty.getStr(R.string.sex);
    }

    @Override
    public Intent getData() {
        Intent intent = new Intent();

        intent.putExtra("gender", sex);

        return intent;
    }

    @Override
    public ArrayList<String> getShortTags() {
        ArrayList<String> tags = new ArrayList<>();

        // Always yields exactly one tag, even for the default code 0.
        tags.add(Client.Gender.getGenderName(sex));

        return tags;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        // The code is sent as its decimal string, for example sex=0 for the default.
        params.put("sex", String.valueOf(sex));
        return params;
    }

    @Override
    public void setData(Intent data) {
        // Reads without checking hasExtra, so an Intent without a gender extra sets the code back
        // to 0.
        sex = data.getIntExtra("gender", 0);
    }

    @Override
    public boolean isSinge() {
        return true;
    }

    @Override
    public ArrayList<Item> getLabels() {
        return new ArrayList<Item>() {{
            // The label title is a single space, so only the gender name shows.
            add(new Item(R.id.gender, " ", Client.Gender.getGenderName(sex)));
        }};
    }

    protected GenderFilter(Parcel in) {
        super(in);
        // Reads the int after the base label and flag, matching writeToParcel.
        sex = in.readInt();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sex);
    }

    public static final Creator<GenderFilter> CREATOR = new Creator<GenderFilter>() {
        @Override
        public GenderFilter createFromParcel(Parcel in) {
            return new GenderFilter(in);
        }

        @Override
        public GenderFilter[] newArray(int size) {
            return new GenderFilter[size];
        }
    };
}
