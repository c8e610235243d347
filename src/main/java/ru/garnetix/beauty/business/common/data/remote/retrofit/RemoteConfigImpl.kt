/*
 * Implements RemoteService by passing each call unchanged to the Retrofit-built service from
 * RemoteConfigManager.
 */
package ru.garnetix.beauty.business.common.data.remote.retrofit

import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig

class RemoteConfigImpl private constructor(
	private var remoteService: RemoteService
) : RemoteService {

	companion object {
		@Volatile
		private var instance: RemoteConfigImpl? = null

		@JvmStatic
		fun getInstance(): RemoteConfigImpl {
			return instance ?: RemoteConfigImpl(RemoteConfigManager.remoteService)
		}
	}

	override suspend fun testDns(url: String): Result<MobileCodeResponse> {
		return remoteService.testDns(url)
	}

	override suspend fun getConfig(url: String): Result<DNSConfig> {
		return remoteService.getConfig(url)
	}

}
