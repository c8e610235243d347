/*
 * Contract for list adapters: setItems replaces the contents and addItems appends more items.
 */
package ru.garnetix.beauty.business.adapter

interface LoadingAdapter<M> {
    fun setItems(items: List<M>)
    fun addItems(items: List<M>)
}
