/*
 * Lets the user create, edit, pay or delete a client's payment transaction from a screen opened
 * with a "client", a "payModel" transaction, an "entry_id" and a "date" in its arguments. On start
 * it loads the project's cash boxes and articles, and for an existing transaction (non-zero id) it
 * then loads that transaction's paid articles. Both loads end in setupViews, which fills the
 * spinner, the article list and the total. Edits come back through onActivityResult and always end
 * with a new total. Paying or deleting posts to the server, pops the screen and sends a result
 * code to EntryPreviewFragment.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.adapter.entry.ProfitAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.entry.EditArticleDialog;
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Article;
import ru.garnetix.beauty.business.model.CashBox;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Transaction;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.CreateDialogUtil;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ProfitFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Result code sent to EntryPreviewFragment along with the finished transaction in the "profit"
     * extra.
     */
    public static final int PROFIT_CODE = 999;
    /**
     * Result code sent to EntryPreviewFragment after the server has deleted the payment, with an
     * empty Intent.
     */
    public static final int REMOVE_PROFIT_CODE = 31;
    /**
     * Request codes matched in onActivityResult to pick up a changed comment or an edited article.
     */
    public static final int DESCRIPTION_CODE = 21312;
    public static final int EDIT_ARTICLE = 321;
    private View fragmentView;
    private Project project;
    private ProfitAdapter adapter;
    private Spinner cash;
    private String dateStr;
    private Client client;
    /**
     * Filled by initView, so they are null until onActivityCreated runs.
     */
    private TextView costAmount, comment, date, clientName;
    /**
     * Catalog articles from the server; setupAdapter removes the first one, either moving it into
     * payedArticles or dropping it.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    private ArrayList<CashBox> cashBoxes = new ArrayList<>();
    /**
     * Articles in this payment, shown by the adapter and posted as articles[id]=price; their
     * prices add up to the transaction sum.
     */
    private ArrayList<Article> payedArticles = new ArrayList<>();
    private Transaction transaction;
    /**
     * Zero means there is no entry record to pay against, and executePay then skips the server.
     */
    private long entryID;

    /**
     * The project is read once, when the fragment is built, and its id picks the URL of every
     * request this fragment makes.
     */
    public ProfitFragment() {
        this.project = ProjectsDao.getInstance().getCheckedProject();
    }

    /**
     * When the delete succeeds, this listener pops the screen, clears the paid articles and the
     * comment text, and tells EntryPreviewFragment the payment is gone.
     */
    private HttpResponseListener removePayEntryListener() {
           return new HttpResponseListener() {
               @Override
               public void onAnswerReceived(JSONObject anAnswer) {
                   popBackStackImmediate();
                   Intent intent = new Intent();

                   payedArticles.clear();
                   comment.setText("");
                   getWrapper().sendResultToTarget(EntryPreviewFragment.class, REMOVE_PROFIT_CODE, Activity.RESULT_OK, intent);
               }

               @Override
               public void onError(String anError, int errorCode) {
                   Beauty.showToast(anError);
               }
           };
    }

    /**
     * Two pops happen here, one through the activity's fragment manager and one through
     * popBackStackImmediate, before the transaction goes to EntryPreviewFragment under
     * PROFIT_CODE.
     */
    private void sendTransactionToEntry() {
        getContext().getSupportFragmentManager().popBackStackImmediate();
        Intent intent = new Intent();
        intent.putExtra("profit", transaction);
        popBackStackImmediate();
        getWrapper().sendResultToTarget(EntryPreviewFragment.class, PROFIT_CODE, Activity.RESULT_OK, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter is built before any view exists, so initView can attach it at once; a click
        // on a row opens the edit dialog for that position.
        adapter = new ProfitAdapter(editArticles());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The toolbar sends item clicks to onMenuItemClick, which handles only the delete item.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.delete_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.delete_service);
        // The delete item is hidden for a new transaction (id 0), since there is nothing on the
        // server to remove; this reads transaction, which readArguments sets.
        if (transaction.getId() == 0)
            menuItem.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.profit_title));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_profit, container, false);
        GoogleAnalyticsHelper.sendView("Форма оплаты");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run first, since setupClickListeners and the load that follows use the
        // views it finds; readArguments must run before getCashFlow, whose listener reads
        // transaction and dateStr.
        initView();
        readArguments();
        setupClickListeners();
        setupRetryButton();

        getCashFlow();
    }

    private void setupRetryButton() {
        // Hides the error panel that a failed transaction load shows, then restarts the whole load
        // from the cash flow request.
        fragmentView.findViewById(R.id.try_again_pay).setOnClickListener(view -> {
            fragmentView.findViewById(R.id.bad_pay).setVisibility(View.GONE);
            getCashFlow();
        });
    }

    private void initView() {
        comment = fragmentView.findViewById(R.id.comment);
        date = fragmentView.findViewById(R.id.date);
        clientName = fragmentView.findViewById(R.id.clientName);
        costAmount = fragmentView.findViewById(R.id.costSumma);
        cash = fragmentView.findViewById(R.id.kassaTitle);
        RecyclerView servicesRecycler = fragmentView.findViewById(R.id.services);
        servicesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        servicesRecycler.setAdapter(adapter);
    }

    private void readArguments() {
        client = getArguments().getParcelable("client");
        transaction = getArguments().getParcelable("payModel");
        entryID = getArguments().getLong("entry_id");
        dateStr = getArguments().getString("date");
    }

    private void setupClickListeners() {
        date.setOnClickListener(this);
        fragmentView.findViewById(R.id.write_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.pay_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.comment_area).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view id is checked on its own, so only the branch for the clicked view runs.
        int id = v.getId();
        if (id == R.id.date)
            showDateDialog();
        if (id == R.id.comment_area)
            showDescription();
        if (id == R.id.pay_button)
            executePay();
        if (id == R.id.write_button)
            startSupport();
    }

    private void startSupport() {
        // Opens the chat screen with the bundle that CreateDialogUtil gives back to the callback.
        new CreateDialogUtil(new User(1)).createDialog(bundle -> {
            getContext().setFragmentWithoutTransition(new ChatWrapper(), bundle, true);
        });
    }

    private void executePay() {
        // With no entry record the sum is set to 0 and the transaction goes straight back to the
        // caller without a request; otherwise it is saved on the server first.
        if (entryID == 0) {
            transaction.setSum(0);
            sendTransactionToEntry();
        } else
            payEntry();
    }

    private void showDescription() {
        // The dialog starts with the current comment, and a changed one comes back through
        // onActivityResult with DESCRIPTION_CODE.
        Bundle args = new Bundle();
        args.putString("description", transaction.getCommentPay());
        DescriptionDialog dialog = new DescriptionDialog();
        dialog.setCustomTitle(Beauty.getStr(R.string.comment));
        dialog.setCustomMessage(Beauty.getStr(R.string.leave_comment));
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), DescriptionDialog.class.getSimpleName());
    }

    private void getCashFlow() {
        // Loads cash boxes and articles; for an existing transaction its listener chains into
        // getTransactionInfo, so the screen only fills after both answers.
        new MultiPartQuery(Queries.getCashFlow(project.getID()), createCashFlowListener(), fragmentView).execute();
    }

    private HttpResponseListener createCashFlowListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSON data = new JSON(json.getJSONObject("data"));

                cashBoxes = createCashBoxes(data.getArray("cashboxes"));
                articles = createArticles(data.getArray("articles"));
                // A new transaction (id 0) gets the date passed in, the current time and an empty
                // comment, so savePayParams always has a date, a time and a comment to send.
                if (transaction.getId() == 0) {
                    transaction.setDate(dateStr);
                    transaction.setTime(DateUtil.createTime(System.currentTimeMillis()));
                    transaction.setCommentPay("");
                    setupViews();
                } else {
                    getTransactionInfo();
                }
            }

            @Override
            public void onError(String anError, int errorCode) {
                Beauty.showToast(anError);
            }
        };
    }

    /**
     * Asks for the saved transaction by id, using payEntryParams as the request body.
     */
    public void getTransactionInfo() {
        new MultiPartQuery(Queries.getPayEntry(project.getID()),
                createTransactionListener(), payEntryParams(), fragmentView).execute();
    }

    private HttpResponseListener createTransactionListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSON data = new JSON(json.getJSONObject("data"));

                payedArticles = createPayedArticles(data.getArray("articles"));
                // The id is kept and passed to the new Transaction, because the rebuilt object is
                // made from the server's "data" block.
                long id = transaction.getId();
                transaction = new Transaction(data, id);

                setupViews();
                calculateAmount();
            }

            @Override
            public void onError(String anError, int errorCode) {
                // Shows the error panel whose retry button starts the load again.
                fragmentView.findViewById(R.id.bad_pay).setVisibility(View.VISIBLE);
                Beauty.showToast(anError);
            }
        };
    }

    private void setupViews() {
        // The profit area stays hidden until data has loaded, and this makes it visible.
        fragmentView.findViewById(R.id.profit_area).setVisibility(View.VISIBLE);
        initSpinner();
        setupAdapter();
        calculateAmount();
        // The stored date is turned into millis and shown as a UI date.
        date.setText(DateUtil.createUIDate(DateUtil.getMillis(transaction.getDate()), false));
        comment.setText(transaction.getCommentPay());
        clientName.setText(client.getFullName());
    }

    /**
     * Adds up the paid article prices into the shown total and into the transaction sum. An
     * article priced 0 first takes the current transaction sum: with prices 0 and 150 and a sum of
     * 200, the first becomes 200, the total is 350 and the sum is set to 350.
     */
    private void calculateAmount() {
        float costSumma = 0f;
        for (Article service : payedArticles) {
            if (service.getPrice() == 0)
                service.setPrice(transaction.getSum());
            costSumma += service.getPrice();
        }
        // costSumma is a float, so 350 becomes "350.0" before FormatUtils adds the currency
        // abbreviation.
        String cost = String.valueOf(costSumma);
        costAmount.setText(FormatUtils.format(cost, project.getCurrency().getAbbr()));
        transaction.setSum(costSumma);
    }

    private void showEditDialog(int position) {
        // The dialog gets the paid article at the clicked position; the edited copy comes back
        // under EDIT_ARTICLE.
        Article article = payedArticles.get(position);
        EditArticleDialog dialog = new EditArticleDialog();
        Bundle args = new Bundle();
        args.putParcelable("article", article);
        dialog.setArguments(args);
        getTargetFragment();
        dialog.show(getChildFragmentManager(), ProfitFragment.class.getSimpleName());
    }

    private void setupAdapter() {
        // A new payment starts with the first catalog article moved into it; otherwise the first
        // catalog article is just dropped. In both cases articles must not be empty, or remove(0)
        // throws IndexOutOfBoundsException.
        if (payedArticles.isEmpty()) {
            payedArticles.add(articles.remove(0));
        } else
            articles.remove(0);
        adapter.setArticles(payedArticles);
    }

    private void initSpinner() {
        ArrayAdapter<CashBox> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, cashBoxes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cash.setAdapter(adapter);
        cash.setSelection(setPosition());
        // Each spinner pick writes the id of that cash box into the transaction, which
        // savePayParams sends as "cashbox".
        cash.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                transaction.setCashBoxId(cashBoxes.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private int setPosition() {
        // With no cash box set, the id "1" is searched for. The last cash box with a matching id
        // wins, and position 0 is used when none match.
        String cashId = transaction.getCashBoxId() != null ? transaction.getCashBoxId() : "1";
        int position = 0;
        for (int i = 0; i < cashBoxes.size(); i++) {
            if (cashId.equals(cashBoxes.get(i).getId()))
                position = i;
        }
        return position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_ARTICLE)
            onEditCodeReceived(data);
        // Request code 123 carries the picked date in the "date" extra, which is shown and stored
        // in the transaction.
        if (requestCode == 123) {
            String date1 = data.getStringExtra("date");
            date.setText(DateUtil.UI.year(date1, true));
            transaction.setDate(date1);
        }
        if (requestCode == DESCRIPTION_CODE)
            onDescriptionReceived(data);
        // Request code 777 starts deletion on the server.
        if (requestCode == 777)
            removePayEntry();
        // Runs after every result, so the total follows any price changes from an edited article.
        calculateAmount();
    }

    private void onEditCodeReceived(Intent data) {
        Article editedArticle = data.getParcelableExtra("article");
        for (int i = 0; i < payedArticles.size(); i++) {
            Article article = payedArticles.get(i);
            // Matching is by article id and only the first match is replaced; an edited article
            // with no match is ignored.
            if (editedArticle.getId() == article.getId()) {
                payedArticles.set(i, editedArticle);
                adapter.setArticles(payedArticles);
                break;
            }
        }
    }

    private void onDescriptionReceived(Intent data) {
        String description = data.getStringExtra("description");
        // The comment is stored in the transaction first, and the label is set from it.
        transaction.setCommentPay(description);
        comment.setText(transaction.getCommentPay());
    }

    private SimpleItemClickListener editArticles() {
        return (view, position) -> showEditDialog(position);
    }

    @Override
    public NavigationActivity getContext() {
        // Casts the host activity, so this fragment needs a NavigationActivity, or the cast throws
        // ClassCastException.
        return (NavigationActivity) getActivity();
    }

    public void showDateDialog() {
        // The picker opens at the transaction's current date, split into year, month and day.
        long millis = DateUtil.getMillis(transaction.getDate());
        DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(millis),
                DateUtil.getMonthFromDate(millis),
                DateUtil.getDayFromDate(millis)).show(getChildFragmentManager(), DateDialog.class.getSimpleName());
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false for any other item, so other handlers can take it.
        if (menuItem.getItemId() == R.id.delete_service)
            showDeleteDialog();
        else return false;
        return true;
    }

    private void showDeleteDialog() {
        // The dialog only asks for confirmation; the delete itself starts from onActivityResult.
        DeleteDialog deleteFragment = new DeleteDialog();
        deleteFragment.setHeader(Beauty.getStr(R.string.attention));
        deleteFragment.setMessage(Beauty.getStr(R.string.hint_sure_delete_transaction));
        deleteFragment.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }

    public void payEntry() {
        // This request gets the activity and a progress message, while the loading requests get
        // the fragment view.
        new MultiPartQuery(Queries.savePayEntry(project.getID()),
                getContext(),
                createPayResponse(),
                savePayParams(),
                Beauty.getStr(R.string.paying_execution)).execute();
    }

    private HttpResponseListener createPayResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject anAnswer) throws JSONException {
                JSON data = new JSON(anAnswer.getJSONObject("data"));
                // The server's answer replaces the local transaction, so the caller gets the saved
                // version with its id.
                transaction = new Transaction(data);
                sendTransactionToEntry();
            }

            @Override
            public void onError(String anError, int errorCode) {
                Beauty.showToast(anError);
            }
        };
    }

    public HttpEntity savePayParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // The id is sent only for an existing transaction; a new one is posted without it.
        if (transaction.getId() != 0)
            builder.addTextBody("id", String.valueOf(transaction.getId()));
        builder.addTextBody("type", "debt");
        for (int i = 0; i < payedArticles.size(); i++) {
            Article article = payedArticles.get(i);
            // Each paid article becomes its own field named by its article id, with its price as
            // the value.
            builder.addTextBody("articles[" + article.getId() + "]", String.valueOf(article.getPrice()));
        }
        builder.addTextBody("table", "clients");
        builder.addTextBody("table_id", String.valueOf(client.getId()));
        builder.addTextBody("record_id", String.valueOf(entryID));
        builder.addTextBody("date", transaction.getDate());
        builder.addTextBody("time", transaction.getTime());
        builder.addTextBody("cashbox",
                transaction.getCashBoxId() == null ? "" : transaction.getCashBoxId());
        // The comment is sent as binary bytes in the platform's default charset, not as a text
        // field.
        builder.addBinaryBody("comments", transaction.getCommentPay().getBytes());
        return builder.build();
    }

    public HttpEntity payEntryParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Unlike removePayParams, the id is always sent here, since this is only called for an
        // existing transaction.
        builder.addTextBody("id", String.valueOf(transaction.getId()));
        return builder.build();
    }

    public void removePayEntry() {
        new MultiPartQuery(Queries.removePayEntry(project.getID()), getContext(),
                removePayEntryListener(), removePayParams(), Beauty.getStr(R.string.remove_entry_doc)).execute();
    }

    public HttpEntity removePayParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // With id 0 the request body is empty.
        if (transaction.getId() != 0)
            builder.addTextBody("id", String.valueOf(transaction.getId()));
        return builder.build();
    }

    private ArrayList<Article> createArticles(JSONArray jsonArray) {
        ArrayList<Article> articles = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++)
            articles.add(new Article(jsonArray.getJSONObject(i)));
        return articles;
    }

    private ArrayList<CashBox> createCashBoxes(JSONArray jsonArray) {
        ArrayList<CashBox> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            CashBox cashBox = new CashBox(jsonArray.getJSONObject(i));
            result.add(cashBox);
        }
        return result;
    }

    private ArrayList<Article> createPayedArticles(JSONArray jsonArray) {
        ArrayList<Article> articles = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++)
            articles.add(new Article(jsonArray.getJSONObject(i), 1));
        return articles;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The lists are cleared only when the fragment is being removed, not on every pause.
        if (isRemoving()) {
            articles.clear();
            cashBoxes.clear();
            payedArticles.clear();
        }
    }
}
