/*
 * Lets the user choose a debit or credit type filter for bonuses with two checkboxes that act as a
 * pair where at most one is checked. When the view is created, the dialog restores the saved
 * choice from the shared preferences singleton. Tapping ready stores a numeric code there, asks
 * the parent filter fragment to show its filters, and dismisses. The binding exists only between
 * onCreateView and onDestroyView, so every access goes through safe calls.
 */
package ru.garnetix.beauty.business.feature_bonuses.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.feature_bonuses.BonusFilterFragment
import ru.garnetix.beauty.business.feature_bonuses.databinding.DialogBonusFilterTypeBinding

class TypeDialog : BaseScreenDialog() {

    /**
     * Set to null in onDestroyView so the dismissed view is not held past its lifecycle.
     */
    private var binding: DialogBonusFilterTypeBinding? = null
    /**
     * The JVM name keeps this property's getter from clashing with the getViewModel override
     * below.
     */
    @get:JvmName("lazyViewModel") private val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    override fun getViewModel() = viewModel
    override fun getTitle() = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBonusFilterTypeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.navBar?.applyStatusBarInset()
        binding?.btnNavBack?.setOnClickListener { dismiss() }
        binding?.tvReady?.setOnClickListener {
            // 1 - debit, 2 - credit, 0 - no type filter
            val type = when {
                // Debit is checked first, so it would win if both were somehow checked.
                binding?.cbMenuDebt?.isChecked == true -> 1
                binding?.cbMenuCred?.isChecked == true -> 2
                else -> 0
            }
            ServicesPreferencesImpl.getInstance().setTypeFilter(type)
            closeDialog()
        }
        // Restoring runs before the change listeners are attached, so setting a box here does not
        // fire them.
        restoreType()
        binding?.cbMenuDebt?.setOnCheckedChangeListener { _, _ ->
            if (binding?.cbMenuDebt?.isChecked == true) binding?.cbMenuCred?.isChecked = false
        }
        binding?.cbMenuCred?.setOnCheckedChangeListener { _, _ ->
            if (binding?.cbMenuCred?.isChecked == true) binding?.cbMenuDebt?.isChecked = false
        }
    }

    private fun restoreType() {
        // Any stored value other than 1 or 2, such as 0, leaves both boxes unchecked.
        when (ServicesPreferencesImpl.getInstance().typeFilterId) {
            1 -> binding?.cbMenuDebt?.isChecked = true
            2 -> binding?.cbMenuCred?.isChecked = true
        }
    }

    override fun closeDialog() {
        (parentFragment as BonusFilterFragment?)
            ?.showFilters()
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = TypeDialog().apply {
            arguments = Bundle()
        }
    }

}
