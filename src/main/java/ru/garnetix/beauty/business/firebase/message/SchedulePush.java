/*
 * Converts a schedule change into a time range and worker ids: "rng" holds one or two date strings
 * that DateUtil turns into millis, and "m" lists the affected worker ids.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class SchedulePush extends Push {

    public SchedulePush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        long time;
        long timeStop;
        ArrayList<Integer> idList = new ArrayList<>();
        JSONArray range = json.getArray("rng");
        time = DateUtil.getMillis(range.getString(0));
        // A null second element makes the range a single instant, so end_time equals start_time.
        if (range.getString(1) != null)
            timeStop = DateUtil.getMillis(range.getString(1));
        else
            timeStop = time;

        JSONArray array = json.getArray("m");
        for (int i = 0; i < array.size(); i++)
            idList.add(array.getInt(i));

        Intent intent = new Intent();
        intent.putExtra("start_time", time);
        intent.putExtra("end_time", timeStop);
        // The worker list goes in through the Serializable putExtra overload, not as an integer
        // array list extra.
        intent.putExtra("workers", idList);
        return intent;
    }
}
