/*
 * Wraps one dashboard figure and its percentage change, showing the change as a red or green
 * colour and a signed label.
 */
package ru.garnetix.beauty.business.common.entity.dashboard

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class DashboardValue(@SerializedName("value") var value: String? = null,
                     @SerializedName("profit") var compare: Int? = 0) {

    fun getCompareColor() = App.getClr(
            if ((compare ?: 0) < 0) R.color.red
            else R.color.green)

    fun isCompareEnabled() = compare != null

    /**
     * Only positive values get a plus sign: 5 gives +5%, -3 gives -3%.
     */
    fun getPercent() = (if ((compare ?: 0) > 0) "+" else "") + "$compare%"
}
