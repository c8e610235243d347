/*
 * Represents one bonus operation on a client account, built either from a server JSON record or
 * locally from just a type, and passed between screens as a Parcelable. Dates arrive as strings
 * and are also kept as epoch milliseconds, with datetime parsed through DateUtil.getMillisWithTime
 * and lifetime through DateUtil.getMillis. Most fields have setters so a locally created operation
 * can be filled in step by step.
 */
package ru.garnetix.beauty.business.model.bonus;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * Бонусная операция.
 * Если изменяется колиество или типы полей - не забудь обновить их в writeToParcel() и Parcelable.Creator()
 */
public class BonusOperation implements Parcelable {
    private int id;
    private long clientId;
    private int saleId;
    private int documentId;
    private int bonusId;
    private String operationName;
    private String type;
    private String insert;
    private String datetime;
    /**
     * For a local operation both millisecond values start at the creation time; a parsed lifetime
     * of "0" or null leaves lifetimeLong at 0.
     */
    private long datetimeLong;
    private String lifetime;
    private long lifetimeLong;
    /**
     * A locally created operation keeps sum null and payment_sum and description empty until set;
     * the JSON constructor overwrites all three.
     */
    private String sum = null;
    private String cashback;
    private String payment_sum = "";
    private String username;
    private String bonus_name;
    private String description = "";

    /**
     * Order matches writeToParcel, with the two long timestamps read last, after all strings.
     */
    protected BonusOperation(Parcel in) {
        id = in.readInt();
        clientId = in.readLong();
        saleId = in.readInt();
        documentId = in.readInt();
        bonusId = in.readInt();
        operationName = in.readString();
        type = in.readString();
        insert = in.readString();
        datetime = in.readString();
        lifetime = in.readString();
        sum = in.readString();
        cashback = in.readString();
        payment_sum = in.readString();
        username = in.readString();
        bonus_name = in.readString();
        description = in.readString();
        datetimeLong = in.readLong();
        lifetimeLong = in.readLong();
    }

    public static final Creator<BonusOperation> CREATOR = new Creator<BonusOperation>() {
        @Override
        public BonusOperation createFromParcel(Parcel in) {
            return new BonusOperation(in);
        }

        @Override
        public BonusOperation[] newArray(int size) {
            return new BonusOperation[size];
        }
    };

    /**
     * Only type, the username from string resource non_checked and the two timestamps are set; ids
     * stay 0 and the other strings keep their defaults.
     */
    public BonusOperation(String type) {
        this.username = Beauty.getStr(R.string.non_checked);
        this.type = type;
        this.datetimeLong = System.currentTimeMillis();
        this.lifetimeLong = System.currentTimeMillis();
    }

    public BonusOperation(JSON json) {
        this.id = json.getInt("id");
        this.clientId = json.getLong("client_id");
        this.saleId = json.getInt("sale_id");
        this.documentId = json.getInt("document_id");
        this.bonusId = json.getInt("bonus_id");
        this.operationName = json.getString("operationName");
        this.type = json.getString("type");
        this.insert = json.getString("insert");
        this.datetime = json.getString("datetime");
        // datetime uses DateUtil.getMillisWithTime, whereas lifetime below uses
        // DateUtil.getMillis.
        this.datetimeLong = DateUtil.getMillisWithTime(this.datetime);
        lifetime = json.getString("lifetime");
        // A null or "0" lifetime is left unparsed, so "lifetime":"0" gives getLifetimeLong() == 0.
        if (lifetime != null && !lifetime.equals("0")) {
            lifetimeLong = DateUtil.getMillis(this.lifetime);
        }
        this.sum = json.getString("sum");
        this.cashback = json.getString("cashback");
        this.payment_sum = json.getString("payment_sum");
        this.username = json.getString("username");
        this.bonus_name = json.getString("bonus_name");
        this.description = json.getString("description");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public int getSaleId() {
        return saleId;
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public int getBonusId() {
        return bonusId;
    }

    public void setBonusId(int bonusId) {
        this.bonusId = bonusId;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the insert string, not datetime; getDateLong holds the operation's own time.
     */
    public String getDate() {
        return insert;
    }

    public void setSum(String s) {
        this.sum = s;
    }

    public String getSum() {
        return sum;
    }

    public String getCashback() {
        return cashback;
    }

    public String getPayment_sum() {
        return payment_sum;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getDateLong() {
        return datetimeLong;
    }

    /**
     * Takes a boxed Long, so passing null throws NullPointerException on unboxing.
     */
    public void setDateLong(Long date) {
        this.datetimeLong = date;
    }

    public long getLifetimeLong() {
        return lifetimeLong;
    }

    public void setLifetimeLong(long time) {
        this.lifetimeLong = time;
    }

    public String getLifetime() {
        return lifetime;
    }

    public void setLifetime(String s) {
        this.lifetime = s;
    }

    public String getBonus_name() {
        return bonus_name;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(clientId);
        dest.writeInt(saleId);
        dest.writeInt(documentId);
        dest.writeInt(bonusId);
        dest.writeString(operationName);
        dest.writeString(type);
        dest.writeString(insert);
        dest.writeString(datetime);
        dest.writeString(lifetime);
        dest.writeString(sum);
        dest.writeString(cashback);
        dest.writeString(payment_sum);
        dest.writeString(username);
        dest.writeString(bonus_name);
        dest.writeString(description);
        // The longs are written after every string; moving them without changing the reader would
        // mix up the values.
        dest.writeLong(datetimeLong);
        dest.writeLong(lifetimeLong);
    }
}
