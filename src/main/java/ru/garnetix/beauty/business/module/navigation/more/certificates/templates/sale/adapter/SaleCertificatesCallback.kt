/*
 * Declares a no-argument callback handed to the nested certificate adapters.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.adapter

interface SaleCertificatesCallback {
  fun updateChanges()
}
