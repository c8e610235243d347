/*
 * Lets the user pick a currency from a searchable Compose list that is hosted in a view-binding
 * layout. newInstance stores the currency ISO code in the arguments, and onCreate sends it to the
 * view model as the initial selection. After that, every state emission redraws CurrencyList, and
 * search typing and currency taps go back to the view model as intents. A "ready" item in the
 * toolbar sends OnReadyClick. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_company_profile.currency

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.currency.composables.CurrencyList
import ru.garnetix.beauty.business.feature_company_profile.currency.mvi.CurrencyChooseIntent
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentCurrencyEditBinding

class CurrencyChooseFragment : BaseAppFragment() {

    /**
     * The view model is created on first access and then reused for the rest of this fragment's
     * life.
     */
    private val viewModelDelegate = lazy { ViewModelProvider(this)[CurrencyChooseViewModel::class.java] }
    override val viewModel: CurrencyChooseViewModel get() = viewModelDelegate.value
    internal fun sendIntent(intent: CurrencyChooseIntent) = viewModel.sendIntent(intent)
    private var binding: FragmentCurrencyEditBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if there are no arguments, and newInstance always sets them. The
        // initial selection is sent again on every onCreate, including after recreation.
        requireArguments().getString(BUNDLE_KEY_CURRENCY_ID)?.let {
            sendIntent(CurrencyChooseIntent.InitSelectedCurrency(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrencyEditBinding.inflate(inflater, container, false)
        // Not null here, since it was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()

        // Each new state replaces the whole Compose content of the currency view with a list built
        // from that state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.currency?.setContent {
                CurrencyList(
                    currencyList = state.currencyList,
                    searchQuery = state.searchQuery,
                    onSearchQueryChanged = remember(this@CurrencyChooseFragment) {
                        { query -> sendIntent(CurrencyChooseIntent.OnSearchQueryChange(query)) }
                    },
                    onCurrencyClick = remember(this@CurrencyChooseFragment) {
                        { currency -> sendIntent(CurrencyChooseIntent.SelectCurrency(currency)) }
                    },
                )
            }
        }
    }

    private fun initMenu() {
        // Bound to viewLifecycleOwner at RESUMED, so the menu is shown only while this view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                menu.findItem(R.id.ready).apply {
                    // The click is handled by the item's own listener, and onMenuItemSelected
                    // returns false for everything.
                    this.setOnMenuItemClickListener {
                        return@setOnMenuItemClickListener when (this.itemId) {
                            R.id.ready -> {
                                sendIntent(CurrencyChooseIntent.OnReadyClick)
                                true
                            }
                            else -> false
                        }
                    }
                    val spannableString = SpannableString(App.getStr(R.string.ready))
                    // The span covers the whole string, from 0 to its length, so the entire
                    // "ready" title is drawn in blue.
                    spannableString.setSpan(
                        ForegroundColorSpan(App.getClr(R.color.blue)),
                        0,
                        spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    title = spannableString
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer lock and the toolbar title are set again each time
        // the screen comes back.
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.description))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding after the view is gone. The state observer only reaches the view
        // through binding?.
        binding = null
    }

    companion object {
        private const val BUNDLE_KEY_CURRENCY_ID = "BUNDLE_KEY_CURRENCY_ID"

        fun newInstance(
            currencyIso: String
        ): CurrencyChooseFragment = CurrencyChooseFragment().apply {
            val bundle = Bundle()
            // This key is the one onCreate reads back to set the initial selection.
            bundle.putString(BUNDLE_KEY_CURRENCY_ID, currencyIso)
            arguments = bundle
        }
    }
}
