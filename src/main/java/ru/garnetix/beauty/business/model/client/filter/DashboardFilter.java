/*
 * Filters clients by a category type plus a begin and end date, with no type and the
 * last-seven-days period as the default. The type string drives both how the filter describes
 * itself and what it sends. In getParams, blocked and deleted become flags of their own. Only the
 * new-clients type is treated as non-single, so only that type shows its date range in the short
 * tag. Values pass between an Intent, a Parcel, request parameters and display labels, using the
 * Intent keys type, begin and end.
 */
package ru.garnetix.beauty.business.model.client.filter;

import android.content.Intent;
import android.os.Parcel;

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

public class DashboardFilter extends FilterItem {

    private String dashType;
    private String dashBegin;
    private String dashEnd;

    public DashboardFilter() {
        dashType = Type.NONE;

        MainPeriod period = new Last7DaysPeriod(Calendar.getInstance());

        dashBegin = period.getStart();
        dashEnd = period.getEnd();
    }

    @Override
    public void reset() {
        this.dashType = Type.NONE;

        // The period is rebuilt from the calendar at the moment of reset, not reused from
        // construction.
        MainPeriod period = new Last7DaysPeriod(Calendar.getInstance());

        dashBegin = period.getStart();
        dashEnd = period.getEnd();
    }

    @Override
    public String createLabel() {
        return Beauty.getStr(R.string.category_description);
    }

    @Override
    public Intent getData() {
        Intent intent = new Intent();

        intent.putExtra("type", dashType);
        intent.putExtra("begin", dashBegin);
        intent.putExtra("end", dashEnd);

        return intent;
    }

    @Override
    public ArrayList<String> getShortTags() {
        ArrayList<String> tags = new ArrayList<>();

        // For example, with type NEW isSinge is false, so the tag is the new-clients label
        // followed by the month range in parentheses. Any other type gives only its label.
        if (!isSinge())
            tags.add(Type.getLabelByType(dashType) + " " + FormatUtils.parentelesWrap(DateUtil.Period.month(dashBegin, dashEnd)));
        else
            tags.add(Type.getLabelByType(dashType));

        return tags;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();

        // Requires a non-null dashType, since equals is called on it. BLOCKED and DELETED are sent
        // as their own flags with value 1 instead of as dash_type.
        if (dashType.equals(Type.BLOCKED)) {
            params.put("blocked", "1");
        } else if (dashType.equals(Type.DELETED)) {
            params.put("deleted", "1");
        } else {
            params.put("dash_type", dashType);
        }

        // The dates are sent for every type, including NONE, blocked and deleted.
        params.put("dash_begin", dashBegin);
        params.put("dash_end", dashEnd);

        return params;
    }

    @Override
    public void setData(Intent data) {
        // Each field is replaced only when its key is present in the Intent.
        if (data.hasExtra("type"))
            dashType = data.getStringExtra("type");

        if (data.hasExtra("begin"))
            dashBegin = data.getStringExtra("begin");

        if (data.hasExtra("end"))
            dashEnd = data.getStringExtra("end");
    }

    @Override
    public boolean isSinge() {
        // Single for every type except NEW, including NONE.
        return !dashType.equals(Type.NEW);
    }

    @Override
    public ArrayList<Item> getLabels() {
        return new ArrayList<Item>() {{
            add(new Item(R.id.dash_type, Beauty.getStr(R.string.label_client_filter_type), Type.getLabelByType(dashType)));
            // Both dates are shown in a short day-month form through DateUtil.UI.
            add(new Item(R.id.dash_begin, Beauty.getStr(R.string.label_client_filter_begin), DateUtil.UI.shortDayMonth(dashBegin)));
            add(new Item(R.id.dash_end, Beauty.getStr(R.string.label_client_filter_end), DateUtil.UI.shortDayMonth(dashEnd)));
        }};
    }

    protected DashboardFilter(Parcel in) {
        super(in);
        // Reads the three strings in the order writeToParcel writes them, after the base fields.
        dashType = in.readString();
        dashBegin = in.readString();
        dashEnd = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(dashType);
        dest.writeString(dashBegin);
        dest.writeString(dashEnd);
    }

    public static final Creator<DashboardFilter> CREATOR = new Creator<DashboardFilter>() {
        @Override
        public DashboardFilter createFromParcel(Parcel in) {
            return new DashboardFilter(in);
        }

        @Override
        public DashboardFilter[] newArray(int size) {
            return new DashboardFilter[size];
        }
    };

    public String getDashType() {
        return dashType;
    }

    public void setDashType(String dashType) {
        this.dashType = dashType;
    }

    public String getStart() {
        return dashBegin;
    }

    public String getEnd() {
        return dashEnd;
    }

    public static class Type {
        public static final String NONE = "none";
        public static final String NEW = "new";
        public static final String MISSING = "missing";
        public static final String SLEEPING = "sleeping";
        public static final String NOVISIT = "novisit";
        public static final String REGULAR = "regular";
        public static final String BLOCKED = "blocked";
        public static final String DELETED = "deleted";

        /**
         * A String switch throws NullPointerException for null. NONE and any unknown value fall
         * through to the not-set label.
         */
        public static String getLabelByType(String dashType) {
            switch (dashType) {
                case Type.NEW:
                    return Beauty.getStr(R.string.new_clients);

                case Type.MISSING:
                    return Beauty.getStr(R.string.label_lost);

                case Type.NOVISIT:
                    return Beauty.getStr(R.string.label_no_visit);

                case Type.REGULAR:
                    return Beauty.getStr(R.string.label_regular);

                case Type.SLEEPING:
                    return Beauty.getStr(R.string.label_sleeping);

                case Type.BLOCKED:
                    return Beauty.getStr(R.string.label_blocked);

                case Type.DELETED:
                    return Beauty.getStr(R.string.label_deleted);

                default:
                    return Beauty.getStr(R.string.not_set);
            }
        }
    }
}
