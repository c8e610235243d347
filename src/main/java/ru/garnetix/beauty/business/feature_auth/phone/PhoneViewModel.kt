/*
 * Loads the mobile country codes for the phone entry screen, then checks whether a phone number is
 * registered before moving to a confirmation screen. init requests the codes, hides the progress
 * bar and passes the list to the view. checkRegistration reduces the phone to digits and calls the
 * registration check. On the UI thread it then hides the dialog, keeps the response data and
 * continues to onContinueClick. The code and networkName fields are set from outside and passed
 * through unchanged to the confirmation screen.
 */
package ru.garnetix.beauty.business.feature_auth.phone

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.utils.FormatUtils

class PhoneViewModel : BaseViewModel<PhoneVmView>(), PhoneVMInterface {

    var code: String? = null
    var networkName: String? = null

    private var methods: CheckRegistrationResponse.Data? = null

    override fun init() {
        safeApiCall({
            repository.mobileCodeApiCall(1, 3)
        }, {
            view?.hideProgressBar()
            // This cast assumes the response data is MobileCodeData; any other type throws
            // ClassCastException.
            view?.updateView((it.data as MobileCodeResponse.MobileCodeData).mobileCodes)
        }, {
            onError(it)
        })
    }

    override fun checkRegistration(phone: String?) {
        showProgressDialog()
        safeApiCall({ (Repository.instance.apiCheckRegistration(FormatUtils.getDigits(phone))) },
            { runOnUi {
                    hideProgressDialog()
                    methods = it.data
                    onContinueClick(phone, it.data)
            } },
            { onError(it)})
    }

    override fun onContinueClick(phone: String?, data: CheckRegistrationResponse.Data) {
        view?.showConfirmFragment(
            phone = phone,
            code = code,
            networkName = networkName
        )
    }
}
