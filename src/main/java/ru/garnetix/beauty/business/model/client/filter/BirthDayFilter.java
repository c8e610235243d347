/*
 * Filters clients by birthday month, or by an upcoming-birthday flag that replaces the month in
 * the tag. The month is stored zero-based and sent one-based in the request parameters.
 * Construction and reset both set the month to the current one and clear the flag. The two fields
 * round-trip through an Intent, a Parcel and display labels, the same way as in the other
 * FilterItem subclasses.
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
import ru.garnetix.beauty.business.utils.DateUtil;

public class BirthDayFilter extends FilterItem {

    private int month;
    private boolean soon;

    public BirthDayFilter() {
        super();
        // DateUtil.getMonthFromDate is shifted down by one so the field holds the zero-based index
        // that getParams later adds one back to.
        this.month = DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1;
        this.soon = false;
    }

    @Override
    public void reset() {
        this.month = DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1;
        this.soon = false;
    }

    @Override
    public String createLabel() {
        return Beauty.getStr(R.string.filter_settings_birth_day);
    }

    @Override
    public Intent getData() {
        Intent result = new Intent();

        result.putExtra("month", month);
        result.putExtra("soon", soon);

        return result;
    }

    @Override
    public ArrayList<String> getShortTags() {
        ArrayList<String> tags = new ArrayList<>();
        if(soon){
            // When soon is set, the month is left out of the tag, although getParams still sends
            // it.
            tags.add("Скоро ДР");
        } else {
            tags.add("ДР (" + DateUtil.getMonth(month) + ")");
        }
        return tags;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();

        // month is stored zero-based, the API expects 1..12
        params.put("birthmonth", String.valueOf(month + 1));
        // The flag is sent as "1" or "0"; for example, month 2 with soon false gives birthmonth=3
        // and birthnow=0.
        params.put("birthnow", String.valueOf(soon ? 1 : 0));

        return params;
    }

    @Override
    public void setData(Intent data) {
        // Fields change only for keys present in the Intent, so the default arguments are not used
        // when the key exists.
        if (data.hasExtra("month"))
            month = data.getIntExtra("month", 0);
        if (data.hasExtra("soon"))
            soon = data.getBooleanExtra("soon", false);
    }

    @Override
    public boolean isSinge() {
        return true;
    }

    @Override
    public ArrayList<Item> getLabels() {
        return new ArrayList<Item>() {{
            // The label title is empty, so only the month name is shown.
            add(new Item(R.id.birthday, "", DateUtil.getMonth(month)));
        }};
    }

    protected BirthDayFilter(Parcel in) {
        super(in);
        month = in.readInt();
        // The boolean is stored as one byte to match writeToParcel, and the int has to be read
        // before it.
        soon = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(month);
        dest.writeByte((byte) (soon ? 1 : 0));
    }

    public static final Creator<BirthDayFilter> CREATOR = new Creator<BirthDayFilter>() {
        @Override
        public BirthDayFilter createFromParcel(Parcel in) {
            return new BirthDayFilter(in);
        }

        @Override
        public BirthDayFilter[] newArray(int size) {
            return new BirthDayFilter[size];
        }
    };

    public int getMonth() {
        return month;
    }

    public boolean isSoon() {
        return soon;
    }

    public void setSoon(boolean soon) {
        this.soon = soon;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
