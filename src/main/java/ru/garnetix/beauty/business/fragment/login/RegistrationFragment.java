/*
 * Collects a name, a password and an optional email for a phone number passed in the arguments,
 * validates them, and leads the user toward phone confirmation. The registration button and the
 * toolbar save item both run the checks and, if all pass, open SmsAcceptDialog. Request code 777
 * in onActivityResult starts PhoneChecker with type "registration", while 12321 opens
 * ConfirmPhoneFragment directly. Two TextWatchers keep nameFlag and passwordFlag current and show
 * the save item only when the name is non-empty and the password has six or more characters.
 */
package ru.garnetix.beauty.business.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.LoginActivity;
import ru.garnetix.beauty.business.dialog.SmsAcceptDialog;
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PhoneChecker;

public class RegistrationFragment extends Fragment implements CaptchaFragment.CaptchaListener, View.OnClickListener,
		Toolbar.OnMenuItemClickListener {
	private View fragmentView;
	private String phone;
	private EditText mEditName, mEditPassword;
	private String name, password;
	private TextInputLayout nameField, passwordField, emailField;

	private MenuItem menuItem;
	/**
	 * These follow the same rules as testName and testPassword, so the save item appears only when
	 * those two checks would pass; email is not considered.
	 */
	private boolean nameFlag = false, passwordFlag = false;

	@Override
	public void onResume() {
		super.onResume();
		getContext().setCurrentTitle(Beauty.getStr(R.string.registration));

		GoogleAnalyticsHelper.sendView("Регистрация");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, which creates the save item the watchers
		// toggle.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_login_registration, container, false);

		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The phone comes only from the arguments, so this fragment must be created with a bundle.
		phone = getArguments().getString("phone");
		nameField = (TextInputLayout) fragmentView.findViewById(R.id.name_field);
		mEditName = (EditText) fragmentView.findViewById(R.id.name);
		mEditPassword = (EditText) fragmentView.findViewById(R.id.password);
		passwordField = (TextInputLayout) fragmentView.findViewById(R.id.password_field);
		emailField = (TextInputLayout) fragmentView.findViewById(R.id.email_field);
		nameField.requestFocus();
		mEditName.addTextChangedListener(nameEditorWatcher);
		mEditPassword.addTextChangedListener(passwordEditorWatcher);
		Beauty.showKeyboard(getContext());
		fragmentView.findViewById(R.id.registration_button).setOnClickListener(this);
	}

	private void register() {
		// Stored before the check so the values sent match what is entered at that moment.
		name = nameField.getEditText().getText().toString();
		password = passwordField.getEditText().getText().toString();
		PhoneChecker phoneChecker = new PhoneChecker(getContext(), getChildFragmentManager());
		phoneChecker.setType("registration");
		// On success PhoneChecker calls showConfirmFragment, and captcha outcomes come back
		// through this fragment's listener methods.
		phoneChecker.checkPhone(phone, name, password, this::showConfirmFragment, this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Menu clicks are taken from the activity toolbar, so onMenuItemClick handles the save
		// item.
		getContext().getToolbar().setOnMenuItemClickListener(this);
		inflater.inflate(R.menu.client_menu, menu);
		menuItem = menu.findItem(R.id.save);
		// Hidden until both watchers report valid input.
		menuItem.setVisible(false);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.save) {
			showDialog();
			return true;
		}
		return false;
	}

	private boolean testEmail() {
		String email = emailField.getEditText().getText().toString();

		// Email is optional: an empty field passes, and a non-empty one must match
		// EMAIL_ADDRESS_PATTERN.
		if (!email.isEmpty()
				&& !FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
			showError(Beauty.getStr(R.string.error_incorrect_email_input), emailField);
			return false;
		}
		emailField.setErrorEnabled(false);
		return true;
	}

	private void showError(String error, TextInputLayout textLay) {
		textLay.setError(error);
		textLay.setErrorEnabled(true);
	}


	private void showDialog() {
		if (!testInputData()) return;

		SmsAcceptDialog smsDialog = new SmsAcceptDialog();

		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		smsDialog.setArguments(bundle);

		smsDialog.show(getChildFragmentManager(), SmsAcceptDialog.class.getSimpleName());
	}

	private boolean testInputData() {
		// Stops at the first failing field in the order name, password, email, so an older error
		// on a later field stays shown until that field is checked again.
		if (!testName()) return false;
		if (!testPassword()) return false;
		if (!testEmail()) return false;
		return true;
	}

	private boolean testName() {
		String name = nameField.getEditText().getText().toString();

		if (name.isEmpty()) {
			showError(Beauty.getStr(R.string.error_field_must_not_be_empty), nameField);
			return false;
		}
		nameField.setErrorEnabled(false);
		return true;
	}

	private boolean testPassword() {
		String password = passwordField.getEditText().getText().toString();

		if (password.isEmpty()) {
			showError(Beauty.getStr(R.string.error_field_must_not_be_empty), passwordField);
			return false;
		} else if (password.length() < 6) {
			showError(Beauty.getStr(R.string.error_secure_password_length), passwordField);
			return false;
		}

		passwordField.setErrorEnabled(false);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 12321 opens confirmation at once, while 777 goes through register, which checks the
		// phone first.
		if (requestCode == 12321) {
			showConfirmFragment();
		}
		if (requestCode == 777) {
			register();
		}
	}

	private void showConfirmFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("type", "registration");
		bundle.putString("phone", phone);
		// Values are read from the fields at call time, not from the name and password stored by
		// register.
		bundle.putString("name", nameField.getEditText().getText().toString());
		bundle.putString("email", emailField.getEditText().getText().toString());
		bundle.putString("password", passwordField.getEditText().getText().toString());
		getContext().setFragment(new ConfirmPhoneFragment(), bundle, true);
	}

	private String createName() {
		String name = nameField.getEditText().getText().toString();
		if (!passwordField.getEditText().getText().toString().isEmpty()) {
			name += " " + passwordField.getEditText().getText().toString();
		}
		return name;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the keyboard opened in onActivityCreated when the screen leaves the foreground.
		Beauty.hideKeyboard(getContext());
	}

	@Override
	public LoginActivity getContext() {
		// Narrows the host to LoginActivity, which setCurrentTitle, getToolbar and setFragment
		// need.
		return (LoginActivity) getActivity();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.registration_button) {
			showDialog();
		}
	}

	private void startAgreement() {
		Bundle bundle = new Bundle();
		bundle.putString("link", "https://beautyapp.example/pages/terms_of_use");
		getContext().setFragment(new SimpleWebViewFragment(), bundle, true);

	}

	private TextWatcher nameEditorWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				nameFlag = true;
			} else {
				nameFlag = false;
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// menuItem is null until onCreateOptionsMenu runs; each watcher recomputes visibility
			// from both flags, so typing in either field updates it.
			if (menuItem == null) return;
			if (nameFlag && passwordFlag) {
				menuItem.setVisible(true);
			} else {
				menuItem.setVisible(false);
			}
		}
	};

	private TextWatcher passwordEditorWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// More than five characters means six or more, matching testPassword.
			if (s.length() > 5) {
				passwordFlag = true;
			} else {
				passwordFlag = false;
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (menuItem == null) return;
			if (nameFlag && passwordFlag) {
				menuItem.setVisible(true);
			} else {
				menuItem.setVisible(false);
			}
		}
	};

	@Override
	public void captchaSuccess() {
		// Pops the top entry of the fragment manager back stack, then opens confirmation with the
		// current field values.
		getFragmentManager().popBackStack();
		showConfirmFragment();
	}

	@Override
	public void captchaFailure() {

	}
}
