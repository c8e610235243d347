/*
 * Holds one project entry for the current user, built from server JSON, a database Cursor row or a
 * Parcel, or in a minimal form holding only access rights. It combines role flags, moderation
 * state, notification badge counts and an Access object that answers permission queries by mask.
 * setSmsBalance writes the whole project back through ProjectsDao, and setAccessToProjectsServices
 * copies one access flag into shared preferences. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package ru.garnetix.beauty.business.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.data.preferences.ServicesPermissionPreferencesImpl;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Project implements Parcelable {


    private String moderation;
    private Access access;

    private String projectName;
    private int projectID;
    private String image;
    private int workerID;

    private boolean freelancer;
    private boolean worker;
    private boolean active;
    private int journal;
    private int review;
    private int messages;
    private Currency currency;
    private String smsBalance;

    private String street;
    private String house;

    private String fileStorage;

    /**
     * workerID comes from the "master" key; any non-zero value marks the user as a worker in this
     * project.
     */
    public Project(JSON json) {
        workerID = json.getInt("master");
        if (workerID != 0) {
            worker = true;
        }
        house = json.getString("house");
        street = json.getString("street");
        freelancer = json.getBoolean("freelancer");
        projectID = json.getInt("id");
        // Without "images" the image stays null.
        if (json.contains("images")) {
            image = json.getJSONObject("images").getString("small");
        }
        active = json.getBoolean("active");
        projectName = json.getString("name");
        moderation = json.getString("moderation");
        // Falls back to a no-argument Currency when the key is absent.
        if (json.contains("currency")) {
            currency = new Currency(json.getJSONObject("currency"));
        } else {
            currency = new Currency();
        }
        smsBalance = json.getString("sms_balance");
        // Access receives freelancer, so freelancer must be parsed before this line.
        access = new Access(json.getJSONObject("access"), freelancer);
        // Badge counts stay 0 when "badge" is absent.
        if (json.contains("badge")) {
            this.journal = json.getJSONObject("badge").getInt("journal");
            this.review = json.getJSONObject("badge").getInt("reviews");
            this.messages = json.getJSONObject("badge").getInt("chat");
        }
        fileStorage = json.getString("cloud");
    }


    /**
     * Copies Access's services permission into ServicesPermissionPreferencesImpl as its read-only
     * setting; access must already be set.
     */
    public void setAccessToProjectsServices() {
        ServicesPermissionPreferencesImpl
                .getInstance()
                .setReadOnly(access.getAccessToProjectsServices());
    }

    // сумма уведомлений проекта: журнал, отзывы и сообщения
    public int getOverall() {
        return this.journal + this.review + this.messages;
    }

    /**
     * Minimal form: moderation "invalid" makes isNoModerated true, and other fields keep defaults
     * (0, false, null).
     */
    public Project(Access access) {
        this.moderation = "invalid";
        this.access = access;
    }

    /**
     * Every column is read as a string and parsed; a null string in an integer column makes
     * parseInt throw NumberFormatException. fileStorage is kept in column reserve_1, and messages
     * has no column here, so it stays 0.
     */
    public Project(Cursor c) {
        this.workerID = Integer.parseInt(getColumnValue(c, "worker_id"));
        this.worker = Boolean.parseBoolean(getColumnValue(c, "worker"));
        this.freelancer = Boolean.parseBoolean(getColumnValue(c, "freelancer"));
        this.projectID = Integer.parseInt(getColumnValue(c, "id"));
        this.image = getColumnValue(c, "image");
        this.currency = new Currency(getColumnValue(c, "currency"));
        this.active = Boolean.parseBoolean(getColumnValue(c, "active"));
        this.projectName = getColumnValue(c, "name");

        this.moderation = getColumnValue(c, "moderation");
        this.access = new Access(getColumnValue(c, "access"));
        this.moderation = getColumnValue(c, "moderation");
        this.street = getColumnValue(c, "street");
        this.house = getColumnValue(c, "house");
        this.journal = Integer.parseInt(getColumnValue(c, "journal"));
        this.review = Integer.parseInt(getColumnValue(c, "review"));
        this.smsBalance = getColumnValue(c, "sms_balance");
        this.fileStorage = getColumnValue(c, "reserve_1");
    }

    /**
     * Cursor.getColumnIndex returns -1 for an unknown name, so every column used here must be in
     * the query.
     */
    private String getColumnValue(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    /**
     * True when Access holds no entry for mask 14.
     */
    public boolean isReadWorker() {
        return access.getAccessFor(14) == null;
    }

    public void setProjectID(int projectID) {
        this.projectID = projectID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setFreelancer(boolean freelancer) {
        this.freelancer = freelancer;
    }

    public String accessToString() {
        return access.mapToString();
    }

    public void setModeration(String moderation) {
        this.moderation = moderation;
    }

    public String getSmsBalance() {
        return smsBalance;
    }

    /**
     * Besides storing the value it immediately writes the whole project through
     * ProjectsDao.updateProject.
     */
    public void setSmsBalance(String smsBalance) {
        this.smsBalance = smsBalance;
        ProjectsDao.getInstance().updateProject(this);
    }

    /**
     * May return null when Access has no entry for the mask, which isReadWorker relies on.
     */
    public ArrayList<Boolean> getAccessFor(int mask) {
        return access.getAccessFor(mask);
    }

    public String getProjectName() {
        return projectName;
    }

    public int getID() {
        return projectID;
    }


    public boolean isFreelancer() {
        return freelancer;
    }

    public boolean isWorker() {
        return worker;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWorkerID() {
        return workerID;
    }

    /**
     * True when either role flag is set.
     */
    public boolean isWorkerMode() {
        return worker || freelancer;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The constant-first equals also handles a null moderation, which gives false.
     */
    public boolean isNoModerated() {
        return "invalid".equals(moderation);
    }

    public boolean isOnReview() {
        return "review".equals(moderation);
    }

    public String getModeration() {
        return moderation;
    }

    public int getJournalCount() {
        return journal;
    }

    public void setJournalCount(int journalCount) {
        this.journal = journalCount;
    }

    public void setMessageCount(int messagesCount) {
        this.messages = messagesCount;
    }

    public int getMessages() {
        return messages;
    }

    public int getReview() {
        return review;
    }

    public void setFileStorage(String fileStorage) {
        this.fileStorage = fileStorage;
    }


    /**
     * Reads in exactly the order writeToParcel writes; both must change together.
     */
    protected Project(Parcel in) {
        workerID = in.readInt();
        worker = in.readByte() != 0;
        freelancer = in.readByte() != 0;
        projectID = in.readInt();
        image = in.readString();
        active = in.readByte() != 0;
        projectName = in.readString();
        moderation = in.readString();
        journal = in.readInt();
        access = in.readParcelable(Access.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
        smsBalance = in.readString();
        review = in.readInt();
        street = in.readString();
        house = in.readString();
        messages = in.readInt();
        fileStorage = in.readString();
    }

    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order mirrors the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(workerID);
        dest.writeByte((byte) (worker ? 1 : 0));
        dest.writeByte((byte) (freelancer ? 1 : 0));
        dest.writeInt(projectID);
        dest.writeString(image);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(projectName);
        dest.writeString(moderation);
        dest.writeInt(journal);
        dest.writeParcelable(access, i);
        dest.writeParcelable(currency, i);
        dest.writeString(smsBalance);
        dest.writeInt(review);
        dest.writeString(street);
        dest.writeString(house);
        dest.writeInt(messages);
        dest.writeString(fileStorage);
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public void setReviews(int review) {
        this.review = review;
    }

    public String getFileStorage() {
        return fileStorage;
    }

}
