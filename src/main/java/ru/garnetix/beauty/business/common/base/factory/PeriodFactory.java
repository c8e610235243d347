/*
 * Maps a two-level menu selection, a group id and an item position within it, to a MainPeriod
 * built from the current time.
 */
package ru.garnetix.beauty.business.common.base.factory;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod;

/**
 * Фабрика базового периода
 */

public class PeriodFactory {

    public MainPeriod createPeriod(int groupID, int itemInGroupId) {
        // One Calendar snapshot of now is passed to whichever period is chosen.
        Calendar calendar = Calendar.getInstance();
        // Pairs are tested in turn; e.g. group 1, item 2 yields PastWeekPeriod.
        if (groupID == 0 && itemInGroupId == 0) {
            return new NowPeriod(calendar);
        } else if (groupID == 0 && itemInGroupId == 1) {
            return new YersterdayPeriod(calendar);
        } else if (groupID == 1 && itemInGroupId == 0) {
            return new Last7DaysPeriod(calendar);
        } else if (groupID == 1 && itemInGroupId == 1) {
            return new CurrentWeekPeriod(calendar);
        } else if (groupID == 1 && itemInGroupId == 2) {
            return new PastWeekPeriod(calendar);
        } else if (groupID == 2 && itemInGroupId == 0) {
            return new Last30DaysPeriod(calendar);
        } else if (groupID == 2 && itemInGroupId == 1) {
            return new CurrentMonthPeriod(calendar);
        }

        // Any pair not matched above falls through here, e.g. (2, 2) but also unknown ones such as
        // (3, 0) or negative ids.
        return new PastMonthPeriod(calendar);
    }
}
