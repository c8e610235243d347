/*
 * Maps a group id and item position to a MainPeriod for returns: group 0 builds a fixed period
 * from the current time, while the other cases read custom start and end values from Preferences.
 */
package ru.garnetix.beauty.business.common.base.factory;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.common.preferences.Preferences;

/**
 * Фабрика периода возвратов
 */

public class ReturnPeriodFactory {

    public MainPeriod createPeriod(int groupID, int itemInGroupId) {
        Calendar calendar = Calendar.getInstance();
        if (groupID == 0 && itemInGroupId == 0) {
            return new Last30DaysPeriod(calendar);
        } else if (groupID == 0 && itemInGroupId == 1) {
            return new CurrentMonthPeriod(calendar);
        } else if (groupID == 0 && itemInGroupId == 2) {
            return new PastMonthPeriod(calendar);
        } else if (groupID == 1 && itemInGroupId == 0) {
            // Pair (1, 0) uses the start and end saved for the returns custom range.
            return new CustomPeriod(Preferences.getInstance().getReturnCustomStart(), Preferences.getInstance().getReturnCustomEnd());
        }
        // Every other pair, e.g. (0, 3) or (1, 1), falls back to the custom range saved for
        // visits.
        return new CustomPeriod(Preferences.getInstance().getVisitCustomStart(), Preferences.getInstance().getVisitCustomEnd());
    }
}
