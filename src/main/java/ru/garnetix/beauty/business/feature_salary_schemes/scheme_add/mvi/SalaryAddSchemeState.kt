/*
 * Immutable state of the salary scheme add screen: its mode, ids for editing or copying, the
 * worker, dates, scheme data, and visibility flags for three settings bottom sheets and a
 * worker-changed warning.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment.Companion.SalaryAddSchemeType
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

/**
 * Parcelize generates the Parcelable code; selectedDateMillis reads the clock only when an
 * instance is built without it, because copy() passes the current value along.
 */
@Parcelize
data class SalaryAddSchemeState(
    val screenType: SalaryAddSchemeType = SalaryAddSchemeType.Creation,

    // for editing
    val currentSchemeId: Long? = null,

    val worker: SchemeWorkerUi? = null,
    val dateOfBegin: String = "",

    val selectedDateMillis: Long = System.currentTimeMillis(),

    // for copying
    val copiedSchemeId: Long? = null,

    val schemeData: SchemeDataUi = SchemeDataUi(),

    val workDaySettingBottomSheetShow: Boolean = false,
    val workHourSettingBottomSheetShow: Boolean = false,
    val visitLengthSettingBottomSheetShow: Boolean = false,

    val showWorkerChangedWarning: Boolean = false
) : Parcelable
