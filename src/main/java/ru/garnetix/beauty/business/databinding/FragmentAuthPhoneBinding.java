/*
 * Binds the phone-auth layout to typed fields for a continue button and a PhoneView under a
 * LinearLayout root. Either inflate overload inflates the layout and passes its root to bind. bind
 * finds both views by id and builds the instance, or throws with the name of the first id it
 * cannot find. After construction the instance only holds the views, which callers read as final
 * fields.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.module.auth.phone.PhoneView;

public final class FragmentAuthPhoneBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final PhoneView viewPhone;

    private FragmentAuthPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContinue,
            @NonNull PhoneView viewPhone) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.viewPhone = viewPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params resolve against it. attachToRoot
        // stays false so inflate returns the layout root itself, which bind needs; attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_auth_phone, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuthPhoneBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_continue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.view_phone;
            PhoneView viewPhone = ViewBindings.findChildViewById(rootView, id);
            if (viewPhone == null) {
                break missingId;
            }

            // This line is reached only when both lookups found their views. The cast requires the
            // layout root to be a LinearLayout, or it throws ClassCastException.
            return new FragmentAuthPhoneBinding((LinearLayout) rootView, btnContinue, viewPhone);
        }
        // id still holds the id whose lookup returned null, and getResourceName turns it into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
