/*
 * Screen state, replaced through copy in the view model; project defaults to the Repository
 * singleton's checkedProject at construction, and payment stays null until a successful fetch sets
 * it.
 */
package ru.garnetix.beauty.business.feature_salary.payment_success.mvi

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryPaymentResponse
import ru.garnetix.beauty.business.common.entity.Project

data class PaymentSuccessState(val project: Project = Repository.getInstance().checkedProject,
                               val payment: SalaryPaymentResponse.Data? = null,
                               val fromCheckout: Boolean = false,
                               val sheetId: Int = 0)
