/*
 * Welcome and login screen. It asks the presenter for the available login types and builds one
 * button per social type, and each sign-in flow's token goes back to the presenter. Button clicks
 * reach presenter handlers, which call back the open*AuthDialog methods. Results come through
 * onActivityResult, which passes them to the Facebook callback manager, the Google sign-in
 * handling and the VK SDK. Each flow ends in sendSocialTokenToServer with its type string. The
 * Google client and the hidden Facebook LoginButton exist only after setSocialTypes has added
 * those buttons.
 */
package ru.garnetix.beauty.business.ui.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.LoginActivity;
import ru.garnetix.beauty.business.fragment.login.AuthorizationFragment;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.welcome.phone.PhoneFragment;

import timber.log.Timber;

public class WelcomeFragment extends BaseMvpFragment implements WelcomeMvpView {

    /**
     * These strings are matched against the entries passed to setSocialTypes and sent as the auth
     * type with each token.
     */
    private static final String GOOGLE = "google";
    private static final String FACEBOOK = "facebook";
    private static final String VK = "vk";

    /**
     * Created in onCreate. Both the Facebook button registration and onActivityResult use it.
     */
    private CallbackManager mCallbackManager;
    /**
     * Stays null until setupGoogle runs with an activity, which happens only if the list contains
     * a Google type. openGoogleAuthDialog relies on it.
     */
    private GoogleSignInClient mGoogleSignInClient;

    private WelcomePresenter<WelcomeMvpView> mPresenter;

    /**
     * Lets onActivityResult tell the Google sign-in result apart from other results.
     */
    private static final int RC_SIGN_IN_GOOGLE = 1007;

    /**
     * Root view kept so that showContent and hideContent can toggle it.
     */
    private View fragmentView;
    private TextView tvSocialTitle;
    private TextView tvDivider;
    private TextView btnPhone;
    private LinearLayout socialTypesContainer;
    /**
     * Hidden LoginButton. The visible styled button reaches it through the presenter and
     * openFacebookAuthDialog.
     */
    private LoginButton mFacebookLoginButton;

