/*
 * Rebuilds each DetailItem, turning type "single" into DetailListItem and copying the rest.
 */
package ru.garnetix.beauty.business.common.entity

fun List<DetailItem>.toDetailsItems() = map {
		if (it.type == "single") {
			DetailListItem(it.id, it.list, it.title, it.type)
		} else {
			DetailItem(it.id, it.list, it.title, it.type)
		}
	}
