/*
 * Shows a screen for editing a list of phone numbers. The list arrives in the fragment arguments
 * and is handed to PhoneChangeViewModel as the first intent. Each state the view model publishes
 * is redrawn by the PhoneChange composable inside the inflated layout. Taps in the composable and
 * on the "ready" toolbar item become PhoneChangeIntent values passed through sendIntent, so the
 * view model applies every edit. The binding exists only between onCreateView and onDestroyView,
 * and the menu follows the view lifecycle.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change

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
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentPhoneChangeBinding
import ru.garnetix.beauty.business.feature_company_profile.phone_change.composables.PhoneChange
import ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi.PhoneChangeIntent

class PhoneChangeFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that span and is
     * only read through safe calls.
     */
    private var binding: FragmentPhoneChangeBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes for as long as the fragment lives.
     */
    override val viewModel: PhoneChangeViewModel by lazy {
        ViewModelProvider(this).get(PhoneChangeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Goes only to a view model that holds no state yet, and a missing list becomes empty. A
        // ViewModel kept across a configuration change keeps the edits, so InitParameters is not
        // sent again.
        if (viewModel.state.value == null) {
            sendIntent(PhoneChangeIntent.InitParameters(arguments?.getStringArrayList(BUNDLE_KEY_PHONES_LIST) ?: emptyList()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPhoneChangeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Each emitted state replaces the whole composable content. The country codes are read
        // from the view model on every redraw rather than from the state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.phoneChange?.setContent {
                PhoneChange(
                    phonesList = state.phonesList,
                    countryCodesList = viewModel.mobileCodes,
                    onAddPhoneClick = {
                        sendIntent(PhoneChangeIntent.OnPhoneAdd)
                    },
                    onPhoneChanged = { index, phone ->
                        sendIntent(PhoneChangeIntent.OnPhoneChanged(index, phone))
                    },
                    onPhoneDeleted = { index, phoneNumber ->
                        sendIntent(PhoneChangeIntent.DeletePhone(index, phoneNumber))
                    },
                    onCountryCodeClick = { prpofileCode, index ->
                        sendIntent(PhoneChangeIntent.OnCountryCodeClick(prpofileCode, index))
                    },
                )
            }
        }
    }

    private fun initMenu() {
        // Passing viewLifecycleOwner with RESUMED adds the menu only while the view is resumed and
        // removes it afterwards, so recreating the view does not stack duplicate menus.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                val item = menu.findItem(R.id.ready)

                // The item's own listener sends OnReadyClick and returns true, which consumes the
                // click; onMenuItemSelected returns false and handles nothing itself.
                item.setOnMenuItemClickListener {
                    return@setOnMenuItemClickListener if (item.itemId == R.id.ready) {
                        sendIntent(PhoneChangeIntent.OnReadyClick)
                        true
                    } else false
                }
                // The span runs from 0 to the full length of the title, so the whole "ready" label
                // is drawn in the blue colour.
                item.title = SpannableString(App.getStr(R.string.ready)).also {
                    it.setSpan(
                            ForegroundColorSpan(App.getClr(R.color.blue)),
                            0,
                            it.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Runs on every resume, so the drawer stays disabled and the title is restored when returning
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.profile_phone_number))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun sendIntent(intent: PhoneChangeIntent) {
        viewModel.sendIntent(intent)
    }

    companion object {
        private const val BUNDLE_KEY_PHONES_LIST = "BUNDLE_KEY_PHONES_LIST"
        /**
         * The list is copied into an ArrayList because putStringArrayList takes that type, and
         * onCreate reads it back under the same key.
         */
        fun newInstance(phonesList: List<String>): PhoneChangeFragment {
            val bundle = Bundle()
            bundle.putStringArrayList(BUNDLE_KEY_PHONES_LIST, java.util.ArrayList(phonesList))
            return PhoneChangeFragment().apply { arguments = bundle }
        }
    }
}
