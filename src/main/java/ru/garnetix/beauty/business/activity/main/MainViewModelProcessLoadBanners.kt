/*
 * Requests banners through the shared Repository instance and returns its Result unchanged, so the
 * caller handles both success and failure.
 */
package ru.garnetix.beauty.business.activity.main

import kotlin.Result
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse

internal class MainViewModelProcessLoadBanners {
    suspend operator fun invoke(): Result<BannersResponse> {
        return Repository.getInstance().apiBanners()
    }
}
