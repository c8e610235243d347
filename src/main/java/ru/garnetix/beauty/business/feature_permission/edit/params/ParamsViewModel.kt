/*
 * Holds the two parcelables passed to the params screen as LiveData, so the fragment can observe
 * them and read the current value on back press.
 */
package ru.garnetix.beauty.business.feature_permission.edit.params

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.RoleParams

class ParamsViewModel : BaseViewModel<ParamsView>(), ParamsVMInterface {

    val providerCurrentParams = MutableLiveData<DefaultParams>()
    val providerInfoParams = MutableLiveData<RoleParams>()

    override fun init() {}

    /**
     * A null bundle or a missing key sets the value to null, and observers still receive that
     * null. setValue needs the main thread, and the fragment calls this from onCreate.
     */
    fun readArgs(args: Bundle?) {
        providerCurrentParams.value =
            args?.getParcelableExtra("ROLE_PARAMS", DefaultParams::class.java)
        providerInfoParams.value =
            args?.getParcelableExtra("ROLE_INFO", RoleParams::class.java)
    }
}
