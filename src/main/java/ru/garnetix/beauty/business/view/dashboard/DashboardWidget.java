/*
 * Base card for the dashboard: the constructor inflates the subclass layout through onCreateView
 * and builds the period from saved preferences. Each subclass's onBindView either calls query() or
 * redraws cached data. query() hides the body and posts the period bounds, plus comparison bounds
 * when enabled, to the URL from getQuery(). A successful answer shows the body, hides the error
 * panel, sets up the expiry warning, clears the reload flag and hands the JSON to onDataLoad.
 * Error code 777 blurs the card and wires the pay and extend buttons to ActivateCallback, while
 * other codes show a retry panel. Every subclass layout must contain the view ids looked up here.
 */
package ru.garnetix.beauty.business.view.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.factory.PeriodFactory;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.dashboard.DashboardEvent;
import ru.garnetix.beauty.business.model.dashboard.DashboardValue;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

@SuppressLint("ViewConstructor")
public abstract class DashboardWidget extends FrameLayout implements HttpResponseListener {
    /**
     * Kept so setPeriod can cancel a request still in flight.
     */
    private MultiPartQuery currentQuery;
    private View containerView;
    protected MainPeriod period;
    /**
     * Set by setPeriod and cleared only in onAnswerReceived, so after an error the next bind still
     * queries.
     */
    private boolean needReload;
    /**
     * Set once the delayed blur action has run, so later 777 errors start no further capture.
     */
    private boolean blurred = false;
    protected ArrayList<DashboardEvent> events;
    /**
     * May stay null; the pay and extend buttons check it before calling.
     */
    private ActivateCallback callback;

    public DashboardWidget(@NonNull Context context) {
        super(context);
        // onCreateView runs here, before the subclass constructor body and its field initializers,
        // so implementations must not rely on subclass fields being set yet.
        containerView = onCreateView(LayoutInflater.from(context), this);
        // The initial period comes from the saved dashboard group and primary preferences.
        period = new PeriodFactory().createPeriod(Preferences.getInstance().getDashGroup(), Preferences.getInstance().getPrimary());
    }

    protected View getContainerView() {
        return containerView;
    }

    public DashboardWidget(@NonNull Context context, ArrayList<DashboardEvent> events) {
        this(context);
        // events is null unless this constructor is used.
        this.events = events;
    }

    public abstract String getQuery();

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindView();

    public void query() {
        // The body stays hidden until an answer or a 777 error makes it visible again; other
        // errors leave it hidden behind the bad-connection panel.
        findViewById(R.id.widget_body).setVisibility(View.INVISIBLE);
        // The post body is built from the period current at call time, and the widget is passed
        // twice.
        currentQuery = new MultiPartQuery(getQuery(), this, createPost(), this);
        currentQuery.execute();
    }

    /**
     * Shows the raw value text; the comparison view gets its text and color only when the value
     * has comparison enabled, otherwise it is removed from layout with GONE.
     */
    protected void setValue(TextView valueView, TextView compare, DashboardValue value) {
        valueView.setText(value.getValue());
        if (value.isCompareEnabled()) {
            compare.setVisibility(VISIBLE);
            compare.setText(value.getCompare());
            compare.setTextColor(value.getCompareColor());
        } else {
            compare.setVisibility(GONE);
        }
    }

