package ru.garnetix.beauty.business.common.entity.retrofit

/**
 * The response classes of this older package share the envelope of the current network layer.
 */
typealias BaseArrayResponse<T> = ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse<T>
