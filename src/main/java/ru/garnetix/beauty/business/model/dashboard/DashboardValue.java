/*
 * Holds one dashboard figure as display text, with an optional percentage comparison and its
 * color. It can be built from JSON, as an empty zero value, or from two ready strings.
 */
package ru.garnetix.beauty.business.model.dashboard;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;

public class DashboardValue {

    private String value, compare;
    private boolean compareEnabled;
    private int compareColor;

    public DashboardValue(JSON json){
        value = json.getString("value");
        if( value == null ){
            value = "0";
        }

        // Comparison is on only when "profit" is present, so compare and compareColor stay unset
        // otherwise.
        compareEnabled = json.contains("profit");
        if( compareEnabled ) {
            compare = json.getString("profit") + "%";
            // The color is chosen from the minus sign before any "+" is added: profit -3 gives
            // "-3%" in the failure color, 12 gives "+12%" in current_step, and 0 gives "0%" with
            // no sign.
            compareColor = Beauty.getClr((compare.contains("-")) ? R.color.calendar_failure_text : R.color.current_step);
            if( json.getInt("profit") > 0 ){
                compare = "+" + compare;
            }
        }
    }

    /**
     * Comparison is off here, and compareColor is left at 0.
     */
    public DashboardValue(){
        value = "0";
        compare = "0%";
        compareEnabled = false;
    }

    /**
     * The compare text is used as given, with no "%" or "+" added; only the minus sign is checked
     * to pick the color.
     */
    public DashboardValue(String value, String compare){
        this.compare = compare;
        this.value = value;
        this.compareEnabled = true;

        this.compareColor = Beauty.getClr((compare.contains("-")) ? R.color.calendar_failure_text : R.color.current_step);
    }

    public String getValue() {
        return value;
    }

    public String getCompare() {
        return compare;
    }

    public int getCompareColor() {
        return compareColor;
    }

    public boolean isCompareEnabled() {
        return compareEnabled;
    }
}
