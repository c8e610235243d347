/*
 * Turns server filter categories into typed UI filter items, and turns selected UI filters back
 * into flat request parameters. toFilterItems picks a FilterItem subclass from each category's
 * type string and fills in its defaults. filtersToHashMap reads the selections held in each item's
 * filterValues or filterListItem. It writes them into a single map whose keys follow the
 * "filters[apiName]..." form, so they can be sent as request fields.
 */
package ru.garnetix.beauty.business.common.entity.filter

/**
 * Convert server api filters to ui items
 */
fun List<FilterCategory>.toFilterItems(): List<FilterItem> {
    // Output keeps input order, and every category adds exactly one item. Selected values always
    // start as an empty list, and the category's name is passed in the apiName position while its
    // value is passed in the name position.
    val listItem: ArrayList<FilterItem> = ArrayList()
    this.forEach {
        when (it.type) {
            "int" -> {
                val item = FilterInt(
                    it.id, emptyList(), it.name, it.value, it.type, FilterListItem()
                )
                listItem.add(item)
            }
            "int_range" -> {
                val item = FilterIntRange(
                    it.id, emptyList(), it.name, it.value, it.type, FilterListItem()
                )
                listItem.add(item)
            }
            "bool" -> {
                // The default is taken from the first default value's id parsed with toBoolean, so
                // an id of "true" in any case gives true; a missing list, empty list or null id
                // gives false.
                val item = FilterBool(
                    it.id, emptyList(), it.name, it.value, it.type, it.defaultValues?.firstOrNull()?.id?.toBoolean()
                        ?: false
                )
                listItem.add(item)
            }
            "sort" -> {
                // "sort" and "single" both become FilterSingle, with server defaults copied into
                // DefaultValue objects; a null defaults list stays null.
                val item = FilterSingle(
                    it.id, emptyList(), it.name, it.value, it.type, defaultValues = it.defaultValues?.map { value ->
                        DefaultValue(value.id, value.value)
                    })
                listItem.add(item)
            }
            "single" -> {
                val item = FilterSingle(
                    it.id, emptyList(), it.name, it.value, it.type,
                    defaultValues = it.defaultValues?.map { value ->
                        DefaultValue(value.id, value.value)
                    })
                listItem.add(item)
            }
            "date_range" -> {
                val item = FilterDateRange(
                    it.id, emptyList(), it.name, it.value, it.type
                )
                listItem.add(item)
            }
            "multi" -> {
                val item = FilterMulti(
                    it.id, emptyList(), it.name, it.value, it.type,
                    defaultValues = it.defaultValues?.map { value ->
                        DefaultValue(value.id, value.value)
                    })
                listItem.add(item)
            }
            else -> {
                // An unknown type still adds an item so the count matches the input, using id -1
                // and fixed placeholder names while keeping the original type and defaults.
                listItem.add(
                    FilterMulti(
                        -1, emptyList(), "_", "Filter error", it.type,
                        defaultValues = it.defaultValues?.map { value ->
                            DefaultValue(value.id, value.value)
                        }
                    )
                )
            }
        }
    }

    return listItem
}

/**
 * Convert filters to part of request
 * @param filters List<FilterItem>: filters to convert
 * @return HashMap<String, String>: schema: ["filters[6][0]"]["55"], where
 *           6 is apiName, 0 is index, 55 is value
 */
fun filtersToHashMap(filters: List<FilterItem>): HashMap<String, String> {
    val allFilters = HashMap<String, String>()
    // All branches write into the one shared map, so a later filter with the same key replaces an
    // earlier one.
    filters.forEach {
        when (it) {
            is FilterBool -> {
                // A false boolean adds no key at all, so the server only ever sees enabled flags.
                if (it.value) {
                    val boolFilter = HashMap<String, String>()
                    allFilters["filters[${it.apiName}]"] = "true"
                    allFilters["filters[${it.apiName}]"] = "1"
                }
            }
            is FilterMulti -> {
                val listFilters = HashMap<String, String>()
                // The index counts every value, including ones with a null id. With apiName "6"
                // and ids "3", null, "7", the keys are "filters[6][0]"="3" and
                // "filters[6][2]"="7", leaving a gap at 1.
                it.filterValues?.forEachIndexed { index, filterValue ->
                    filterValue.id?.let { value ->
                        allFilters["filters[${it.apiName}][$index]"] = value
                    }
                }
            }
            is FilterSingle -> {
                val listFilters = HashMap<String, String>()
                // Every value writes to the same key, so the last value with a non-null id is the
                // one sent.
                it.filterValues?.forEach { filterValue ->
                    filterValue.id?.let { value ->
                        allFilters["filters[${it.apiName}]"] = value
                    }
                }
            }
            is FilterDateRange -> {
                val listFilters = HashMap<String, String>()
                // For date and int ranges, the last non-null "to" and the last non-null "from"
                // across the values each fill one key.
                it.filterValues?.forEach { filterValue ->
                    filterValue.to?.let { value ->
                        allFilters["filters[${it.apiName}][to]"] = value
                    }
                }
                it.filterValues?.forEachIndexed { index, filterValue ->
                    filterValue.from?.let { value ->
                        allFilters["filters[${it.apiName}][from]"] = value
                    }
                }
            }
            is FilterInt -> {
                val listFilters = HashMap<String, String>()
                // An int filter is always sent; with no list item or a null value it is sent as
                // "0".
                allFilters["filters[${it.apiName}]"] = it.filterListItem?.value ?: "0"
            }
            is FilterIntRange -> {
                val listFilters = HashMap<String, String>()
                it.filterValues?.forEach { filterValue ->
                    filterValue.to?.let { value ->
                        allFilters["filters[${it.apiName}][to]"] = value
                    }
                }
                it.filterValues?.forEachIndexed { index, filterValue ->
                    filterValue.from?.let { value ->
                        allFilters["filters[${it.apiName}][from]"] = value
                    }
                }
            }
        }
    }

    return allFilters
}
