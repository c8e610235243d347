/*
 * Converts between network window elements and UI slot list items in both directions, keeping list
 * order. Each field is copied across: id, parentId, title, times, selected and weight. Going to
 * UI, elements outside the five handled CommonFormat types are dropped. Going back, every UI item
 * maps to exactly one element.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.windows.BaseWindowElement
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.CommonFormat

/**
 * Builds a new list in a single pass and leaves the receiver unchanged; an empty input gives an
 * empty list.
 */
fun List<BaseWindowElement>.toSlotListItemUi(): List<SlotListItemUi> {
    val source = this
    val list = mutableListOf<SlotListItemUi>()
    // Any element that matches no branch below is skipped without error, so the result can be
    // shorter than the input. For example, five elements of which one has an unhandled type give
    // four items.
    source.forEach { el ->
        el.let {
            // The network title becomes the UI field named text for PrimaryTitle only; the other
            // title types keep the name title.
            if (it is CommonFormat.PrimaryTitle) {
                list.add(
                    SlotListItemUi.PrimaryTitle(
                        id = it.id,
                        parentId = it.parentId,
                        text = it.title,
                        selected = it.selected,
                        weight = it.weight
                    )
                )
            } else if (it is CommonFormat.SecondaryTitle) {
                list.add(
                    SlotListItemUi.SecondaryTitle(
                        id = it.id,
                        parentId = it.parentId,
                        title = it.title,
                        selected = it.selected,
                        weight = it.weight
                    )
                )
            } else if (it is CommonFormat.TertiaryTitle) {
                list.add(
                    SlotListItemUi.TertiaryTitle(
                        id = it.id,
                        parentId = it.parentId,
                        title = it.title,
                        selected = it.selected,
                        weight = it.weight
                    )
                )
            } else if (it is CommonFormat.TimingContent) {
                list.add(
                    SlotListItemUi.TimingContent(
                        id = it.id,
                        parentId = it.parentId,
                        times = it.times,
                        selected = it.selected,
                        weight = it.weight
                    )
                )
            } else if (it is CommonFormat.Separator) {
                // Separator carries no data, so every separator maps to the same single UI object.
                list.add(SlotListItemUi.Separator)
            }
        }
    }
    return list
}

fun List<SlotListItemUi>.toBaseWindowElementList(): List<BaseWindowElement> {
    val list = mutableListOf<BaseWindowElement>()
    forEach {
        // As an expression, this when must cover every SlotListItemUi case, so adding a new item
        // type stops compilation here until it gets a mapping.
        val el = when(it) {
            is SlotListItemUi.PrimaryTitle -> CommonFormat.PrimaryTitle(
                id = it.id,
                title = it.text,
                selected = it.selected,
                parentId = it.parentId,
                weight = it.weight
            )
            is SlotListItemUi.SecondaryTitle -> CommonFormat.SecondaryTitle(
                id = it.id,
                parentId = it.parentId,
                title = it.title,
                selected = it.selected,
                weight = it.weight,
            )
            is SlotListItemUi.TertiaryTitle -> CommonFormat.TertiaryTitle(
                id = it.id,
                parentId = it.parentId,
                title = it.title,
                selected = it.selected,
                weight = it.weight
            )
            is SlotListItemUi.TimingContent -> CommonFormat.TimingContent(
                id = it.id,
                parentId = it.parentId,
                selected = it.selected,
                times = it.times,
                weight = it.weight
            )

            SlotListItemUi.Separator -> CommonFormat.Separator
        }
        // Each branch builds an element, so every input item is added once, in its original
        // position.
        el?.let { list.add(it) }
    }
    return list
}
