/*
 * Describes the online-booking status received as JSON: a status name and code, a list of reason
 * strings, and two integer settings. Display colors and description text are chosen from the code
 * once, when the object is built. The is-methods compare the stored code with fixed strings, so
 * they work the same after the object is restored from a Parcel. Colors and description are
 * resolved through Beauty resource lookups and then parcelled as plain values.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;

public class OnlineEntryModel implements Parcelable {
    public static final Creator<OnlineEntryModel> CREATOR = new Creator<OnlineEntryModel>() {
        @Override
        public OnlineEntryModel createFromParcel(Parcel in) {
            return new OnlineEntryModel(in);
        }

        @Override
        public OnlineEntryModel[] newArray(int size) {
            return new OnlineEntryModel[size];
        }
    };

    /**
     * Stays empty when the status has no description array.
     */
    private ArrayList<String> reasons = new ArrayList<>();
    private int minTime;
    private int optimal;
    private String value;
    private String code;
    private String description;

    private int color;
    private int backgroundColor;

    /**
     * Reads fields in the exact order writeToParcel writes them.
     */
    protected OnlineEntryModel(Parcel in) {
        value = in.readString();
        description = in.readString();
        reasons = in.createStringArrayList();
        minTime = in.readInt();
        optimal = in.readInt();
        code = in.readString();
        color = in.readInt();
        backgroundColor = in.readInt();
    }

    /**
     * The status must contain a code, since every branch below calls equals on it; mintime and
     * optimal come from the outer object, not from status.
     */
    public OnlineEntryModel(JSON j) {
        JSON status = j.getJSONObject("status");
        this.value = status.getString("name");
        this.code = status.getString("code");
        readReasons(status);

        this.minTime = j.getInt("mintime");
        this.optimal = j.getInt("optimal");

        // There are three color groups: active; the waiting codes moderation, link, conceal,
        // verification and postponed; and every other code, such as reject, disabled or new.
        if (code.equals("active") ) {
            color = Beauty.getClr(R.color.current_step);
            backgroundColor = Beauty.getClr(R.color.white);
        }
        else if (code.equals("moderation") || code.equals("link") || code.equals("conceal")
                || code.equals("verification") || code.equals("postponed")) {
            color = Beauty.getClr(R.color.sms_text_1);
            backgroundColor = Beauty.getClr(R.color.sms_background);
        }
        else {
            color = Beauty.getClr(R.color.calendar_failure_text);
            backgroundColor = Beauty.getClr(R.color.calendar_failure_bg_1);
        }

        // Only the seven codes tested here get a description; for active, new and any other code
        // it stays null, which hasDestription reports. The reject and disabled texts take the same
        // fixed string as a format argument.
        if (code.equals("reject"))
            description = Beauty.getStr(R.string.online_entry_reject_message, "#02aec4");
        if (code.equals("disabled"))
            description = Beauty.getStr(R.string.online_entry_disabled_message, "#02aec4");
        if (code.equals("verification"))
            description = Beauty.getStr(R.string.text_wait_reason);
        if (code.equals("moderation"))
            description = Beauty.getStr(R.string.text_wait_reason);
        if (code.equals("postponed"))
            description = Beauty.getStr(R.string.online_entry_postponed_text);
        if (code.equals("link"))
            description = Beauty.getStr(R.string.online_entry_link_text);
        if (code.equals("conceal"))
            description = Beauty.getStr(R.string.online_entry_conceal_text);
    }

    /**
     * Reads the status's description array into reasons, not into the description field; a missing
     * array leaves the list empty.
     */
    private void readReasons(JSON json) {
        JSONArray reasons = json.getArray("description");
        if (reasons == null)
            return;

        for (int i = 0; i < reasons.size(); ++i)
            this.reasons.add(reasons.getString(i));
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public boolean isDisabled() {
        return code.equals("disabled");
    }

    public boolean isRejected() {
        return code.equals("reject");
    }

    public boolean isActivate() {
        return code.equals("active");
    }

    public boolean isLink() {
        return code.equals("link");
    }

    public String getValue() { return value; }

    public boolean isNew() {
        return code.equals("new");
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean hasDestription() {
        return description != null;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getOptimal() {
        return optimal;
    }

    public void setOptimal(int optimal) {
        this.optimal = optimal;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(description);
        dest.writeStringList(reasons);
        dest.writeInt(minTime);
        dest.writeInt(optimal);
        dest.writeString(code);
        dest.writeInt(color);
        dest.writeInt(backgroundColor);
    }
}
