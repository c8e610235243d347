/*
 * Builds the string form fields of a bonus accrual request. The constructor writes the amount,
 * description, push flag and optional lifetime. One of three apply methods then adds the
 * recipients: every client matching a ClientsFilter plus an optional group, a chosen list of
 * client ids, or the single client of a BonusOperation. Every method writes into the same map, so
 * a later call replaces any key an earlier one set under the same name.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.BonusOperation
import ru.garnetix.beauty.business.common.entity.BonusUIModel
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveBonusRequest(bonusUiModel: BonusUIModel) : HashMap<String, String?>() {

    init {
        this["sum"] = bonusUiModel.sum
        this["description"] = bonusUiModel.description
        this["sendpush"] = if (bonusUiModel.sendPush) 1.toString() else 0.toString()

        // Lifetime keys are sent only when lifetime is enabled and either the type is date, which
        // takes toDate as the end, or the count text is neither empty nor 0. Otherwise the request
        // carries no lifetime key.
        if (bonusUiModel.lifeTimeEnabled) {
            if (bonusUiModel.lifetimeType == "date") {
                this["lifetime"] = "1"
                this["lifetime_type"] = bonusUiModel.lifetimeType
                this["lifetime-otherdate"] = bonusUiModel.toDate
            } else if (bonusUiModel.lifetimeCount != "" && bonusUiModel.lifetimeCount != "0") {
                this["lifetime"] = "1"
                this["lifetime_type"] = bonusUiModel.lifetimeType
                this["lifetime_count"] = bonusUiModel.lifetimeCount
            }
        }
    }

    /**
     * The dashboard, additional, gender, period and birthday sub-filters add keys only while
     * enabled, and most of them add only their non-null values. The worker, service and group id
     * lists are always added, with one indexed key per id.
     */
    fun applyAllClientsParameters(filter: ClientsFilter, group: Group?) {
        if (filter.dashboardFilter.isEnabled) {
            filter.dashboardFilter.dashType?.let {
                this["dash_type[]"] = it
            }
            filter.dashboardFilter.start?.let {
                this["dash_begin"] = it
            }
            filter.dashboardFilter.end?.let {
                this["dash_end"] = it
            }
        }
        if (filter.additionalFilter.isEnabled) {
            filter.additionalFilter.amount?.let {
                this["amount"] = it
            }
            filter.additionalFilter.average?.let {
                this["avg"] = it
            }
            filter.additionalFilter.recordCount?.let {
                this["record_count"] = it
            }
        }
        if (filter.genderFilter.isEnabled) {
            this["sex"] = filter.genderFilter.sex
        }

        filter.workersFilter.workersIds.forEachIndexed { index, value ->
            this["masters[$index]"] = value.toString()
        }
        filter.servicesFilter.servicesIds.forEachIndexed { index, value ->
            this["services[$index]"] = value.toString()
        }

        if (filter.periodFilter.isEnabled) {
            filter.periodFilter.begin?.let {
                this["come_begin"] = it
            }
            filter.periodFilter.end?.let {
                this["come_end"] = it
            }
        }

        // A single month number goes under birthmonth[], and birthnow carries the soon flag as 1
        // or 0.
        if (filter.birthDayFilter.isEnabled) {
            this["birthmonth[]"] = filter.birthDayFilter.monthNumber.toString()
            this["birthnow"] = if (filter.birthDayFilter.isSoon) 1.toString() else 0.toString()
        }

        filter.groupsFilter.groupsIds.forEachIndexed { index, value ->
            this["clients_groups[$index]"] = value
        }
        group?.let {
            // The extra group takes the next free index after the filter's groups, so with two
            // filter groups it becomes clients_groups[2].
            this["clients_groups[${filter.groupsFilter.groupsIds.size}]"] = it.id.toString()
        }

    }

    /**
     * The list's toString gives [12, 34], and stripping the brackets and spaces leaves 12,34 under
     * clients_id.
     */
    fun applySelectedClientParameters(checkedClients: ArrayList<String>?) {
        // Comma-separated ids without brackets and spaces
        this["clients_id"] =
            checkedClients.toString().replace("[\\[\\](){}]".toRegex(), "").replace(" ", "")
    }

    fun applySingleClientParameters(operation: BonusOperation?) {
        this["client_id"] = operation?.clientId.toString()

        operation?.let {
            it.type?.let { type ->
                this["type"] = type
            }

            // Both the date and the time are derived from the operation's dateLong, one as a
            // dotted date and the other as a time of day.
            it.dateLong.let { timestamp ->
                this["date"] = DateUtil.createDottedDate(timestamp)
                this["time"] = DateUtil.createTime(timestamp)
            }
        }
    }
}
