package ru.garnetix.beauty.business.feature_deals.adapter

/**
 * Contract for adapters that can replace their whole contents or append a further batch.
 */
interface LoadingAdapter<M> {

    fun setItems(items: MutableList<M>)

    fun addItems(items: List<M>)
}
