package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Applies the selected country code and its mask to the phone, if there is one.
 */
internal class ProcessCountryCodeState(
		private val mobileCode: MobileCode,
) {

	suspend operator fun invoke(state: ClientState): ClientState {
		val phone = state.phone?.copy(
				prefix = mobileCode.clearCode,
				mask = state.countryList.first {
					it.id == mobileCode.id
				}.mask
		)
		return state.copy(
			phone = phone
		)
	}

}
