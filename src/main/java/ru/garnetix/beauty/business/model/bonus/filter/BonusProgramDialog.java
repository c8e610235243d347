/*
 * Shows a dialog listing the bonus programs of the checked project and saves the one the user
 * picks as a filter. The adapter is built in onCreate with a listener that records the last
 * checked item in mSelectedId and mSelectedName. The view then binds and attaches that adapter,
 * and onActivityCreated reads the checked project and sends the request. The response callback
 * fills the adapter or shows the empty message. The ready button writes the selection to
 * preferences, and both buttons close the dialog by asking the parent BonusFilterFragment to show
 * its filters again.
 */
package ru.garnetix.beauty.business.model.bonus.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.bonus.BonusProgramAdapter;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.bonus.BonusFilterFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.bonus.Bonus;
import ru.garnetix.beauty.business.ui.base.BaseDialog;

public class BonusProgramDialog extends BaseDialog {

    @BindView(R.id.rv_programs) RecyclerView mRecyclerView;
    @BindView(R.id.pb_loading) ProgressBar mProgressBar;
    @BindView(R.id.tv_empty) TextView mEmptyTextView;

    private Project project;
    private BonusProgramAdapter mAdapter;
    /**
     * Selection state saved to preferences on accept; 0 and null mean no program is chosen, which
     * is also what is saved if the user accepts without checking anything.
     */
    private int mSelectedId = 0;
    private String mSelectedName = null;

    public static BonusProgramDialog newInstance() {
        Bundle args = new Bundle();
        BonusProgramDialog fragment = new BonusProgramDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One adapter per dialog instance; each view made in onCreateView reuses it through setUp,
        // and its listener writes the selection fields below.
        mAdapter = new BonusProgramAdapter(bonusProgramClickListener);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bonus_filter_program, container, false);
        // The unbinder is handed to the base dialog; binding must happen before setUp, which reads
        // mRecyclerView.
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        // Without a context the list gets no adapter or divider, so loaded items would not appear.
        if (getContext() != null) {
            mRecyclerView.setAdapter(mAdapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            mRecyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The project must be read before query, which uses its ID; this runs after onCreateView,
        // so the progress bar is already bound.
        project = ProjectsDao.getInstance().getCheckedProject();
        query();
    }

    private void query() {
        showProgressBar();
        MultiPartQuery q = new MultiPartQuery(Queries.getBonuses(
                project.getID(),
                40,
                0
        ), createBonusListener());
        q.execute();
    }

    private HttpResponseListener createBonusListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject rs) throws JSONException {
                // The callback can arrive after the dialog is removed; touching its views then
                // would fail, so the response is dropped.
                if (!isAdded()) {
                    return;
                }
                hideProgressBar();

                JSON data = new JSON(rs.getJSONObject("data"));
                // Only the presence of the list key decides the empty message; a present but empty
                // list hides the message and shows no rows.
                if (data.contains("list")) {
                    showEmptyTextView(false);
                    JSONArray jsonArray = new JSONArray(rs.getJSONObject("data").getJSONArray("list"));
                    parsePastPack(jsonArray);
                } else {
                    showEmptyTextView(true);
                }
            }

            @Override
            public void onError(String message, int code) {
                if (!isAdded()) {
                    return;
                }
                hideProgressBar();
                Beauty.showToast(message);
                showEmptyTextView(true);
            }
        };
    }

    /**
     * Converts every element to a Bonus in array order and replaces the adapter items with the
     * result.
     */
    private void parsePastPack(JSONArray pastBonuses) {
        ArrayList<Bonus> bonusesArrayList = new ArrayList<>();
        for (int i = 0; i < pastBonuses.size(); i++) {
            JSON JsonBonus = pastBonuses.getJSONObject(i);
            Bonus bonus = new Bonus(JsonBonus);
            bonusesArrayList.add(bonus);
        }
        updateView(bonusesArrayList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        dismissDialog();
    }

    @OnClick(R.id.tv_ready)
    public void onAcceptChangesClick() {
        // Written as they stand, so an unchecked state stores 0 and null and clears the program
        // filter.
        ServicesPreferencesImpl.getInstance().setBonusProgramFilterId(mSelectedId);
        ServicesPreferencesImpl.getInstance().setBonusProgramFilterName(mSelectedName);
        dismissDialog();
    }

    public void updateView(List<Bonus> bonuses) {
        mAdapter.setItems(bonuses);
    }

    @Override
    public void dismissDialog() {
        // The cast expects the dialog to be shown as a child of BonusFilterFragment; showFilters
        // runs before the dialog is dismissed.
        BonusFilterFragment parentFragment = (BonusFilterFragment) getParentFragment();
        parentFragment.showFilters();
        dismiss();
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void showEmptyTextView(boolean showTvEmpty) {
        if (showTvEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Each check overwrites the previous pick, and any uncheck clears both fields whatever row it
     * came from, so checking program 5 and then unchecking program 7 leaves no selection.
     */
    private BonusProgramClickListener bonusProgramClickListener = new BonusProgramClickListener() {
        @Override
        public void onItemChecked(int id, String bonusProgramName, boolean isChecked) {
            if (isChecked) {
                mSelectedId = id;
                mSelectedName = bonusProgramName;
            } else {
                mSelectedId = 0;
                mSelectedName = null;
            }
        }
    };

    /**
     * Callback from the adapter rows carrying the program id, its name and the new checked state.
     */
    public interface BonusProgramClickListener {
        void onItemChecked(int id, String bonusProgramName, boolean isChecked);
    }
}
