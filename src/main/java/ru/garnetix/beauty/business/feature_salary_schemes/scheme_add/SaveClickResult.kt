/*
 * Holds the Result of a save call so that invoking the object returns it unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse

internal class SaveClickResult(private val call: Result<ErrorResponse>){
    operator fun invoke() = call
}
