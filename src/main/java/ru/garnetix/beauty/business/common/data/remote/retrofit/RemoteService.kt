/*
 * Declares the two GET calls, each of which takes a full or relative URL per call through @Url
 * instead of a fixed path.
 */
package ru.garnetix.beauty.business.common.data.remote.retrofit

import retrofit2.http.GET
import retrofit2.http.Url

import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig

interface RemoteService {
	@GET
	suspend fun getConfig(
		@Url url: String
	): Result<DNSConfig>

	@GET
	suspend fun testDns(@Url url: String): Result<MobileCodeResponse>
}
