/*
 * Builds the field map for saving an employee's permission. It holds the role, the worker, the
 * phone reduced to digits by FormatUtils.getDigits, an optional name, and nested access_params
 * entries keyed by group and field.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.utils.FormatUtils

class SavePermissionRequest(permission: Permission) : HashMap<String, String>() {
    init {
        put("role_id", permission.roleId.toString())
        put("worker_id", permission.employeeId.toString())
        put("number", FormatUtils.getDigits(permission.phone))
        permission.name?.let { put("name", it) }
        // A null group list, a null field list or a null value each leave their keys out.
        permission.accessParams?.forEach { accessParams ->
            accessParams.params?.forEach { field ->
                field.value?.let { value ->
                    put("access_params[${accessParams.key}][${field.key}]", value)
                }
            }
        }
    }
}
