/*
 * Base type for requirement sets, in which each subclass supplies a list of Items and one drawable
 * id.
 */
package ru.garnetix.beauty.business.common.entity.requirement

import ru.garnetix.beauty.business.common.entity.Item

abstract class Requirements {

    abstract val requirementsArray: ArrayList<Item>

    abstract val imageResId: Int
}
