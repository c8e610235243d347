/*
 * Holds a business profile built from a server JSON object or rebuilt from an Android Parcel, and
 * turns its fields into display text for phones, address and the weekly schedule. The JSON
 * constructor first fills seven placeholder weekdays and then overwrites the days listed under
 * "timework", so the schedule list keeps one entry per weekday. The country is a static field
 * shared by every Profile, so parsing or unparcelling any profile, or calling setCountry, changes
 * what all instances and getCountryTag report. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.model.image.ImageAdapter;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class Profile implements Parcelable {

    /**
     * Static, so one value serves every Profile and getCountryTag; whichever JSON parse, parcel
     * read or setCountry call runs last decides it.
     */
    public static Country country;

    private int id;
    private ArrayList<String> phones;

    private String name;
    private City city;
    private String street;
    private String house;
    private LatLng marker;
    private Image image;
    private String description;
    private int categoryCount;
    private String fileStorage;

    private ArrayList<Link> links;
    /**
     * The JSON constructor does not fill this list; getFeatureByKey and parseFeatures look
     * features up in it.
     */
    private ArrayList<Feature> allFeatures = new ArrayList<>();
    private ArrayList<Feature> features = new ArrayList<>();
    /**
     * Holds seven entries after initTimeWork, at index day number minus one (0..6).
     */
    private ArrayList<WorkTime> timeWork = new ArrayList<>();
    private ArrayList<ImageAdapter> gallery;
    private Lang clientNotificationLang;
    private Lang employeeNotificationLang;

    private boolean master;
    private Currency currency;

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other makes every later read take the wrong bytes. Reading country here overwrites the
     * static value for all profiles. categoryCount and the two notification languages are not in
     * the parcel, so an unparcelled profile has 0 and null for them.
     */
    protected Profile(Parcel in) {
        id = in.readInt();
        name = in.readString();
        phones = in.createStringArrayList();
        city = in.readParcelable(City.class.getClassLoader());
        country = in.readParcelable(Country.class.getClassLoader());
        street = in.readString();
        house = in.readString();
        marker = in.readParcelable(LatLng.class.getClassLoader());
        // The logo and gallery travel through Java serialization rather than Parcelable, so their
        // classes must stay Serializable.
        image = (Image) in.readSerializable();
        description = in.readString();
        allFeatures = in.createTypedArrayList(Feature.CREATOR);
        features = in.createTypedArrayList(Feature.CREATOR);
        timeWork = in.createTypedArrayList(WorkTime.CREATOR);
        master = in.readByte() != 0;
        gallery = (ArrayList<ImageAdapter>) in.readSerializable();
        links = in.createTypedArrayList(Link.CREATOR);
        currency = in.readParcelable(Currency.class.getClassLoader());
        fileStorage = in.readString();
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Order matters: initTimeWork must run before parseTimework, which replaces entries by index
     * in the list initTimeWork creates.
     */
    public Profile(JSON json) {
        initTimeWork();
        parseTimework(json);
        parseCategoriesCount(json);

        id = json.getInt("id");
        name = json.getString("name");
        city = new City(json.getJSONObject("city"), "city");
        phones = parsePhones(json);
        street = json.getString("street");
        house = json.getString("house");
        initPosition(json);
        image = new Image(json.getJSONObject("image"));
        description = json.getString("description");
        master = json.getBoolean("isMaster");
        gallery = parseGallery(json);
        currency = new Currency(json.getJSONObject("currency"));
        parseLinks(json);
        // Without a "country" key the static country from an earlier profile stays. When the
        // parsed tag is known to Preferences, that stored Country object replaces the freshly
        // parsed one.
        if (json.contains("country")) {
            country = new Country(json.getJSONObject("country"));
            if (Preferences.getInstance().getCountryByCode(country.getTag()) != null) {
                country = Preferences.getInstance()
                        .getCountryByCode(country.getTag());
            }
        }
        fileStorage = json.getString("cloud");
        // Both languages are set only when both keys are present; otherwise both stay null.
        if (json.contains("client_lang") && json.contains("employee_lang")) {
            clientNotificationLang = new Lang(json.getJSONObject("client_lang"));
            employeeNotificationLang = new Lang(json.getJSONObject("employee_lang"));
        }
    }

    /**
     * Adds one Link per server entry, then appends a Link built from the key alone for each of the
     * five known keys the server did not send. Example: a server list holding only an "ig" link
     * gives ig, then vk, fb, web, lnk.
     */
    private void parseLinks(JSON json) {
        ArrayList<String> keys = new ArrayList<>();

        keys.add("vk");
        keys.add("ig");
        keys.add("fb");
        keys.add("web");
        keys.add("lnk");

        JSONArray linkArray = json.getArray("links");
        links = new ArrayList<>();

        if (linkArray != null) {
            for (int i = 0; i < linkArray.size(); i++) {
                links.add(new Link(linkArray.getJSONObject(i)));
                // links starts empty here, so index i is the link just added; a key outside the
                // five removes nothing.
                keys.remove(links.get(i).getKey());
            }
        }

        for (String key : keys) {
            links.add(new Link(key));
        }
    }

    /**
     * A latitude of exactly 0 counts as no position and leaves marker null; longitude is not
     * checked. Example: lat 0, lng 37.6 gives no marker.
     */
    private void initPosition(JSON json) {
        double latitude = json.getFloat("lat");
        double longitude = json.getFloat("lng");

        if (latitude == 0) {
            return;
        }

        marker = new LatLng(latitude, longitude);
    }

    /**
     * Returns the formatted phones one per line, or an empty string when the list is empty. It
     * edits the stored phones list itself, dropping every "false" entry before formatting.
     */
    public String generatePhonePreview() {

        while (phones.contains("false")) {
            phones.remove(phones.indexOf("false"));
        }

        if (phones.isEmpty()) {
            return "";
        }

        StringBuilder phoneBuilder = new StringBuilder();
        for (String phone : phones) {

            if (phone.equals("false")) {
                phones.remove(phone);
                continue;
            }
            phoneBuilder.append(FormatUtils.getUIPhone(phone)).append("\n");
        }
        // Drops the trailing newline; phones is non-empty here, so at least one line was written.
        // Example: two phones give "A\nB".
        return phoneBuilder.substring(0, phoneBuilder.length() - 1);
    }

    /**
     * Returns empty text unless street and house are both non-empty. Tags US, AU, UK and CA get
     * house-first order, all others country-first. Example: house 5, street Main, city X, country
     * Y: with tag US "5, Main, X, Y", otherwise "Y, X, Main, 5". The static country must be set
     * before this runs.
     */
    public String generateAddress() {
        if (house == null
                || street == null
                || house.isEmpty()
                || street.isEmpty()) {
            return "";
        }
        if (country.getTag().equals("US")
                || country.getTag().equals("AU")
                || country.getTag().equals("UK")
                || country.getTag().equals("CA")) {
            return house
                    + ", "
                    + street
                    + ", "
                    + city.getName()
                    + ", "
                    + country.getName();
        }
        return country.getName()
                + ", "
                + city.getName()
                + ", "
                + street
                + ", "
                + house;
    }


    /**
     * Reads the shared static country, so it reflects the last profile parsed or the last
     * setCountry call, and country must be non-null.
     */
    public static String getCountryTag() {
        return country.getTag();
    }

    /**
     * Groups non-empty days by identical time range and prints one line per range, days
     * comma-separated. Example: days A and B at 10:00 - 18:00 and day C at 11:00 - 15:00 give "A,
     * B: 10:00 - 18:00" and "C: 11:00 - 15:00" on separate lines. Line order follows HashMap
     * iteration, not weekday order; within a line days keep list order.
     */
    public String generateSchedule() {

        HashMap<String, ArrayList<String>> generateTimeworkMap = new HashMap<>();

        for (int i = 0; i < timeWork.size(); i++) {
            WorkTime time = timeWork.get(i);
            if (time == null || time.isEmpty()) {
                continue;
            }

            String key; // виде 11:00 - 12:00
            // In 12-hour mode each boundary is converted separately by AmPmUtils before building
            // the key.
            if (Beauty.is24HourFormat()) {
                key = time.getStart() + " - " + time.getEnd();
            } else {
                key = AmPmUtils.convertFromString(time.getStart())
                        + " - " + AmPmUtils.convertFromString(time.getEnd());
            }

            if (!generateTimeworkMap.containsKey(key)) {
                generateTimeworkMap.put(key, new ArrayList<String>());
            }
            generateTimeworkMap.get(key).add(time.getDay());
        }

        if (generateTimeworkMap.isEmpty()) return "";

        StringBuilder timeworkBuilder = new StringBuilder();

        for (String key : generateTimeworkMap.keySet()) {
            // ArrayList.toString gives "[A, B]"; the substring strips the brackets to "A, B".
            String days = generateTimeworkMap.get(key).toString();
            timeworkBuilder.append(days.substring(1, days.length() - 1))
                    .append(": ").append(key).append("\n");
        }

        // Drops the final newline; the map is non-empty here, so at least one line exists.
        return timeworkBuilder.substring(0, timeworkBuilder.length() - 1);
    }

    private void initTimeWork() { // инициализация неизвестным временем
        timeWork = new ArrayList<>();
        // Day numbers 1..7 go to the placeholders, each flagged empty, so days the server omits
        // still occupy their slot and generateSchedule skips them.
        for (int i = 0; i < 7; i++) {
            timeWork.add(new WorkTime(i + 1));
        }
    }

    /**
     * Entries are kept exactly as sent, including any "false" strings that generatePhonePreview
     * later removes.
     */
    private ArrayList<String> parsePhones(JSON json) {
        JSONArray jsonPhones = json.getArray("phones");
        ArrayList<String> phones = new ArrayList<>();

        for (int i = 0; i < jsonPhones.size(); i++) {
            phones.add(jsonPhones.getString(i));
        }

        return phones;
    }

    /**
     * Each key of the "features" object is resolved through getFeatureByKey, so the result depends
     * on allFeatures being filled first.
     */
    private void parseFeatures(JSON json) {
        JSON jsonFeatures = json.getJSONObject("features");
        if (jsonFeatures == null) return;
        for (String key : jsonFeatures.keys()) {
            features.add(getFeatureByKey(key));
        }
    }

    /**
     * Returns a new list, in the same order, of links whose isEmpty is false; the stored list is
     * not changed.
     */
    public ArrayList<Link> getActiveLinks() {
        ArrayList<Link> temp = new ArrayList<>();
        for (Link l : links) {
            if (!l.isEmpty()) {
                temp.add(l);
            }
        }
        return temp;
    }

    /**
     * Linear search returning the first feature with an equal key, or null when none matches.
     */
    public Feature getFeatureByKey(String key) {
        for (Feature feature : allFeatures) {
            if (feature.getKey().equals(key)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * Server day numbers are 1-based and overwrite the placeholder at index day - 1; a repeated
     * day keeps the later entry, and a day outside 1..7 makes List.set throw
     * IndexOutOfBoundsException.
     */
    private void parseTimework(JSON json) {
        JSONArray jsonTimework = json.getArray("timework");
        if (jsonTimework != null) {
            for (int i = 0; i < jsonTimework.size(); i++) {
                int day = jsonTimework.getJSONObject(i).getInt("day");
                timeWork.set(day - 1, new WorkTime(jsonTimework.getJSONObject(i)));
            }
        }
    }

    /**
     * categoryCount stays 0 when the array is absent.
     */
    private void parseCategoriesCount(JSON json) {
        JSONArray jsonCategories = json.getArray("categories");
        if (jsonCategories != null) {
            categoryCount = jsonCategories.size();
        }
    }

    /**
     * Returns an empty list rather than null when "gallery" is absent, so addGallery can always
     * append.
     */
    private ArrayList<ImageAdapter> parseGallery(JSON json) {
        ArrayList<ImageAdapter> gallery = new ArrayList<>();
        JSONArray jsonGallery = json.getArray("gallery");
        if (jsonGallery == null) {
            return gallery;
        }

        for (int i = 0; i < jsonGallery.size(); i++) {
            gallery.add(new Image(jsonGallery.getJSONObject(i)));
        }
        return gallery;
    }

    public int getId() {
        return id;
    }


    public String getName() {
        return name;
    }

    /**
     * Returns the live list, which generatePhonePreview edits in place.
     */
    public ArrayList<String> getPhones() {
        return phones;
    }

    public City getCity() {
        return city;
    }


    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }


    public LatLng getMarker() {
        return marker;
    }

    public void setMarker(LatLng marker) {
        this.marker = marker;
    }

    public Image getLogo() {
        return image;
    }


    public String getDescription() {
        return description;
    }

    public ArrayList<Link> getLinks() {
        return links;
    }

    public ArrayList<Feature> getFeatures() {
        return features;
    }


    public ArrayList<Feature> getAllFeatures() {
        return allFeatures;
    }


    public ArrayList<WorkTime> getTimeWork() {
        return timeWork;
    }


    public boolean isMaster() {
        return master;
    }


    public ArrayList<ImageAdapter> getGallery() {
        return gallery;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public Country getCountry() {
        return country;
    }

    /**
     * Although an instance method, it writes the static field and changes the country for every
     * Profile.
     */
    public void setCountry(Country country) {
        Profile.country = country;
    }


    public void setCity(City city) {
        this.city = city;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Appends to the existing gallery list; the JSON constructor always leaves it non-null.
     */
    public void addGallery(ArrayList<? extends ImageAdapter> gallery) {
        this.gallery.addAll(gallery);
    }

    public String getFileStorage() {
        return fileStorage;
    }

    public void setFileStorage(String fileStorage) {
        this.fileStorage = fileStorage;
    }

    /**
     * Returns the count as text, "0" when no categories were sent.
     */
    public String getCategoryCount() {
        return String.valueOf(categoryCount);
    }

    public Lang getClientNotificationLang() {
        return clientNotificationLang;
    }

    public void setClientNotificationLang(Lang clientNotificationLang) {
        this.clientNotificationLang = clientNotificationLang;
    }

    public Lang getEmployeeNotificationLang() {
        return employeeNotificationLang;
    }

    public void setEmployeeNotificationLang(Lang employeeNotificationLang) {
        this.employeeNotificationLang = employeeNotificationLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order mirrors the Parcel constructor; categoryCount and the two notification languages
     * are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeStringList(phones);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(country, flags);
        dest.writeString(street);
        dest.writeString(house);
        dest.writeParcelable(marker, flags);
        dest.writeSerializable(image);
        dest.writeString(description);
        dest.writeTypedList(allFeatures);
        dest.writeTypedList(features);
        dest.writeTypedList(timeWork);
        dest.writeByte((byte) (master ? 1 : 0));
        dest.writeSerializable(gallery);
        dest.writeTypedList(links);
        dest.writeParcelable(currency, flags);
        dest.writeString(fileStorage);
    }

    public void setFeatures(ArrayList<Feature> features) {
        this.features = features;
    }

    /**
     * index is a position in links: server links first, then the placeholder keys parseLinks
     * appended.
     */
    public void setLink(int index, String value) {
        links.get(index).setValue(value);
    }

    /**
     * Replaces the whole list, so generateSchedule and writeToParcel use the new one.
     */
    public void setWorkTime(ArrayList<WorkTime> timeWork) {
        this.timeWork = timeWork;
    }

    /**
     * One weekday's opening hours; the empty flag marks a day without hours, which
     * generateSchedule skips. from and to start as empty strings.
     */
    public static class WorkTime implements Parcelable {
        private String day;
        private String from = "";
        private String to = "";
        private boolean empty;

        /**
         * The number is turned into a day label by DateUtil.getDay, and the day is flagged empty.
         */
        public WorkTime(int dayNumber) {
            this.day = DateUtil.getDay(dayNumber);
            empty = true;
        }

        /**
         * Reads in the order writeToParcel below writes.
         */
        protected WorkTime(Parcel in) {
            day = in.readString();
            from = in.readString();
            to = in.readString();
            empty = in.readByte() != 0;
        }

        /**
         * Seconds are cut from both times; the day label comes from the same "day" number
         * parseTimework uses as an index.
         */
        public WorkTime(JSON json) {
            day = DateUtil.getDay(json.getInt("day"));
            empty = false;
            this.from = DateUtil.cutSeconds(json.getString("from"));
            this.to = DateUtil.cutSeconds(json.getString("to"));
        }

        public void setStart(String start) {
            from = start;
        }

        public void setEnd(String end) {
            to = end;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public String getStart() {
            return from;
        }

        public String getEnd() {
            return to;
        }

        public String getDay() {
            return day;
        }

        public boolean isEmpty() {
            return empty;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(day);
            dest.writeString(from);
            dest.writeString(to);
            dest.writeByte((byte) (empty ? 1 : 0));
        }

        public static final Creator<WorkTime> CREATOR = new Creator<WorkTime>() {
            @Override
            public WorkTime createFromParcel(Parcel in) {
                return new WorkTime(in);
            }

            @Override
            public WorkTime[] newArray(int size) {
                return new WorkTime[size];
            }
        };
    }

}
