/*
 * Drives a four-digit PIN pad in one of two modes chosen by the "change_password" argument. In
 * input mode the digits are checked against the stored password, and a match calls dropPassword on
 * the activity. In settings mode a new PIN is entered twice and saved, or, if a password is
 * already enabled, the stored PIN is entered to remove it. The settings screen is told about
 * either change through sendResultToTarget. After each click, updatePasswordView colours the four
 * indicator dots by the current length.
 */
package ru.garnetix.beauty.business.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.preferences.Preferences;

public class PasswordFragment extends ChildFragment
    implements View.OnClickListener {
    /**
     * The digits typed so far in the current attempt, holding 0 to 4 characters.
     */
    private String password = "";
    /**
     * The first entry of a new PIN, kept while the user repeats it; an empty string means the
     * first entry has not been made yet.
     */
    private String enteredPassword = "";
    /**
     * Maps the ids of the digit buttons to their digit. Its keys are also used to attach click
     * listeners and to recognise digit clicks.
     */
    private HashMap<Integer, String> numbers;
    /**
     * The ids of the indicator dots in display order; dot i is filled when at least i + 1 digits
     * are typed.
     */
    private ArrayList<Integer> passwordChars;
    private TextView passwordMessage;
    /**
     * True selects unlock-style checking against the stored PIN; false selects the add or remove
     * flow from settings.
     */
    private boolean input = false;
    private View fragmentView;

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            // When opened from settings with "BACK", the toolbar stays visible and shows the
            // settings title. Otherwise the toolbar is hidden for a full-screen PIN pad.
            if (getArguments().getBoolean("BACK")) {
                getContext().setCurrentTitle(Beauty.getStr(R.string.setting_password));
                return;
            }
        }
        getContext().getToolbar().setVisibility(View.GONE);
        getContext().setCurrentTitle(Beauty.getStr(R.string.app_name));
    }

    private void initNumbers() {
        numbers = new HashMap<>();
        numbers.put(R.id.one, "1");
        numbers.put(R.id.two, "2");
        numbers.put(R.id.three, "3");
        numbers.put(R.id.four, "4");
        numbers.put(R.id.five, "5");
        numbers.put(R.id.six, "6");
        numbers.put(R.id.seven, "7");
        numbers.put(R.id.eight, "8");
        numbers.put(R.id.nine, "9");
        numbers.put(R.id.zero, "0");
    }

    private void initChars() {
        passwordChars = new ArrayList<>();
        passwordChars.add(R.id.password_char_1);
        passwordChars.add(R.id.password_char_2);
        passwordChars.add(R.id.password_char_3);
        passwordChars.add(R.id.password_char_4);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_password, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNumbers();
        initChars();
        // Any partial entry is cleared each time the view is created.
        password = "";
        passwordMessage = fragmentView.findViewById(R.id.password_message);
        for (Integer id : numbers.keySet()) {
            fragmentView.findViewById(id).setOnClickListener(this);
        }
        if (getArguments() != null) {
            input = getArguments().getInt("change_password") == 1;
        }
        fragmentView.findViewById(R.id.back_space).setOnClickListener(this);
        fragmentView.findViewById(R.id.clear).setOnClickListener(this);
        updatePasswordView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Typed digits are wiped only when the fragment is actually leaving. The toolbar hidden in
        // onResume is shown again on every pause.
        if (isRemoving()) {
            password = "";
            enteredPassword = "";
        }
        getContext().getToolbar().setVisibility(View.VISIBLE);
    }

    private void updatePasswordView() {
        for (int i = 0; i < passwordChars.size(); i++) {
            // Example: with two digits typed, the first two dots get the accent background and the
            // last two the grey one.
            if (password.length() >= i + 1) {
                fragmentView.findViewById(passwordChars.get(i))
                        .setBackground(Beauty.getImage(R.drawable.background_round_accent));
            } else {
                fragmentView.findViewById(passwordChars.get(i))
                        .setBackground(Beauty.getImage(R.drawable.background_round_grey));
            }
        }
    }

    private void checkAndSavePassword() {
        // First pass: enteredPassword is still empty, so the typed PIN moves into it and the user
        // is asked to repeat. Example: typing 1234 sets enteredPassword to "1234" and clears
        // password. Repeating 1234 saves it, while 1235 clears both and the flow starts over.
        if (enteredPassword.length() < 4) {
            enteredPassword = password;
            password = "";
            passwordMessage.setText(Beauty.getStr(R.string.repeat_secure_password));
            updatePasswordView();
            return;
        }
        if (enteredPassword.equals(password)) {
            Preferences.getInstance().setPassword(enteredPassword);
            Preferences.getInstance().setPasswordEnabled(true);
            Beauty.showSnack((AppCompatActivity) getContext(), Beauty.getStr(R.string.valid_password));
            // Notifies PreferencesFragment with ADD_PASSWORD so it can refresh its summary and
            // enable its dependent preferences.
            getContext().sendResultToTarget(PreferencesFragment.class, PreferencesFragment.ADD_PASSWORD, Activity.RESULT_OK, null);
            getContext().getToolbar().setVisibility(View.VISIBLE);
            popBackStackImmediate();
        } else {
            password = "";
            enteredPassword = "";
            updatePasswordView();
            Beauty.showSnack((AppCompatActivity) getContext(), Beauty.getStr(R.string.invalid_repeat_password));
        }
    }

    private void deletePassword() {
        // Removal needs the stored PIN. On a match the password is cleared, disabled and its
        // length reset to 0; a wrong PIN only resets the current entry.
        if (password.equals(Preferences.getInstance().getPassword())) {
            Preferences.getInstance().setPassword("");
            Preferences.getInstance().setPasswordEnabled(false);
            Preferences.getInstance().setPasswordLength(0);
            getContext().sendResultToTarget(PreferencesFragment.class, PreferencesFragment.REMOVE_PASSWORD, Activity.RESULT_OK, null);
            popBackStackImmediate();
        } else {
            Beauty.showSnack((AppCompatActivity) getContext(), Beauty.getStr(R.string.invalide_password));
            password = "";
            updatePasswordView();
        }
    }

    private void digitClick(int id) {
        if (input)
            simpleInput(id);
        else
            inputFromSettings(id);
    }

    private void simpleInput(int id) {
        password += numbers.get(id);
        // Checking starts only at exactly four digits; shorter input just accumulates.
        if (password.length() == 4) {
            if (password.equals(Preferences.getInstance().getPassword())) {
                Beauty.showSnack((AppCompatActivity) getContext(), Beauty.getStr(R.string.valid_password));
                getContext().dropPassword();
            } else {
                Beauty.showSnack((AppCompatActivity) getContext(), Beauty.getStr(R.string.invalide_password));
                password = "";
                updatePasswordView();
            }
        }
    }

    private void inputFromSettings(int id) {
        password += numbers.get(id);
        if (password.length() == 4) {
            // Whether a password already exists decides between removal and creation.
            if (Preferences.getInstance().isPasswordEnabled())
                deletePassword();
            else
                checkAndSavePassword();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checks are independent, and updatePasswordView runs after every click, including
        // back-space and clear.
        if (numbers.containsKey(id))
            digitClick(id);
        if (id == R.id.back_space)
            backSpace();
        if (id == R.id.clear)
            clear();
        updatePasswordView();
    }
    private void backSpace() {
        // Back-space does nothing on an empty entry.
        if (password.length() > 0)
            password = password.substring(0, password.length() - 1);
    }

    private void clear() {
        password = "";
    }

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }
}
