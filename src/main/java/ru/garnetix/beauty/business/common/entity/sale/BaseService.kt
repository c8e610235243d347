/*
 * Parcelable service contract holding price, discount data and an optional chosen worker.
 */
package ru.garnetix.beauty.business.common.entity.sale

import android.os.Parcelable
import ru.garnetix.beauty.business.common.entity.Worker

interface BaseService : Parcelable {
    val id: Int
    var discount: Int
    val title: String?
    var costValue: Float
    var costWithDiscount: Float
    /**
     * Uses discountSum, not discount or costWithDiscount: 1000 minus 150 gives 850.
     */
    val finalCost: Float get() = costValue - discountSum
    val hasDiscount: Boolean
    var discountSum: Float
    var selectedWorker: Worker?
}
