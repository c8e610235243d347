package ru.garnetix.beauty.business.common.entity.dashboard

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.PieChartModel

/**
 * Информация о продажах
 *
 * @param sum количество продано на сумму
 * @param services продажа услуг
 * @param products продажа товаров
 * @param avg средний чек
 * @param daysLeft сколько дней осталось до конца абонемента
 * @param packageName тип пакета
 */
class Sales(
        @SerializedName("sum") val sum: DashboardValue,
        @SerializedName("services") val services: DashboardValue?,
        @SerializedName("products") val products: DashboardValue?,
        @SerializedName("avg") var avg: String?,
        @SerializedName("days_left") val daysLeft: Int,
        @SerializedName("package_name") val packageName: String?) {

    /**
     * Returns a new list on each call, with services first and products second. Each slice pairs
     * its own colour with its label, and its value stays null when the response lacks that field.
     */
    fun getModels(): ArrayList<PieChartModel> {
        return ArrayList<PieChartModel>().apply {
            add(PieChartModel(R.color.dash_sales_services, App.getStr(R.string.services), services))
            add(PieChartModel(R.color.dash_sales_products, App.getStr(R.string.products), products))
        }
    }
}
