/*
 * Keeps app-wide state in one object: the loaded workers, static server data and the clock format,
 * plus helpers that derive views from them. The worker filters return fresh ArrayList copies, so
 * callers can change those lists without touching workers, while updateWorker edits workers in
 * place. Theme, language and first day of week are computed on every call from Preferences,
 * Repository and the system configuration rather than stored. Most values exist both as properties
 * and as functions, with JvmName keeping their JVM signatures apart.
 */
package ru.garnetix.beauty.business.common.utils

import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.StaticResponse
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences

object GlobalScope {

    @Volatile
    private var instance: GlobalScope? = null

    fun getInstance() = instance ?: this

    // Read both as a property and through is24HourFormat(); the accessors get other JVM names
    // so that the two can stand side by side.
    @get:JvmName("is24HourFormatValue")
    @set:JvmName("set24HourFormatValue")
    var is24HourFormat = true

    fun is24HourFormat(): Boolean = is24HourFormat

    // Set once at start from the system clock setting.
    fun set24HourFormat(is24Hour: Boolean) {
        is24HourFormat = is24Hour
    }
    @Volatile
    var workers = arrayListOf<Worker>()
    var static: StaticResponse.Data? = null
    var cleanWorkers : MutableList<Worker> = arrayListOf()

    // The same values in the other form (property or call) that callers use.
    @JvmName("getWorkersList") fun getWorkers() = workers
    @JvmName("setStaticData") fun setStatic(data: StaticResponse.Data?) { static = data }
    @get:JvmName("checkedWorkersValue") val checkedWorkers get() = getCheckedWorkers()
    @get:JvmName("filterActiveValue") val filterActive get() = getFilterActive()
    @get:JvmName("scheduleWorkersValue") val scheduleWorkers get() = getScheduleWorkers()
    @get:JvmName("languageValue") val language get() = getLanguage()
    @get:JvmName("startDayOfWeekValue") val startDayOfWeek get() = getStartDayOfWeek()
    @get:JvmName("localeValue") val locale get() = getLocale()

    /**
     * Keeps workers that are both journalChecked and master; checkedWorkers calls this on each
     * read, so every access builds a new list.
     */
    fun getCheckedWorkers(): ArrayList<Worker> {
        return ArrayList(workers.filter { it.journalChecked && it.master })
    }

    /**
     * True as soon as any worker is unchecked; otherwise true only if some worker's orderNumber is
     * not 100, and false with no workers.
     */
    fun getFilterActive(): Boolean {
        if (workers.isNotEmpty()) {
            workers.forEach {
                if (!it.journalChecked)
                    return true
            }
        }
        return workers.firstOrNull {
            it.orderNumber != 100
        } != null
    }

    fun getScheduleWorkers(): ArrayList<Worker> {
        return ArrayList(workers.filter { it.journalChecked })
    }

    /**
     * Puts the given worker at the position of the one with the same id; with no id match the list
     * is left unchanged.
     */
    fun updateWorker(worker: Worker) {
        val index = workers.indexOf(workers.firstOrNull {
            it.id == worker.id
        } ?: return)
        workers[index] = worker
    }

    /**
     * A freelancer project takes the first worker, or null on an empty list; other projects take
     * the worker whose id equals workerID.
     */
    fun currentWorker(): Worker? {
        return if (Repository.instance.checkedProject.isFreelancer)
            workers.getOrNull(0)
        else
            workers.firstOrNull { it.id == Repository.instance.checkedProject.workerID }
    }

    // Returns 777 when there are no workers
    fun daysBeforeLastWorkingDay(): Int {
        if (workers.isEmpty()) return 777
        val millis = run {
            var millis = DateUtil.getMillisV2(workers.first().lastWorkDay)
            workers.drop(1).forEach {
                val m = DateUtil.getMillisV2(it.lastWorkDay)
                if (millis < m) {
                    millis = m
                }
            }
            millis
        }
        // Long division truncates toward zero, so a latest work day 2.5 days of millis ahead gives
        // 2 and one in the past gives a negative count.
        return ((millis - DateUtil.createToday()) / DateUtil.MILLISECONDS_IN_DAY).toInt()
    }

    @JvmStatic
    fun isDarkAppThemeOn(): Boolean {
        // Following the system counts as dark only when the night bit is set; missing resources
        // give uiMode 0, which reads as not night.
        if (Preferences.getInstance().getTheme() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            val uiMode = App.appContext.resources?.configuration?.uiMode ?: 0
            if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
                return true
        }
        return Preferences.getInstance().getTheme() == AppCompatDelegate.MODE_NIGHT_YES
    }

    @JvmStatic
    fun getLanguage(): String = getLocale().language

    fun getCountry(): String = getLocale().country

    /**
     * 0 takes the first day from Calendar's default locale, 1 gives Monday and any other value
     * Sunday.
     */
    fun getStartDayOfWeek(): Int {
        return when (Repository.instance.startDayOfWeek) {
            0 -> Calendar.getInstance().firstDayOfWeek
            1 -> Calendar.MONDAY
            else -> Calendar.SUNDAY
        }
    }

    fun getLocale(): Locale {
        // Reads the device's first configured locale rather than the app's resources; any "en"
        // locale becomes en_US whatever its country.
        val locale = Resources.getSystem().configuration.locales.get(0)
        // These system languages are served with the Russian locale
        when (locale.language) {
            "ru", "hy", "ro", "be", "ky", "tg", "uz", "tk" -> return Locale("ru", "RU")
            "en" -> return Locale("en", "US")
        }
        // Other languages are kept only when LanguagesService accepts them, otherwise en_US is
        // used.
        return if (LanguagesService.containsCurrentLocation(locale)) {
            locale
        } else {
            Locale("en", "US")
        }
    }

}
