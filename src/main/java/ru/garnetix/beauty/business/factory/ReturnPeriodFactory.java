/*
 * Turns a (parent, child) selection into a MainPeriod for return statistics. Parent 0 offers three
 * month-scale periods built from the current time, and every other pair yields a custom period
 * whose start and end are read from Preferences.
 */
package ru.garnetix.beauty.business.factory;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ReturnPeriodFactory {

    public MainPeriod createPeriod(int parent, int child) {
        Calendar calendar = Calendar.getInstance();
        if (parent == 0 && child == 0) {
            return new Last30DaysPeriod(calendar);
        } else if (parent == 0 && child == 1) {
            return new CurrentMonthPeriod(calendar);
        } else if (parent == 0 && child == 2) {
            return new PastMonthPeriod(calendar);
        } else if (parent == 1 && child == 0) {
            // Only (1, 0) uses the stored return range.
            return new CustomPeriod(
                    Preferences.getInstance().getReturnCustomStart(),
                    Preferences.getInstance().getReturnCustomEnd());
        } else {
            // Any other pair, such as (1, 1) or (3, 0), falls through to the stored visit range.
            return new CustomPeriod(
                    Preferences.getInstance().getVisitCustomStart(),
                    Preferences.getInstance().getVisitCustomEnd());
        }
    }
}
