/*
 * Describes one profile link, keyed by a short network code, that can be created from a server
 * JSON object or from a key alone, and passed between Android components as a Parcelable. Both of
 * those constructors set key first and then call setupImages, which picks the icon, the disabled
 * icon and an example-URL hint from the key; the key-only path also picks a localized label.
 * Parceling carries the already chosen values, so no lookup runs when an object is restored.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Link implements Parcelable {

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
    private String key;
    private String label;
    private int imageID;
    private int disableImageID;
    private String value;
    private String hint;


    /**
     * The JSON names differ from the fields: "code" becomes key, "value" becomes the display
     * label, and "link" becomes value.
     */
    public Link(JSON json) {
        key = json.getString("code");
        label = json.getString("value");
        value = json.getString("link");
        setupImages();
    }

    /**
     * Keys fb, vk, web and ig get their own icons and hint, and any other key falls through to the
     * generic icon and hint; key must not be null here, or key.equals throws NullPointerException.
     */
    private void setupImages() {
        if (key.equals("fb")) {
            imageID = R.drawable.profile_link_2;
            disableImageID = R.drawable.ic_link_fb_disabled;
            hint = "https://facebook.com/mypage";
        } else if (key.equals("vk")) {
            imageID = R.drawable.profile_link_1;
            disableImageID = R.drawable.ic_link_vk_disabled;
            hint = "https://vk.com/club###";
        } else if (key.equals("web")) {
            imageID = R.drawable.profile_link_4;
            disableImageID = R.drawable.ic_link_web_disabled;
            hint = "https://mywebpage.com/";
        } else if (key.equals("ig")) {
            imageID = R.drawable.profile_link_3;
            disableImageID = R.drawable.ic_link_insta_disabled;
            hint = "https://instagram.com/myclub";
        } else {
            imageID = R.drawable.profile_link_5;
            disableImageID = R.drawable.ic_link_disabled;
            hint = "https://site.com/";
        }

    }

    /**
     * Starts with an empty value, so isEmpty() is true until setValue is called.
     */
    public Link(String key) {
        this.key = key;
        this.value = "";
        setLabel();
        setupImages();
    }

    /**
     * Uses the same key mapping as setupImages, labeling unknown keys with R.string.other.
     */
    private void setLabel() {
        if (key.equals("fb")) {
            label = Beauty.getStr(R.string.facebook);
        } else if (key.equals("vk")) {
            label = Beauty.getStr(R.string.vkontakte);
        } else if (key.equals("web")) {
            label = Beauty.getStr(R.string.web_site);
        } else if (key.equals("ig")) {
            label = Beauty.getStr(R.string.instagram);
        } else {
            label = Beauty.getStr(R.string.other);
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * Both null and "" count as empty.
     */
    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    public String getHint() {
        return hint;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one method without
     * the other shifts every value after the change.
     */
    protected Link(Parcel in) {
        key = in.readString();
        label = in.readString();
        imageID = in.readInt();
        disableImageID = in.readInt();
        value = in.readString();
        hint = in.readString();
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(label);
        dest.writeInt(imageID);
        dest.writeInt(disableImageID);
        dest.writeString(value);
        dest.writeString(hint);
    }

    public int getDisabledImageID() {
        return disableImageID;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getImageID() {
        return imageID;
    }
}
