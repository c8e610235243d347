/*
 * Comparator that orders WorkerSchedule entries by their date field through compareValues, giving
 * ascending date order when sorting.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import kotlin.comparisons.compareValues

import ru.garnetix.beauty.business.common.entity.WorkerSchedule

class WorkerScheduleDateComparator: Comparator<WorkerSchedule> {
    override fun compare(p0: WorkerSchedule, p1: WorkerSchedule): Int {
        return compareValues(p0.date, p1.date)
    }
}
