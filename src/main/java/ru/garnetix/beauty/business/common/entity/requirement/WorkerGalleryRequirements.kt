/*
 * Supplies the require_example set of Requirements: five Items built from drawable and string
 * resources, plus the require_examples header drawable.
 */
package ru.garnetix.beauty.business.common.entity.requirement

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item

class WorkerGalleryRequirements : Requirements() {

    /**
     * A new list is built on each read, so App.getStr resolves the texts at access time rather
     * than once.
     */
    override val requirementsArray: ArrayList<Item>
        get() {
            val arrayList = ArrayList<Item>()
            // Items keep their insertion order, which is the order callers see.
            arrayList.add(Item(R.drawable.require_example_1, App.getStr(R.string.message_require_example_1), ""))
            arrayList.add(Item(R.drawable.require_example_2, App.getStr(R.string.message_require_example_2), ""))
            arrayList.add(Item(R.drawable.require_example_3, App.getStr(R.string.message_require_example_3), ""))
            arrayList.add(Item(R.drawable.require_example_5, App.getStr(R.string.message_require_example_5), ""))
            arrayList.add(Item(R.drawable.require_example_6, App.getStr(R.string.message_require_example_6), ""))
            return arrayList
        }

    override val imageResId: Int
        get() = R.drawable.require_examples
}
