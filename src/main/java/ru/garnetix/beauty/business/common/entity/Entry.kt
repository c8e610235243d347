package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * --class used for creating entry for every type of method
 * @param id               --entry id from backend
 * @param workerId         --a worker id for entry
 * @param statusID         --status of the entry from backend
 * @param comment          --comment of entry
 * @param isReserved          --entry about to be a reserved entry
 * @param dateTimeBegin    --client's started time/date of the entry
 * @param dateTimeEnd      --client's end of entry's time/date
 * @param updated          --last entry edit date/time
 * @param created          --time/date of entry's creation
 * @param reviewInfo       --a review info for entry
 * @param came             --mark whether the client arrived (1) or skipped (2)
 * @param isConfirmed         --marker that entry has been confirmed already
 * @param isOnline         --mark making entry online
 * @param services         --services that client chose
 * @param unShown          --did client showed up or not
 * @param stars            --grade of entry for adding review
 * @param updateUsername   --name of the user who last updated the entry
 * @param client           --info of the client who's entry is
 */
@SuppressWarnings("unused")
@Parcelize
data class Entry(
        @SerializedName("id")                   var id: Long = 0,
        @SerializedName("master_id")            var workerId: Int = 0,

        @SerializedName("marker")               var marker: Int = 0,
        @SerializedName("status_id")            var statusID: Int = 0,
        @SerializedName("comments")             var comment: String? = null,
        @SerializedName("is_time_reservation")  var isReserved: Boolean = false,
        @SerializedName("review")               var review: Int = 0,
        @SerializedName("remind_confirm")       var remindConfirm: Int = 0,
        @SerializedName("datetimeBegin")        var dateTimeBegin: String = DateUtil.createFullUnixDateTime(System.currentTimeMillis()),
        @SerializedName("datetimeEnd")          var dateTimeEnd: String = DateUtil.createFullUnixDateTime(System.currentTimeMillis()),
        @SerializedName("username")             var username: String? = null,
        @SerializedName("update")               var updated: String? = null,
        @SerializedName("insert")               var created: String? = null,

        @SerializedName("review_info")          var reviewInfo: Review? = null,

        @SerializedName("came")                 var came: Int = 0,
        @SerializedName("confirmed")            var isConfirmed: Boolean? = null,
        @SerializedName("online")               var isOnline: Boolean = false,
        @SerializedName("service")              var services: ArrayList<Service> = arrayListOf(),
        @SerializedName("unshowed")             var unShown: Boolean = false,
        @SerializedName("stars")                var stars: String? = null,
        @SerializedName("update_username")      var updateUsername: String? = null,

        @SerializedName("client")               var client: Client? = null,
        @SerializedName("transaction")          var transaction: Transaction? = null,
        @SerializedName("sale")                 var sale: SaleEntry? = null,

        @SerializedName("reminds")              var reminds: ArrayList<Int> = arrayListOf(),

        @SerializedName("employee")             var employee: Worker? = null,
        @SerializedName("break_duration")       var breakDuration: Int? = null,

        @SerializedName("promocode")            var promocode: String? = null,

        var instanceType: Int = 33,

        var mediaList: List<Media> = listOf()
) : Parcelable {

    @Parcelize
    data class EntryFile(
            @SerializedName("id") val id: Long,
            @SerializedName("name") val name: String,
            @SerializedName("link") val link: String,
            @SerializedName("extension") val extension: String
    ) : Parcelable

    /**Creates an entry with the given instance type */
    @SuppressWarnings("unused")
    constructor(type: Int = 1) : this(instanceType = type)

    /**Creates a copy of the given entry
     * with reset times, review and remind confirmation */
    @SuppressWarnings("unused")
    constructor(entry: Entry) : this() {
        // Type 2 makes isCopy true.
        instanceType = 2

        // A new list, so adding services to the copy leaves the original's list unchanged.
        services = ArrayList(entry.services)

        transaction = entry.transaction
        statusID = entry.statusID

        // Set through the setters, so dateTimeBegin and dateTimeEnd hold the formatted form of 0
        // ms.
        timeBegin = 0
        timeEnd = 0

        review = 0
        remindConfirm = 0

        // Goes through remindTimes, so the copy gets its own reminds list.
        remindTimes = ArrayList(entry.remindTimes)

        sale = entry.sale
        comment = entry.comment
        workerId = entry.workerId
        marker = entry.marker

        client = entry.client

        reviewInfo = entry.reviewInfo
    }

    // 15 minutes in milliseconds
    fun lessThan15Minutes(): Boolean {
        // 900000 ms is 15 × 60 × 1000. Exactly 15 minutes counts as less.
        return timeEnd - timeBegin <= 900000L
    }

    /**function for gett entry length in millis*/
    fun calculateLengthInMillis(): Long {

        var timeSum: Long = 0

        for (service: Service in services) {

            // realTime is in minutes. For example, 30 + 45 = 75 minutes, which returns 4,500,000
            // ms. With no services the result is 0.
            timeSum += service.realTime

        }
        // time in minutes to milliseconds
        return timeSum * 60 * 1000

    }

    /**function for getting entry length
     * with reserved brake */
    fun calculateLength(): Int {

        var sum = 0
        for (service in services) {
            sum += service.realTime
        }
        // The result is in the same units as realTime, plus the break found for this entry.
        return sum + findLongestServiceBrake(this)
    }

    /**function for getting time of entry
     * begin like value in milliseconds*/
    var timeBegin: Long
        get() = DateUtil.getMillisWithTimeV2(dateTimeBegin)
        set(timeBegin) {
            dateTimeBegin = DateUtil.createFullUnixDateTime(timeBegin)
        }

    /**function for getting time in millis
     * for entry end*/
    var timeEnd: Long
        get() = DateUtil.getMillisWithTimeV2(dateTimeEnd)
        set(timeEnd) {
            dateTimeEnd = DateUtil.createFullUnixDateTime(timeEnd)
        }

    // Rebuilt from reminds on every read. Changing the returned list leaves reminds untouched, so
    // assign a new list to change it.
    var remindTimes: List<ReminderTime>
        get() {
            val remindTimes = arrayListOf<ReminderTime>()

            for (time: Int in reminds) {
                remindTimes.add(ReminderTime(time))
            }

            return remindTimes
        }
        set(list) {
            // Replaces the stored hours entirely rather than appending to them.
            reminds = ArrayList()
            for (remindTime: ReminderTime in list) {
                reminds.add(remindTime.hour)
            }
        }

    fun getRemindTimeString(): String {
        val result = ArrayList<String>()
        val preferences = Preferences.getInstance()
        val remainderTimes = preferences.remindersOwner

        if (remindTimes.isEmpty()) {
            return App.getStr(R.string.no)
        }

        for (value: ReminderTime in remindTimes) {
            // Only the first template with the same value supplies the title. Hours with no
            // matching template are left out of the text.
            for (templateValues in remainderTimes) {
                if (templateValues.getValue() == value.hour) {
                    result.add(templateValues.title)
                    break
                }
            }
        }

        return TextUtils.join(", ", result )
    }

    val uiReview: String
        get() {
            val preferences = Preferences.getInstance()
            val reviewValues = preferences.reviewValues
            var value = ""
            for (i in reviewValues.indices) {
                // Review is matched against the template value times 60, so a value of 2 matches a
                // review of 120. There is no break, so the last match wins. If nothing matches,
                // the text is "no".
                if (review == reviewValues[i].getValue() * 60) value = reviewValues[i].title
            }
            if (value.isEmpty()) value = App.getStr(R.string.no)
            return value
        }

    @SuppressWarnings("unused")
    fun setEntryID(entryID: Int) {
        this.id = entryID.toLong()
    }

    // Является ли запись удаленной
    val isDeleted: Boolean
        get() = statusID == 2

    // Является ли запись записью от клиента
    val isClientBooking: Boolean
        get() = statusID == 0 && isOnline

    val dateWithTime: String?
        get() {
            // A begin time of 0 gives null instead of a formatted date.
            return if (timeBegin != 0L) DateUtil.createFullUnixDateTime(timeBegin) else null
        }

    val date: String?
        get() {
            return if (timeBegin != 0L) DateUtil.createDate(timeBegin) else null
        }

    val headerId: Long
        get() {
            val stringDate = DateUtil.createDate(timeBegin)
            // Removes the dashes from the date string and parses the remaining digits as one
            // number. Any other character left in the string makes toInt throw.
            return stringDate.replace("-", "").toInt().toLong()
        }

    // Checks run from the most icons to the fewest. Three icons also satisfies the two-icon check,
    // so reordering would undercount. The final counting runs only when no status icon applies.
    fun eventCounts(): Int {
        if (isThreeIcons) {
            return 3
        }

        if (isTwoIcons) {
            return 2
        }

        if (isOneIcon) {
            return 1
        }

        var count = 0

        if (isComment) count++
        if (customerFistVisit) count++

        return count
    }

    val isThreeIcons: Boolean
        get() = isConfirmed == true && isNotification && isComment

    val isSkip: Boolean
        get() = came == 2

    val isArrived: Boolean
        get() = came == 1

    val isTwoIcons: Boolean
        get() = isOneIcon && isComment

    val isOneIcon: Boolean
        get() {
            return isSkip ||
                    isPaid ||
                    isNotification ||
                    isConfirmed == true ||
                    isArrived ||
                    isPrepay
        }

    // Является ли запись оплаченной
    val isPaid: Boolean
        get() {
            // A present transaction takes precedence over sale. A transaction counts as paid only
            // when both its id and its sum are nonzero.
            return if (transaction != null) {
                transaction!!.id != 0L && transaction!!.sum != 0f
            } else sale != null && sale!!.id != 0
        }

    // Является ли запись записью с предоплатой
    val isPrepay: Boolean
        get() {
            // A positive sum with a zero id counts as prepayment. The same transaction can never
            // be both paid and prepaid.
            return if (transaction != null) {
                transaction!!.sum > 0f && transaction!!.id == 0L
            } else false
        }

    val customerFistVisit: Boolean
        get() = if (client != null) client!!.firstVisit else false

    val isNotification: Boolean
        get() = remindTimes.isNotEmpty()

    // An empty comment counts as none. Whitespace-only text still counts as a comment.
    val isComment: Boolean
        get() = comment != null && comment != ""

    val isCreated: Boolean
        get() {
            // An entry never updated counts as created. The comparison is case-sensitive, and a
            // null created with a non-null updated gives false.
            return if (updated != null) updated!!.equals(created, ignoreCase = false) else true
        }

    // Every type except 1 counts as a copy, including the default 33.
    val isCopy: Boolean
        get() = instanceType != 1

    fun addService(service: Service) {
        services.add(service)
    }

    fun findServiceByID(id: Int): Service? {
        for (worker: Service in services) {
            if (worker.id == id) {
                return worker
            }
        }

        return null
    }

    val servicesCost: String
        get() {
            var result = 0f
            for (service: Service in services) {
                result += service.costValue
            }

            // Float text, so 1500 becomes "1500.0" and large sums may use exponent form, for
            // example "1.0E7".
            return result.toString()
        }

    fun generateServicesString(): String {
        return services.map { it.title }.joinToString("\n")
    }

    fun getLink(): String {
        return "https://booking.example/" +
                Repository.getInstance().checkedProject.id +
                "?o=1" +
                "&m=" +
                workerId +
                "&s=" +
                services.joinToString(".") { it.id.toString() }
    }

    // Status 0 covers both kinds of booking. isOnline tells a client booking apart from this one.
    val isWorkerMakeBook: Boolean
        get() = statusID == 0 && !isOnline

    override fun toString(): String {
        return "Entry{" +
                "date=" + date +
                ", online=" + isOnline +
                ", came=" + came +
                ", confirmed=" + isConfirmed +
                ", comment='" + comment + '\'' +
                ", updated='" + updated + '\'' +
                ", created='" + created + '\'' +
                ", unShown=" + unShown +
                ", username='" + username + '\'' +
                ", updateUsername='" + updateUsername + '\'' +
                ", review=" + review +
                ", remindConfirm=" + remindConfirm +
                '}'
    }

    val durationMinutes: Int
        get() = ((timeEnd - timeBegin) / 60000).toInt()
}
