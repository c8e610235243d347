package ru.garnetix.beauty.business.common.entity;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;

/**
 * One release of the app from the version history: its code and name, what changed, when it came
 * out, the lowest Android API level it runs on and whether the update is critical.
 */
public class HistoryVersion implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("version")
    private int version;
    @SerializedName("description")
    private String description;
    @SerializedName("min_platform")
    private int minPlatform;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("critical")
    private int critical;
    @SerializedName("has_info")
    private int hasInfo;
    @SerializedName("version_name")
    private String versionName;

    // Whether the full description is shown; changed by the "more" button only, not parcelled.
    private transient boolean expandDescription;

    public HistoryVersion() {
    }

    public HistoryVersion(int id, int version, String description, int minPlatform, String releaseDate,
                          int critical, int hasInfo, String versionName) {
        this.id = id;
        this.version = version;
        this.description = description;
        this.minPlatform = minPlatform;
        this.releaseDate = releaseDate;
        this.critical = critical;
        this.hasInfo = hasInfo;
        this.versionName = versionName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HistoryVersion(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(), in.readInt(),
                in.readInt(), in.readString());
    }

    public static final Creator<HistoryVersion> CREATOR = new Creator<HistoryVersion>() {
        @Override
        public HistoryVersion createFromParcel(Parcel in) {
            return new HistoryVersion(in);
        }

        @Override
        public HistoryVersion[] newArray(int size) {
            return new HistoryVersion[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(version);
        dest.writeString(description);
        dest.writeInt(minPlatform);
        dest.writeString(releaseDate);
        dest.writeInt(critical);
        dest.writeInt(hasInfo);
        dest.writeString(versionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() { return id; }

    public int getVersion() { return version; }

    public String getDescription() { return description; }

    public int getMinPlatform() { return minPlatform; }

    public String getReleaseDate() { return releaseDate; }

    public String getVersionName() { return versionName; }

    public boolean getCritical() { return critical == 1; }

    /** Whether there is an update message to show for this release. */
    public boolean getHasInfo() { return hasInfo == 1; }

    public boolean getExpandDescription() { return expandDescription; }

    public void setExpandDescription(boolean expandDescription) { this.expandDescription = expandDescription; }

    /** True when this device's Android runs the release. */
    public boolean isVersionCompatible() { return Build.VERSION.SDK_INT >= minPlatform; }

    /**
     * The Android version number that API level minPlatform belongs to, as 8 for 26; 0 when the
     * level is not one of the listed ones.
     */
    public int getVersionCodeFromSDK() {
        switch (minPlatform) {
            case 21: case 22: return 5;
            case 23: return 6;
            case 24: case 25: return 7;
            case 26: case 27: return 8;
            case 28: return 9;
            case 29: return 10;
            case 30: return 11;
            case 31: case 32: return 12;
            case 33: return 13;
            case 34: return 14;
            case 35: return 15;
            case 36: return 16;
            default: return 0;
        }
    }

    public String getVersionTextUI() { return App.getStr(R.string.app_version, versionName == null ? "" : versionName); }

    public String getVersionAlertTextUI() { return App.getStr(R.string.app_version, versionName == null ? "" : versionName); }

    public String getCurrentVersionTextUI() { return App.getStr(R.string.current_version, versionName == null ? "" : versionName); }
}
