/*
 * Per-message SMS report built from one JSON object. The insert value becomes a millisecond date
 * through DateUtil.getMillisWithTime, and the other fields are kept as read. Date, name, phone and
 * price can be changed later through setters, while count, status, description, statusName and
 * text stay read-only.
 */
package ru.garnetix.beauty.business.model.sms;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class SmsReport {

    private long date;
    private String name;
    private String phone;
    private String price;
    private String status;
    private String description;
    private String statusName;
    private String text;
    private int count;

    public SmsReport(JSON json) {
        date = DateUtil.getMillisWithTime(json.getString("insert"));
        name = json.getString("client_name");
        phone = json.getString("number");
        // Note the key mapping: price is read from the amount key, and phone from the number key.
        count = json.getInt("count");
        price = json.getString("amount");
        status = json.getString("status");
        description = json.getString("description");
        statusName = json.getString("status_name");
        text = json.getString("text");
    }

    /**
     * Status checks read statusName, which comes from status_name, not from the status field.
     * Matching ignores case, and a null statusName throws NullPointerException.
     */
    public boolean isLocked(){
        return statusName.equalsIgnoreCase("locked");
    }

    public boolean isDelivered() {
        return statusName.equalsIgnoreCase("delivered");
    }

    public boolean isAbort() {
        return statusName.equalsIgnoreCase("abortively");
    }

    public boolean isSent(){
        return statusName.equalsIgnoreCase("sent");
    }

    public boolean isWaiting(){
        return statusName.equalsIgnoreCase("waiting");
    }

    /**
     * Four names count as rejected, so both "Bug" and "defaulter" return true here.
     */
    public boolean isRejected() {
        return statusName.equalsIgnoreCase("rejected") || statusName.equalsIgnoreCase("unavailable")
                || statusName.equalsIgnoreCase("bug") || statusName.equalsIgnoreCase("defaulter");
    }

    public int getCount() {
        return count;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }
}
