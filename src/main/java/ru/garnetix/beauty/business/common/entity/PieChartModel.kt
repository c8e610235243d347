/*
 * Pairs a chart label and colour with an anti-aliased Paint, and takes a numeric value from either
 * a sum string or a DashboardValue.
 */
package ru.garnetix.beauty.business.common.entity

import android.graphics.Paint

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardValue

class PieChartModel {
    constructor(color: Int, label: String, dashboardValue: DashboardValue?) {
        this.dashboardValue = dashboardValue
        paint = Paint()
        // Unlike the third constructor, this one passes the colour through App.getClr before using
        // it.
        this.color = App.getClr(color)
        paint.color = this.color
        paint.isAntiAlias = true
        this.label = label
    }
    constructor(label: String, color: Int, sum: String) {
        // A sum of 0 becomes an empty DashboardValue, so value reads from that object instead of
        // from the string.
        if (sum == "0") {
            dashboardValue = DashboardValue()
        } else {
            this.sum = sum
        }
        paint = Paint()
        this.color =
            App.getClr(color)
        paint.color = this.color
        paint.isAntiAlias = true
        this.label = label
    }
    constructor(sum: String, label: String, color: Int) {
        if (sum == "0") {
            dashboardValue = DashboardValue()
        } else {
            this.sum = sum
        }
        paint = Paint()
        this.color = color
        paint.color = color
        paint.isAntiAlias = true
        this.label = label
    }

    /**
     * These initializers run before any constructor body, so they do not overwrite the assignments
     * made above.
     */
    var dashboardValue: DashboardValue? = null
    var paint: Paint
    var color: Int
    var label: String
    private var sum: String? = null
    val value: Float get() {
        // A set sum string takes priority and throws if it is not numeric, so 12.5 gives 12.5f.
        // With neither source the result is 0f.
        return sum?.toFloat() ?: dashboardValue?.value?.toFloat() ?: 0f
    }
}
