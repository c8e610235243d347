/*
 * Turns a bonus statistics response into two pie chart slices, accrued and written off, each
 * labelled from a string resource and coloured by a color resource.
 */
package ru.garnetix.beauty.business.model.bonus;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.PieChartModel;

public class Bonuses {
    private ArrayList<PieChartModel> models = new ArrayList<>();

    /**
     * Always adds exactly two models, accrued first and written off second; a missing statistic,
     * debt or cred object gives that slice the sum "0". For example, statistic with only debt.sum
     * "150" yields sums "150" and "0".
     */
    public Bonuses(JSON json) {
        if (json.contains("statistic")) {
            JSON statistic = json.getJSONObject("statistic");
            if (statistic.contains("debt")) {
                String accrued = statistic.getJSONObject("debt").getString("sum");
                models.add(new PieChartModel(Beauty.getStr(R.string.accrued), R.color.current_step, accrued));
            } else {
                models.add(new PieChartModel(Beauty.getStr(R.string.accrued), R.color.current_step, "0"));
            }
            if (statistic.contains("cred")) {
                String writtenOff = statistic.getJSONObject("cred").getString("sum");
                models.add(new PieChartModel(Beauty.getStr(R.string.written_off), R.color.calendar_failure_text, writtenOff));
            } else {
                models.add(new PieChartModel(Beauty.getStr(R.string.written_off), R.color.calendar_failure_text, "0"));
            }
        } else {
            models.add(new PieChartModel(Beauty.getStr(R.string.accrued), R.color.current_step, "0"));
            models.add(new PieChartModel(Beauty.getStr(R.string.written_off), R.color.calendar_failure_text, "0"));
        }
    }

    public ArrayList<PieChartModel> getModels() {
        return models;
    }
}
