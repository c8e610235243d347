/*
 * Events a denomination row sends to its owner: remove a row, or prices were edited.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.adapter

interface DenominationCallback {
    fun onDeleteTemplatePriceClick(position: Int)
    fun priceTemplateChanged()
}
