/*
 * Holds a project membership received as JSON through Gson, including its role, moderation state,
 * balances, currency and permissions, and carries it between Android components as a Parcelable.
 * Permission checks first consult the keyed accessParams list and, for salary only, fall back to
 * the nested access object when no matching entry exists. For freelancer projects, the access
 * getter builds its result by merging defaults from freelancerAccess with selected sections of the
 * stored access. Self-scoped permissions count only when the given employee id equals workerID.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.preferences.Preferences

@Parcelize
data class Project(

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var projectName: String? = null,

    @SerializedName("role")
    var role: String? = null,

    @SerializedName("role_id")
    var roleId: String? = null,

    @SerializedName("current_master_id")
    var workerID: Int = 0,

    @SerializedName("house")
    var house: String? = null,

    @SerializedName("street")
    var street: String? = null,

    @SerializedName("freelancer")
    var isFreelancer: Boolean = false,

    @SerializedName("active")
    var isActive: Boolean = false,

    @SerializedName("moderation")
    var moderation: String? = null,

    @SerializedName("country_id")
    var countyId: String? = null,

    @SerializedName("sms_balance")
    var smsBalance: String = "0.0",

    @SerializedName("cloud")
    var fileStorage: String? = null,

    @SerializedName("sms_balance_currency ")
    var smsBalanceCurrency: Currency = Currency(),

    @SerializedName("currency")
    var currency: Currency = Currency(),

    @SerializedName("images")
    var images: Images? = null
) : Parcelable {

    // Every read resets the basic sections to fresh default rules.
    var freelancerAccess: Access = Access()
        get() {
            // The same instance is changed and returned on every read, so earlier references also
            // see these reset sections; salary and resources are not touched here.
            field.alerts = AccessRules()
            field.chat = AccessRules()
            field.clients = AccessRules()
            field.dashboard = AccessRules()
            field.journal = AccessRules()
            field.permissions = AccessRules()
            field.prepay = AccessRules()
            field.rules = AccessRules()
            field.profile = AccessRules()
            field.reviews = AccessRules()
            field.schedule = AccessRules()
            field.services = AccessRules()
            field.shares = AccessRules()
            field.sms = AccessRules()
            field.onlineEntry = AccessRules()
            field.tips = AccessRules()
            field.sales = AccessRules()
            field.acquiring = AccessRules()
            return field
        }

    // For freelancers the remaining sections are taken from the project's own access.
    @SerializedName("access")
    var access: Access? = null
        get() {
            // Salary is neither reset nor copied in the freelancer case, so it keeps whatever
            // freelancerAccess already holds; premium falls back to empty rules, and resources is
            // always cleared.
            return if (isFreelancer) {
                freelancerAccess.apply {
                    bonuses = field?.bonuses
                    certificates = field?.certificates
                    premium = field?.premium ?: AccessRules()
                    retention = field?.retention
                    finance = field?.finance
                    yandex = field?.yandex
                    yandexDirect = field?.yandexDirect
                    tariff = field?.tariff
                    mailing = field?.mailing
                    windows = field?.windows
                    referralOffer = field?.referralOffer
                    integration = field?.integration
                    sync = field?.sync
                    resources = null
                }
            } else {
                field
            }
        }

    @SerializedName("access_params")
    var accessParams: ArrayList<DefaultParams>? = null

    var rowId = 0

    /**
     * An entry from accessParams decides on its own. Without one, update or insert on
     * access.salary is enough: update=false, insert=true gives true.
     */
    fun canEditSalary(): Boolean {
        val access = getSalaryAccessParams()
        if (access != null) {
            return access.canEditSalary()
        }

        return (this.access?.salary?.update == true) || (this.access?.salary?.insert == true)
    }

    /**
     * Uses the same precedence as canEditSalary, except the fallback checks only the delete flag.
     */
    fun canDeleteSalary(): Boolean {
        val access = getSalaryAccessParams()
        if (access != null) {
            return access.canCancelSalary()
        }
        return this.access?.salary?.delete == true
    }

    fun getImage(): String? {
        return images?.smallImage
    }


    fun isWorker(): Boolean {
        return workerID > 0
    }

    /**
     * A null moderation value matches neither constant, so a project that has not been assessed
     * counts as moderated.
     */
    fun isNoModerated(): Boolean {
        return INVALID == moderation
    }

    fun isOnReview(): Boolean {
        return REVIEW == moderation
    }

    /**
     * True only when moderation is neither INVALID nor REVIEW and isActive is set; an active
     * project under review returns false.
     */
    fun isOnline(): Boolean {
        return !isNoModerated() && !isOnReview() && isActive
    }

    /**
     * Returns the first entry whose key matches, so any later duplicate key is ignored; a null or
     * empty list gives null.
     */
    fun getClientsAccessParams(): DefaultParams? {
        if (accessParams == null) return null
        return accessParams?.firstOrNull { it.key == "clients" }
    }

    fun getScheduleAccessParams(): DefaultParams? {
        if (accessParams == null) return null
        return accessParams?.firstOrNull { it.key == "schedule" }
    }

    fun getJournalAccessParams(): DefaultParams? {
        if (accessParams == null) return null
        return accessParams?.firstOrNull { it.key == "journal" }
    }

    fun getSalaryAccessParams(): DefaultParams? {
        if (accessParams == null) return null
        return accessParams?.firstOrNull { it.key == "salary" }
    }

    val mobileCode: MobileCode?
        get() {
            // Runs a linear scan on every read, comparing each id with countyId parsed as an Int,
            // or with 0 when countyId is null; returns the first match or null.
            val countries: MutableList<MobileCode> = Preferences.getInstance().countries
            for (code in countries) {
                if (code.id == (countyId?.toInt() ?: 0)) {
                    return code
                }
            }
            return null
        }

    val isWorkerAccess: Boolean
        get() = getSalaryAccessParams()?.canViewSelfSalary() ?: false

    /**
     * Self journal or self reservation rights apply only when employeeId equals workerID; either
     * "all" right allows it for any employee.
     */
    fun canAddEditJournalWorker(employeeId: Int): Boolean {
        return (getJournalAccessParams()?.canEditSelfJournal() == true && workerID == employeeId)
                || getJournalAccessParams()?.canEditAllJournal() == true
                || getJournalAccessParams()?.canEditAllReservation() == true
                || (getJournalAccessParams()?.canEditSelfReservation() == true && employeeId == workerID)
    }

    /**
     * With no journal entry, both comparisons are null == false and so false, which means a
     * non-freelancer is not in worker mode.
     */
    val isWorkerMode: Boolean
        get() = isFreelancer || (getJournalAccessParams()?.canEditAllJournal() == false && getJournalAccessParams()?.canEditAllReservation() == false)

    /**
     * Compares the raw roleId strings, so a null roleId gives false.
     */
    val isWorkerRole: Boolean
        get() = roleId == "3" || roleId == "4"

    fun canEditOtherWorker(): Boolean =
        getJournalAccessParams()?.canEditAllJournal() == true || getJournalAccessParams()?.canEditAllReservation() == true

    fun canChangeAppointments(): Boolean =
        getJournalAccessParams()?.canEditSelfJournal() == true || getJournalAccessParams()?.canEditAllJournal() == true

    fun canAddEditJournal(): Boolean =
        getJournalAccessParams()?.canEditSelfJournal() == true
                || getJournalAccessParams()?.canEditAllJournal() == true
                || getJournalAccessParams()?.canEditAllReservation() == true
                || getJournalAccessParams()?.canEditSelfReservation() == true

    fun canAddEditSchedule(): Boolean =
        getScheduleAccessParams()?.canChangeOnlySelfSchedule() == true || getScheduleAccessParams()?.canChangeSchedule() == true

    /**
     * A self-cancel right counts only for the project's own worker; cancel-all covers everyone.
     */
    fun canDeleteJournalWorker(employeeId: Int): Boolean {
        return (getJournalAccessParams()?.canCancelSelfJournal() == true && workerID == employeeId) || getJournalAccessParams()?.canCancelAllJournal() == true
    }

    fun canAddEditScheduleWorker(employeeId: Int): Boolean {
        return (getScheduleAccessParams()?.canChangeOnlySelfSchedule() == true && workerID == employeeId) || getScheduleAccessParams()?.canChangeSchedule() == true
    }

    /**
     * Freelancers never get the all-workers view, whatever the journal entry allows.
     */
    val isNeedBuildAdminJournal: Boolean
        get() = getJournalAccessParams()?.showAllJournal() == true && !isFreelancer

    val isNeedBuildAdminSchedule: Boolean
        get() = getScheduleAccessParams()?.showAllSchedule() == true && !isFreelancer

    /**
     * java.util.Currency needs currency.id to be a valid ISO 4217 code and throws
     * IllegalArgumentException otherwise; the symbol returned depends on the default locale.
     */
    val currencySymbol: String
        get() = java.util.Currency.getInstance(currency.id).symbol

    /**
     * getImage exposes only the small variant.
     */
    @Parcelize
    class Images(
            @SerializedName("small")
            var smallImage: String,
            @SerializedName("big")
            var bigImage: String
    ) : Parcelable

    /**
     * Values of the moderation field that isNoModerated and isOnReview compare against.
     */
    companion object {
        const val INVALID = "invalid"
        const val REVIEW = "review"
    }
}
