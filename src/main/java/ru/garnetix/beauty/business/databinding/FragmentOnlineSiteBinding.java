/*
 * Binds the fragment_online_site layout, whose root must be a ScrollView, to four typed child
 * references found by id. The inflate methods create the tree and pass its root to bind. bind
 * checks the children in order and throws a NullPointerException naming the first missing id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentOnlineSiteBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView emailButton;

    @NonNull
    public final ImageView imageYourSite;

    @NonNull
    public final RelativeLayout linkText;

    @NonNull
    public final LinearLayout pagerDots;

    private FragmentOnlineSiteBinding(@NonNull ScrollView rootView, @NonNull TextView emailButton,
            @NonNull ImageView imageYourSite, @NonNull RelativeLayout linkText,
            @NonNull LinearLayout pagerDots) {
        this.rootView = rootView;
        this.emailButton = emailButton;
        this.imageYourSite = imageYourSite;
        this.linkText = linkText;
        this.pagerDots = pagerDots;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnlineSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnlineSiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the root, not the parent, is returned; when
        // attachToParent is true, a non-null parent is needed for addView.
        View root = inflater.inflate(R.layout.fragment_online_site, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnlineSiteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each null lookup breaks out of this block with id still holding the failing id, which
        // skips the constructor.
        missingId: {
            id = R.id.email_button;
            TextView emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = R.id.imageYourSite;
            ImageView imageYourSite = ViewBindings.findChildViewById(rootView, id);
            if (imageYourSite == null) {
                break missingId;
            }

            id = R.id.link_text;
            // link_text is typed as a RelativeLayout, so a view of another class with this id
            // fails with ClassCastException instead of the missing-view error.
            RelativeLayout linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.pager_dots;
            LinearLayout pagerDots = ViewBindings.findChildViewById(rootView, id);
            if (pagerDots == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the ScrollView cast fails with
            // ClassCastException if the layout root has another type.
            return new FragmentOnlineSiteBinding((ScrollView) rootView, emailButton, imageYourSite,
                    linkText, pagerDots);
        }
        // getResourceName yields a name in the form package:id/pager_dots, so the message points
        // at the layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
