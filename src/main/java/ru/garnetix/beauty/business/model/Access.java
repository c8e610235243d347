/*
 * Stores permissions per section as a map from a section id to a list of three flags at indexes
 * DELETE, UPDATE and INSERT, or to null. The map is built in one of four ways: with preset full
 * rights, by reading one JSON object per section, by parsing the text written by mapToString, or
 * from a Parcel through Java serialization. Callers read it through getAccessFor and must handle a
 * null list.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Access implements Parcelable {

    /**
     * These are positions inside a permission list, not section ids.
     */
    public static final int DELETE = 0;
    public static final int UPDATE = 1;
    public static final int INSERT = 2;

    public static final int JOURNAL = 8;
    public static final int CLIENTS = 14;
    public static final int SCHEDULE = 2;
    public static final int SERVICES = 3;
    public static final int PROFILE = 15;
    public static final int ALERTS = 10;
    public static final int REVIEWS = 16;
    public static final int MASTERS = 12;
    public static final int PERMISSIONS = 17;
    public static final int SMS_BALANCE = 18;
    public static final int CHAT = 21;
    public static final int ONLINE_ENTRY = 20;
    public static final int DASHBOARD = 55;
    public static final int BONUSES = 66;
    public static final int BANNER = 97;
    public static final int SHARES = 77;
    public static final int EXTENSIONS = 22;
    public static final int RESOURCES = 23;
    public static final int RETURN_ABILITY = 24;

    public static final Creator<Access> CREATOR = new Creator<Access>() {
        @Override
        public Access createFromParcel(Parcel in) {
            return new Access(in);
        }

        @Override
        public Access[] newArray(int size) {
            return new Access[size];
        }
    };
    /**
     * A null value and an absent key both read back as null through getAccessFor.
     */
    private HashMap<Integer, ArrayList<Boolean>> accessMap = new HashMap<>();

    protected Access(Parcel in) {
        // Mirrors writeToParcel, which stores this map with writeSerializable.
        accessMap = (HashMap<Integer, ArrayList<Boolean>>) in.readSerializable();
    }

    /**
     * With fullRights, every section gets three true flags except two groups. MASTERS, PERMISSIONS
     * and RESOURCES are set to null, and BONUSES and RETURN_ABILITY get full rights only when
     * their key is in data; data may be null here. Without fullRights, a null data leaves the map
     * empty.
     */
    public Access(JSON data, boolean fullRights) {
        if (fullRights) {
            accessMap.put(JOURNAL, getFullRights());
            accessMap.put(CLIENTS, getFullRights());
            accessMap.put(SCHEDULE, getFullRights());
            accessMap.put(SERVICES, getFullRights());
            accessMap.put(PROFILE, getFullRights());
            accessMap.put(ALERTS, getFullRights());
            accessMap.put(REVIEWS, getFullRights());
            accessMap.put(MASTERS, null);
            accessMap.put(PERMISSIONS, null);
            accessMap.put(DASHBOARD, getFullRights());
            if (data != null && data.contains("bonuses")) {
                accessMap.put(BONUSES, getFullRights());
            } else {
                accessMap.put(BONUSES, null);
            }
            accessMap.put(SMS_BALANCE, getFullRights());
            accessMap.put(ONLINE_ENTRY, getFullRights());
            accessMap.put(SHARES, getFullRights());
            accessMap.put(EXTENSIONS, getFullRights());
            accessMap.put(RESOURCES, null);
            if (data != null && data.contains("retention")) {
                accessMap.put(RETURN_ABILITY, getFullRights());
            } else {
                accessMap.put(RETURN_ABILITY, null);
            }
        } else {
            if (data == null) return;
            parseRightsFor("journal", JOURNAL, data);
            parseRightsFor("clients", CLIENTS, data);
            parseRightsFor("schedules", SCHEDULE, data);
            parseRightsFor("profile", PROFILE, data);
            parseRightsFor("services", SERVICES, data);
            parseRightsFor("masters", MASTERS, data);
            parseRightsFor("alerts", ALERTS, data);
            parseRightsFor("reviews", REVIEWS, data);
            parseRightsFor("permissions", PERMISSIONS, data);
            parseRightsFor("sms", SMS_BALANCE, data);
            parseRightsFor("online", ONLINE_ENTRY, data);
            parseRightsFor("dashboard", DASHBOARD, data);
            parseRightsFor("bonuses", BONUSES, data);
            parseRightsFor("shares", SHARES, data);
            parseRightsFor("extensions", EXTENSIONS, data);
            parseRightsFor("resources", RESOURCES, data);
            parseRightsFor("retention", RETURN_ABILITY, data);

        }
    }

    // Restores the map from the format produced by mapToString()
    public Access(String mapString) {
        // Example: "2=[true, false, true]-8=null" loses its spaces and splits on '-', which yields
        // 2 -> [true, false, true] and 8 -> null. A segment without '=' throws
        // ArrayIndexOutOfBoundsException.
        accessMap = new LinkedHashMap<Integer, ArrayList<Boolean>>();
        String[] params = mapString.replaceAll(" ", "").split("-");
        for (String param : params) {
            // An empty input splits into one empty segment, so the map stays empty.
            if (param.isEmpty()) continue;
            String[] value = param.split("=");
            if (value[1].equals("null")) {
                accessMap.put(Integer.valueOf(value[0]), null);
            } else {
                // Drops the brackets; parseBoolean turns anything other than "true", ignoring
                // case, into false.
                String[] innerParam = value[1].substring(1, value[1].length() - 1).split(",");
                ArrayList<Boolean> innerArray = new ArrayList<>();
                for (String s : innerParam) {
                    innerArray.add(Boolean.parseBoolean(s));
                }
                accessMap.put(Integer.parseInt(value[0]), innerArray);
            }
        }
    }

    /**
     * Returns true when SERVICES has no list or any of its flags is false, and false only when all
     * three are true. For example, [true, true, false] gives true.
     */
    public boolean getAccessToProjectsServices() {
        if (this.accessMap.get(SERVICES) == null) return true;
        return !(accessMap.get(SERVICES).get(DELETE) &&
                accessMap.get(SERVICES).get(UPDATE) &&
                accessMap.get(SERVICES).get(INSERT));
    }

    /**
     * Joins id=list pairs with '-' in the map's iteration order, and an empty map gives an empty
     * string. A null list is written as the text null, which the String constructor turns back
     * into null.
     */
    public String mapToString() {
        StringBuilder paramString = new StringBuilder();
        for (Integer key : accessMap.keySet()) {
            paramString.append(key + "=" + getValueByAccessID(accessMap.get(key))).append("-");
        }
        // Skips the trailing-hyphen trim when nothing was appended.
        if (paramString.length() == 0) return paramString.toString();
        return paramString.substring(0, paramString.length() - 1);
    }

    public String getValueByAccessID(ArrayList<Boolean> array) {
        if (array != null) return array.toString();
        else return null;
    }

    /**
     * A present key for which getJSONObject returns null gives all-false flags. An absent key
     * gives null, and an object gives its parsed flags.
     */
    private void parseRightsFor(String propName, int accessID, JSON data) {
        JSON accessObject = data.getJSONObject(propName);
        if (accessObject == null && data.keys().contains(propName)) {
            accessMap.put(accessID, getOverviewRights());
        } else if (accessObject == null && !data.keys().contains(propName)) {
            accessMap.put(accessID, null);
        } else {
            accessMap.put(accessID, parsePermissions(accessObject));
        }
    }

    private ArrayList<Boolean> parsePermissions(JSON rights) {
        ArrayList<Boolean> values = new ArrayList<>();
        if (rights == null) return null;
        // add(index, value) needs the index to be at most the list size, so these calls must stay
        // in DELETE, UPDATE, INSERT order.
        values.add(DELETE, rights.getBoolean("delete"));
        values.add(UPDATE, rights.getBoolean("update"));
        values.add(INSERT, rights.getBoolean("insert"));
        return values;
    }

    private ArrayList<Boolean> getFullRights() {
        // Each call builds a fresh list, so no two sections share one mutable list.
        ArrayList<Boolean> values = new ArrayList<>();
        values.add(DELETE, true);
        values.add(UPDATE, true);
        values.add(INSERT, true);
        return values;
    }

    private ArrayList<Boolean> getOverviewRights() {
        ArrayList<Boolean> values = new ArrayList<>();
        values.add(DELETE, false);
        values.add(UPDATE, false);
        values.add(INSERT, false);
        return values;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Boolean> getAccessFor(int id) {
        return accessMap.get(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(accessMap);
    }
}
