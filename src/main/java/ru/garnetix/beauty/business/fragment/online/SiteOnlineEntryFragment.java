package ru.garnetix.beauty.business.fragment.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.dialog.notification.ConfirmEmailDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * "Your site" screen: a locale-specific preview image and a button that asks for an e-mail address
 * so the server can send site information to it.
 */
public class SiteOnlineEntryFragment extends ChildFragment implements View.OnClickListener {

    private View fragmentView;

    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_online_site, container, false);
        imageView = fragmentView.findViewById(R.id.imageYourSite);
        GoogleAnalyticsHelper.sendView("\u041e\u043d\u043b\u0430\u0439\u043d-\u0437\u0430\u043f\u0438\u0441\u044c: \u0412\u0430\u0448 \u0441\u0430\u0439\u0442");
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getContext() instanceof BeautyActivity)
            ((BeautyActivity) this.getContext()).disableDrawer();
        this.getContext().setCurrentTitle(Beauty.getStr(R.string.site_online_entry));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A Russian locale shows the Russian preview and every other language shows the English
        // one.
        boolean isRus = Locale.getDefault().getLanguage().equals("ru");

        if (isRus) {
            imageView.setBackgroundResource(R.drawable.your_site_rus);
        } else {
            imageView.setBackgroundResource(R.drawable.your_site_eng);
        }

        fragmentView.findViewById(R.id.email_button).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 12 triggers the send; the address comes from the
        // "email" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                String email = data.getStringExtra("email");

                // The project ID is taken from Preferences, and the address goes as the multipart
                // body built by createEntity.
                new MultiPartQuery(
                        Queries.sendInfoToEmail(Preferences.getInstance().getCheckedProjectID()),
                        getContext(),
                        sendToEmail(),
                        createEntity(email),
                        Beauty.getStr(R.string.processing)).execute();
            }
        }
    }

    /**
     * The body holds a single text field named "email".
     */
    private HttpEntity createEntity(String email) {

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.addTextBody("email", email);

        return builder.build();
    }

    private HttpResponseListener sendToEmail() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON json = new JSON(response.getJSONObject("data"));

                // The server's "message" from "data" is shown in a snackbar.
                Beauty.showSnack(getContext(), json.getString("message"));
            }

            @Override
            public void onError(String errorSting, int errorCode) {
                Beauty.showToast(errorSting);
            }
        };
    }

    @Override
    public void onClick(View v) {

        // Only email_button has this listener, so every click opens the dialog. The empty "value"
        // argument starts the field blank.
        ConfirmEmailDialog dialog = new ConfirmEmailDialog();

        Bundle arg = new Bundle();

        arg.putString("value", "");

        dialog.setArguments(arg);

        dialog.setCustomTitle(Beauty.getStr(R.string.enter_email));

        dialog.show(this.getChildFragmentManager(), ConfirmEmailDialog.class.getSimpleName());
    }
}
