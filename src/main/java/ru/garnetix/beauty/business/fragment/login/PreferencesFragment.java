/*
 * Settings screen for the app lock PIN, with three preferences: enable, length and change. The
 * enable preference opens PasswordFragment in add or change mode. The length and change
 * preferences open dialogs. Results come back through onActivityResult under the request codes
 * declared here, and they refresh the summaries and enable or disable the length and change
 * preferences. Those two are usable only while a password is enabled.
 */
package ru.garnetix.beauty.business.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.util.SparseArray;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.dialog.ChangePasswordDialog;
import ru.garnetix.beauty.business.dialog.ChangeSecurePassword;
import ru.garnetix.beauty.business.dialog.PasswordLengthDialog;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class PreferencesFragment extends AbsPreferenceFragment
    implements Preference.OnPreferenceClickListener {
    /**
     * These request codes are matched in onActivityResult; PasswordFragment sends ADD_PASSWORD and
     * REMOVE_PASSWORD with RESULT_OK.
     */
    public static final int CHANGE_LENGTH = 12312;
    public static final int REMOVE_PASSWORD = 321;
    public static final int ADD_PASSWORD = 221;
    private Preference changePassword;
    private Preference enablePassword;
    private Preference setLength;
    private SparseArray<String> minutes;

    /**
     * These keys are used both for findPreference and to tell clicks apart in onPreferenceClick.
     */
    private static final String PASSWORD_ENABLED = "password_enabled_visible";
    private static final String PASSWORD_LENGTH = "password_length_visible";
    private static final String PASSWORD_CHANGE = "password_change_visible";

    @Override
    public void onResume() {
        super.onResume();
        NavigationActivity context = getContext();
        context.setCurrentTitle(Beauty.getStr(R.string.settings));
        ((BeautyActivity) getContext()).disableDrawer();
        GoogleAnalyticsHelper.sendView("Настройки");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefernces);
        createMinutesMap();
        enablePassword = findPreference(PASSWORD_ENABLED);
        enablePassword.setOnPreferenceClickListener(this);
        setupEnabledSummary();
        setLength = findPreference(PASSWORD_LENGTH);
        setupLengthSummary();
        setLength.setOnPreferenceClickListener(this);
        changePassword = findPreference(PASSWORD_CHANGE);
        // The initial enabled state is read from the shared-preference boolean under
        // PASSWORD_ENABLED. The changeStatePreferences call at the end then overrides it with
        // Preferences.isPasswordEnabled().
        setLength.setEnabled(getPreferenceManager().getSharedPreferences().getBoolean(PASSWORD_ENABLED, false));
        changePassword.setEnabled(getPreferenceManager().getSharedPreferences().getBoolean(PASSWORD_ENABLED, false));
        changePassword.setOnPreferenceClickListener(this);
        changeStatePreferences();
    }

    private void createMinutesMap() {
        // Maps values in minutes (0, 1, 5, 15, 60) to their display labels for the length summary.
        minutes = new SparseArray<String>() {{
            put(0, Beauty.getStr(R.string.right_now));
            put(1, Beauty.getStr(R.string.one_minute));
            put(5, Beauty.getStr(R.string.five_minutes));
            put(15, Beauty.getStr(R.string.fifteen_minutes));
            put(60, Beauty.getStr(R.string.one_hour));
        }};
    }

    private void setupEnabledSummary() {
        enablePassword.setSummary(Beauty.getStr(Preferences.getInstance()
                .isPasswordEnabled() ? R.string.off : R.string.on));
    }

    private void setupLengthSummary() {
        // The stored length is used as a key into the minutes map. A value with no entry, such as
        // 2, makes SparseArray.get return null, which leaves the summary empty.
        int lengthId = Preferences.getInstance().getPasswordLength();
        setLength.setSummary(minutes.get(lengthId));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (PASSWORD_ENABLED.equals(preference.getKey())) {
            Bundle args = new Bundle();
            // The argument that is passed depends on whether a password is currently enabled.
            if (Preferences.getInstance().isPasswordEnabled())
                args.putBoolean("change_password", true);
            else
                args.putBoolean("add_password", true);
            args.putBoolean("BACK", true);
            getContext().setFragment(new PasswordFragment(), args, true);
            // Returns false for the enable preference and true for the other clicks.
            return false;
        }
        if (PASSWORD_LENGTH.equals(preference.getKey())) {
            new PasswordLengthDialog().show(getChildFragmentManager(), ChangePasswordDialog.class.getSimpleName());
        }
        if (PASSWORD_CHANGE.equals(preference.getKey())) {
            new ChangeSecurePassword().show(getChildFragmentManager(), ChangeSecurePassword.class.getSimpleName());
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored and leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_PASSWORD) {
                setupEnabledSummary();
                changeStatePreferences();
            }
            if (requestCode == REMOVE_PASSWORD) {
                setupEnabledSummary();
                changeStatePreferences();
            }
            // A length change refreshes only the length summary, since the enabled state does not
            // change.
            if (requestCode == CHANGE_LENGTH)
                setupLengthSummary();
        }
    }

    private void changeStatePreferences() {
        // Both dependent preferences follow the current password-enabled flag.
        boolean enabled = Preferences.getInstance().isPasswordEnabled();
        setLength.setEnabled(enabled);
        changePassword.setEnabled(enabled);
    }
}
