package ru.garnetix.beauty.business.common.entity.retrofit

/**
 * The response classes of this older package share the envelope of the current network layer.
 */
typealias BaseObjectResponse<Data> = ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse<Data>
