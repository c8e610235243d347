/*
 * Shows a captcha image loaded from the "url" argument and sends the user's typed answer in a
 * request built from that text and the "callback" argument. The dialog is its own HTTP listener.
 * On an answer it tells the parent fragment through onActivityResult with CAPTCHA_SUCCESS and
 * closes. On an error it shows the message as a toast and stays open, so the user can try again.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;

public class CaptchaDialog extends DialogFragment implements HttpResponseListener, View.OnClickListener {

    /**
     * Request code the parent fragment gets on success; the data Intent is null.
     */
    public static final int CAPTCHA_SUCCESS = 12321;
    private EditText captchaText;

    @Override
    public void onAnswerReceived(JSONObject answer) throws JSONException {
        // The response body is not read; any answer that reaches this callback counts as success.
        getParentFragment().onActivityResult(CAPTCHA_SUCCESS, Activity.RESULT_OK, null);
        dismissAllowingStateLoss();
    }

    @Override
    public void onError(String message, int code) {
        // A null message shows nothing; either way the dialog stays open for another attempt.
        if (message != null) {
            Beauty.showToast(message);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_captcha, null);
        captchaText = view.findViewById(R.id.sms_text);
        ImageView captchaImage = view.findViewById(R.id.captcha_image);
        Button okButton = view.findViewById(R.id.sent_button);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);

        String url = getArguments().getString("url");
        // The image loader fetches the image in the background and puts it into the view with the
        // app's icon display options.
        ImageLoader.getInstance().displayImage(url, captchaImage, Beauty.getIconOptions());

        okButton.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Both values are read on every click, so each press sends a new request with the current
        // text, an empty one included.
        String url = getArguments().getString("callback");
        String captcha = captchaText.getText().toString();
        new MultiPartQuery(Queries.captchaGenerate(captcha, url), getActivity(),
                this, null, Beauty.getStr(R.string.checking)).execute();
    }
}
