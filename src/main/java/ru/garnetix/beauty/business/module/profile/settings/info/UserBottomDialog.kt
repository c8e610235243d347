/*
 * Shows a bottom sheet where the user edits their name and email, and keeps the two text fields
 * and the view model's live data in step both ways. Typing posts each change into providerName and
 * providerEmail, and values coming from the view model are written into the fields. The save
 * button checks that the name is not empty and that any entered email matches the email pattern,
 * then asks the view model to save. When the view model closes the dialog, a USER_SAVE result is
 * sent through the activity's fragment manager.
 */
package ru.garnetix.beauty.business.module.profile.settings.info

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.DialogUserInfoBinding

class UserBottomDialog : BaseBottomDialog(), UserView {

	/**
	 * ViewModelProvider(this) scopes the view model to this dialog, and lazy creates it only when
	 * it is first read.
	 */
	override val viewModel: UserViewModel by lazy { ViewModelProvider(this).get(UserViewModel::class.java) }
	private var binding: DialogUserInfoBinding? = null
	override var isToolbar: Boolean = false
	override val title: String = ""


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DialogUserInfoBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
		super.onViewCreated(v, savedInstanceState)

		binding?.apply{

			btnChangeProfile.setOnClickListener {
				if (!testName()) return@setOnClickListener

				// An empty email field is allowed, so the pattern check runs only when something
				// was typed.
				if (binding?.etEmail?.text.toString().isNotEmpty()) {
					if (!testEmail()) return@setOnClickListener
				}

				viewModel.changeUser()
			}
		}

		// Skip updates that already match the field to avoid feedback loops with the text watchers
		viewModel.providerName.observe(viewLifecycleOwner) {
			if(binding?.etUserName?.text?.toString() == it.toString()) return@observe
			binding?.etUserName?.setText(it)
		}

		viewModel.providerEmail.observe(viewLifecycleOwner) {
			if(binding?.etEmail?.text?.toString() == it.toString()) return@observe
			binding?.etEmail?.setText(it)
		}

		binding?.apply{

			etUserName.addTextChangedListener(object : TextWatcher{
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
				override fun afterTextChanged(s: Editable?) { viewModel.providerName.postValue(s.toString()) }
			})

			etEmail.addTextChangedListener(object : TextWatcher{
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
				override fun afterTextChanged(s: Editable?) { viewModel.providerEmail.postValue(s.toString()) }
			})
		}
	}

	override fun closeDialog(code: Int) {
	}

	override fun closeDialog() {
		super.closeDialog()
		// The bundle is empty, so a listener learns only that a save finished and must reread the
		// user itself.
		requireActivity().supportFragmentManager.setFragmentResult(USER_SAVE, Bundle())
	}


	private fun testName(): Boolean {
		if(binding?.etUserName?.text?.isEmpty() == true){
			Beauty.showToast(R.string.error_field_must_not_be_empty)
			return false
		}
		return true
	}

	private fun testEmail(): Boolean {
		val email = binding?.etEmail?.text.toString()
		// matches() requires the whole text to fit the pattern, so surrounding spaces make it
		// fail.
		if(!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()){
			Beauty.showToast(R.string.error_incorrect_email_input)
			return false
		}
		return true
	}


	companion object {
		const val USER_SAVE = "USER_SAVE"

		fun newInstance(): UserBottomDialog {
			return UserBottomDialog().apply { arguments = Bundle() }
		}
	}
}