    public static WelcomeFragment newInstance() {
        Bundle args = new Bundle();
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new WelcomePresenter<>();
        mPresenter.onAttach(this);
        // Created before any view exists, so registerCallback and onActivityResult always have a
        // manager.
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // The toolbar is hidden on every resume.
            getContext().showToolbar(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Fields must be bound before the presenter is asked for login types, since its answer
        // uses them.
        bindView(view);
        fragmentView = view;
        // Asks for the login types with the stored country code and fixed client values. The
        // answer comes back through setSocialTypes, showBtnPhone and showContent or hideContent.
        mPresenter.getLoginTypes(Preferences.getInstance().getCheckedCountryCode(),
            "android", String.valueOf(98), "beauty.admin");
        return view;
    }

    private void bindView(View view) {
        view.findViewById(R.id.btn_phone).setOnClickListener(v -> mPresenter.onPhoneClick());
        view.findViewById(R.id.tv_term_of_use).setOnClickListener(v -> mPresenter.onTermsOfUseClick());
        tvSocialTitle = (TextView) view.findViewById(R.id.tv_social_title);
        tvDivider = (TextView) view.findViewById(R.id.tv_divider);
        btnPhone = (TextView) view.findViewById(R.id.btn_phone);
        socialTypesContainer = (LinearLayout) view.findViewById(R.id.social_types_container);
    }

    @Override
    public void setSocialTypes(List<String> data) {
        // A null or empty list adds no buttons and leaves the title and divider as the layout sets
        // them.
        if (data == null || data.size() == 0) {
            return;
        }
        tvSocialTitle.setVisibility(View.VISIBLE);
        for (String socialType : data) {
            // Unknown types are ignored. A repeated type adds another button, and a repeated
            // Google entry also builds a new client.
            switch (socialType) {
                case GOOGLE:
                    addBtnGoogle();
                    break;
                case VK:
                    addBtnVk();
                    break;
                case FACEBOOK:
                    addBtnFacebook();
                    break;

            }
        }
        // The divider appears only if the phone button is already visible, so showBtnPhone must
        // run before this for it to show.
        if (btnPhone.getVisibility() == View.VISIBLE) {
            tvDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showBtnPhone() {
        btnPhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        fragmentView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideContent() {
        fragmentView.setVisibility(View.GONE);

    }

    private void addBtnVk() {
        TextView textView = new TextView(getContext());
        // Each social button fills the width at button_height. It has extra-large side margins, a
        // medium top margin so stacked buttons are spaced, and no bottom margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimenToInt(R.dimen.button_height));
        lp.setMargins(dimenToInt(R.dimen.spacing_extra_large), dimenToInt(R.dimen.spacing_medium), dimenToInt(R.dimen.spacing_extra_large), 0);
        textView.setLayoutParams(lp);
        textView.setBackgroundResource(R.drawable.bgr_vk_welcome);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.welcome_vk_label));
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setOnClickListener(v -> mPresenter.onVkClick());
        socialTypesContainer.addView(textView);
    }

    private void addBtnGoogle() {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimenToInt(R.dimen.button_height));
        lp.setMargins(dimenToInt(R.dimen.spacing_extra_large), dimenToInt(R.dimen.spacing_medium), dimenToInt(R.dimen.spacing_extra_large), 0);
        textView.setLayoutParams(lp);
        textView.setBackgroundResource(R.drawable.bgr_google_welcome);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.welcome_google_label));
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setOnClickListener(v -> mPresenter.onGoogleClick());
        socialTypesContainer.addView(textView);
        // Builds the Google client once its button exists. Without an activity the client stays
        // null.
        setupGoogle();
    }

    private void addBtnFacebook() {
        // A FrameLayout stacks the visible styled button and the hidden LoginButton in one slot of
        // the container.
        FrameLayout fl = new FrameLayout(getContext());
        fl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimenToInt(R.dimen.button_height));
        lp.setMargins(dimenToInt(R.dimen.spacing_extra_large), dimenToInt(R.dimen.spacing_medium),
                dimenToInt(R.dimen.spacing_extra_large), 0);
        textView.setLayoutParams(lp);
        textView.setBackgroundResource(R.drawable.bgr_fb_welcome);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.welcome_fb_label));
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setOnClickListener(v -> mPresenter.onFacebookClick());
        mFacebookLoginButton = new LoginButton(getContext());
        LinearLayout.LayoutParams fbLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dimenToInt(R.dimen.button_height));
        fbLp.setMargins(dimenToInt(R.dimen.spacing_normal),
                dimenToInt(R.dimen.spacing_normal),
                dimenToInt(R.dimen.spacing_normal), 0);
        mFacebookLoginButton.setLayoutParams(fbLp);
        mFacebookLoginButton.setVisibility(View.GONE);
        fl.addView(textView);
        fl.addView(mFacebookLoginButton);
        socialTypesContainer.addView(fl);

        // Registers the Facebook callback. This must follow the LoginButton's creation just above.
        setupFacebook();
    }

    private int dimenToInt(int dimen) {
        // getDimension returns pixels as a float, and the cast drops the fraction, so 47.9 becomes
        // 47.
        return (int) getResources().getDimension(dimen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        // The Google task is read only for its own request code.
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        // The VK SDK is given every result, whatever its request code. A token is sent with the VK
        // type, and errors are only logged.
        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                mPresenter.sendSocialTokenToServer(res.accessToken, VK);
            }

            @Override
            public void onError(VKError error) {
                if (error != null) {
                    Timber.d(error.errorMessage);
                }
            }
        });
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException on failure, which is logged only. Otherwise the
            // account's ID token is sent with the Google type.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                mPresenter.sendSocialTokenToServer(account.getIdToken(), GOOGLE);
            }
        } catch (ApiException e) {
            Timber.e(e);
        }
    }

    @Override
    public void openVkAuthDialog() {
        startVkServiceActivity();
    }

    @Override
    public void openOldAuthorization() {
        // Does nothing when the fragment has no host activity.
        if (getContext() != null) {
            getContext().setFragmentWithoutTransition(new AuthorizationFragment(),
                    null, true);
        }
    }

    @Override
    public void openTermsOfUse() {
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://support.example/hc/articles/360012539120"));
        startActivity(browserIntent);
    }

    @Override
    public void openGoogleAuthDialog() {
        // Needs mGoogleSignInClient, which setupGoogle sets. The result returns under
        // RC_SIGN_IN_GOOGLE.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN_GOOGLE);
    }

    @Override
    public void openFacebookAuthDialog() {
        // A programmatic click on the hidden LoginButton starts Facebook login, and its result
        // reaches mCallbackManager.
        mFacebookLoginButton.performClick();
    }

    @Override
    public LoginActivity getContext() {
        // Casts the host to LoginActivity, so any other host activity throws ClassCastException at
        // the first call.
        return (LoginActivity) getActivity();
    }

    // Starts the VK SDK authorization screen directly, requesting offline access
    private void startVkServiceActivity() {
        Intent intent = new Intent(getActivity(), VKServiceActivity.class);
        intent.putExtra("arg1", "Authorization");
        ArrayList<String> scope = new ArrayList<>();
        scope.add("offline");
        intent.putStringArrayListExtra("arg2", scope);
        intent.putExtra("arg4", VKSdk.isCustomInitialize());
        // The request code is the Authorization type's outer code. The VK SDK picks up the result
        // in onActivityResult.
        startActivityForResult(intent, VKServiceActivity.VKServiceType.Authorization.getOuterCode());
    }

    @Override
    public void openBeautyActivity() {
        if (getActivity() == null) {
            return;
        }
        startActivity(BeautyActivity.getStartIntent(getActivity()));
        // The welcome activity finishes, so back does not return to it.
        getActivity().finish();
    }

    private void setupFacebook() {
        // Setting the fragment makes the login result arrive in this fragment's onActivityResult.
        mFacebookLoginButton.setFragment(this);
        // Only email read permission is requested.
        mFacebookLoginButton.setReadPermissions("email");
        mFacebookLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mPresenter.sendSocialTokenToServer(loginResult.getAccessToken().getToken(),
                        FACEBOOK);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                Timber.e(e);
            }
        });
    }

    private void setupGoogle() {
        if (getActivity() == null) {
            return;
        }
        // The ID token request is what makes account.getIdToken return a token in
        // handleSignInResult. Email is requested as well.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

    }

    @Override
    public void openPhoneFragment(String number) {
        // The number is passed to PhoneFragment, which replaces this screen without a transition.
        if (getContext() != null) {
            getContext().setFragmentWithoutTransition(PhoneFragment.newInstance(number),
                    null, true);
        }
    }
}
