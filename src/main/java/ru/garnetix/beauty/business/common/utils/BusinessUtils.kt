/*
 * Helpers shared across screens: they map stored codes to localized labels, pack worker intensity
 * records into a Bundle or Intent under fixed keys, build share text, resize bitmaps, run a
 * background fade, convert units, test the system locale's country against a list and build a
 * period for the current month. Every label comes from App.getStr, and the lookup lists are filled
 * when the object first loads, so App must be ready before the first call. Whatever reads
 * readIntensity's output must use the same keys: "date", "worker_id", "day_charge" and their
 * "old_" forms.
 */
package ru.garnetix.beauty.business.common.utils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import java.util.Calendar
import kotlin.jvm.JvmStatic
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerIntensity
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

object BusinessUtils {

    /**
     * Paired by index with ONLINE_TIMES, so the value at position i is shown with the label at
     * position i. Both lists must keep the same length and order.
     */
    private val ONLINE_VALUES = object : ArrayList<Int>() {
        init {
            add(0)
            add(60)
            add(120)
            add(180)
            add(360)
            add(720)
            add(1440)
            add(1)
            add(4320)
        }
    }

    /**
     * Filled once from string resources when the object loads, so a later locale change does not
     * refresh these labels.
     */
    private val ONLINE_TIMES = object : ArrayList<String>() {
        init {
            add(App.getStr(R.string.not_connected))
            add(App.getStr(R.string.after_one_hour))
            add(App.getStr(R.string.after_two_hours))
            add(App.getStr(R.string.after_three_hours))
            add(App.getStr(R.string.after_six_hours))
            add(App.getStr(R.string.after_twelve_hours))
            add(App.getStr(R.string.after_twenty_four_day))
            add(App.getStr(R.string.on_next_day))
            add(App.getStr(R.string.for_three_days))

        }
    }

    const val NIGHT = 0
    const val MORNING = 1
    const val DAY = 2
    const val EVENING = 3

    /**
     * Any code other than NIGHT, MORNING or DAY falls through to the evening label, including
     * out-of-range codes.
     */
    @JvmStatic
    fun getLabel(label: Int): String = when (label) {
        NIGHT -> App.getStr(R.string.nignt)
        MORNING -> App.getStr(R.string.morning)
        DAY -> App.getStr(R.string.afternoon)
        else -> App.getStr(R.string.evening)
    }


    /**
     * Finds the value's position in ONLINE_VALUES and takes the label at that index: 120 sits at
     * index 2 and gives the third label. A value not in the list gives index -1, and the list
     * access throws.
     */
    fun getOnlineLabelByValue(value: Int): String = ONLINE_TIMES[ONLINE_VALUES.indexOf(value)]

    /**
     * With exactly two records, one record goes under the plain keys and the other under the
     * "old_" keys. With any other size only index 0 is written, so an empty list throws.
     */
    @JvmStatic
    fun readIntensity(intensity: ArrayList<WorkerIntensity>, data: Bundle) {
        val charge: DayCharge
        val workerId: Int
        val date: String
        if (intensity.size == 2) {
            // the entry marked as old goes under the "old_" keys
            val firstIndex = if (intensity[0].old) 1 else 0
            val secondIndex = if (firstIndex == 0) 1 else 0

            // If index 0 is flagged old, index 1 fills the plain keys and index 0 the "old_" keys.
            // If index 0 is not flagged, index 0 fills the plain keys and index 1 the "old_" keys,
            // whatever its own flag.
            val oldIntensity = intensity[firstIndex]
            val newIntensity = intensity[secondIndex]

            date = oldIntensity.date
            charge = DayCharge(oldIntensity)
            workerId = oldIntensity.workerId
            data.putString("date", date)
            data.putInt("worker_id", workerId)
            data.putParcelable("day_charge", charge)


            val oldCharge = DayCharge(newIntensity)
            val oldDate = newIntensity.date
            val oldWorkerId = newIntensity.workerId
            data.putString("old_date", oldDate)
            data.putInt("old_worker_id", oldWorkerId)
            data.putParcelable("old_day_charge", oldCharge)

        } else {
            data.putString("date", intensity[0].date)
            data.putInt("worker_id", intensity[0].workerId)
            data.putParcelable("day_charge", DayCharge(intensity[0]))
        }
    }

