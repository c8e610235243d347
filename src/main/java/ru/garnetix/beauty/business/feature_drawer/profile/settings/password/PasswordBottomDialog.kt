/*
 * Bottom sheet that collects a new password twice and asks its PasswordViewModel to change it.
 * Every edit in either field is pushed into the view model. The view model's providerNew and
 * providerRepeat values are written back into the fields, so the inputs reappear after the view is
 * recreated. Pressing send checks both fields first and calls changePassword only when both are
 * filled and equal. The binding lives from onCreateView to onDestroyView, and the listeners are
 * attached only after it has been inflated.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.core.BaseDialogView
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.DialogPasswordBinding

class PasswordBottomDialog : BaseBottomDialog(), BaseDialogView {

    companion object {
        fun newInstance(): PasswordBottomDialog {
            val args = Bundle()
            val fragment = PasswordBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to this dialog and created on first access, so the typed values survive view
     * recreation such as a rotation.
     */
    override val viewModel: PasswordViewModel by lazy {
        ViewModelProvider(this).get(PasswordViewModel::class.java)
    }

    private var binding: DialogPasswordBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        initListeners()
        binding?.apply {
            btnSend.setOnClickListener {
                // && short-circuits, so at most one toast appears: an empty new field is reported
                // before any problem with the repeat field.
                if (testNewPassword() && testRepeatPassword())
                    viewModel.changePassword()
            }
        }
        viewModel.providerNew.observe(viewLifecycleOwner) { newPass ->
            if (binding?.etNew?.text?.toString() != newPass) {
                binding?.etNew?.setText(newPass)
            }
        }
        viewModel.providerRepeat.observe(viewLifecycleOwner) { repeatPass ->
            if (binding?.etRepeat?.text?.toString() != repeatPass) {
                binding?.etRepeat?.setText(repeatPass)
            }
        }
    }

    private fun initListeners() {
        // Each watcher forwards the whole text after every change, so the view model always holds
        // what is on screen.
        binding?.etNew?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.setNewPass(s.toString())
            }
        })

        binding?.etRepeat?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.setRepeatPass(s.toString())
            }
        })
    }

    private fun testNewPassword(): Boolean {
        if (binding?.etNew?.text.toString().isEmpty()) {
            App.showToast(R.string.error_field_must_not_be_empty)
            return false
        }
        return true
    }

    private fun testRepeatPassword(): Boolean {
        // Despite its name, this holds the repeat field. It must be non-empty and equal the new
        // field exactly, so new "abc" with repeat "abC" gives error_password_not_equals.
        val newPass = binding?.etRepeat?.text.toString()
        if (newPass.isEmpty()) {
            App.showToast(R.string.error_field_must_not_be_empty)
            return false
        }
        if (newPass != binding?.etNew?.text.toString()) {
            App.showToast(R.string.error_password_not_equals)
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views while the fragment itself may live on, and the
        // null-safe calls above then do nothing.
        binding = null
    }
}
