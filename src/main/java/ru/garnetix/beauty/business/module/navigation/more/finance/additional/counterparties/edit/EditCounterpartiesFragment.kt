/*
 * Runs an edit form for a single record whose int id arrives in the fragment arguments, with name,
 * type, phone, email, tax-number, address and comment fields kept in two-way sync with
 * EditCounterpartiesViewModel. onCreate hands the id to the view model and registers
 * fragment-result listeners that feed picked types and phone codes back into it. onViewCreated
 * wires clicks, text watchers, LiveData observers and flow collectors that toggle the error
 * labels. The view model calls back through EditCounterpartiesView to open the phone dialog, open
 * the type list or finish. On finish, the saved Payer is published under an insert or update key.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView
import ru.garnetix.beauty.business.common.base.phone.PhoneCheckDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentFinanceCounterpartiesEditBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.TypeFragment

class EditCounterpartiesFragment : BaseAppFragment(), EditCounterpartiesView {

    companion object {
        /**
         * The id is stored under "COUNTERPARTIER", which onCreate reads back. onSaved reuses the
         * same string as the bundle key for the Payer result.
         */
        fun newInstance(id: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("COUNTERPARTIER", id)
            return EditCounterpartiesFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Lazy and scoped to this fragment, so the first access in onCreate creates it and it survives
     * configuration changes.
     */
    override val viewModel: EditCounterpartiesViewModel by lazy {
        ViewModelProvider(this)[EditCounterpartiesViewModel::class.java]
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so late
     * callbacks after the view is gone do nothing.
     */
    private var binding: FragmentFinanceCounterpartiesEditBinding? = null

    override fun onResume() {
        // Set on every resume, so the title is restored when the user navigates back here from a
        // replaced fragment.
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(R.string.supplier)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give 0.
        viewModel.setId(arguments?.getInt("COUNTERPARTIER")?:0)
        registerPhone()
        registerType()
    }

    /**
     * Registered on the activity's fragment manager with this fragment as lifecycle owner, so the
     * listener is dropped when this fragment is destroyed. A bundle without a "type" item is
     * ignored. If the context is not a BaseActivity, nothing is registered.
     */
    private fun registerType() {
        (context as? BaseActivity)?.supportFragmentManager?.setFragmentResultListener("TYPE", this) { _, bundle ->
            bundle.getParcelable<SimpleItem?>("type")?.let { type ->
                viewModel.providerType.postValue(type)
            }
        }
    }

    /**
     * Same pattern as registerType, for a MobileCode sent under "PHONE" with key "phone".
     */
    private fun registerPhone() {
        (context as? BaseActivity)?.supportFragmentManager?.setFragmentResultListener("PHONE", this) { _, bundle ->
            bundle.getParcelable<MobileCode?>("phone")?.let { phone ->
                viewModel.providerCountry.postValue(phone)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceCounterpartiesEditBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone view reports its events straight to the view model.
        binding?.vPhone?.setCallback(viewModel)
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        binding?.btnDone?.setOnClickListener {
            viewModel.onSaveClicked()
        }

        binding?.tvTypeValue?.setOnClickListener {
            viewModel.onTypeClicked()
        }
    }

    private fun initObservers() {
        viewModel.providerType.observe(viewLifecycleOwner) {
            // An item with id 0 shows the generic prompt string instead of its name.
            binding?.tvTypeValue?.text = if (it.id == 0) Beauty.getStr(R.string.check) else it.name
            binding?.tvTypeValue?.setTextColor(if (it == null) Beauty.getClr(R.color.black) else Beauty.getClr(R.color.blue))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each pair is (selected type, flag): the error shows only when no type is set and the
            // flag is true.
            viewModel.providerTypeAndTestField.collectLatest { data ->
                binding?.tvErrType?.visibility =
                    if (data.first == null && data.second) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Pair is (name text, flag). An empty name shows the error only while the flag is
            // true.
            viewModel.providerNameAndTestField.collectLatest { data ->
                binding?.tvErrTitle?.visibility =
                    if (data.first!!.isEmpty() && data.second) View.VISIBLE else View.GONE
            }
        }

        viewModel.providerCountry.observe(viewLifecycleOwner) {
            binding?.vPhone?.let { phone -> setPhoneCode(phone, it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Triple is (phone text, country code, flag). For example, with limit 10 and text
            // "12345", the length is 5, which differs from 10, so the error shows if the flag is
            // true. Empty text always hides it.
            viewModel.providerPhoneAndCountryAndTestField.collectLatest { data ->
                binding?.tvErrPhone?.visibility =
                    if (data.first!!.isNotEmpty() && data.first!!.length != data.second.limit && data.third) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The label is visible when the text is non-empty, FormatUtils.testEmailString returns
            // true for it, and the flag is set.
            viewModel.providerEmailAndTestField.collectLatest { data ->
                binding?.tvErrEmail?.visibility =
                    if (data.first!!.isNotEmpty() && FormatUtils.testEmailString(data.first!!) && data.second) View.VISIBLE else View.GONE
            }
        }

        // Each field pushes edits to the view model; observers write back only when the text differs
        binding?.etCompanyName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // postValue is asynchronous; several keystrokes posted before the main thread runs
                // deliver only the last value.
                viewModel.providerName.postValue(s.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        // Without the equality check, setText would re-fire onTextChanged, post again and
        // re-trigger this observer, looping and resetting the cursor.
        viewModel.providerName.observe(viewLifecycleOwner) { if (binding?.etCompanyName?.text.toString() != it) binding?.etCompanyName?.setText(it) }
        viewModel.providerPhone.observe(viewLifecycleOwner) {
            binding?.vPhone?.let { phone ->
                setPhone(phone, it)
                // setPhone and setPhoneValue have the same body, so this second call returns early
                // once setPhone has written the text.
                setPhoneValue(phone, it)
            }
        }
        binding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerEmail.postValue(s.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        viewModel.providerEmail.observe(viewLifecycleOwner) { if (binding?.etEmail?.text.toString() != it) binding?.etEmail?.setText(it) }
        binding?.etInn?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerTin.postValue(s.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        viewModel.providerTin.observe(viewLifecycleOwner) { if (binding?.etInn?.text.toString() != it) binding?.etInn?.setText(it) }
        binding?.etAddress?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerAddress.postValue(s.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        viewModel.providerAddress.observe(viewLifecycleOwner) { if (binding?.etAddress?.text.toString() != it) binding?.etAddress?.setText(it) }
        binding?.etComment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerComment.postValue(s.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        viewModel.providerComment.observe(viewLifecycleOwner) { if (binding?.etComment?.text.toString() != it) binding?.etComment?.setText(it) }
    }

    private fun setPhoneCode(phone: FinancePhoneView?, phoneCode: MobileCode?) {
        // A null code is ignored, leaving the phone view's current code unchanged.
        if (phoneCode != null) phone?.onCodeSelected(phoneCode)
    }

    private fun setPhoneValue(phone: FinancePhoneView?, phoneCode: String) {
        // Skipping identical text prevents a watcher feedback loop and cursor jumps.
        if (phone?.binding?.etPhone?.text.toString() == phoneCode) return
        phone?.binding?.etPhone?.setText(phoneCode)
    }

    private fun setPhone(phone: FinancePhoneView?, phoneCode: String) {
        if (phone?.binding?.etPhone?.text.toString() == phoneCode) return
        phone?.binding?.etPhone?.setText(phoneCode)
    }

    override fun showPhonesDialog() {
        val dialog = PhoneCheckDialog.newInstance()
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager)
    }

    override fun openTypes(types: ArrayList<SimpleItem>) {
        // Replaces this screen with the list; a SimpleItem sent back under "TYPE" is picked up by
        // registerType.
        parent?.replaceFragment(TypeFragment.newInstance(types))
    }

    override fun onSaved(payer: Payer, insert: Boolean) {
        val bundle = Bundle()
        bundle.putParcelable("COUNTERPARTIER", payer)
        // The result key depends on insert, so listeners on the activity's manager can tell a new
        // record from an edit. The result is set before popping, so it is already queued when the
        // previous screen returns.
        requireActivity().supportFragmentManager.setFragmentResult(if (insert) "COUNTERPARTIER_INSERT" else "COUNTERPARTIER_UPDATE", bundle)
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack; dropping the binding releases the
        // view hierarchy.
        binding = null
    }

}
