/*
 * Edits one counterparty record. onCreate copies the id from the arguments into the view model and
 * registers result listeners that feed a chosen type and phone country code back into it.
 * onViewCreated binds each text field both ways to view-model LiveData and shows or hides error
 * labels from combined view-model flows. When the view model reports a save, onSaved publishes the
 * payer as a fragment result and leaves the screen.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.phone.PhoneCheckDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.TypeFragment
import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceCounterpartiesEditBinding

class EditCounterpartiesFragment : BaseAppFragment(), EditCounterpartiesView {

    /**
     * Resolved lazily through ViewModelProvider scoped to this fragment, so the same instance
     * outlives view recreation and keeps the id set in onCreate.
     */
    override val viewModel: EditCounterpartiesViewModel by lazy {
        ViewModelProvider(this).get(EditCounterpartiesViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access goes through ?. so callbacks
     * arriving without a view do nothing.
     */
    private var binding: FragmentFinanceCounterpartiesEditBinding? = null

    /**
     * Holds the watcher added by setPhone so the next setPhone call can remove it before adding
     * another; the watcher added in doOnPhoneTextChanged is not stored here.
     */
    private var phoneWatcher: TextWatcher? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.supplier)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to 0 when there are no arguments; newInstance(12) gives id 12.
        viewModel.id = arguments?.getInt("COUNTERPARTIER") ?: 0

        // Both listeners use this fragment as lifecycle owner, so results are delivered only while
        // it is at least started, and the listeners are dropped when it is destroyed.
        registerPhone()
        registerType()
    }

    private fun registerType() {
        // Listens for key "TYPE" and reads a SimpleItem under "type". A missing item leaves the
        // current type unchanged, and postValue hands the value to observers on the main thread.
        context?.supportFragmentManager?.setFragmentResultListener("TYPE", this) { _, b ->
            val type: SimpleItem? = b.getParcelable("type")
            if (type != null) {
                viewModel.providerType.postValue(type)
            }
        }
    }

    private fun registerPhone() {
        // Same pattern with key "PHONE": a MobileCode under "phone" becomes the selected country.
        context?.supportFragmentManager?.setFragmentResultListener("PHONE", this) { _, b ->
            val mobileCode: MobileCode? = b.getParcelable("phone")
            if (mobileCode != null) {
                viewModel.providerCountry.postValue(mobileCode)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceCounterpartiesEditBinding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone view reports to the view model through callback before any observer below can
        // push values into it.
        binding?.vPhone?.callback = viewModel
        binding?.vPhone?.let { doOnPhoneTextChanged(it) }
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        binding?.btnDone?.setOnClickListener {
            viewModel.onSaveClicked()
        }
        binding?.rvTypeValue?.setOnClickListener {
            viewModel.onTypeClicked()
        }
    }

    private fun initObservers() {
        //type
        viewModel.providerType.observe(viewLifecycleOwner) { simpleItem ->
            binding?.tvTypeValue?.text = if (simpleItem?.id == 0) {
                App.getStr(R.string.check)
            } else {
                simpleItem?.name
            }
            binding?.tvTypeValue?.setTextColor(
                if (simpleItem == null) {
                    App.getClr(R.color.black)
                } else {
                    App.getClr(R.color.blue)
                }
            )
        }
        // Collected in the view lifecycle scope, so collection stops with the view, and
        // collectLatest drops a stale emission when a newer one arrives. The label shows only when
        // no type is set and the flag in second is true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerTypeAndTestField.collectLatest {
                binding?.tvErrType?.visibility = if (it.first == null && it.second) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerNameAndTestField.collectLatest {
                // The title error needs both an empty name and the flag in second.
                binding?.tvErrTitle?.visibility = if (it.first.isEmpty() && it.second) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        //phone
        viewModel.providerCountry.observe(viewLifecycleOwner) {
            binding?.vPhone?.let { view -> setPhoneCode(view, it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerPhoneAndCountryAndTestField.collectLatest {
                binding?.tvErrPhone?.visibility =
                    if (it.first.isNotEmpty() && it.first.length != (it.second?.limit ?: 0) && it.third) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerEmailAndTestField.collectLatest {
                binding?.tvErrEmail?.visibility =
                    if (it.first.isNotEmpty() && !FormatUtils.testEmailString(it.first) && it.second) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
        // Each keystroke posts the whole text. The matching observer calls setText only when the
        // text differs, which stops the loop of setText, watcher, postValue and observer.
        binding?.etCompanyName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerName.postValue(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        viewModel.providerName.observe(viewLifecycleOwner) {
            // Without this equality check, setText would fire the watcher again and reset the
            // cursor on every change.
            if (binding?.etCompanyName?.text.toString() != it) {
                binding?.etCompanyName?.setText(it)
            }
        }
        viewModel.providerPhone.observe(viewLifecycleOwner) {
            binding?.vPhone?.let { view -> setPhone(view, it) }
        }

        binding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerEmail.postValue(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        viewModel.providerEmail.observe(viewLifecycleOwner) {
            if (binding?.etEmail?.text.toString() != it) {
                binding?.etEmail?.setText(it)
            }
        }

        // etInn is bound to providerTin with the same watcher and observer pair as the fields
        // above.
        binding?.etInn?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerTin.postValue(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        viewModel.providerTin.observe(viewLifecycleOwner) {
            if (binding?.etInn?.text.toString() != it) {
                binding?.etInn?.setText(it)
            }
        }
        binding?.etAddress?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerAddress.postValue(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        viewModel.providerAddress.observe(viewLifecycleOwner) {
            if (binding?.etAddress?.text.toString() != it) {
                binding?.etAddress?.setText(it)
            }
        }
        binding?.etComment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.providerComment.postValue(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        viewModel.providerComment.observe(viewLifecycleOwner) {
            if (binding?.etComment?.text.toString() != it) {
                binding?.etComment?.setText(it)
            }
        }
    }

    /**
     * A null code leaves the view's current selection as it is.
     */
    private fun setPhoneCode(
        view: FinancePhoneView,
        code: MobileCode?
    ) {
        if (code != null) {
            view.onCodeSelected(code)
        }
    }

    private fun setPhone(
        view: FinancePhoneView,
        model: String
    ) {
        // Runs only when the view-model value differs from the field. It replaces the tracked
        // watcher and then sets the text. That setText fires the new watcher, which posts the same
        // value back, and the next pass stops at this check.
        if (view.binding?.etPhone?.text.toString() != model) {
            phoneWatcher?.let { view.binding?.etPhone?.removeTextChangedListener(it) }
            view.binding?.etPhone?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.providerPhone.postValue(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {}

            }.also { phoneWatcher = it })
            view.binding?.etPhone?.setText(model)
        }
    }

    /**
     * Attached once per view. It posts the phone text to providerPhone only when that text differs
     * from the comment field's current text.
     */
    private fun doOnPhoneTextChanged(view: FinancePhoneView) {
        view.binding?.etPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding?.etComment?.text.toString() != text) {
                    viewModel.providerPhone.postValue(text.toString())
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun showPhonesDialog() {
        // Shown on childFragmentManager, so the dialog is owned by this fragment.
        PhoneCheckDialog.newInstance().show(childFragmentManager)
    }

    override fun openTypes(types: ArrayList<SimpleItem>) {
        // Navigation goes through parent. When parent is null, nothing opens.
        parent?.replaceFragment(TypeFragment.newInstance(types))
    }

    /**
     * The payer travels under "COUNTERPARTIER", and the result key depends on insert: true gives
     * "COUNTERPARTIER_INSERT", false gives "COUNTERPARTIER_UPDATE". The result is set on the
     * activity's manager, so listeners registered there receive it before this screen is popped.
     */
    override fun onSaved(payer: Payer, insert: Boolean) {
        val b = Bundle()
        b.putParcelable("COUNTERPARTIER", payer)
        requireActivity().supportFragmentManager.setFragmentResult(
            if (insert) {
                "COUNTERPARTIER_INSERT"
            } else {
                "COUNTERPARTIER_UPDATE"
            },
            b
        )
        parent?.popBackStack()
    }

    /**
     * Releasing the binding drops view references while the fragment itself may stay on the back
     * stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Stores the id under the key that onCreate reads back.
         */
        fun newInstance(id: Int): Fragment {
            val f = EditCounterpartiesFragment()
            f.arguments = Bundle().apply {
                putInt("COUNTERPARTIER", id)
            }
            return f
        }
    }
}
