/*
 * Turns network response items for company-sales and self-sales exceptions into screen models.
 * Each exception becomes a SchemeSelectableExceptionUi and each category becomes a
 * CategoryChipModel, and both start unselected. A missing title or group becomes an empty string,
 * and a missing count becomes zero.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi

import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.CompanySalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SelfSalesExceptionsResponse

/**
 * A missing id maps to 0, while percent and money are passed through and stay null when absent.
 */
fun CompanySalesExceptionsResponse.SchemeCompanySalesExceptionNM.toUiModel() =
    SchemeSelectableExceptionUi(
        id = id ?: 0,
        name = title.orEmpty(),
        group = group.orEmpty(),
        isSelected = false,
        percent = percent,
        money = money
    )

/**
 * The chip category id is a Long, so its fallback is 0L rather than 0.
 */
fun CompanySalesExceptionsResponse.SchemeCompanySalesExceptionCategoryNM.toCategoryChipModel() =
    CategoryChipModel(
        categoryId = id ?: 0L,
        categoryName = title.orEmpty(),
        count = count ?: 0,
        isSelected = false
    )

/**
 * Same mapping as the company-sales exception, applied to the self-sales response type.
 */
fun SelfSalesExceptionsResponse.SchemeSelfSalesExceptionNM.toUiModel() =
    SchemeSelectableExceptionUi(
        id = id ?: 0,
        name = title.orEmpty(),
        group = group.orEmpty(),
        isSelected = false,
        percent = percent,
        money = money
    )

/**
 * Same as the company-sales category chip mapping, for self-sales categories.
 */
fun SelfSalesExceptionsResponse.SchemeSelfSalesExceptionCategoryNM.toCategoryChipModel() =
    CategoryChipModel(
        categoryId = id ?: 0L,
        categoryName = title.orEmpty(),
        count = count ?: 0,
        isSelected = false
    )
