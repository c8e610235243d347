/*
 * Gives typed access to the dialog_record_titles layout. Under its ConstraintLayout root sit two
 * inner ConstraintLayouts, two cards, a close image, a RecyclerView of titles, a ScrollView and
 * two texts. bind resolves all nine child views by id and passes them, with the cast root, to the
 * private constructor. The inflate overloads build the tree first and delegate to bind. The
 * binding sets no adapter, layout manager or listener; these are left to the code that uses it.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * Binding for R.layout.dialog_record_titles.
 */
public final class DialogRecordTitlesBinding implements ViewBinding {
    /**
     * The root is distinct from clList and clTitles: it is the view passed to bind, while those
     * two are found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clList;
    @NonNull
    public final ConstraintLayout clTitles;
    @NonNull
    public final CardView cvReady;
    @NonNull
    public final CardView cvTitles;
    @NonNull
    public final ImageView ivCloseDialog;
    @NonNull
    public final RecyclerView rvTitles;
    @NonNull
    public final ScrollView scrollViewOnlineEntry;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleSave;

    private DialogRecordTitlesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clList,
            @NonNull ConstraintLayout clTitles,
            @NonNull CardView cvReady,
            @NonNull CardView cvTitles,
            @NonNull ImageView ivCloseDialog,
            @NonNull RecyclerView rvTitles,
            @NonNull ScrollView scrollViewOnlineEntry,
            @NonNull TextView tvTitle,
            @NonNull TextView tvTitleSave) {
        this.rootView = rootView;
        this.clList = clList;
        this.clTitles = clTitles;
        this.cvReady = cvReady;
        this.cvTitles = cvTitles;
        this.ivCloseDialog = ivCloseDialog;
        this.rvTitles = rvTitles;
        this.scrollViewOnlineEntry = scrollViewOnlineEntry;
        this.tvTitle = tvTitle;
        this.tvTitleSave = tvTitleSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRecordTitlesBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecordTitlesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the layout root. Attaching is done
        // separately and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_record_titles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecordTitlesBinding bind(@NonNull View rootView) {
        // findChildViewById walks the root's direct children in order and searches each subtree,
        // never matching the root itself. If two descendants share clList's id, the one under the
        // earlier child wins.
        int id = R.id.clList;
        ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
        // If rootView is not a ViewGroup at all, every lookup returns null, so bind fails at the
        // very first id, clList, with a NullPointerException.
        if (clList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.clTitles;
        ConstraintLayout clTitles = ViewBindings.findChildViewById(rootView, id);
        if (clTitles == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cvReady;
        CardView cvReady = ViewBindings.findChildViewById(rootView, id);
        if (cvReady == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cvTitles;
        CardView cvTitles = ViewBindings.findChildViewById(rootView, id);
        if (cvTitles == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ivCloseDialog;
        ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
        if (ivCloseDialog == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rvTitles;
        // Only presence and type are checked: a RecyclerView with this id must exist, whatever its
        // content.
        RecyclerView rvTitles = ViewBindings.findChildViewById(rootView, id);
        if (rvTitles == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.scrollViewOnlineEntry;
        ScrollView scrollViewOnlineEntry = ViewBindings.findChildViewById(rootView, id);
        if (scrollViewOnlineEntry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvTitleSave;
        TextView tvTitleSave = ViewBindings.findChildViewById(rootView, id);
        if (tvTitleSave == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // All nine lookups must succeed before the root is cast. A root that is not a
        // ConstraintLayout throws ClassCastException here rather than a NullPointerException.
        return new DialogRecordTitlesBinding((ConstraintLayout) rootView, clList, clTitles, cvReady,
                cvTitles, ivCloseDialog, rvTitles, scrollViewOnlineEntry, tvTitle, tvTitleSave);
    }
}
