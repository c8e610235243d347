/*
 * Renders five filter kinds (single, multi, int, int range and date range) as rows of one
 * swipeable list layout, each through its own adapter delegate that the adapter picks by the
 * item's runtime FilterItem subtype. Every bind block fills the row's name and value views from
 * the item, sends row taps to FilterCallback.onFilterClicked and taps on the delete area to
 * onFilterRemoveClicked with the item's apiName, and hides the separator on the last row. The
 * delegates keep no state between binds, so each bind rebuilds the whole row from the item alone.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter

import androidx.core.view.isVisible

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.databinding.ListItemFilterSwipeBinding
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.utils.DateUtil

fun singleFilterDelegate(
    filterCallback: FilterCallback
) = adapterDelegateViewBinding<FilterSingle, FilterItem, ListItemFilterSwipeBinding>(
    viewBinding = { layoutInflater, root -> ListItemFilterSwipeBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.filterContent.name.text = item.name
        binding.filterContent.cvMain.setOnClickListener {
            filterCallback.onFilterClicked(item)
        }

        // The separator is hidden only on the last row: with itemCount 3, position 2 gives 2 + 1
        // == 3, so it is hidden. If bindingAdapter is null the comparison is false and the
        // separator stays visible.
        binding.filterContent.separator.isVisible = !(bindingAdapter?.itemCount == bindingAdapterPosition + 1)

        binding.clDelete.setOnClickListener {
            filterCallback.onFilterRemoveClicked(item.apiName)
        }

        // Order of precedence: an empty selection with no list item shows the first default value,
        // or "not selected" when there is none; a set filterListItem comes next; otherwise the
        // first selected value's name. A null filterValues with no list item falls through to the
        // last branch and shows an empty string.
        if (item.filterValues?.isEmpty() == true && item.filterListItem == null) {
            binding.filterContent.value.text = item.defaultValues?.firstOrNull()?.value
                ?: App.getStr(R.string.not_selected)
        } else if (item.filterListItem != null) {
            binding.filterContent.value.text = item.filterListItem?.value ?: ""
        } else {
            binding.filterContent.value.text = item.filterValues?.firstOrNull()?.name ?: ""
        }
    }
}

fun multiFilterDelegate(
    filterCallback: FilterCallback
) = adapterDelegateViewBinding<FilterMulti, FilterItem, ListItemFilterSwipeBinding>(
    viewBinding = { layoutInflater, root -> ListItemFilterSwipeBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.filterContent.name.text = item.name
        binding.filterContent.cvMain.setOnClickListener {
            filterCallback.onFilterClicked(item)
        }

        binding.clDelete.setOnClickListener {
            filterCallback.onFilterRemoveClicked(item.apiName)
        }

        // An empty selection shows the first default value or "not selected"; otherwise the row
        // shows the checked-count string, so three selected values pass "3" into it.
        if (item.filterValues?.isEmpty() == true) {
            binding.filterContent.value.text = item.defaultValues?.firstOrNull()?.value
                ?: App.getStr(R.string.not_selected)
        } else {
            binding.filterContent.value.text =
                App.getStr(
                    R.string.checked,
                    item.filterValues?.size.toString()
                )
        }

        // A null list also counts as not zero here, so the text view is shown and ends up holding
        // an empty string.
        binding.filterContent.selectedItemsText.isVisible = item.filterValues?.size != 0
        if (item.filterValues?.size != 0) {
            var selectedNames = ""
            // Names are joined with ", " except after the last one, so ["A", "B", "C"] becomes "A,
            // B, C".
            item.filterValues?.map { it.name }?.forEachIndexed { index, name ->
                selectedNames = if (index + 1 == item.filterValues?.size) {
                    selectedNames + name
                } else {
                    selectedNames + name + ", "
                }
            }
            binding.filterContent.selectedItemsText.text = selectedNames
        }

        binding.filterContent.separator.isVisible =
            !(bindingAdapter?.itemCount == bindingAdapterPosition + 1)
    }
}

fun intFilterDelegate(
    filterCallback: FilterCallback
) = adapterDelegateViewBinding<FilterInt, FilterItem, ListItemFilterSwipeBinding>(
    viewBinding = { layoutInflater, root -> ListItemFilterSwipeBinding.inflate(layoutInflater, root, false) },
) {
    bind {
        binding.filterContent.name.text = item.name
        // This delegate passes null to onFilterClicked rather than the item, both here and on the
        // edit text.
        binding.filterContent.cvMain.setOnClickListener { filterCallback.onFilterClicked(null) }

        // The edit text is shown but not focusable, so the keyboard never opens and a tap only
        // reaches the click listener. It displays the list item's value.
        binding.filterContent.editText.apply {
            isFocusable = false
            isVisible = true
            setOnClickListener { filterCallback.onFilterClicked(null) }
            setText(item.filterListItem?.value)
        }

        binding.clDelete.setOnClickListener {
            filterCallback.onFilterRemoveClicked(item.apiName)
        }

        // The plain value view is hidden because the edit text carries the value for this filter
        // kind.
        binding.filterContent.value.isVisible = false
        binding.filterContent.separator.isVisible = !(bindingAdapter?.itemCount == bindingAdapterPosition + 1)
    }
}

fun intRangeFilterDelegate(
    filterCallback: FilterCallback
) = adapterDelegateViewBinding<FilterIntRange, FilterItem, ListItemFilterSwipeBinding>(
    viewBinding = { layoutInflater, root -> ListItemFilterSwipeBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.filterContent.name.text = item.name
        binding.filterContent.cvMain.setOnClickListener {
            filterCallback.onFilterClicked(item)
        }

        binding.filterContent.value.apply {
            isVisible = true

            // A missing bound shows as 0, so from 5 with no upper bound reads "5 - 0".
            text = "${item.filterListItem?.from ?: 0} - ${item.filterListItem?.to ?: 0}"
        }

        binding.clDelete.setOnClickListener {
            filterCallback.onFilterRemoveClicked(item.apiName)
        }

        binding.filterContent.separator.isVisible = !(bindingAdapter?.itemCount == bindingAdapterPosition + 1)
    }
}

fun dateRangeFilterDelegate(
    filterCallback: FilterCallback
) = adapterDelegateViewBinding<FilterDateRange, FilterItem, ListItemFilterSwipeBinding>(
    viewBinding = { layoutInflater, root -> ListItemFilterSwipeBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.filterContent.name.text = item.name
        binding.filterContent.cvMain.setOnClickListener {
            filterCallback.onFilterClicked(item)
        }

        binding.clDelete.setOnClickListener {
            filterCallback.onFilterRemoveClicked(item.apiName)
        }
        // The selected-dates text is shown only when both from and to are present and non-empty.
        // Otherwise the value view shows "not specified".
        binding.filterContent.selectedItemsText.isVisible =
            (item.filterListItem != null && item.filterListItem?.from?.isNotEmpty() == true && (item.filterListItem != null && item.filterListItem?.to?.isNotEmpty() == true))
        if (item.filterListItem != null && item.filterListItem?.from?.isNotEmpty() == true && item.filterListItem != null && item.filterListItem?.to?.isNotEmpty() == true) {
            // The value view is cleared so that only the selected-dates text shows the range.
            binding.filterContent.value.text = ""
            // For filters whose apiName contains "birthdate", everything from the last dot onward
            // is dropped from each converted date before the two dates are joined with "-".
            if(item.apiName.contains("birthdate")){
                binding.filterContent.selectedItemsText.text = DateUtil.dashedToDot(item.filterListItem?.from).substringBeforeLast(".") + "-" + DateUtil.dashedToDot(item.filterListItem?.to).substringBeforeLast(".")
            }else{
                binding.filterContent.selectedItemsText.text = DateUtil.dashedToDot(item.filterListItem?.from) + "-" + DateUtil.dashedToDot(item.filterListItem?.to)
            }
        } else {
            binding.filterContent.value.text = App.getStr(R.string.non_specified)
        }

        binding.filterContent.separator.isVisible = !(bindingAdapter?.itemCount == bindingAdapterPosition + 1)
    }
}
