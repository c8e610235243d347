/*
 * Reports a tap on a menu partition by its id.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter

interface PartitionCallback {
    fun onPartitionClicked(partitionId: Int)
}
