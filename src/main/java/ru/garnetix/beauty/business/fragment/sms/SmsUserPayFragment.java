/*
 * Collects an amount of money for buying SMS for the checked project, shows how many SMS it
 * converts to, and then opens the payment page. On creation the fragment either reuses the
 * conversion model restored from saved state or loads it from the server, after which setupViews
 * fills the course and minimum labels. Each edit of the amount recomputes the converted count from
 * the model's course. Tapping pay parses the amount as a whole number and sends a payment request,
 * and the redirect URL from the response is passed to SmsPayFragment.
 */
package ru.garnetix.beauty.business.fragment.sms;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.ConvertSmsModel;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class SmsUserPayFragment extends ChildFragment implements View.OnClickListener{

    /**
     * Inflated root view; every view lookup in this class goes through it, so it must be set in
     * onCreateView before onActivityCreated runs.
     */
    private View fragmentView;
    private Project project;
    private EditText paymentCost;
    /**
     * Holds the course, minimum value and rub flag from the server; null until the first
     * successful load or a restore.
     */
    private ConvertSmsModel convertModel;
    private TextView convertSumm, minValue, courseValue;
    private LinearLayout courseArea;
    /**
     * True while a payment request is pending, so repeated taps on pay are ignored until either
     * listener callback clears it.
     */
    private boolean executing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_user_pay, container, false);
        // Records a screen view each time the view is inflated, including after recreation.
        GoogleAnalyticsHelper.sendView("Оплата sms: ввод данных");
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.user_pay_fragment));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded from the DAO first; if saved state exists, restore below replaces it with the
        // saved project.
        project = ProjectsDao.getInstance().getCheckedProject();

        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }

        initViews();
        fragmentView.findViewById(R.id.error_try_again).setOnClickListener(this);

        // A restored model skips the network call; otherwise the pay area stays hidden until
        // getCostSms's callback shows it.
        if(convertModel == null) {
            getMinSmsCost();
        } else {
            fragmentView.findViewById(R.id.pay_area).setVisibility(View.VISIBLE);
            setupViews();
        }

        setupRetryButton();
    }

    private void setupRetryButton() {
        // Retry hides the error area and repeats the cost request; this lambda replaces the click
        // listener set just before it.
        fragmentView.findViewById(R.id.error_try_again).setOnClickListener((v) -> {
            fragmentView.findViewById(R.id.service_error_area).setVisibility(View.GONE);
            getMinSmsCost();
        });
    }

    public void restore(Bundle savedInstanceState) {
        // Keys must match those written in onSaveInstanceState.
        convertModel = savedInstanceState.getParcelable("sms");
        project = savedInstanceState.getParcelable("project");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("sms", convertModel);
        outState.putParcelable("project", project);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.error_try_again) {
            fragmentView.findViewById(R.id.service_error_area).setVisibility(View.GONE);
            getMinSmsCost();
        }
        if(v.getId() == R.id.sms_pay) {
            // Guard against a second payment request while one is pending.
            if (executing) return;
            // Only empty input is caught here; non-integer text is rejected later in paySms.
            if(paymentCost.getText().length() == 0) {
                Beauty.showToast(Beauty.getStr(R.string.error_empty_price));
            } else {
                Beauty.hideKeyboard(getContext());
                paySms();
            }
        }
    }

    /**
     * Needs both convertModel and project to be non-null.
     */
    private void setupViews() {
        fragmentView.findViewById(R.id.pay_area).setVisibility(View.VISIBLE);
        courseValue.setText(String.valueOf(convertModel.getCourse()));
        // The minimum is joined to the currency abbreviation, e.g. 100 and "RUB" give "100 RUB",
        // before being formatted into the string resource.
        minValue.setText(Beauty.getStr(R.string.min_summ_text, String.valueOf(convertModel.getMinValue() + " " + project.getCurrency().getAbbr())));

        // When the model is in rubles the course row and the converted-sum hint are hidden.
        if(convertModel.isRub()) {
            courseArea.setVisibility(View.GONE);
            convertSumm.setVisibility(View.GONE);
        }
    }

    private void getMinSmsCost() {
        new MultiPartQuery(Queries.getMinSmsCost(project.getID()), getCostSms(), fragmentView).execute();
    }

    private HttpResponseListener getCostSms() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                fragmentView.findViewById(R.id.pay_area).setVisibility(View.VISIBLE);
                // The "data" field holds a JSON string, which is parsed a second time into the
                // model.
                JSON json = new JSON(response.getString("data"));
                convertModel = new ConvertSmsModel(json);
                setupViews();
            }

            @Override
            public void onError(String message, int code) {
                // Shows the area with the retry button so the user can repeat getMinSmsCost.
                fragmentView.findViewById(R.id.service_error_area).setVisibility(View.VISIBLE);
                Beauty.showToast(message);
            }
        };
    }

    private void initViews() {
        paymentCost = (EditText) fragmentView.findViewById(R.id.pay_summa);
        // Focus and the soft keyboard are set up immediately so the amount can be typed right
        // away.
        paymentCost.requestFocus();
        Beauty.showKeyboard(getActivity());
        fragmentView.findViewById(R.id.sms_pay).setOnClickListener(this);
        minValue = (TextView) fragmentView.findViewById(R.id.min_value);
        courseValue = (TextView)fragmentView.findViewById(R.id.course_value);
        convertSumm = (TextView)fragmentView.findViewById(R.id.convertSumm);
        convertSumm.setText(Html.fromHtml(Beauty.getStr(R.string.hint_payment, "0")));

        courseArea = (LinearLayout)fragmentView.findViewById(R.id.course_area);

        paymentCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows 0 instead of calling convertValue, which would fail to parse
                // an empty string.
                if(s.length() == 0) {
                    convertSumm.setText(Html.fromHtml(Beauty.getStr(R.string.hint_payment, "0")));
                } else {
                    convertSumm.setText(Html.fromHtml(Beauty.getStr(R.string.hint_payment, convertValue())));
                }
            }
        });
    }

    private String convertValue() {
        // Divides the typed amount by the course and formats it with at most two fraction digits,
        // e.g. 1000 at course 3 gives 333.33.
        float rub = Float.parseFloat(paymentCost.getText().toString());
        double sms = rub / convertModel.getCourse();
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        return df.format(sms);
    }

    private void paySms() {
        int cost;
        try {
            // Only whole numbers are accepted, so input such as 12.5 shows the empty-price toast
            // and sends nothing.
            cost = Integer.parseInt(paymentCost.getText().toString());
        } catch (NumberFormatException e) {
            Beauty.showToast(Beauty.getStr(R.string.error_empty_price));
            return;
        }
        // Set just before the request so onClick ignores taps until a callback resets it.
        executing = true;
        new MultiPartQuery(Queries.paySms(project.getID(), cost), getContext(), getLinkToPay()).execute();
    }

    private HttpResponseListener getLinkToPay() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // As with the cost request, "data" is a JSON string whose "redirect" field holds
                // the payment URL.
                JSONObject obj = new JSONObject(response.getString("data"));
                String url = obj.getString("redirect");
                // Navigation happens before the flag is cleared; if parsing throws earlier, this
                // callback does not reset executing.
                gotToPay(url);
                executing = false;
            }

            @Override
            public void onError(String message, int code) {
                executing = false;
                Beauty.showToast(message);
            }
        };
    }

    private void gotToPay(String url) {
        Bundle args = new Bundle();
        // SmsPayFragment receives the URL under the "sms" key.
        args.putString("sms", url);
        getWrapper().setFragment(new SmsPayFragment(), args, true);
    }
}
