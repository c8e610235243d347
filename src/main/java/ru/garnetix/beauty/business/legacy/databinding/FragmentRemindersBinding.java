/*
 * Holds typed references to the views of the reminders layout so callers can reach them without
 * repeated id lookups. Either inflate overload builds R.layout.fragment_reminders and hands the
 * root to bind. bind looks up each required child by id in a fixed order and constructs the
 * binding only if every one is found. If a lookup returns null, bind throws a NullPointerException
 * naming that id's resource name. All fields are final and set once in the private constructor, so
 * a binding always refers to one view tree.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

@SuppressWarnings("unused")
public final class FragmentRemindersBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view passed to it to ConstraintLayout, so a layout with
     * another root type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRequestReview;

    @NonNull
    public final RecyclerView rvRemindTimes;

    @NonNull
    public final TextView sendRequest;

    @NonNull
    public final View separator;

    @NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch swRequest;

    @NonNull
    public final TextView tvDescriptionRequest;

    @NonNull
    public final TextView tvNotice;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private FragmentRemindersBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRequestReview, @NonNull RecyclerView rvRemindTimes,
            @NonNull TextView sendRequest, @NonNull View separator,
            @NonNull com.google.android.material.materialswitch.MaterialSwitch swRequest,
            @NonNull TextView tvDescriptionRequest, @NonNull TextView tvNotice) {
        this.rootView = rootView;
        this.clRequestReview = clRequestReview;
        this.rvRemindTimes = rvRemindTimes;
        this.sendRequest = sendRequest;
        this.separator = separator;
        this.swRequest = swRequest;
        this.tvDescriptionRequest = tvDescriptionRequest;
        this.tvNotice = tvNotice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params generated
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching and adds the view below instead, so root is the
        // layout's own root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent fails here
            // with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemindersBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break the code below can name
        // exactly which view was absent.
        int id;
        // Each lookup breaks out of this labeled block on the first null, so the code after the
        // block runs only when some view is missing.
        missingId:
        {
            id = R.id.clRequestReview;
            ConstraintLayout clRequestReview = ViewBindings.findChildViewById(rootView, id);
            if (clRequestReview == null) {
                break missingId;
            }

            id = R.id.rvRemindTimes;
            RecyclerView rvRemindTimes = ViewBindings.findChildViewById(rootView, id);
            if (rvRemindTimes == null) {
                break missingId;
            }

            id = R.id.sendRequest;
            TextView sendRequest = ViewBindings.findChildViewById(rootView, id);
            if (sendRequest == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.sw_request;
            com.google.android.material.materialswitch.MaterialSwitch swRequest = ViewBindings.findChildViewById(rootView, id);
            if (swRequest == null) {
                break missingId;
            }

            id = R.id.tvDescriptionRequest;
            TextView tvDescriptionRequest = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionRequest == null) {
                break missingId;
            }

            id = R.id.tvNotice;
            TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed.
            return new FragmentRemindersBinding((ConstraintLayout) rootView, clRequestReview,
                    rvRemindTimes, sendRequest, separator, swRequest, tvDescriptionRequest, tvNotice);
        }
        // Turns the numeric id into its full resource name. For example, if tvNotice is absent,
        // the message ends with the resource name of R.id.tvNotice.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so the factory methods declare nothing and the failure surfaces
        // at bind time rather than on a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
