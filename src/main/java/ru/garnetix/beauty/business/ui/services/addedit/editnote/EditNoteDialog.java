/*
 * Dialog for editing a text note. newInstance stores the starting text in the arguments. onCreate
 * creates and attaches the presenter, and onCreateView binds the views and passes that text to the
 * presenter, which writes it into the edit field. Ready sends the trimmed text through the
 * presenter to a Callback found via FragmentUtil and then closes the dialog, while back only
 * closes it. The presenter must be attached in onCreate before setUp calls it, and it is detached
 * in onDestroy.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editnote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.preferences.ServicesPermissionPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.utils.DeviceUtil;
import ru.garnetix.beauty.business.utils.FragmentUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class EditNoteDialog extends BaseDialog implements EditNoteMvpView {

    /**
     * Key under which newInstance stores the note text and setUp reads it back.
     */
    private static final String ARGUMENT_TEXT = "ARGUMENT_WORKER";

    @BindView(R.id.et_note)
    AppCompatEditText mNoteEditText;
    @BindView(R.id.tv_ready)
    TextView mReadyTextView;

    private EditNotePresenter<EditNoteMvpView> mPresenter;

    public static EditNoteDialog newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_TEXT, text);
        EditNoteDialog fragment = new EditNoteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard need a context, so both are skipped while the dialog is detached;
        // the block also reports a screen view with a fixed label.
        if (getContext() != null) {
            GoogleAnalyticsHelper.sendView("\u041f\u0440\u0438\u0432\u0430\u0442\u043d\u0430\u044f \u0443\u0441\u043b\u0443\u0433\u0430 \u0440\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043e\u043f\u0438\u0441\u0430\u043d\u0438\u044f");
            mNoteEditText.requestFocus();
            Beauty.showKeyboard(getContext());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new EditNotePresenter<>();
        mPresenter.onAttach(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_edit_note, container, false);
        setUnBinder(ButterKnife.bind(this, view));

        setUp();

        return view;
    }

    private void setUp() {
        // In read-only mode the Ready button is hidden, so the note can't be saved from this
        // dialog.
        if (ServicesPermissionPreferencesImpl.getInstance().isReadOnly()) {
            mReadyTextView.setVisibility(View.GONE);
        } else {
            mReadyTextView.setVisibility(View.VISIBLE);
        }

        Bundle args = getArguments();
        if (args != null) {
            String text = args.getString(ARGUMENT_TEXT);
            // Null or empty text skips init and leaves the field as the layout defines it.
            if (!TextUtils.isEmpty(text)) mPresenter.init(text);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that onResume opened once the dialog leaves the foreground.
        DeviceUtil.hideSoftKeyboard(mNoteEditText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void updateView(String text) {
        mNoteEditText.setText(text);
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        mPresenter.onNavBackClick();
    }

    @OnClick(R.id.tv_ready)
    public void onReadyClick() {
        // Surrounding spaces are dropped, so "  hi " is saved as "hi", and input made only of
        // whitespace becomes an empty string.
        String text = mNoteEditText.getText().toString().trim();
        mPresenter.onReadyClick(text);
    }

    @Override
    public void showAddEditFragment(String text) {
        Callback callback = callback();
        // When no Callback is found the text is dropped, but the dialog still closes.
        if (callback != null) callback.onSaveNote(text);
        dismissDialog();
    }

    @Override
    public void dismissDialog() {
        super.dismiss();
    }

    private Callback callback() {
        return FragmentUtil.getCallback(this, Callback.class);
    }

    public interface Callback {

        void onSaveNote(String text);

    }

}
