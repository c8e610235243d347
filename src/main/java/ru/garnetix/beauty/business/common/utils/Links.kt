/*
 * Builds full web links by joining the main API address, the app language code and a fixed path.
 */
package ru.garnetix.beauty.business.common.utils

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences

object Links {
    /**
     * Kotlin evaluates these once, when Links is first touched. A later language change does not
     * update them.
     */
    val FAKE_FILTER_LINK: String = Api.getMain() + Preferences.getInstance().getAppLang() + "/link/fake_it_filter"
    val FREE_SLOTS_LINK: String = Api.getMain() + Preferences.getInstance().getAppLang() + "/link/settings_available_time"
    val FREE_WINDOWS_LINK: String = Api.getMain() + Preferences.getInstance().getAppLang() + "/link/available_time"
    val TARIFF_LINK: String = Api.getMain() + Preferences.getInstance().getAppLang() + "/business/tariff/"
    val REFERRAL_OFFER_LINK: String = Api.getMain() + Preferences.getInstance().getAppLang() + "/link/Referal_offer"
}
