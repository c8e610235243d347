/*
 * Base for each client-list filter: it owns a display label and an enabled flag and declares the
 * conversions each filter provides. Disabling a filter resets its values. Subclasses write their
 * own fields to a Parcel after the base label and flag.
 */
package ru.garnetix.beauty.business.model.client.filter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

import ru.garnetix.beauty.business.common.entity.Item;

public abstract class FilterItem implements Parcelable, Cloneable {

    private String label;
    private boolean enabled;

    public FilterItem(){
        // createLabel runs before any subclass constructor body, so implementations must not rely
        // on subclass fields; the shown ones only read string resources.
        label = createLabel();
        enabled = false;
    }

    public String getLabel() {
        return label;
    }

    abstract public String createLabel();

    abstract public void reset();

    abstract public Intent getData();

    abstract public ArrayList<String> getShortTags();

    abstract public Map<String, String> getParams();

    abstract public void setData(Intent data);

    abstract public boolean isSinge();

    abstract public ArrayList<Item> getLabels();

    public void setEnabled(boolean enabled) {
        // Reset happens before the flag changes, while enabling leaves the current values in
        // place.
        if(!enabled) reset();
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected FilterItem(Parcel in) {
        // Restores the stored label instead of calling createLabel again.
        this.label = in.readString();
        this.enabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
