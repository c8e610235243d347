/*
 * Full-screen dialog that lists bonus programs fetched through Repository and lets the user pick
 * one. Adapter check callbacks write the pick into mSelectedId and mSelectedName. The ready button
 * copies those values into ServicesPreferencesImpl. Both ready and back go through dismissDialog,
 * which tells a BonusFilterFragment parent to show its filters before closing. The binding exists
 * only between onCreateView and onDestroyView, so every view access is null-safe.
 */
package ru.garnetix.beauty.business.feature_bonuses.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.BonusProgram
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.feature_bonuses.BonusFilterFragment
import ru.garnetix.beauty.business.feature_bonuses.adapter.BonusProgramAdapter
import ru.garnetix.beauty.business.feature_bonuses.databinding.DialogBonusFilterProgramBinding

class BonusProgramDialog : BaseScreenDialog() {
    /**
     * The getter is renamed because a property named viewModel would produce a getViewModel() JVM
     * method that clashes with the override below.
     */
    @get:JvmName("blankViewModel") private val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }
    override fun getViewModel() = viewModel
    override fun getTitle(): String = ""
    private var binding: DialogBonusFilterProgramBinding? = null
    private val mAdapter: BonusProgramAdapter by lazy {
        BonusProgramAdapter(object : BonusProgramClickListener {
            // Checking stores the item, and unchecking resets to 0 and null, so 0 means no
            // program. Checking id 5 and then unchecking it leaves 0 and null.
            override fun onItemChecked(id: Int, value: String?, isChecked: Boolean) {
                if (isChecked) {
                    this@BonusProgramDialog.mSelectedId = id
                    this@BonusProgramDialog.mSelectedName = value
                } else {
                    this@BonusProgramDialog.mSelectedId = 0
                    this@BonusProgramDialog.mSelectedName = null
                }
            }
        })
    }

    /**
     * These stay 0 and null until an item is checked.
     */
    var mSelectedId = 0
    var mSelectedName: String? = null

    interface BonusProgramClickListener {
        fun onItemChecked(id: Int, value: String?, isChecked: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BonusProgramDialog {
            val args = Bundle()
            val fragment = BonusProgramDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBonusFilterProgramBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.navBar?.applyStatusBarInset()

        binding?.rvPrograms?.adapter = mAdapter
        binding?.rvPrograms?.applyClipToPadding()
        binding?.rvPrograms?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        binding?.btnNavBack?.setOnClickListener { dismissDialog() }
        binding?.tvReady?.setOnClickListener {
            // Pressing ready with nothing checked stores 0 and null, which clears any earlier
            // filter.
            ServicesPreferencesImpl.getInstance().bonusProgramFilterId = mSelectedId
            ServicesPreferencesImpl.getInstance().bonusProgramFilterName = mSelectedName
            dismissDialog()
        }

        query()
    }

    private fun query() {
        // Both the success and failure callbacks move onto the UI thread with runOnUi before
        // touching views.
        viewModel.safeApiCall({ Repository.instance.apiLoadBonusPrograms(40, 0) }, {
            viewModel.runOnUi {
                // A null list does not count as empty here. It hides the empty text and shows an
                // empty list instead.
                if (it.data.list?.isEmpty() == true) {
                    showEmptyTextView(true)
                } else {
                    showEmptyTextView(false)
                    updateView(it.data.list ?: ArrayList())
                }
            }
        }, {
            viewModel.runOnUi {
                // On any failure, the empty text is shown and the list is left untouched.
                showEmptyTextView(true)
            }
        })
    }

    fun updateView(bonuses: List<BonusProgram>) {
        mAdapter.setItems(bonuses)
    }

    fun dismissDialog() {
        (parentFragment as BonusFilterFragment?)?.showFilters()
        closeDialog()
    }

    private fun showEmptyTextView(show: Boolean) {
        binding?.tvEmpty?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references. Later binding?. calls then do nothing.
        binding = null
    }
}
