/*
 * Hosts the salary scheme selection screen. It inflates a view binding and renders
 * SchemeSelectScreen into the binding's salarySchemesMain container each time the view model's
 * state changes. The screen's three click callbacks are forwarded to the view model as
 * SchemeSelectIntent values through sendIntent. It also adds a menu with a blue-tinted ready item
 * while the view is resumed. The binding exists only between onCreateView and onDestroyView, so
 * every access goes through safe calls.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_select

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.composables.SchemeSelectScreen
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.mvi.SchemeSelectIntent

class SchemeSelectFragment : BaseAppFragment() {

    var binding: FragmentSalarySchemesBinding? = null

    /**
     * Created on first access by a ViewModelProvider scoped to this fragment, so the same instance
     * survives configuration changes.
     */
    override val viewModel: SchemeSelectViewModel by lazy { ViewModelProvider(this)[SchemeSelectViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; each
        // emission replaces the whole composed content with the new state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                SchemeSelectScreen(
                    state = state!!,
                    onDefaultPercentClick = { sendIntent(SchemeSelectIntent.OnDefaultPercentClick) },
                    onClientDiscountClick = { sendIntent(SchemeSelectIntent.OnClientDiscountClick) },
                    onSchemeClick = { sendIntent(SchemeSelectIntent.OnSchemeClick) },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle("SchemeSelectFragment")
    }

    private fun initMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                val item = menu.findItem(R.id.ready)
                item.setOnMenuItemClickListener {
                    item.itemId == R.id.save
                }
                // The span runs from index 0 to the string length, colouring the whole title;
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
                val spannable = SpannableString(Beauty.getStr(R.string.ready))
                spannable.setSpan(
                    ForegroundColorSpan(Beauty.getClr(R.color.blue)),
                    0,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                item.title = spannable
            }

            // Returns false for every item, so this provider consumes no selection.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view; keeping the binding would hold on to
        // the destroyed view hierarchy.
        binding = null
    }

    fun sendIntent(intent: SchemeSelectIntent) {
        // Runs on the fragment's lifecycleScope rather than the view's, so it is cancelled only
        // when the fragment itself is destroyed; viewModel.sendIntent may suspend.
        lifecycleScope.launch {
            viewModel.sendIntent(intent)
        }
    }

    companion object {
        fun newInstance() =
            SchemeSelectFragment().apply {
                // An empty arguments bundle is set so arguments is non-null for instances made
                // here.
                arguments = Bundle()
            }
    }
}
