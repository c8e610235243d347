/*
 * Groups the client-list sub-filters, holding each one both in a named field and in filterItems,
 * whose order sets the order of the shown tags. The constructor reads the checked project from
 * Repository, so one must be available whenever a filter is created, including on unparceling.
 * Enabled flags and filter values are kept apart: tags and isEnabled follow the enabled flags,
 * while isFilterEmpty looks only at the values. clone keeps the list and the fields pointing to
 * the same copied objects.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.client.RoundedBackgroundSpan

class ClientsFilter : Cloneable, Parcelable {
    var filterItems: ArrayList<FilterItem>
    var workersFilter: WorkersFilter
    var groupsFilter: GroupsFilter
    var servicesFilter: ServicesFilter
    var dashboardFilter: DashboardFilter
    var genderFilter: GenderFilter
    var periodFilter: PeriodFilter
    var additionalFilter: AdditionalFilter
    var birthDayFilter: BirthDayFilter

    constructor() {
        val project = Repository.getInstance().checkedProject
        filterItems = ArrayList()
        workersFilter = WorkersFilter()
        // The workers filter always exists but is listed only when the project needs the admin
        // journal, so the list has seven or eight entries.
        if (project.isNeedBuildAdminJournal) {
            filterItems.add(workersFilter)
        }
        groupsFilter = GroupsFilter()
        filterItems.add(groupsFilter)
        servicesFilter = ServicesFilter()
        filterItems.add(servicesFilter)
        dashboardFilter = DashboardFilter()
        filterItems.add(dashboardFilter)
        genderFilter = GenderFilter()
        filterItems.add(genderFilter)
        periodFilter = PeriodFilter()
        filterItems.add(periodFilter)
        additionalFilter = AdditionalFilter()
        filterItems.add(additionalFilter)
        birthDayFilter = BirthDayFilter()
        filterItems.add(birthDayFilter)
    }

    /**
     * Only turns every item off; the values the items hold stay as they are.
     */
    fun reset() {
        for (item: FilterItem in filterItems) {
            item.isEnabled = false
        }
    }

    val isFilterEmpty: Boolean
        get() {
            // True only when every check holds: dashboard type "none", no additional values, sex
            // "0", no selected workers, services or groups, empty period bounds and the
            // upcoming-birthday flag off; the birth month is not checked.
            return dashboardFilter.dashType == "none" && additionalFilter.amount == null && additionalFilter.average == null && additionalFilter.recordCount == null && genderFilter.getParams()["sex"] == "0" && workersFilter.workersIds.size == 0 && servicesFilter.servicesIds.size == 0 && (periodFilter.begin == "" && periodFilter.end == "") && java.lang.String
                    .valueOf(birthDayFilter.isSoonValue) == "0" && groupsFilter.groupsIds.size == 0
        }

    val isEnabled: Boolean
        get() = filterItems.any(FilterItem::isEnabled)

    fun getTagsText(context: Context): SpannableStringBuilder {
        val size = App.getDimen(R.dimen.text_size_14sp)
        val ssb = SpannableStringBuilder()
        var counter = 0
        // Each tag is followed by a space that the span does not cover, and counter is the tag's
        // start offset, so the tags "Men" and "VIP" give spans 0..3 and 4..7 over "Men VIP ".
        for (s: String in tags) {
            ssb.append(s).append(" ")
            ssb.setSpan(
                RoundedBackgroundSpan(
                    Extensions.getClr(context, R.color.neon_blue),
                    Extensions.getClr(context, R.color.gray_2_or_white),
                    size.toFloat()
                ),
                counter,
                s.length + counter,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            counter += s.length + " ".length
        }
        return ssb
    }

    val tags: ArrayList<String>
        get() {
            val result = arrayListOf<String>()
            // Disabled items add nothing, and each enabled item may add several tags.
            filterItems.asSequence()
                .filter(FilterItem::isEnabled)
                .forEach {
                    result.addAll(it.getShortTags())
                }
            return result
        }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ClientsFilter {
        // The list and each sub-filter are copied, so edits to the copy leave this filter as it is.
        val copies = listOf(workersFilter, groupsFilter, servicesFilter, dashboardFilter, genderFilter, periodFilter, additionalFilter, birthDayFilter)
            .associateWith { it.clone() as FilterItem }
        return (super.clone() as ClientsFilter).apply {
            // Looking up each entry keeps the list order and the same objects the named fields
            // hold; getValue throws if the list holds anything besides these eight.
            filterItems = filterItems.mapTo(ArrayList()) { copies.getValue(it) }
            workersFilter = copies.getValue(workersFilter) as WorkersFilter
            groupsFilter = copies.getValue(groupsFilter) as GroupsFilter
            servicesFilter = copies.getValue(servicesFilter) as ServicesFilter
            dashboardFilter = copies.getValue(dashboardFilter) as DashboardFilter
            genderFilter = copies.getValue(genderFilter) as GenderFilter
            periodFilter = copies.getValue(periodFilter) as PeriodFilter
            additionalFilter = copies.getValue(additionalFilter) as AdditionalFilter
            birthDayFilter = copies.getValue(birthDayFilter) as BirthDayFilter
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a marker int is written; the creator reads it and constructs a new default filter from
     * the current project.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientsFilter> = object : Parcelable.Creator<ClientsFilter> {
            override fun createFromParcel(source: Parcel): ClientsFilter {
                source.readInt()
                return ClientsFilter()
            }

            override fun newArray(size: Int): Array<ClientsFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
