/*
 * Supplies the require_worker_logo set of Requirements: five Items and the require_worker_logo
 * header drawable.
 */
package ru.garnetix.beauty.business.common.entity.requirement

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item

class WorkerRequirements : Requirements() {

    /**
     * The list is rebuilt on each read, and its Items use Item's two-argument form rather than
     * passing an empty third value as the other sets here do.
     */
    override val requirementsArray: ArrayList<Item>
        get() {
            val arrayList = ArrayList<Item>()
            arrayList.add(Item(R.drawable.require_worker_logo_1, App.getStr(R.string.message_require_worker_1)))
            arrayList.add(Item(R.drawable.require_worker_logo_2, App.getStr(R.string.message_require_worker_2)))
            arrayList.add(Item(R.drawable.require_worker_logo_3, App.getStr(R.string.message_require_worker_3)))
            arrayList.add(Item(R.drawable.require_worker_logo_4, App.getStr(R.string.message_require_worker_4)))
            arrayList.add(Item(R.drawable.require_worker_logo_5, App.getStr(R.string.message_require_worker_5)))
            return arrayList
        }

    /**
     * One drawable id covers the whole set, apart from the per-item drawables.
     */
    override val imageResId: Int
        get() = R.drawable.require_worker_logo
}
