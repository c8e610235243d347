/*
 * Balance entry read from a JSON object: amount, method and insert are kept as strings and exposed
 * by getters.
 */
package ru.garnetix.beauty.business.model.sms;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class SmsBalance {

    private String amount;
    private String method;
    private String insert;

    public SmsBalance(JSON json) {
        amount = json.getString("amount");
        method = json.getString("method");
        insert = json.getString("insert");
    }

    public String getAmount() {
        return amount;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the raw insert string as read from JSON, not parsed into a date.
     */
    public String getDate(){
        return insert;
    }
}
