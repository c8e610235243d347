/*
 * A bottom dialog that collects a new password and a repeat of it, checks both on the device, and
 * then passes them to PasswordViewModel to send the change. A tap on the send button runs the two
 * checks in turn. If both pass, the typed text is written into the view model's providers and
 * changePassword is called. Both providers are also observed and written back into the text
 * fields, so the typed values return after the view is recreated. The binding exists only between
 * onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.module.profile.settings.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogPasswordBinding

class PasswordBottomDialog : BaseBottomDialog(), PasswordView {

    override val title: String = ""

    override var isToolbar = false

    companion object {
        /**
         * The arguments Bundle is empty, so the dialog needs nothing from its caller.
         */
        fun newInstance(): PasswordBottomDialog {
            val args = Bundle()
            val fragment = PasswordBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model is scoped to this dialog and created on first use, so it survives recreation
     * of the view.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(PasswordViewModel::class.java) }

    /**
     * Every access goes through safe calls, so clicks or observer updates that arrive after
     * onDestroyView do nothing.
     */
    private var binding: DialogPasswordBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogPasswordBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.btnSend?.setOnClickListener {
            // The && stops at the first failing check, so only one error toast is shown per tap;
            // an empty new password never reaches the repeat check.
            if(testNewPassword() && testRepeatPassword()) {
                // The typed passwords go to the providers that the request reads.
                viewModel.providerNew.value = binding?.etNew?.text.toString()
                viewModel.providerRepeat.value = binding?.etRepeat?.text.toString()
                viewModel.changePassword()
            }
        }

        // Paste new password
        viewModel.providerNew.observe(viewLifecycleOwner){
            // Each value set on the provider is copied back into the field, including the one just
            // written on send.
            binding?.etNew?.setText(it)
        }

        // Paste repeat password
        viewModel.providerRepeat.observe(viewLifecycleOwner){
            binding?.etRepeat?.setText(it)
        }
    }

    /**
     * Test new password
     */
    private fun testNewPassword():Boolean{
        // Empty
        if(binding?.etNew?.text.toString().isEmpty()){
            Beauty.showToast(R.string.error_field_must_not_be_empty)
            return false
        }
        return true
    }

    /**
     * Test repeat password
     */
    private fun testRepeatPassword(): Boolean {
        val repeat = binding?.etRepeat?.text.toString()
        // Empty
        if (repeat.isEmpty()) {
            Beauty.showToast(R.string.error_field_must_not_be_empty)
            return false
        }
        // Passwords don't match
        if (repeat != binding?.etNew?.text.toString()) {
            Beauty.showToast(R.string.error_password_not_equals)
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun closeDialog(code: Int) {}
}
