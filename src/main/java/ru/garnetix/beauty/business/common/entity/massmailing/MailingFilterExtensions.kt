/*
 * Rebuilds the filter objects of a saved mailing by pairing each stored MailingFilterItem with its
 * category definition cached in Preferences. The category supplies the id, name, value, type and
 * default values, and the stored item supplies the chosen values. The category's type string picks
 * which Filter class is built.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import ru.garnetix.beauty.business.common.entity.filter.DefaultValue
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.entity.filter.toFilterValue
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * The output keeps the input order but drops items that have no matching category. It also drops
 * items whose type is not single, int, multi, int_range or date_range, so an empty or fully
 * unmatched input gives an empty list.
 */
fun List<MailingFilterItem>.toFilterItems(): List<FilterItem> {
    val filterList = arrayListOf<FilterItem>()
    forEach { mailingFilterItem ->

        val filterItem = Preferences.getInstance().filtersCategory.firstOrNull {
            mailingFilterItem.id == it.name
        }
        filterItem?.apply {
            when (filterItem.type) {
                "single" -> {
                    mailingFilterItem.values?.toFilterValue()?.forEach {
                        it.isSelected = true
                    }
                    // If the stored item has no value, both the value list and the selected value
                    // passed to FilterSingle are null.
                    FilterSingle(
                        filterItem.id,
                        // the single selected value becomes the value list
                        mailingFilterItem.value?.let {
                            listOf(FilterValue(it.id ?: "", it.value, true))
                        },
                        filterItem.name,
                        filterItem.value,
                        filterItem.type,
                        mailingFilterItem.value,
                        filterItem.defaultValues?.map {
                            DefaultValue(
                                it.id,
                                it.value
                            )
                        }
                    )
                }
                "int" -> FilterInt(
                    filterItem.id,
                    mailingFilterItem.values?.toFilterValue(),
                    filterItem.name,
                    filterItem.value,
                    filterItem.type,
                    mailingFilterItem.value
                )
                "multi" -> FilterMulti(
                    filterItem.id,
                    mailingFilterItem.values?.toFilterValue()?.also { filterValues ->
                        filterValues.forEach {
                            it.isSelected = true
                        }
                    },
                    filterItem.name,
                    filterItem.value,
                    filterItem.type,
                    filterItem.defaultValues?.map {
                        DefaultValue(
                            it.id,
                            it.value
                        )
                    }
                )
                "int_range" -> FilterIntRange(
                    filterItem.id,
                    mailingFilterItem.values?.toFilterValue(),
                    filterItem.name,
                    filterItem.value,
                    filterItem.type,
                    mailingFilterItem.value

                )
                "date_range" -> FilterDateRange(
                    filterItem.id,
                    mailingFilterItem.values?.toFilterValue(),
                    filterItem.name,
                    filterItem.value,
                    filterItem.type,
                    mailingFilterItem.value
                )
                else -> null
            }?.let {
                filterList.add(it)
            }
        }
    }
    return filterList
}
