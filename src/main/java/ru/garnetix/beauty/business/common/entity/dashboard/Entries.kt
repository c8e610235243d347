/*
 * Holds entry counts and sums for the dashboard and splits the entries into two pie-chart slices,
 * one for the personal cabinet and one for online entries.
 */
package ru.garnetix.beauty.business.common.entity.dashboard

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.PieChartModel

class Entries(
        @SerializedName("count") val count: DashboardValue,
        @SerializedName("sum") val overallSum: DashboardValue,
        @SerializedName("salon") val offline: DashboardValue?,
        @SerializedName("online") val online: DashboardValue?) {

    /**
     * The offline slice always comes first, then the online slice; either value may be null and is
     * passed on unchanged.
     */
    fun getModels(): ArrayList<PieChartModel> {
        return ArrayList<PieChartModel>().apply {
            add(PieChartModel(R.color.dash_entries_internal, App.getStr(R.string.personal_cabinet), offline))
            add(PieChartModel(R.color.dash_entries_external, App.getStr(R.string.online_entry), online))
        }
    }
}
