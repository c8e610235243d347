/*
 * Supplies the fixed online-pay list shown by OnlineListAdapterNew: getList builds five
 * ListOnlinePay entries, each pairing a title string, a description string and an icon drawable.
 */
package ru.garnetix.beauty.business.adapter.online

import ru.garnetix.beauty.business.R

class OnlinePayDataSource {

    /**
     * Builds a new list on each call; list order is row order, so a clicked position such as 0
     * maps to the first entry here.
     */
    fun getList(): List<ListOnlinePay> {
        return listOf(
                ListOnlinePay(R.string.text_view_holder_brand_app,
                        R.string.text_view_holder_brand_app_description, R.drawable.icon_online_pay_brand_app),
                ListOnlinePay(R.string.text_view_holder_garnetix,
                        R.string.text_view_holder_garnetix_description, R.drawable.icon_online_pay_garnetix),
                ListOnlinePay(R.string.text_view_holder_social,
                        R.string.text_view_holder_social_description, R.drawable.icon_online_pay_social),
                ListOnlinePay(R.string.text_view_holder_site,
                        R.string.text_view_holder_site_description, R.drawable.icon_online_pay_site),
                ListOnlinePay(R.string.text_view_holder_direct_link,
                        R.string.text_view_holder_direct_link_description, R.drawable.icon_online_pay_chain)
        )
    }

}
