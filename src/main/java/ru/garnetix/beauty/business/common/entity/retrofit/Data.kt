package ru.garnetix.beauty.business.common.entity.retrofit

/**
 * Base of the payloads of this older package: the current network layer's Data.
 */
typealias Data = ru.garnetix.beauty.business.common.data.network.entity.Data
