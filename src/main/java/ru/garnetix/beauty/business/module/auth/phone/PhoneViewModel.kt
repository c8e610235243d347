/*
 * Backs the phone screen with two network calls and reports results through PhoneVmView. init
 * loads mobile codes and passes them to the view. checkRegistration keeps a progress dialog up
 * while the number is checked. It then either moves to confirmation through onContinueClick or
 * shows the error message as a toast.
 */
package ru.garnetix.beauty.business.module.auth.phone

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.utils.FormatUtils

class PhoneViewModel : BaseViewModel<PhoneVmView>(), PhoneVMInterface {
    /**
     * Set by PhoneFragment.onCreate from its arguments and forwarded unchanged to the confirmation
     * screen.
     */
    var code: String? = null
    /**
     * Holds the data of the latest registration response.
     */
    private var methods: CheckRegistrationResponse.Data? = null

    override fun init() {
        // On success the progress bar is hidden before the list of codes is pushed to the view.
        safeApiCall(
                call = { (repository as MainService).mobileCodeApiCall(version = 3) },
                onSuccess = {
                    view?.hideProgressBar()
                    view?.updateView(it.data.mobileCodes)
                },
                onError = { onError(it) }
        )
    }

    override fun checkRegistration(phone: String?) {
        showProgressDialog()
        executeQuery(
                RepositoryImpl.getInstance().apiCheckRegistration(FormatUtils.getDigits(phone)),
                { r ->
                    hideProgressDialog()
                    methods = r.data
                    // An error with code "22" goes on to confirmation just like a success; any
                    // other error only shows its message and keeps the user on this screen.
                    if (r.isError) {
                        if (r.error?.code == "22")
                            onContinueClick(phone, r.data)
                        else
                            Beauty.showToast(r.error?.message)
                    } else {
                        onContinueClick(phone, r.data)
                    }
                },
                {
                    onError(it)
                }
        )
    }

    override fun onContinueClick(phone: String?, data: CheckRegistrationResponse.Data) {
        // Passes the phone and the stored code; the data argument is not forwarded.
        view?.showConfirmFragment(phone, code)
    }

}
