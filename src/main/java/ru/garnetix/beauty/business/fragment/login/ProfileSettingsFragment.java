/*
 * Shows the signed-in user's account screen, filling name, phone, email, avatar and version text
 * from Preferences and routing taps to language, security, password, profile-edit, week-start and
 * logout actions. Text edits come back through onActivityResult with request code CHANGE_PROFILE,
 * while an avatar change goes through pick, square crop, FileLoader upload and then saveImage.
 * Both paths end in the same multipart saveUserData query, whose body createParams builds from the
 * isNameChanged, isEmailChanged and isIconChanged flags, so each path must set those flags before
 * the query is built. On a non-null server answer the listener writes the changed values back to
 * Preferences and clears the name and email flags.
 */
package ru.garnetix.beauty.business.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.ChangePasswordDialog;
import ru.garnetix.beauty.business.dialog.ChangeStartOfWeekDialog;
import ru.garnetix.beauty.business.dialog.EditProfileDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.login.lang.LanguageFragment;
import ru.garnetix.beauty.business.http.FileLoader;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.AppUser;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BlurExecutor;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PermissionUtils;

public class ProfileSettingsFragment extends ChildFragment implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult; the returned Intent is read for "name" and "email"
	 * extras, so it must be non-null with that code.
	 */
	public static final int CHANGE_PROFILE = 222;
	/**
	 * Permission request code passed to PermissionUtils and checked again in
	 * onRequestPermissionsResult before the image picker opens.
	 */
	public static final int READ_EXTERNAL_LOGO = 55;

	private TextView name, phone, email, appVersion;
	private View fragmentView;

	/**
	 * Decide which fields createParams sends: saveClick derives the name and email flags by
	 * comparing the views with Preferences, while saveImage sets only the icon flag.
	 */
	private boolean isNameChanged, isEmailChanged, isIconChanged;


	/**
	 * Uploaded image whose id createParams sends as "icon"; saveImage sets it before building the
	 * query, since createParams reads its id.
	 */
	private ServerImage tempImage;


	@Override
	public void onResume() {
		super.onResume();
		getContext().setCurrentTitle(Beauty.getStr(R.string.account));
		getContext().disableDrawer();

		GoogleAnalyticsHelper.sendView("Настройки профиля");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_profile_settings, container, false);

		return fragmentView;
	}


	public void startPasswordSettings() {
		getContext().setFragment(new PreferencesFragment(), null, true);
	}

	public void startLanguageSettings() {
		getContext().setFragment(new LanguageFragment(), null, true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views must be looked up before setupViews, which writes into name, phone, email and
		// appVersion; fragmentView already exists because onCreateView runs first.
		initContentViews();
		fragmentView.findViewById(R.id.change_language).setOnClickListener(this);
		fragmentView.findViewById(R.id.change_password).setOnClickListener(this);
		fragmentView.findViewById(R.id.change_logo).setOnClickListener(this);
		fragmentView.findViewById(R.id.logout_button).setOnClickListener(this);
		fragmentView.findViewById(R.id.security).setOnClickListener(this);
		fragmentView.findViewById(R.id.edit_name_phone).setOnClickListener(this);
		fragmentView.findViewById(R.id.change_calendar).setOnClickListener(this);
		setupViews();
	}

	private void setupViews() {
		String phoneStr = Preferences.getInstance().getUserPhone();
		phone.setText(FormatUtils.getUIPhone(phoneStr));
		String emailStr = Preferences.getInstance().getUserEmail();
		// With no stored email the row keeps the visibility set in the layout; this only ever
		// switches it to visible.
		if (emailStr != null) {
			email.setVisibility(View.VISIBLE);
			email.setText(emailStr);
		}

		setupIcon();

		String nameStr = Preferences.getInstance().getUserName();
		name.setText(nameStr);
		phone.setEnabled(false);

		String appVersionStr = getString(R.string.profile_settings_app_version) +
				"3.1.4";
		appVersion.setText(appVersionStr);
	}

	private void setupIcon() {
		AppUser user = Preferences.getInstance().getUser();
		// With no stored user, both avatar views keep their current state.
		if (user == null) {
			return;
		}

		ImageView iconImageView = (ImageView) fragmentView.findViewById(R.id.icon);
		TextView shortNameView = (TextView) fragmentView.findViewById(R.id.short_name);
		// Without an icon link, up to two initials are shown on a background built from the user
		// id, and the image view is hidden.
		if (user.getIcon() == null) {
			shortNameView.setVisibility(View.VISIBLE);
			iconImageView.setVisibility(View.GONE);

			shortNameView.setText(FormatUtils.getShortName(user.getName(), 2));
			shortNameView.setBackground(ColorUtils.createFixedBackground(user.getId()));
		} else {
			shortNameView.setVisibility(View.GONE);
			iconImageView.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(user.getIcon(), iconImageView, Beauty.getLogoOptions());
			ImageView logoBackgroundView = (ImageView) fragmentView.findViewById(R.id.logo_background);
			// The same icon link is also blurred into the backdrop behind the avatar, with an
			// image height of 160.
			BlurExecutor blurExecutor = new BlurExecutor(logoBackgroundView);
			blurExecutor.setImageHeight(160);
			blurExecutor.execute(user.getIcon());
		}
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but a view has a single id, so one click runs at most one
		// action.
		if (v.getId() == R.id.logout_button) getContext().logout();
		if (v.getId() == R.id.change_language) startLanguageSettings();
		if (v.getId() == R.id.change_password) showChangePasswordDialog();
		if (v.getId() == R.id.change_logo) checkPermissionLogo();
		if (v.getId() == R.id.security) startPasswordSettings();
		if (v.getId() == R.id.edit_name_phone) showEditProfileDialog();
		if (v.getId() == R.id.change_calendar) showChangeStartDayOfWeekDialog();
	}

	private void checkPermissionLogo() {
		if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
			PermissionUtils.requestPermission(getContext(), READ_EXTERNAL_LOGO,
					Manifest.permission.READ_EXTERNAL_STORAGE, Beauty.getStr(R.string.permission_rationale_external));
		} else {
			startImageChooser();
		}
	}

	private void showEditProfileDialog() {
		EditProfileDialog editProfileDialog = new EditProfileDialog();
		editProfileDialog.show(getChildFragmentManager(), EditProfileDialog.class.getSimpleName());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == READ_EXTERNAL_LOGO && PermissionUtils
				.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			startImageChooser();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The text views are updated before saveClick because saveClick compares the view text,
		// not the extras, with Preferences.
		if (resultCode == Activity.RESULT_OK && requestCode == CHANGE_PROFILE) {
			String nameStr = data.getStringExtra("name");
			String emailStr = data.getStringExtra("email");

			name.setText(nameStr);
			email.setText(emailStr);

			saveClick(nameStr, emailStr);
		}

		// A successful pick starts a square crop; the crop branch runs for any result code, so
		// handleCrop also sees errors and cancellations.
		if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			beginCrop(data.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCrop(resultCode, data);
		}
	}

	private void beginCrop(Uri source) {
		// A fixed file name in the cache directory, so each crop overwrites the previous output.
		Uri destination = Uri.fromFile(new File(getContext().getCacheDir(), "cropped"));
		Crop.of(source, destination).asSquare().start(getContext());
	}

	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			// The upload goes to the checked project's file storage; with no checked project the
			// cropped image is dropped without a message.
			Project project = ProjectsDao.getInstance().getCheckedProject();
			if (project == null) {
				return;
			}
			Uri uri = Crop.getOutput(result);
			// FileLoader hands the uploaded images to saveImage when done, and
			// ProgressDialogLoader shows a dialog while it runs.
			FileLoader fileLoader = new FileLoader(uri.getPath(), this::saveImage);
			fileLoader.setLoadingWrapper(new ProgressDialogLoader());
			fileLoader.upload(project.getFileStorage());
		} else if (resultCode == Crop.RESULT_ERROR) {
			Beauty.showToast(Crop.getError(result).getMessage());
		}
	}

	private void startImageChooser() {
		Crop.pickImage(getContext());
	}

	private void saveClick(final String nameStr, final String emailStr) {
		// Flags come from the view text already set by onActivityResult, so a field equal to its
		// stored value is left out of the request.
		isNameChanged = !name.getText().toString().equals(Preferences.getInstance().getUserName());
		isEmailChanged = !email.getText().toString().equals(Preferences.getInstance().getUserEmail());

		// An empty name is rejected with a toast and no request is sent.
		if (name.getText().length() == 0) {
			Beauty.showToast(Beauty.getStr(R.string.name_may_not_be_empty));
			return;
		}

		// Passing a null icon means the response listener updates only the name and email.
		new MultiPartQuery(Queries.saveUserData(), getContext(),
				createChangeDataResponse(nameStr, emailStr, null), createParams(),
				Beauty.getStr(R.string.saving)).execute();
	}

	private void saveImage(ArrayList<ServerImage> images) {
		// An empty upload result leaves every flag and the stored icon untouched.
		if (images.isEmpty()) {
			return;
		}

		isIconChanged = true;
		// Text flags are cleared so this request carries only the icon id and token; only the
		// first uploaded image is used.
		isNameChanged = false;
		isEmailChanged = false;
		tempImage = images.get(0);

		new MultiPartQuery(Queries.saveUserData(), getContext(),
				createChangeDataResponse(null, null, tempImage), createParams(),
				Beauty.getStr(R.string.saving)).execute();
	}

	private HttpEntity createParams() {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		try {
			// The name goes as UTF-8 bytes in a binary part, while email and icon id go as text
			// parts; every request built here also carries the session token.
			if (isNameChanged)
				builder.addBinaryBody("name", name.getText().toString().getBytes("UTF-8"));
			if (isEmailChanged) builder.addTextBody("email", email.getText().toString());
			if (isIconChanged) builder.addTextBody("icon", String.valueOf(tempImage.getId()));

			builder.addTextBody("token", Preferences.getInstance().getToken());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return builder.build();
	}


	private HttpResponseListener createChangeDataResponse(final String nameStr, final String emailStr,
														  final ServerImage icon) {
		return new HttpResponseListener() {

			@Override
			public void onAnswerReceived(JSONObject answer) {
				// A null answer writes nothing back; server errors arrive in onError and are only
				// shown as a toast.
				if (answer == null) return;

				changeUserData(nameStr, emailStr);

				// Only the avatar path passes an icon; setupIcon then reads the new link back from
				// Preferences to redraw both avatar views.
				if (icon == null) return;

				Preferences.getInstance().setUserIcon(icon.getLink());
				setupIcon();
			}

			@Override
			public void onError(String error, int status) {
				Beauty.showToast(error);
			}
		};
	}

	private void changeUserData(final String nameStr, final String emailStr) {
		// Relies on the flags set before the request; a name change refreshes the drawer adapter,
		// and an email change shows a confirmation hint before storing it.
		if (isNameChanged) {
			Preferences.getInstance().setUserName(nameStr);
			getContext().getDrawerFragment().updateAdapter();
			isNameChanged = false;
		}
		if (isEmailChanged) {
			Beauty.showToast(Beauty.getStr(R.string.hint_email_confirmation));
			Preferences.getInstance().setUserEmail(emailStr);
			isEmailChanged = false;
		}
	}

	private void initContentViews() {
		name = (TextView) fragmentView.findViewById(R.id.name);
		phone = (TextView) fragmentView.findViewById(R.id.phone);
		email = (TextView) fragmentView.findViewById(R.id.email);
		appVersion = (TextView) fragmentView.findViewById(R.id.tv_app_version);
	}

	private void showChangePasswordDialog() {
		ChangePasswordDialog dialog = new ChangePasswordDialog();
		FragmentActivity activity = getActivity();
		// Shown on the activity's fragment manager, unlike the other dialogs here, which use this
		// fragment's child manager.
		dialog.show(activity.getSupportFragmentManager(), ChangePasswordDialog.class.getSimpleName());
	}

	private void showChangeStartDayOfWeekDialog() {
		ChangeStartOfWeekDialog.newInstance().show(getChildFragmentManager());
	}

	@Override
	public BeautyActivity getContext() {
		// Narrows the host to BeautyActivity; the title, drawer, navigation and logout calls in
		// this class depend on that cast.
		return (BeautyActivity) getActivity();
	}

	/**
	 * Progress callback for the avatar upload: onCreate opens a dialog and onDestroy dismisses it,
	 * so onCreate must run first; progress updates are ignored.
	 */
	class ProgressDialogLoader implements FileLoader.LoadingCallback {
		private ProgressDialog dialog;

		@Override
		public void onCreate(int spec) {
			dialog = new ProgressDialog(getContext());
			dialog.setMessage(Beauty.getStr(R.string.avatar_loading));
			dialog.show();
		}

		@Override
		public void onProgress(int fileSize, int progress) {

		}

		@Override
		public void onDestroy() {
			dialog.dismiss();
		}
	}
}
