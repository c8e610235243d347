/*
 * Turns a Permission into a flat form map of string fields in the constructor.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.utils.FormatUtils

class SavePermissionRequest(permission: Permission) : HashMap<String, String>() {
    init {
        put("role_id", "${permission.roleId}")
        put("worker_id", "${permission.employeeId}")
        // Only the digits of the phone are sent, as extracted by FormatUtils.getDigits.
        put("number", FormatUtils.getDigits(permission.phone))
        permission.name?.let {
            put("name", it)
        }
        // Each parameter becomes a nested key such as access_params[group][param], and parameters
        // with a null value are skipped.
        permission.accessParams?.forEach { access ->
            access.params?.forEach {
                it.value?.let { value ->
                    put("access_params[${access.key}][${it.key}]", value)
                }
            }
        }
    }
}
