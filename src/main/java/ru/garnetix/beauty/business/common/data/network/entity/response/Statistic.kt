/*
 * Turns two optional bonus totals from the server into pie-chart slices.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.PieChartModel

class Statistic(
    @SerializedName("cred")
    val cred: BonusArticle?,
    @SerializedName("debt")
    val debt: BonusArticle?
) {

    /**
     * Adds the accrued slice (debt, green) before the written-off one (cred, red), skipping either
     * when null, so the list holds zero to two entries; sums are shown via toString.
     */
    fun getModels(): ArrayList<PieChartModel> {
        val models = arrayListOf<PieChartModel>()
        debt?.let {
            models.add(PieChartModel(App.getStr(R.string.accrued), R.color.green, it.sum.toString()))
        }
        cred?.let {
            models.add(PieChartModel(App.getStr(R.string.written_off), R.color.red, it.sum.toString()))
        }

        return models
    }
}
