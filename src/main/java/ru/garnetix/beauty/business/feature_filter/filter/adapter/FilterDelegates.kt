/*
 * Builds AdapterDelegates DSL delegates that render each FilterItem subtype as either a switch row
 * or a text row, and report user actions back through callbacks supplied by the caller. The
 * callbacks are keyed by the filter's apiName, plus its type for clicks. Each bind call rewrites
 * the row's text and listeners for whichever item the recycled view now shows. The bool delegate
 * forwards switch changes, the int delegate forwards typed text, and the single, multi, int-range
 * and date-range delegates forward row clicks. Text rows share FilterTextItemBinding and choose
 * per type which of its arrow, value, edit and description views are visible.
 */
package ru.garnetix.beauty.business.feature_filter.filter.adapter

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.feature_filter.databinding.FilterSwitchItemBinding
import ru.garnetix.beauty.business.feature_filter.databinding.FilterTextItemBinding

fun boolFilterDelegate(
    onFilterChecked: (isChecked: Boolean, name: String) -> Unit,
) = adapterDelegateViewBinding<FilterBool, FilterItem, FilterSwitchItemBinding>(
    viewBinding = {layoutInflater, root ->
        FilterSwitchItemBinding.inflate(layoutInflater, root, false)
    }
) {
    bind {
        binding.name.setText(item.name)

        // isChecked is written only when it differs from item.value, before this bind attaches its
        // own listener.
        if (binding.switcher.isChecked != item.value){
            binding.switcher.isChecked = item.value
        }
        // Setting a new listener replaces the one from the previous bind, so the callback reports
        // this item's apiName.
        binding.switcher.setOnCheckedChangeListener { _, isChecked ->
            onFilterChecked.invoke(isChecked, item.apiName)
        }
    }
}

fun singleFilterDelegate(
    onFilterClick: (filter: String, type: String) -> Unit,
) = adapterDelegateViewBinding<FilterSingle, FilterItem, FilterTextItemBinding>(
    viewBinding = {layoutInflater, root ->
        FilterTextItemBinding.inflate(layoutInflater, root, false)
    }
) {
    bind {
        binding.name.setText(item.name)
        binding.root.setOnClickListener {
            onFilterClick.invoke(item.apiName, item.type)
        }

        // An empty list shows the first default's value, or the not_selected text when there is no
        // default. A null list goes to the else branch, where firstOrNull yields null and the row
        // shows "".
        if (item.filterValues?.isEmpty() == true) {
            binding.value.setText(
                item.defaultValues?.firstOrNull()?.value
                    ?: App.getStr(R.string.not_selected)
            )
        } else {
            // Only the first selected value's name is shown, since a single filter holds at most
            // one choice here.
            binding.value.setText(
                item.filterValues?.firstOrNull()?.name ?: ""
            )
        }
    }
}

fun multiFilterDelegate(
    onFilterMultyClick: (filter: String, type: String) -> Unit,
) = adapterDelegateViewBinding<FilterMulti, FilterItem, FilterTextItemBinding>(
    viewBinding = {layoutInflater, root ->
        FilterTextItemBinding.inflate(layoutInflater, root, false)
    }
) {
    bind {
        binding.name.setText(item.name)
        binding.root.setOnClickListener {
            onFilterMultyClick.invoke(item.apiName, item.type)
        }
        // The empty-list rule matches singleFilterDelegate; a null list also falls to the else
        // branch.
        if (item.filterValues?.isEmpty() == true) {
            binding.value.setText(
                item.defaultValues?.firstOrNull()?.value
                    ?: App.getStr(R.string.not_selected)
            )
        } else {
            // Shows a count rather than names: with three selected values, R.string.checked is
            // formatted with "3".
            binding.value.setText(
                App.getStr(R.string.checked, item.filterValues?.size.toString())
            )
        }
    }
}

/**
 * Delegate adapter for integer filter with text input
 */
fun intFilterDelegate(
    onFilterClick: (filter: String, type: String) -> Unit,
    onFilterTextChanged: (filter: String, query: String) -> Unit,
) = adapterDelegateViewBinding<FilterInt, FilterItem, FilterTextItemBinding>(
    viewBinding = {layoutInflater, root ->
        FilterTextItemBinding.inflate(layoutInflater, root, false)
    }
) {
    // Held per view holder across binds so the watcher added by the previous bind can be detached.
    var textWatcher: TextWatcher? = null
    bind {
        binding.name.setText(item.name)
        // Rows of type "int" take input in the edit text, so they get no click listener.
        if (item.type != "int")
            binding.root.setOnClickListener {
                onFilterClick(item.apiName, item.type)
            }

        binding.ivArrow.visibility = View.GONE
        binding.value.visibility = View.GONE

        binding.editText.visibility = View.VISIBLE
        binding.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // The old watcher is removed before setText; otherwise loading this item's value would
        // fire the previous callback with the previous item's apiName.
        textWatcher?.let { binding.editText.removeTextChangedListener(it) }
        binding.editText.setText(item.filterListItem?.value)
        // The new watcher captures the current item and is kept so the next bind can remove it.
        textWatcher = binding.editText.doAfterTextChanged {
            onFilterTextChanged.invoke(item.apiName, it.toString())
        }
    }
}

fun intRangeFilterDelegate(
    onFilterClick: (filter: String, type: String) -> Unit,
) = adapterDelegateViewBinding<FilterIntRange, FilterItem, FilterTextItemBinding>(
    viewBinding = {layoutInflater, root ->
        FilterTextItemBinding.inflate(layoutInflater, root, false)
    }
) {
    bind {
        binding.name.setText(item.name)
        // The displayed text comes entirely from the item's getValueTextUI.
        binding.value.setText(item.getValueTextUI())
        binding.root.setOnClickListener {
            onFilterClick.invoke(item.apiName, item.type)
        }
    }
}

/**
 * Delegate adapter for date range filter
 */
fun dateRangeFilterDelegate(
    onFilterClick: (filter: String, type: String) -> Unit,
) = adapterDelegateViewBinding<FilterDateRange, FilterItem, FilterTextItemBinding>(
    viewBinding = {layoutInflater, root ->
        FilterTextItemBinding.inflate(layoutInflater, root, false)
    }
) {
    bind {
        binding.name.setText(item.name)
        binding.root.setOnClickListener {
            onFilterClick.invoke(item.apiName, item.type)
        }

        binding.selectedItemsText.visibility = View.VISIBLE
        // The description replaces the value view; without a visible description the row reads
        // not_selected.
        binding.selectedItemsText.text = if (item.isDescriptionVisible()) {
            item.getDescriptionUI()
        } else {
            App.getStr(R.string.not_selected)
        }
        binding.value.visibility = View.GONE
    }
}
