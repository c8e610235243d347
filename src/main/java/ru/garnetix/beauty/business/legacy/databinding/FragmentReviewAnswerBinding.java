/*
 * Binds the four child views of the review answer layout, whose root is a NestedScrollView, so
 * screen code can use an editable text field, two labels and a send control through fields.
 * inflate builds R.layout.fragment_review_answer and calls bind. bind checks complaint_text, hint,
 * remain and send_button in that order and throws on the first one absent.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

@SuppressWarnings("unused")
public final class FragmentReviewAnswerBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * An EditText, so callers can read and change its contents. bind resolves it from
     * R.id.complaint_text, and a view of another class there fails the cast in bind.
     */
    @NonNull
    public final EditText complaintText;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView remain;

    @NonNull
    public final TextView sendButton;

    private FragmentReviewAnswerBinding(@NonNull NestedScrollView rootView,
            @NonNull EditText complaintText, @NonNull TextView hint, @NonNull TextView remain,
            @NonNull TextView sendButton) {
        this.rootView = rootView;
        this.complaintText = complaintText;
        this.hint = hint;
        this.remain = remain;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReviewAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReviewAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; adding the view manually below keeps
        // root as the layout root that bind expects.
        View root = inflater.inflate(R.layout.fragment_review_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReviewAnswerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.complaint_text;
            EditText complaintText = ViewBindings.findChildViewById(rootView, id);
            if (complaintText == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.remain;
            TextView remain = ViewBindings.findChildViewById(rootView, id);
            if (remain == null) {
                break missingId;
            }

            id = R.id.send_button;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the cast requires a NestedScrollView
            // root.
            return new FragmentReviewAnswerBinding((NestedScrollView) rootView, complaintText,
                    hint, remain, sendButton);
        }
        // For example, if remain were absent, complaint_text and hint resolve, the third lookup
        // breaks, and the message carries R.id.remain's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
