/*
 * Shows the partner-program screen, driven by a presenter that is attached in onCreate and
 * detached in onDestroy. onCreateView binds the views. If a balance and promo code were cached
 * earlier, it shows them at once. Otherwise it hides the root and asks the presenter for agent
 * info. The presenter answers through init or showError. init caches the values and picks between
 * the partner layout and the become-partner layout. Each of the three layout methods sets the same
 * group of views and then reveals the root. Clicks retry the request, create an agent, copy or
 * share the promo code, or open web pages in a WebFragment.
 */
package ru.garnetix.beauty.business.fragment.partnerProgram;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.data.model.AgentInfoResponse;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.web.WebFragment;

public class PartnerProgramFragment extends BaseMvpFragment implements PartnerProgramMvpView, View.OnClickListener {

    private View fragmentView;
    private View errorView;
    private PartnerProgramMvpPresenter<PartnerProgramMvpView> presenter;
    private TextView tvBalance;
    private TextView tvPromo;
    private TextView tvAbout;
    private Button btnAccount;
    private Button btnPartner;
    private CardView cvBalance;
    private CardView cvPromo;

    /**
     * These cached values live on the fragment rather than its view, so a rebuilt view can show
     * them again without a new request.
     */
    private String balance;
    private String promo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before onCreateView runs, so getAgentInfo there already has a view to report
        // back to.
        presenter = new PartnerProgramPresenter<>();
        presenter.onAttach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle("");
        if (getContext() != null) {
            getContext().disableDrawer();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_partner_program, container, false);

        tvBalance = fragmentView.findViewById(R.id.balance);
        tvPromo = fragmentView.findViewById(R.id.promoCode);
        tvAbout = fragmentView.findViewById(R.id.tv_about);
        tvAbout.setOnClickListener(this);
        tvPromo.setOnClickListener(this);
        errorView = fragmentView.findViewById(R.id.errorView);
        cvBalance = fragmentView.findViewById(R.id.cvMyBalance);
        cvPromo = fragmentView.findViewById(R.id.cvMyPromoCode);
        btnAccount = fragmentView.findViewById(R.id.goToPartnerAccount);
        btnAccount.setOnClickListener(this);
        btnPartner = fragmentView.findViewById(R.id.btn_become_partner);
        btnPartner.setOnClickListener(this);

        fragmentView.findViewById(R.id.myPromoCodeTitle).setOnClickListener(this);
        fragmentView.findViewById(R.id.btnTryAgain).setOnClickListener(this);
        fragmentView.findViewById(R.id.icPromoCopy).setOnClickListener(this);
        fragmentView.findViewById(R.id.icPromoCodeShare).setOnClickListener(this);

        // Both values must be non-null to skip the request. A user without a promo code has promo
        // stored as null, so each rebuilt view fetches again.
        if (balance == null || promo == null) {
            // The root stays hidden until a response arrives; setupViews, setupViewsWithoutPromo
            // and showError each make it visible again.
            fragmentView.setVisibility(View.GONE);
            presenter.getAgentInfo();
        } else {
            setupViews();
        }
        return fragmentView;
    }

    @Override
    public void init(AgentInfoResponse response) {
        // Expects response.getData() to be non-null; both values are overwritten on every
        // response, including the one from doCreateAgent.
        balance = response.getData().getBalance();
        promo = response.getData().getPromo();
        // A null promo selects the become-partner layout, and the balance is not shown in that
        // case.
        if (promo == null) {
            setupViewsWithoutPromo();
        } else {
            setupViews();
        }
    }

    /**
     * Shows the balance and promo cards and the account button, and hides the become-partner
     * button and the about link.
     */
    private void setupViews() {
        errorView.setVisibility(View.GONE);
        cvBalance.setVisibility(View.VISIBLE);
        cvPromo.setVisibility(View.VISIBLE);
        btnAccount.setVisibility(View.VISIBLE);
        btnPartner.setVisibility(View.GONE);
        tvAbout.setVisibility(View.GONE);
        tvBalance.setText(balance);
        tvPromo.setText(promo);
        fragmentView.setVisibility(View.VISIBLE);
    }

    /**
     * The opposite of setupViews: it hides the cards and account button and offers the
     * become-partner button and the about link.
     */
    private void setupViewsWithoutPromo() {
        errorView.setVisibility(View.GONE);
        cvBalance.setVisibility(View.GONE);
        cvPromo.setVisibility(View.GONE);
        btnAccount.setVisibility(View.GONE);
        btnPartner.setVisibility(View.VISIBLE);
        tvAbout.setVisibility(View.VISIBLE);
        fragmentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Hides every content view, so only the error view is left; btnTryAgain restarts the
        // request.
        errorView.setVisibility(View.VISIBLE);
        cvBalance.setVisibility(View.GONE);
        cvPromo.setVisibility(View.GONE);
        btnAccount.setVisibility(View.GONE);
        btnPartner.setVisibility(View.GONE);
        tvAbout.setVisibility(View.GONE);
        fragmentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTryAgain:
                // The root stays visible while the retry runs; the next response picks which views
                // are shown.
                errorView.setVisibility(View.GONE);
                presenter.getAgentInfo();
                break;
            case R.id.btn_become_partner:
                // On success this also ends in init, so a response that carries a promo code
                // switches the screen to the partner layout.
                presenter.doCreateAgent();
                break;
            case R.id.tv_about:
                if (getContext() != null) {
                    // Opened with setFragmentWithoutTransition, unlike the account page, which
                    // uses setFragment.
                    getContext().setFragmentWithoutTransition(
                            WebFragment.newInstance(
                                    "https://support.salon.example/hc/articles/360016119359",
                                    ""
                            ),
                            null,
                            true
                    );
                }
                break;
            case R.id.icPromoCodeShare:
                if (getContext() != null ) {
                    // The text joins the begin string, the code and the end string with single
                    // spaces; promo "ABC" gives "<begin> ABC <end>".
                    Beauty.shareUserAction(
                            String.format("%s %s %s",
                                    getString(R.string.share_promo_code_begin),
                                    promo,
                                    getString(R.string.share_promo_code_end)
                            ),
                            getContext()
                    );
                }
                break;
            // The copy icon, the title and the code text all copy the cached promo field rather
            // than the TextView contents.
            case R.id.icPromoCopy:
            case R.id.myPromoCodeTitle:
            case R.id.promoCode:
                ClipboardManager clipBoard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipBoard.setText(promo);
                Beauty.showToast(Beauty.getStr(R.string.copy_promo_code));
                break;
            case R.id.goToPartnerAccount:
                if (getContext() != null) {
                    // The URL carries the stored token and the device language code; with a
                    // Russian locale it ends in "&lang=ru".
                    getContext().setFragment(
                            WebFragment.newInstance(
                                    "https://salon.example/business/agent/companies/?token=" +
                                            Preferences.getInstance().getToken() + "&lang=" + Locale.getDefault().getLanguage(),
                                    ""
                            ),
                            null,
                            true
                    );
                }
                break;
        }
    }

    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onAttach in onCreate; after this, the presenter callbacks return early
        // through their isViewAttached checks.
        presenter.onDetach();
    }
}
