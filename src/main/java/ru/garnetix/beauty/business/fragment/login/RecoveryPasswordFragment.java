/*
 * Shows the recovery confirmation screen for a phone number passed in the arguments along with
 * email, name and password. The send-code button asks PhoneChecker to verify the phone with type
 * "recovery". If the check succeeds, or if the captcha later succeeds after a back-stack pop, it
 * opens ConfirmPhoneFragment with the same four values and type "recovery".
 */
package ru.garnetix.beauty.business.fragment.login;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.PhoneChecker;

public class RecoveryPasswordFragment extends ChildFragment implements CaptchaFragment.CaptchaListener,
		View.OnClickListener {
	private View fragmentView;
	private String phone, email, name, password;

	@Override
	public void onResume() {
		super.onResume();
		// getContext() is null once the fragment is detached, so the title is set only while a
		// host exists.
		if (getContext() != null) {
			getContext().setCurrentTitle(Beauty.getStr(R.string.confirmation));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_password_recovery, container, false);

		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// All four values come from the arguments, so this fragment must be created with a bundle.
		phone = getArguments().getString("phone");
		email = getArguments().getString("email");
		name = getArguments().getString("name");
		password = getArguments().getString("password");
		TextView phoneHint = (TextView) fragmentView.findViewById(R.id.phone_hint);
		phoneHint.setText(Html.fromHtml(
				getString(R.string.confirm_recovery_password, FormatUtils.getUIPhone(phone))));


		fragmentView.findViewById(R.id.send_code_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_code_button) recoveryPassword();
	}

	private void recoveryPassword() {
		PhoneChecker phoneChecker = new PhoneChecker(getContext(), getChildFragmentManager());
		phoneChecker.setType("recovery");
		// This fragment is passed as the captcha listener, which makes captchaSuccess the second
		// way into showConfirmFragment.
		phoneChecker.checkPhone(phone, this::showConfirmFragment, this);
	}

	private void showConfirmFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("type", "recovery");
		bundle.putString("phone", phone);
		bundle.putString("email", email);
		bundle.putString("name", name);
		bundle.putString("password", password);
		getContext().setFragmentWithoutTransition(new ConfirmPhoneFragment(), bundle, true);
	}

	@Override
	public void captchaSuccess() {
		popBackStack();
		showConfirmFragment();
	}

	/**
	 * On failure the user stays on this screen and nothing is reset.
	 */
	@Override
	public void captchaFailure() {

	}
}
