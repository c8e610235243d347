/*
 * Bottom dialog for editing the user's name and email, bound both ways to UserViewModel. Each
 * field's text watcher posts into a LiveData, and each LiveData observer writes back into the
 * field. The save button validates locally and then calls changeUser. Once the model closes the
 * dialog, closeDialog publishes an empty USER_SAVE result on the activity's fragment manager so
 * the caller can react.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings.info

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.DialogUserInfoBinding

class UserBottomDialog: BaseBottomDialog(), UserView {
    /**
     * Set in onCreateView, and every access is null-safe, so calls made before that do nothing.
     */
    private var binding: DialogUserInfoBinding? = null
    override val viewModel: UserViewModel by lazy {
        ViewModelProvider(this)[UserViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogUserInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnChangeProfile?.setOnClickListener {
            // The name is required, and the email may be blank, but a filled-in email must match
            // the pattern. With an empty name only the name toast shows, because && stops early.
            if (testName() && (binding?.etEmail?.text.toString().isEmpty() || testEmail()))
                viewModel.changeUser()
        }

        viewModel.providerName.observe(viewLifecycleOwner) {
            // Skipping equal text breaks the loop in which setText fires the watcher, which posts
            // the same value back to this observer.
            if (binding?.etUserName?.text.toString() == it.toString())
                return@observe

            else
                binding?.etUserName?.setText(it)
        }

        viewModel.providerEmail.observe(viewLifecycleOwner) {
            if (binding?.etEmail?.text.toString() == it.toString())
                return@observe

            else
                binding?.etEmail?.setText(it)
        }

        // Every keystroke is mirrored into the model, so changeUser builds its request from the
        // field contents.
        binding?.etUserName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                viewModel.providerName.postValue(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                viewModel.providerEmail.postValue(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun closeDialog() {
        super.closeDialog()
        // Listeners registered for USER_SAVE on the activity's fragment manager receive an empty
        // bundle, so the key itself is the signal.
        requireActivity().supportFragmentManager.setFragmentResult(
            USER_SAVE, Bundle()
        )
    }

    private fun testName():Boolean {
        if (binding?.etUserName?.text?.isEmpty() == true) {
            Beauty.showToast(R.string.error_field_must_not_be_empty)
            return false
        }
        return true
    }

    private fun testEmail(): Boolean {
        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(binding?.etEmail?.text.toString()).matches()) {
            Beauty.showToast(R.string.error_incorrect_email_input)
            return false
        }
        return true
    }

    companion object {
        const val USER_SAVE = "USER_SAVE"

        /**
         * Attaches an empty arguments bundle, since the dialog takes no parameters.
         */
        fun newInstance(): UserBottomDialog {
            val args = Bundle()

            val fragment = UserBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
