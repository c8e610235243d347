/*
 * Wraps the fragment_sms_settings layout, whose root is itself a ComposeView, so a caller can host
 * Compose content in it through composeContainer. Inflation works as in the other bindings, but
 * bind looks up no children. It only checks the root for null and casts it, so composeContainer
 * and getRoot return the same object.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentSmsSettingsBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    @NonNull
    public final ComposeView composeContainer;

    private FragmentSmsSettingsBinding(@NonNull ComposeView rootView,
            @NonNull ComposeView composeContainer) {
        this.rootView = rootView;
        this.composeContainer = composeContainer;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmsSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sms_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsSettingsBinding bind(@NonNull View rootView) {
        // An explicit check because no lookup runs here that could fail first. A null root ends in
        // a NullPointerException whose message is rootView, not a missing-id name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout root is not a ComposeView.
        ComposeView composeContainer = (ComposeView) rootView;

        return new FragmentSmsSettingsBinding((ComposeView) rootView, composeContainer);
    }
}
