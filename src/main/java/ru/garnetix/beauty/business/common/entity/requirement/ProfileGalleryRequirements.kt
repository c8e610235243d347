/*
 * Supplies the require_interior set of Requirements: four Items, each pairing a drawable with a
 * resolved string, plus one header drawable.
 */
package ru.garnetix.beauty.business.common.entity.requirement

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item

class ProfileGalleryRequirements : Requirements() {

    /**
     * The list is built anew on each read, so App.getStr resolves the texts at access time and
     * every caller gets its own list to change.
     */
    override val requirementsArray: ArrayList<Item>
        get() {
            val arrayList = ArrayList<Item>()
            arrayList.add(Item(R.drawable.require_interior_1, App.getStr(R.string.message_require_interior_1), ""))
            arrayList.add(Item(R.drawable.require_interior_2, App.getStr(R.string.message_require_interior_2), ""))
            arrayList.add(Item(R.drawable.require_interior_3, App.getStr(R.string.message_require_interior_3), ""))
            arrayList.add(Item(R.drawable.require_interior_4, App.getStr(R.string.message_require_interior_4), ""))
            return arrayList
        }

    override val imageResId: Int
        get() = R.drawable.require_interior
}
