/*
 * Builds a user like UserDialog, but then overwrites the id with the value of "user_id".
 */
package ru.garnetix.beauty.business.model;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class UserNew extends UserDialog {

    public UserNew(JSON json) {
        super(json);
        this.id = json.getInt("user_id");
    }
}
