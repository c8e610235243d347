/*
 * Turns a (parent, child) selection into a MainPeriod. Parents 0, 1 and 2 hold day, week and month
 * choices built from the current time, and any other pair becomes a custom period whose start and
 * end are read from Preferences.
 */
package ru.garnetix.beauty.business.factory;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod;
import ru.garnetix.beauty.business.preferences.Preferences;

public class PeriodFactory {

    public MainPeriod createPeriod(int parent, int child){
        // A new Calendar on each call ties every relative period to the moment it is created, so
        // repeating the same selection later yields periods built against a later time.
        Calendar calendar = Calendar.getInstance();
        if (parent == 0 && child == 0) { // сейчас
            return new NowPeriod(calendar);
        } else if (parent == 0 && child == 1) { // вчера
            // For example, (0, 1) gives the yesterday period and (1, 2) gives the past-week
            // period.
            return new YersterdayPeriod(calendar);
        } else if (parent == 1 && child == 0) { // последние 7 дней
            return new Last7DaysPeriod(calendar);
        } else if (parent == 1 && child == 1) { // текущая неделя
            return new CurrentWeekPeriod(calendar);
        } else if (parent == 1 && child == 2) { //прошлая неделя
            return new PastWeekPeriod(calendar);
        } else if (parent == 2 && child == 0) { //последние 30 дней
            return new Last30DaysPeriod(calendar);
        } else if (parent == 2 && child == 1) { // текущий месяц
            return new CurrentMonthPeriod(calendar);
        } else if (parent == 2 && child == 2) { // прошлый месяц
            return new PastMonthPeriod(calendar);
        } else { // произвольный период
            // Reached by any pair not matched above, including unused children such as (0, 2) or
            // (1, 3). It reads whatever dashboard start and end Preferences holds at call time.
            return new CustomPeriod(
                    Preferences.getInstance().getDashCustomStart(),
                    Preferences.getInstance().getDashCustomEnd());
        }
    }

}