    public void setActivateCallback(ActivateCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as setValue, but the main value is formatted as money through FormatUtils.
     */
    protected void setPrice(TextView valueView, TextView compare, DashboardValue value) {
        setPrice(valueView, value.getValue());
        if (value.isCompareEnabled()) {
            compare.setVisibility(VISIBLE);
            compare.setText(value.getCompare());
            compare.setTextColor(value.getCompareColor());
        } else {
            compare.setVisibility(GONE);
        }
    }

    protected void setPrice(TextView valueView, String value) {
        valueView.setText(FormatUtils.getMoneyValue(value));
    }

    public abstract void onDataLoad(JSON response);

    protected void applyBlur(String message) {
        // The blur runs 100 ms later on the view's message queue rather than at once.
        postDelayed(action(message), 100);
    }

    private Runnable action(String message) {
        return () -> {
            findViewById(R.id.widget_body).setVisibility(View.VISIBLE);
            ImageView view = findViewById(R.id.blurred);
            view.setVisibility(VISIBLE);
            // Captures the parent view asynchronously with radius 5 and a white tint into the
            // blurred image, then shows the activate layout with the error text as its subline.
            Blurry.with(getContext())
                    .color(Beauty.getClr(R.color.white_2))
                    .radius(5)
                    .async()
                    .capture(findViewById(R.id.parent))
                    .into(view);
            blurred = true;
            ((ViewGroup) findViewById(R.id.activate_layout)).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.subline)).setText(message);
        };
    }

    private HttpEntity createPost() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        // The server receives begin and end; pre_begin and pre_end are added only when comparison
        // is on, taken from the compared period at the saved compare index, which must be a valid
        // index into getComparedPeriods.
        entityBuilder.addTextBody("begin", period.getStart());
        entityBuilder.addTextBody("end", period.getEnd());
        if (Preferences.getInstance().isCompareEnabled()) {
            int compareIndex = Preferences.getInstance().getCompare();
            Period compare = period.getComparedPeriods().get(compareIndex);
            entityBuilder.addTextBody("pre_begin", compare.getStart());
            entityBuilder.addTextBody("pre_end", compare.getEnd());
        }
        return entityBuilder.build();
    }

    @Override
    public void onAnswerReceived(JSONObject response) throws JSONException {
        JSON json = new JSON(response);
        // Shows the body and hides any earlier connection error, then reads days_left and
        // package_name from data before the subclass sees the response.
        findViewById(R.id.widget_body).setVisibility(View.VISIBLE);
        findViewById(R.id.bad_connection).setVisibility(GONE);
        JSON data = json.getJSONObject("data");
        setupWarning(data.getInt("days_left"), data.getString("package_name"));
        // Cleared before onDataLoad so the subclass redraw and later binds treat the data as
        // current.
        needReload = false;
        onDataLoad(json);
    }

    protected void setupWarning(int daysLeft, String packageName) {
        // The warning shows only for 1 to 7 days left: 7 shows it, 0 or 8 do not, and nothing here
        // hides it again.
        if (daysLeft <= 7 && daysLeft > 0) {
            findViewById(R.id.functionality_ends).setVisibility(View.VISIBLE);
            TextView label = findViewById(R.id.days_left);
            ((TextView) findViewById(R.id.hint_text)).setText(Beauty.getStr(R.string.hint_functionality_ends, packageName));
            label.setText(Html.fromHtml(Beauty.getStr(R.string.days_left, String.valueOf(daysLeft))));
        }
    }

    /**
     * Hook run on a 777 error before the blur, so a subclass can draw sample content under the
     * overlay; empty by default.
     */
    protected void setupDefaultContent() {

    }

    @Override
    public void onError(String error, int code) {
        // Any code other than 777 shows the bad-connection panel, and its refresh button sends the
        // query again.
        if (code != 777) {
            findViewById(R.id.refresh).setOnClickListener(v -> query());
            findViewById(R.id.bad_connection).setVisibility(VISIBLE);
        }
        if (code == 777) {
            // Both buttons report this widget to the same callback.
            findViewById(R.id.button_pay).setOnClickListener(v -> {
                if (callback != null)
                    callback.onActivateClicked(this);
            });
            findViewById(R.id.extend_button).setOnClickListener(v -> {
                if (callback != null)
                    callback.onActivateClicked(this);
            });
            setupDefaultContent();
            // Skips the blur once an earlier one has run; the flag is never reset.
            if (!blurred)
                applyBlur(error);

        }
    }

    public boolean isPeriodChanged() {
        return needReload;
    }

    public void setPeriod(MainPeriod period) {
        // Cancels an unfinished request before switching period; the next onBindView queries
        // because needReload is set.
        if (currentQuery != null && !currentQuery.isCancelled())
            currentQuery.cancel(true);
        this.period = period;
        needReload = true;
    }
}
