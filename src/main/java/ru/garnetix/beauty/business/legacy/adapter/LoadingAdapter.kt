/*
 * Contract for adapters that can either replace their whole item list or append to it.
 */
package ru.garnetix.beauty.business.legacy.adapter

interface LoadingAdapter<M> {
    fun setItems(items: List<M>)
    fun addItems(items: List<M>)
}
