/*
 * Shows a promo layout whose create and close buttons both close it by telling the parent
 * ProjectCreatedFragment and then dismissing. ButterKnife binds the click handler when the view is
 * created, and the unbinder is handed to BaseDialog.
 */
package ru.garnetix.beauty.business.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.ProjectCreatedFragment;
import ru.garnetix.beauty.business.ui.base.BaseDialog;

public class GiftsDialog extends BaseDialog {
    public static GiftsDialog newInstance() {

        Bundle args = new Bundle();

        GiftsDialog fragment = new GiftsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gifts_promo, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    /**
     * The parent fragment must be a ProjectCreatedFragment or the cast throws. onClose runs before
     * the dialog dismisses.
     */
    @OnClick({R.id.create_button, R.id.iv_close})
    public void onCloseClick() {
        ((ProjectCreatedFragment) getParentFragment()).onClose();
        dismiss();
    }
}
