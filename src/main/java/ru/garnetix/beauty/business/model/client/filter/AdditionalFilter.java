/*
 * Holds three optional text criteria for a client list (average, amount and record count) and
 * moves them between an Intent (getData/setData), request parameters (getParams), display tags and
 * labels, and a Parcel. A null field means the criterion is unset. reset returns all three to
 * null, and FilterItem.setEnabled(false) triggers that reset. The Intent keys, the parameter keys
 * and the Parcel order differ from one another, so each mapping has to be changed on its own.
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
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class AdditionalFilter extends FilterItem {

    private String amount;
    private String average;
    private String recordCount;

    public AdditionalFilter() {
        super();
    }

    @Override
    public void reset() {
        amount = null;
        average = null;
        recordCount = null;
    }

    @Override
    public String createLabel() {
        return Beauty.getStr(R.string.additional);
    }

    @Override
    public Intent getData() {
        Intent intent = new Intent();

        // The record count travels under the Intent key "count", which setData reads back, so the
        // key does not match the field name.
        intent.putExtra("amount", amount);
        intent.putExtra("average", average);
        intent.putExtra("count", recordCount);

        return intent;
    }

    @Override
    public ArrayList<String> getShortTags() {
        ArrayList<String> tags = new ArrayList<>();

        // Only non-null criteria produce a tag, always in the order average, amount, record count,
        // so an enabled filter with nothing set yields an empty list.
        if (average != null)
            tags.add(FormatUtils.format(Beauty.getStr(R.string.label_filter_client_average), average));
        if (amount != null)
            tags.add(FormatUtils.format(Beauty.getStr(R.string.label_client_filter_amount), amount));
        if (recordCount != null)
            tags.add(FormatUtils.format(Beauty.getStr(R.string.label_client_filter_count), recordCount));

        return tags;
    }

    @Override
    public Map<String, String> getParams() {
        // Unlike the tags, every key is put even when its value is null, since LinkedHashMap
        // accepts null values. The request keys avg and record_count differ from the Intent keys
        // average and count.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("avg", average);
        params.put("record_count", recordCount);
        params.put("amount", amount);

        return params;
    }

    @Override
    public void setData(Intent data) {
        // Each field is overwritten only when its key is present, so a partial Intent leaves the
        // other criteria unchanged.
        if (data.hasExtra("amount"))
            amount = data.getStringExtra("amount");
        if (data.hasExtra("average"))
            average = data.getStringExtra("average");
        if (data.hasExtra("count"))
            recordCount = data.getStringExtra("count");
    }

    @Override
    public boolean isSinge() {
        return false;
    }

    @Override
    public ArrayList<Item> getLabels() {
        return new ArrayList<Item>() {{
            add(new Item(R.id.average, Beauty.getStr(R.string.label_filter_client_average), average));
            add(new Item(R.id.amount, Beauty.getStr(R.string.label_client_filter_amount), amount));
            add(new Item(R.id.record_count, Beauty.getStr(R.string.label_client_filter_count), recordCount));
        }};
    }

    /**
     * Reads amount, average and record count in the same order writeToParcel writes them, after
     * the base label and enabled flag. Changing one order without the other shifts every value
     * into the wrong field.
     */
    protected AdditionalFilter(Parcel in) {
        super(in);
        amount = in.readString();
        average = in.readString();
        recordCount = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(amount);
        dest.writeString(average);
        dest.writeString(recordCount);
    }

    public static final Creator<AdditionalFilter> CREATOR = new Creator<AdditionalFilter>() {
        @Override
        public AdditionalFilter createFromParcel(Parcel in) {
            return new AdditionalFilter(in);
        }

        @Override
        public AdditionalFilter[] newArray(int size) {
            return new AdditionalFilter[size];
        }
    };
}
