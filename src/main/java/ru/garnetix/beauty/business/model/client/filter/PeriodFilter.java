/*
 * Filters clients by a visit date range held as two strings, begin and end, which start as the
 * last seven days from the moment of construction. The same pair flows out in several forms:
 * Intent extras for a settings screen, request parameters, a short tag and two labelled items for
 * the UI. It is parceled after the superclass state.
 */
package ru.garnetix.beauty.business.model.client.filter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class PeriodFilter extends FilterItem{

    private String begin;
    private String end;

    /**
     * The default window is computed from the current time, so two filters built on different days
     * hold different ranges.
     */
    public PeriodFilter(){
        MainPeriod period = new Last7DaysPeriod(Calendar.getInstance());
        begin = period.getStart();
        end = period.getEnd();
    }

    /**
     * Recomputes the seven-day window against the current time rather than restoring the range the
     * filter was built with.
     */
    @Override
    public void reset() {
        MainPeriod period = new Last7DaysPeriod(Calendar.getInstance());
        begin = period.getStart();
        end = period.getEnd();
    }

    @Override
    public String createLabel() {
        return Beauty.getStr(R.string.filter_settings_visit_period);
    }

    /**
     * LinkedHashMap keeps "come_begin" ahead of "come_end" when the map is iterated.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("come_begin",begin);
        params.put("come_end",end);
        return params;
    }

    /**
     * The extra names "begin" and "end" must match what setData checks for, so a round trip
     * through getData and setData keeps both bounds.
     */
    @Override
    public Intent getData() {
        Intent data = new Intent();
        data.putExtra("begin",begin);
        data.putExtra("end",end);
        return data;
    }

    @Override
    public ArrayList<String> getShortTags() {
        ArrayList<String> tags = new ArrayList<>();
        // The tag is fixed text followed by the DateUtil.Period.month result for the range,
        // wrapped by FormatUtils.parentelesWrap.
        tags.add("Посетили "+ FormatUtils.parentelesWrap(DateUtil.Period.month(begin,end)));
        return tags;
    }

    /**
     * Each bound is replaced only if its extra is present, so an Intent carrying just "end" moves
     * the end date and leaves begin as it was.
     */
    @Override
    public void setData(Intent data) {
        if( data.hasExtra("begin") ){
            begin = data.getStringExtra("begin");
        }
        if( data.hasExtra("end") ){
            end = data.getStringExtra("end");
        }
    }

    @Override
    public ArrayList<Item> getLabels() {
        // Double-brace initialisation creates an anonymous ArrayList subclass, with one item per
        // bound keyed by the date_begin and date_end view IDs.
        return new ArrayList<Item>(){{
            add(new Item(R.id.date_begin,Beauty.getStr(R.string.label_client_filter_begin), DateUtil.UI.shortDayMonth(begin)));
            add(new Item(R.id.date_end,Beauty.getStr(R.string.label_client_filter_end), DateUtil.UI.shortDayMonth(end)));
        }};
    }

    /**
     * Reads superclass state first, then begin and end, the same order writeToParcel writes them.
     */
    public PeriodFilter(Parcel parcel) {
        super(parcel);
        begin = parcel.readString();
        end = parcel.readString();

    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(begin);
        dest.writeString(end);

    }

    public static final Parcelable.Creator<PeriodFilter> CREATOR = new Parcelable.Creator<PeriodFilter>() {
        @Override
        public PeriodFilter createFromParcel(Parcel source) {
            return new PeriodFilter(source);
        }

        @Override
        public PeriodFilter[] newArray(int size) {
            return new PeriodFilter[size];
        }
    };

    /**
     * Returns false, whereas the services and workers filters here return true.
     */
    @Override
    public boolean isSinge() {
        return false;
    }
}
