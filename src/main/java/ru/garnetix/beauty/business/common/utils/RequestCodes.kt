/*
 * Integer constants kept in one object so request and result codes are compared by name rather
 * than by literal number across the app.
 */
package ru.garnetix.beauty.business.common.utils

/**
 * Each const val is inlined where it is read, so changing a value takes effect only in code
 * compiled after the change.
 */
object RequestCodes {
    const val PROFIT_CODE = 999
    const val PHONE_CODE = 3123
    const val ANSWER = 222

    const val EMAIL_CODE = 12
    const val REQUEST_NAME_CODE = 12
    const val REQUEST_POST_CODE = 122
    const val REQUEST_CONTACTS_CODE = 132
    const val EDIT_SERVICE = 2112
    const val REQUEST_ADD_FROM_CONTACTS = 2221

    const val EXIT_CODE = 2211
    const val OK_RESULT = 777
    const val PICK_FILE = 2
    const val REMOVE_PROFIT_CODE = 31
    const val UPDATE_SALE_PRICE = 4712
    const val ADD_SERVICE = 1221
    const val DELETE_SERVICE = 2121
    const val SERVICES_CODE = 567
    const val ADD_SERVICES = 233
    const val ADD_COPY_CODE = 123312
    const val REQUEST_DEFAULT_DATA = 199991
    const val REQUEST_GROUP_EDIT_MODE = 199992
    const val REQUEST_BONUS_OPERATION = 991965
    const val CATEGORY_FILTER_REQUEST_CODE = 905
    const val CHANGE_PERIOD_REQUEST_CODE = 904

}
