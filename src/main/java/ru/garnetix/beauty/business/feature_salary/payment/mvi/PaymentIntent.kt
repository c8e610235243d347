/*
 * Defines the actions PaymentViewModel accepts through sendIntent. The fragment sends InitValues
 * itself from its arguments. It forwards unchanged any intent that the Payment composable passes
 * to onIntent.
 */
package ru.garnetix.beauty.business.feature_salary.payment.mvi

import java.time.LocalDate
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi

sealed class PaymentIntent {
    /**
     * Scheme and employee are nullable, but the fragment sends this only when at least one of them
     * is present.
     */
    data class InitValues(
        val balancePeriod: MainPeriod,
        val scheme: SalarySchemeUi?,
        val employee: Employee?,
    ) : PaymentIntent()

    data object OnCloseClicked : PaymentIntent()
    data class OnPaymentSumChanged(val sum: String) : PaymentIntent()
    data class ChangePaymentDate(val date: NowPeriod) : PaymentIntent()
    data class SetupPeriodFromLocalDate(val localDate: LocalDate) : PaymentIntent()
    data class OnChangePaymentDateClick(val showPicker: Boolean) : PaymentIntent()
    data object OnContinueClicked : PaymentIntent()
}