    /**
     * Intent version using the same keys. A null list still writes a null date, worker_id 0 and a
     * null day_charge. An empty list returns without writing anything.
     */
    @JvmStatic
    fun readIntensity(intensity: ArrayList<WorkerIntensity>?, data: Intent) {
        val charge: DayCharge?
        val workerId: Int
        val date: String?
        if (intensity != null && intensity.size == 2) {
            // the entry marked as old goes under the "old_" keys
            val firstIndex = if (intensity[0].old) 1 else 0
            val secondIndex = if (firstIndex == 0) 1 else 0

            val oldIntensity = intensity[firstIndex]
            val newIntensity = intensity[secondIndex]

            date = oldIntensity.date
            charge = DayCharge(oldIntensity)
            workerId = oldIntensity.workerId
            data.putExtra("date", date)
            data.putExtra("worker_id", workerId)
            data.putExtra("day_charge", charge)


            val oldCharge = DayCharge(newIntensity)
            val oldDate = newIntensity.date
            val oldWorkerId = newIntensity.workerId
            data.putExtra("old_date", oldDate)
            data.putExtra("old_worker_id", oldWorkerId)
            data.putExtra("old_day_charge", oldCharge)

        } else {
            if (intensity?.isEmpty() == true) return
            data.putExtra("date", intensity?.get(0)?.date)
            data.putExtra("worker_id", intensity?.get(0)?.workerId ?: 0)
            data.putExtra("day_charge", intensity?.get(0)?.let { DayCharge(it) })
        }
    }

    /**
     * Reads the schedule extra through an unchecked cast. A null intent or a missing extra makes
     * the cast to the non-null map type throw.
     */
    @JvmStatic
    fun geMap(data: Intent?): HashMap<String, HashMap<Int, Schedule?>> = data?.getSerializableExtra("schedule") as HashMap<String, HashMap<Int, Schedule?>>

    /**
     * Returns the first worker in list order whose id matches, or null when none does.
     */
    @JvmStatic
    fun findWorkerByID(workerID: Int, workers: ArrayList<Worker>): Worker? {
        workers.forEach {
            if (workerID == it.id)
                return it
        }
        return null
    }

    /**
     * Message order: the share prompt with the link, a details heading, the worker's username from
     * GlobalScope.workers, then one service title per line.
     */
    @JvmStatic
    fun generateText(entry: Entry): String =
            App.getStr(R.string.share_message_for_re_record) + " " +
                    entry.getLink() + "\n" +
                    App.getStr(R.string.details_of_the_last_visit) + "\n" +
                    GlobalScope.workers.find { it.id == entry.workerId }?.username + "\n" +
                    entry.services.map { it.title }.joinToString("\n")

    @JvmStatic
    fun generateText(link: String, workerId: Int, services: List<Service>): String =
            App.getStr(R.string.share_message_for_re_record) + " " +
                    link + "\n" +
                    App.getStr(R.string.details_of_the_last_visit) + "\n" +
                    GlobalScope.workers.find { it.id == workerId }?.username + "\n" +
                    services.map { it.title }.joinToString("\n")

    /**
     * Scales each axis separately, so the aspect ratio is not kept: 200x100 resized to 100x100
     * uses factors 0.5 and 1.0. Filtering is on.
     */
    @JvmStatic
    fun resize(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        matrix.postScale(newWidth.toFloat() / width, newHeight.toFloat() / height)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Sets the gray background at once so the item stays highlighted during the delay. After
     * startDelay ms, the background fades to white over 500 ms.
     */
    fun playAnimatedHighlight(item: View, startDelay: Int) {
        item.setBackgroundColor(App.getClr(R.color.gray_7))
        val anim = ValueAnimator.ofObject(ArgbEvaluator(), App.getClr(R.color.gray_7), App.getClr(R.color.white))
        anim.duration = 500
        anim.addUpdateListener { animation -> item.setBackgroundColor(animation.animatedValue as Int) }
        item.postDelayed({ anim.start() }, startDelay.toLong())
    }

    /**
     * Truncates toward zero: 10 dp at density 2.75 is 27.5, returned as 27.
     */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    /**
     * Reads only the first locale of the system configuration, not the app's own resources, and
     * looks up its country code in arr.
     */
    fun isEU() = arr.contains(Resources.getSystem().configuration.locales[0].country)

    /**
     * True only for the five codes listed.
     */
    fun isJournalEvent(notificationCode: Int): Boolean {
        return notificationCode == 213 || notificationCode == 123 || notificationCode == 412 ||
                notificationCode == 21212 || notificationCode == 221
    }

    /**
     * Matched by isEU with an exact, case-sensitive comparison.
     */
    val arr = arrayOf("BE", "BG", "CZ", "DK", "DE", "EE", "IE", "EL", "GR", "ES",
            "FR", "HR", "IT", "CY", "LV", "LT", "LU", "HU", "MT", "NL", "AT", "PL", "PT", "RO", "SI", "SK", "FI", "SE",
            "IS", "LI", "NO", "CH", "BA", "ME", "MD", "MK", "AL", "RS", "UK", "US", "CA", "AU", "GB")

    /**
     * Moves today's calendar to the first and then the last day of the current month, keeping the
     * current time of day for both. Mid-February in a non-leap year gives the 1st and the 28th.
     * calculateLength runs before returning, so the period's length is set.
     */
    fun initDefault(): CustomPeriod {
        val calendar: Calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = 1
        val startDate = calendar.timeInMillis
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val endDate = calendar.timeInMillis

        val startDateStr = DateUtil.createDate(startDate)
        val endDateStr = DateUtil.createDate(endDate)
        val period = CustomPeriod(startDateStr, endDateStr)
        period.calculateLength()
        return period
    }
}
