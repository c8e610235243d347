/*
 * Adds the continue action to the adapter callback, so one view model serves both.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale

import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.adapter.SaleCertificatesCallback

interface SaleCertificateViewModelInterface : SaleCertificatesCallback {

    fun onContinueClicked()
}
