/*
 * Builds a user from the type/status-keyed JSON shape, then also takes the id from the "id" key.
 */
package ru.garnetix.beauty.business.model;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class UserDialog extends User {

    public UserDialog(JSON json) {
        super(json, true);
        this.id = json.getInt("id");
    }
}
