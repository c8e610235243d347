/*
 * Keeps per-project badge counters in a map keyed by project ID and pushes them to subscribed
 * listeners. Writers either replace the whole map through the badgesData setter or change one
 * counter through the update and reset methods. Each of those paths ends in setBadges, which
 * copies both subscriber lists and calls the listeners on the main dispatcher. Readers get single
 * counters or totals summed over the projects the repository returns, with zero for any project
 * that has no entry.
 */
package ru.garnetix.beauty.business.common.utils

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Badges

/**
 * синглтон хранит значеия счетчиков для проектов.
 * */
object BadgesHolder {

    @Volatile
    private var instance: BadgesHolder? = null

    /**
     * Per-project listeners. Both lists are only touched inside synchronized blocks on the list
     * itself, so subscribing from any thread does not clash with a dispatch in progress.
     */
    private val callbacks: ArrayList<BadgesCallback> = ArrayList()
    private val allCallbacks: ArrayList<AllBadgesCallback> = ArrayList()

    fun getInstance(): BadgesHolder {
        return instance ?: BadgesHolder
    }

    /**
     * Вспомогательная переменная. Хранит значения для проектов в карте, где ключ - ID проекта.
     * При изменении через сеттер происходит рассылка уведомлений и установка значений на вью через подписки.
     * */
    var badgesData: ConcurrentHashMap<Int, Badges> = ConcurrentHashMap()
        set(value) {
            // The field is assigned before the dispatch, so listeners receive the new map and not
            // the old one.
            field = value
            setBadges()
        }

    /**
     * функция через подписки рассылает новые значения бейджей
     * */
    fun setBadges() {
        // Exceptions from this coroutine and its child launches end in this empty handler and are
        // not rethrown.
        val handler = CoroutineExceptionHandler { _, _ -> }
        CoroutineScope(Dispatchers.IO + handler).launch {
            // The list is copied under its lock, so listeners can subscribe or unsubscribe, even
            // from inside a callback, while the copy is walked.
            synchronized(allCallbacks) { ArrayList(allCallbacks) }.forEach { callback ->
                launch(context = Dispatchers.Main) {
                    callback?.onBadgesUpdated(badgesData)
                }
            }
            // Each per-project listener gets one call for every map entry: two listeners and three
            // projects give six main-thread calls.
            synchronized(callbacks) { ArrayList(callbacks) }.forEach { callback ->
                badgesData.forEach { (projectId, badge) ->
                    launch(context = Dispatchers.Main) {
                        callback?.onCountChanged(projectId, badge)
                    }
                }
            }
        }
    }

    // The map in the call form that many callers use.
    @JvmName("getBadgesDataMap") fun getBadgesData() = badgesData

    fun getAll(): String {
        val projects = Repository.getInstance().getAll()
        // Adds one when a version update is pending, then caps the text. Counters of 60 and 50
        // plus a pending update give 111, which is shown as 99.
        val sum = projects.map { it.id }.sumOf {  badgesData[it]?.all ?: 0 } + if (Repository.getInstance().isNeedUpdateVersion) 1 else 0
        return if (sum > 99) {
            "99"
        } else {
            sum.toString()
        }
    }

    fun getBurgerCount(): Int {
        val projects = Repository.getInstance().getAll()
        // Same sum as getAll, but without the version flag and without the cap.
        val sum = projects.map { it.id }.sumOf { badgesData[it]?.all ?: 0 }
        return sum
    }

    fun getJournal(projectId: Int): Int {
        return badgesData[projectId]?.journal ?: 0
    }

    fun getReviews(projectId: Int): Int {
        return badgesData[projectId]?.reviews ?: 0
    }

    fun getAwards(projectId: Int): Int {
        return badgesData[projectId]?.awards ?: 0
    }

    fun getChat(projectId: Int): Int {
        return badgesData[projectId]?.chat ?: 0
    }

    fun subscribeToAll(callback: AllBadgesCallback) {
        synchronized(allCallbacks) { allCallbacks.add(callback) }
    }

    fun unsubscribeOutAll(callback: AllBadgesCallback) {
        synchronized(allCallbacks) { allCallbacks.remove(callback) }
    }

    interface BadgesCallback {
        fun onCountChanged(projectId: Int, badges: Badges)
    }

    interface AllBadgesCallback {
        fun onBadgesUpdated(badgesData: Map<Int, Badges>)
    }

    fun subscribeProject(callback: BadgesCallback) {
        synchronized(callbacks) { callbacks.add(callback) }
    }

    fun unsubscribeProject(callback: BadgesCallback) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }

    /**
     * устанавливаем в отзывы счетчик новыых отзывов
     * */
    fun updateBadgesReview(reviews: Int, projectId: Int) {
        // Only an existing entry is changed. For an unknown project ID nothing is stored and no
        // listeners are notified.
        badgesData[projectId]?.let {
            it.reviews = reviews
            setBadges()
        }
    }

    /**
     * вычисляем если нужно предложить сотрудников, которые работают завтра или на 7 дней впереди
     * */
    fun updateBadgesSchedule(projectId: Int, updatedDateEnd: String?) {
        var lastWorkDay: String? =
            GlobalScope.workers.mapNotNull { it.lastWorkDay }.maxOrNull()

        // Takes the later of the new end date and the latest worker day, as milliseconds past
        // today.
        val maxMillisLnt = maxOf(
            DateUtil.getMillisV2(updatedDateEnd),
            DateUtil.getMillisV2(lastWorkDay)
        ) - DateUtil.createToday()
        // Integer division drops partial days: 36 hours ahead gives 1, so schedule becomes 2.
        val daysToNext = (maxMillisLnt / DateUtil.MILLISECONDS_IN_DAY).toInt()

        if (BadgesHolder.badgesData[projectId] == null) {
            // Unlike the other update methods, this one creates an empty entry, so the schedule
            // flag is stored even for a new project.
            BadgesHolder.badgesData.putIfAbsent(projectId, Badges())
        }

        BadgesHolder.badgesData[projectId]?.apply {
            // Eight or more days ahead gives 0. Today or any earlier day gives 1.
            schedule = when (daysToNext) {
                in Int.MIN_VALUE..0 -> 1 // нужно показать, пока нет работников
                1 -> 2 // нужно показать, если работник есть только на завтра
                in 2..7 -> 3 // нужно показать, если работник есть только на (от 2 до 7) дней
                else -> 0 // не показывать
            }
            BadgesHolder.setBadges()
        }
    }

    fun updateBadgesJournal(journal: Int, projectId: Int) {
        // Like the reviews update, this does nothing for a project ID that has no entry.
        badgesData[projectId]?.let {
            it.journal = journal
            setBadges()
        }
    }

    fun updateBadgesChat(chat: Int, projectId: Int) {
        badgesData[projectId]?.let {
            it.chat = chat
            setBadges()
        }
    }

    /**
     * сбрасываем счетчик в зависимиости от контроллера, который был входе
     * */
    fun reset(company: Int, controller: String) {
        badgesData[company]?.apply {
            // An unrecognised controller name changes nothing. "info" clears the awards counter.
            when (controller) {
                "journal" -> {
                    this.journal = 0
                }
                "schedule" -> {
                    this.schedule = 0
                }
                "chat" -> {
                    this.chat = 0
                }
                "info" -> {
                    this.awards = 0
                }
                "reviews" -> {
                    this.reviews = 0
                }
            }
        }
        // Runs even when the project has no entry, so listeners are notified either way.
        setBadges()
    }
}
