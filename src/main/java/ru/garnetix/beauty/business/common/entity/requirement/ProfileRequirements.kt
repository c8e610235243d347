/*
 * Supplies the require_company set of Requirements: three Items, each with an empty third
 * argument, and the require_company header drawable.
 */
package ru.garnetix.beauty.business.common.entity.requirement

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item

/**
 * Declared open so that subclasses may override requirementsArray or imageResId.
 */
open class ProfileRequirements : Requirements() {

    /**
     * The getter rebuilds the list on every access and returns a new three-item list each time.
     */
    override val requirementsArray: ArrayList<Item>
        get() {
            val arrayList = ArrayList<Item>()
            arrayList.add(Item(R.drawable.require_company_logo_1, App.getStr(R.string.message_require_logo_1), ""))
            arrayList.add(Item(R.drawable.require_company_logo_2, App.getStr(R.string.message_require_logo_2), ""))
            arrayList.add(Item(R.drawable.require_company_logo_3, App.getStr(R.string.message_require_logo_3), ""))
            return arrayList
        }

    override val imageResId: Int
        get() = R.drawable.require_company
}
