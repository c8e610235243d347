/*
 * Shows the chat dialog list of the checked project, loading it from the server page by page and
 * keeping it in step with results that other screens send back. Pages arrive through loadDialogs
 * and the dialogs() listener, which append favourites and then ordinary dialogs to both the
 * dialogs field and the adapter; a full reload through loadDialogsBackground and the
 * updateDialog() listener replaces the list instead. The dialogs field, the isLoading,
 * isLoadingFinished and hasFavorites flags are shared by the scroll listener, the HTTP callbacks
 * and the onActivityResult handlers, and survive recreation through the instance state bundle.
 * Local edits re-run sortDialogs and then refreshList, which pushes the list to the adapter and
 * switches between the list and the empty view.
 */
package ru.garnetix.beauty.business.fragment.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.chat.DialogsAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Handles clicks on both add_chat and create_dialog_button itself, and opens the same create popup
 * for either.
 */
public class DialogsFragment extends ChildFragment implements View.OnClickListener {

   /**
    * UPDATE_DIALOG, REQUEST_BADGES, ADD_DIALOG, FAV_CODE and UPDATE_LAST_MESSAGE are request codes
    * matched in onActivityResult; CHANGE_DIALOG, CREATE_DIALOG and EXIT_DIALOG are instead values
    * of the "mode" extra checked in onDialogsCodeReceived and passed to loadData and
    * chatDataCallback.
    */
   public static final int UPDATE_DIALOG = 2313112;
   public static final int REQUEST_BADGES = 112;
   public static final int ADD_DIALOG = 31123;
   public static final int CHANGE_DIALOG = 32;
   public static final int FAV_CODE = 222;
   public static final int CREATE_DIALOG = 45;
   public static final int EXIT_DIALOG = 56;
   public static final int UPDATE_LAST_MESSAGE = 333;
   /**
    * Must stay in the same order as the adapter's items, because the click listener and
    * onDialogsCodeReceived use a position or index from one to address the other.
    */
   private ArrayList<Dialog> dialogs = new ArrayList<>();
   private Project project = null;
   private DialogsAdapter dialogsAdapter;
   private View fragmentView;
   private LinearLayoutManager layoutManager;
   private RecyclerView dialogsList;
   /**
    * Set only by the paging scroll listener and cleared by the load callbacks, so a second page
    * request cannot start while one is pending.
    */
   private boolean isLoading = false;
   /**
    * Becomes true when the server answers with more = false; only loadDialogsBackground resets it.
    */
   private boolean isLoadingFinished;
   private FloatingActionButton addChat;
   private SwipeRefreshLayout swipeRefreshLayout;
   /**
    * Once any response contains favourites this stays true until loadDialogsBackground resets it;
    * sortDialogs sets the adapter's flag directly from the current list instead.
    */
   private boolean hasFavorites;

   public DialogsFragment() {
      // Taken at construction; restore may later overwrite it with the project saved in the
      // bundle.
      project = ProjectsDao.getInstance().getCheckedProject();
   }

   /**
    * Builds the listener for one page: favourites are flagged and placed before ordinary dialogs
    * in that page, and the page is appended rather than replacing what is already shown.
    */
   private HttpResponseListener dialogs() {
      return new HttpResponseListener() {
         @Override
         public void onAnswerReceived(JSONObject response) throws JSONException {
            JSON data = new JSON(response.getJSONObject("data"));
            JSONArray dialogArray = data.getArray("list");
            JSONArray favoriteArray = data.getArray("favorites");

            ArrayList<Dialog> dialog = new ArrayList<>();
            for (int i = 0; i < favoriteArray.size(); i++) {
               Dialog temp = new Dialog(favoriteArray.getJSONObject(i));
               temp.setFavorite(true);
               dialog.add(temp);
               hasFavorites = true;
            }
            for (int i = 0; i < dialogArray.size(); i++) {
               dialog.add(new Dialog(dialogArray.getJSONObject(i)));
            }

            // The same page list is appended here and to the adapter in addQuantumToAdapter, so
            // both grow by identical items and positions stay aligned.
            dialogs.addAll(dialog);

            // A false "more" stops the scroll listener from asking for further pages.
            boolean more = data.getBoolean("more");
            if (!more) {
               isLoadingFinished = true;
            }

            isLoading = false;
            dialogsAdapter.setHasFavorites(hasFavorites);
            addQuantumToAdapter(dialog);

            // Clears the pull-to-refresh indicator only if it is showing, so a page loaded by
            // scrolling leaves it untouched.
            if (swipeRefreshLayout.isRefreshing()) {
               swipeRefreshLayout.setRefreshing(false);
            }
         }

         @Override
         public void onError(String mistake, int code) {
            // Clearing the flag lets a later scroll request the page again; the message holder
            // that becomes visible carries the retry button set up in setupRetryButton.
            isLoading = false;
            fragmentView.findViewById(R.id.message_holder).setVisibility(View.VISIBLE);
            Beauty.showToast(mistake);
         }
      };
   }

   @Override
   public void onStart() {
      super.onStart();
      // When the application reports a return from the background, the whole list is reloaded from
      // the start and replaced.
      if (((Beauty) getContext().getApplication()).fromBackground()) {
         loadDialogsBackground();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      fragmentView = inflater.inflate(R.layout.fragment_list_dialogs, container, false);
      GoogleAnalyticsHelper.sendView("Диалоги");
      return fragmentView;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setHasOptionsMenu(true);
      // Created in onCreate rather than with the view, so the same adapter and its items are
      // reused when only the view is recreated.
      dialogsAdapter = new DialogsAdapter(createDialogClick());
   }

   private SimpleItemClickListener createDialogClick() {
      // The position is used as an index into dialogs, which holds because dialogs and the adapter
      // are kept in the same order.
      return (view, position) -> {
         Bundle bundle = new Bundle();
         bundle.putInt("dialog_id", dialogs.get(position).getId());
         bundle.putBoolean("drawer_state", false);
         openChatOnSupport(bundle);
      };
   }

   private void openChatOnSupport(Bundle bundle) {
      // Shared by a normal dialog click and by both support paths, so every chat opens through the
      // same wrapper call.
      getWrapper().setFragmentWithoutTransition(new ChatWrapper(), bundle, true);
   }

   private void showPopup(View view) {
      PopupMenu popup = new PopupMenu(getActivity(), view);
      MenuInflater menuInflater = popup.getMenuInflater();
      // Freelancer projects get a different create menu resource; createPopupClick handles the
      // group, chat and support item ids from either.
      if (project.isFreelancer()) {
         menuInflater.inflate(R.menu.create_freelancer_chat_menu, popup.getMenu());
      } else {
         menuInflater.inflate(R.menu.create_chat_menu, popup.getMenu());
      }
      popup.setOnMenuItemClickListener(createPopupClick());
      popup.show();
   }

   /**
    * The mode reaches ChooseParticipantsMain through the "mode" bundle key; createPopupClick
    * passes 2 for a group and 1 for a single chat.
    */
   private void addDialog(int mode) {
      Bundle bundle = new Bundle();
      bundle.putInt("mode", mode);
      ChooseParticipantsMain chooseParticipantsMain = new ChooseParticipantsMain();
      getWrapper().setFragment(chooseParticipantsMain, bundle, true);
   }

   private PopupMenu.OnMenuItemClickListener createPopupClick() {
      return new PopupMenu.OnMenuItemClickListener() {
         public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.group) {
               addDialog(2);
               return true;
            } else if (id == R.id.chat) {
               addDialog(1);
               return true;
            } else if (id == R.id.support) {
               startSupport();
               return true;
            }

            // Returning false for any other item leaves the click unhandled by this listener.
            return false;
         }
      };
   }

   @Override
   public void onResume() {
      super.onResume();
      getContext().enableDrawer();
      getContext().setCurrentTitle(Beauty.getStr(R.string.dialogs_title));

   }

   /**
    * Restore runs before the views are wired so setupLayouts and refreshList see the saved list;
    * swipeRefreshLayout is bound in initSwipe before any load starts, since the load callbacks
    * read it.
    */
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (savedInstanceState != null) {
         restore(savedInstanceState);
      }

      setupRetryButton();
      setupRecycleView();
      initSwipe();

      addChat = (FloatingActionButton) fragmentView.findViewById(R.id.add_chat);
      addChat.setOnClickListener(this);

      fragmentView.findViewById(R.id.create_dialog_button).setOnClickListener(this);
      setupFabScrolling();
      // An empty list means nothing was loaded or restored, so the first page is requested with 0;
      // otherwise the kept list is pushed into the adapter.
      if (dialogs.isEmpty()) {
         loadDialogs(0L);
      } else {
         refreshList();
      }
   }

   public void setupFabScrolling() {
      dialogsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Because && binds tighter than ||, any downward scroll hides the button, while an
            // upward scroll hides it only when it is currently shown.
            if (dy > 0 || dy < 0 && addChat.isShown()) {
               addChat.hide();
            }
         }

         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The button returns whenever scrolling stops, whatever direction was scrolled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               addChat.show();
            }
         }
      });
   }

   public void restore(Bundle savedInstanceState) {
      // Keys must match those written in onSaveInstanceState; a restored pending-load flag stays
      // set until a load callback clears it.
      dialogs = savedInstanceState.getParcelableArrayList("dialogs");
      project = savedInstanceState.getParcelable("project");
      isLoadingFinished = savedInstanceState.getBoolean("load_down_finished");
      isLoading = savedInstanceState.getBoolean("load");
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putParcelableArrayList("dialogs", dialogs);
      outState.putParcelable("project", project);
      outState.putBoolean("load_down_finished", isLoadingFinished);
      outState.putBoolean("load", isLoading);
   }

   private void initSwipe() {
      swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.refresh_dialogs);
      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // A pull always reloads from 0 and replaces the list through the updateDialog()
            // listener.
            loadDialogsBackground();
         }
      });
   }

   private void setupRetryButton() {
      fragmentView.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            fragmentView.findViewById(R.id.message_holder).setVisibility(View.GONE);
            // Retries from the timestamp of the last loaded dialog, or from 0 when nothing has
            // loaded yet, so the failed page is requested again.
            loadDialogs(dialogs.isEmpty() ? 0L : dialogs.get(dialogs.size() - 1).getSeconds());
         }
      });
   }

   public void setupRecycleView() {
      fragmentView.findViewById(R.id.dialogs_layout).setVisibility(View.VISIBLE);
      dialogsList = (RecyclerView) fragmentView.findViewById(R.id.dialogs);
      dialogsList.setItemAnimator(new DefaultItemAnimator());
      layoutManager = new LinearLayoutManager(getContext());
      dialogsList.setLayoutManager(layoutManager);
      dialogsList.addOnScrollListener(loadListener());
      dialogsList.setAdapter(dialogsAdapter);
      // The sticky header decoration caches headers, so the observer invalidates them whenever the
      // adapter reports a full data change.
      final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(dialogsAdapter);
      dialogsList.addItemDecoration(headersDecor);
      dialogsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
         @Override public void onChanged() {
            headersDecor.invalidateHeaders();
         }
      });
   }

   /**
    * Starts the next page when scrolling settles near the end; the last dialog's getSeconds()
    * value serves as the cursor for the request.
    */
   private RecyclerView.OnScrollListener loadListener() {
      return new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (dialogs.isEmpty()) {
               return;
            }

            Dialog last = dialogs.get(dialogs.size() - 1);
            int lastInScreen = layoutManager.findLastVisibleItemPosition();
            // With 20 dialogs the threshold is 20 - 6 = 14, so once position 14 or later is the
            // last visible item, and no load is pending or finished, the next page is requested.
            boolean isVisibleLastMessage = lastInScreen >= dialogs.size() - 6;
            if (isVisibleLastMessage && !isLoading && !isLoadingFinished) {
               isLoading = true;
               loadDialogs(last.getSeconds());
            }
         }
      };
   }

   /**
    * Asks for unread counts of the checked project; the answer is applied in counterListener and
    * redrawn with notifyDataSetChanged.
    */
   public void requestDialogBadge() {
      MultiPartQuery dialogsQuery = new MultiPartQuery(Queries.messageCounter(project.getID()), getContext(), counterListener());
      dialogsQuery.execute();
   }

   public HttpResponseListener counterListener() {
      return new HttpResponseListener() {
         @Override
         public void onAnswerReceived(JSONObject response) {
            JSON messagesCountAnswer = new JSON(response);
            setupBadges(messagesCountAnswer);
            dialogsAdapter.notifyDataSetChanged();
         }

         @Override
         public void onError(String mistake, int code) {

         }
      };
   }

   private void setupBadges(JSON messagesCountAnswer) {
      // data.total is the project-wide unread count passed to the activity, while data.list maps
      // each dialog id, as a string, to its own count.
      int all = messagesCountAnswer.getJSONObject("data").getInt("total");
      for (Dialog dialog : dialogs) {
         JSON data = messagesCountAnswer.getJSONObject("data").getJSONObject("list");
         // When the list object is missing, every dialog's badge is set to 0.
         int messages = data == null ? 0 : data.getInt(String.valueOf(dialog.getId()));
         dialog.setBadges(messages);
      }
      // Per-dialog badges are still updated when the fragment is detached; only the activity-wide
      // total is skipped, since getContext() then returns null.
      if (getContext() == null) {
         return;
      }
      getContext().updateBadgesMessage(project.getID(), all);
   }

   private void loadDialogs(long lastDay) {
      // A cursor of 0 marks the first page, and only then is the fragment view handed to the
      // query; later pages pass null.
      MultiPartQuery dialogsQuery = new MultiPartQuery(Queries.getDialogs(project.getID(), lastDay, false), dialogs(), lastDay == 0 ? fragmentView : null);
      dialogsQuery.execute();
   }

   /**
    * Builds the listener for a full reload: it replaces the dialogs field with a fresh list,
    * favourites first, and pushes it with refreshList instead of appending.
    */
   private HttpResponseListener updateDialog() {
      return new HttpResponseListener() {
         @Override
         public void onAnswerReceived(JSONObject response) throws JSONException {
            JSON data = new JSON(response.getJSONObject("data"));
            JSONArray dialogArray = data.getArray("list");
            JSONArray favoriteArray = data.getArray("favorites");

            dialogs = new ArrayList<>();
            for (int i = 0; i < favoriteArray.size(); i++) {
               Dialog temp = new Dialog(favoriteArray.getJSONObject(i));
               temp.setFavorite(true);
               dialogs.add(temp);
               hasFavorites = true;
            }

            for (int i = 0; i < dialogArray.size(); i++) {
               dialogs.add(new Dialog(dialogArray.getJSONObject(i)));
            }

            boolean more = data.getBoolean("more");
            if (!more) {
               isLoadingFinished = true;
            }

            isLoading = false;
            dialogsAdapter.setHasFavorites(hasFavorites);
            refreshList();

            if (swipeRefreshLayout.isRefreshing()) {
               swipeRefreshLayout.setRefreshing(false);
            }
         }

         @Override
         public void onError(String mistake, int code) {
            // Unlike the page listener, a failed full reload only stops the refresh indicator and
            // shows a toast; the current list stays.
            swipeRefreshLayout.setRefreshing(false);
            Beauty.showToast(mistake);
         }
      };
   }


   private void loadDialogsBackground() {
      // Both flags are reset before the request so paging can resume and the favourites flag is
      // recomputed from the new answer.
      isLoadingFinished = false;
      hasFavorites = false;
      MultiPartQuery dialogsQuery = new MultiPartQuery(Queries.getDialogs(project.getID(), 0, false), getContext(), updateDialog());
      dialogsQuery.execute();
   }

   /**
    * Rebuilds dialogs as a new list with favourites first, each group sorted by getUpdated()
    * descending; callers must call refreshList afterwards or the adapter keeps the old order.
    * Example: favourites A(5), B(9) and others C(3), D(7) become B, A, D, C.
    */
   private void sortDialogs() {
      ArrayList<Dialog> fav = new ArrayList<>();
      ArrayList<Dialog> other = new ArrayList<>();

      for (Dialog dialog : dialogs) {
         if (dialog.isFavorite()) {
            fav.add(dialog);
         } else {
            other.add(dialog);
         }
      }

      // The adapter's favourites flag follows the current list here, so toggling the last
      // favourite off clears it.
      dialogsAdapter.setHasFavorites(!fav.isEmpty());

      sortByDateFavorites(fav);
      sortByDateOther(other);

      dialogs = new ArrayList<>();
      dialogs.addAll(fav);
      dialogs.addAll(other);
   }

   private void sortByDateOther(ArrayList<Dialog> other) {
      Collections.sort(other, new Comparator<Dialog>() {
         @Override
         public int compare(Dialog o1, Dialog o2) {
            return o1.getUpdated().compareTo(o2.getUpdated());
         }
      });
      // Sorting ascending and then reversing yields newest first; dialogs with equal getUpdated()
      // values also end up in reversed relative order.
      Collections.reverse(other);
   }

   private void sortByDateFavorites(ArrayList<Dialog> fav) {
      Collections.sort(fav, new Comparator<Dialog>() {
         @Override
         public int compare(Dialog o1, Dialog o2) {
            return o1.getUpdated().compareTo(o2.getUpdated());
         }
      });
      Collections.reverse(fav);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {

      // Each request code is checked with its own if, so exactly the handler matching the code
      // runs; codes 888, 999, 131 and 1123 appear only as literals.
      if (requestCode == 888) {
         onMessageReceived(data);
      }

      if (requestCode == 999) {
         onDialogsCodeReceived(data);
      }

      if (requestCode == FAV_CODE) {
         changeFavorite(data);
      }

      if (requestCode == UPDATE_LAST_MESSAGE) {
         onUpdateDialogReceived(data);
      }

      if (requestCode == 131) {
         onReadMessageReceived(data);
      }

      if (requestCode == ADD_DIALOG) {
         onAddDialogReceived(data);
      }

      if (requestCode == UPDATE_DIALOG) {
         onUpdateDialog(data);
      }

      if (requestCode == REQUEST_BADGES) {
         requestDialogBadge();
      }

      if (requestCode == 1123) {
         // A missing dialog_id falls back to 0 before the adapter is told that dialog is being
         // written in.
         int dialogID = data.getIntExtra("dialog_id", 0);
         dialogsAdapter.postWriting(dialogID);
      }
   }

   /**
    * Takes the first message of the returned list as the dialog's last message, then replaces the
    * matching dialog or appends it when absent, and re-sorts in either case.
    */
   private void onUpdateDialog(Intent data) {
      if (data == null) return;
      Dialog dialog = data.getParcelableExtra("dialog");
      ArrayList<Message> messages = data.getParcelableArrayListExtra("messages");
      // A missing dialog, a missing message list or an empty one leaves the list untouched.
      if (dialog == null || messages == null || messages.isEmpty()) return;
      dialog.setMessage(messages.get(0));
      boolean found = false;

      for (int i = 0; i < dialogs.size(); i++) {
         if (dialogs.get(i).getId() == dialog.getId()) {
            dialogs.set(i, dialog);
            sortDialogs();
            refreshList();
            found = true;
            break;
         }
      }

      if (!found) {
         dialogs.add(dialog);
         sortDialogs();
         refreshList();
      }
   }

   private void onAddDialogReceived(Intent data) {
      // Appends without a duplicate check, so a dialog already present would appear twice until
      // the next full reload.
      Dialog dialog = data.getParcelableExtra("dialog");
      dialogs.add(dialog);
      sortDialogs();
      refreshList();
   }

   /**
    * Every dialog with the given id gets the new flag, and the re-sort moves it between the
    * favourite and ordinary groups.
    */
   private void changeFavorite(Intent data) {
      boolean favorite = data.getBooleanExtra("favorites", false);
      int dialogId = data.getIntExtra("dialog_id", 0);
      for (Dialog dialog : dialogs) {
         if (dialog.getId() == dialogId) {
            dialog.setFavorite(favorite);
         }
      }
      sortDialogs();
      refreshList();
   }

   /**
    * Badges are refreshed first; the readers count then rises only when the dialog's last message
    * is outgoing, not yet read and its id appears in messages_id.
    */
   private void onReadMessageReceived(Intent intent) {
      requestDialogBadge();
      ArrayList<Integer> messages = intent.getIntegerArrayListExtra("messages_id");
      int dialogID = intent.getIntExtra("dialog_id", 0);
      int chatId = intent.getIntExtra("reader", 0);
      Dialog dialog1 = null;
      for (Dialog dialog : dialogs) {
         if (dialog.getId() == dialogID) {
            dialog1 = dialog;
            break;
         }
      }

      if (dialog1 == null) {
         return;
      }

      Message message = dialog1.getMessage();
      if (message == null) {
         return;
      }
      // Incoming messages and messages already marked read are left alone, so a repeated read
      // notice does not count twice.
      if (!message.isFromMe() || message.isMyReaded()) {
         return;
      }
      if (messages.contains(message.getId())) {
         message.updateReadersCount();
         dialogsAdapter.notifyDataSetChanged();
      }
   }

   private void onUpdateDialogReceived(Intent data) {
      Message message = data.getParcelableExtra("message");
      // The dialog extra is read only for its id; the message extra becomes the new last message.
      int chatID = ((Dialog) data.getParcelableExtra("dialog")).getId();
      updateMessage(message, chatID);
   }

   /**
    * Sets the matching dialog's last message and its updated time from the message, then re-sorts
    * so the dialog moves up.
    */
   private void updateMessage(Message message, int chatID) {
      boolean found = false;
      for (Dialog dialog : dialogs) {
         if (dialog.getId() == chatID) {
            dialog.setUpdated(message.getAdded());
            dialog.setMessage(message);
            found = true;
            break;
         }
      }

      // An unknown dialog is fetched in CREATE_DIALOG mode; its callback appends, sorts and
      // refreshes, so this path returns without doing so here.
      if (!found) {
         loadData(chatID, CREATE_DIALOG);
         return;
      }
      sortDialogs();
      refreshList();
   }


   private void onDialogsCodeReceived(Intent data) {
      int dialogMode = data.getIntExtra("mode", 0);
      int dialogID = data.getIntExtra("dialog_id", 0);
      // CREATE_DIALOG and CHANGE_DIALOG both fetch the dialog; the mode decides in
      // chatDataCallback whether it is appended or replaced.
      if (dialogMode == CREATE_DIALOG) {
         loadData(dialogID, dialogMode);
      }
      if (dialogMode == EXIT_DIALOG) {
         for (int i = 0; i < dialogs.size(); i++) {
            if (dialogs.get(i).getId() == dialogID) {
               // The same index is removed from the field and the adapter before refreshList,
               // keeping positions aligned.
               dialogs.remove(i);
               dialogsAdapter.remove(i);
               refreshList();
               break;
            }
         }
      }
      if (dialogMode == CHANGE_DIALOG) {
         loadData(dialogID, dialogMode);
      }
   }

   private void loadData(int dialogID, int dialogMode) {
      // The fragment view is passed with the query, and the mode is carried into the callback
      // through the closure.
      MultiPartQuery accountQuery = new MultiPartQuery(Queries.getDialogData(dialogID, 0, "", false, false, true), chatDataCallback(dialogMode), fragmentView);
      accountQuery.execute();
   }

   private void refreshList() {
      // setAll replaces the adapter's contents with the whole list, unlike addQuantumToAdapter,
      // which appends one page.
      dialogsAdapter.setAll(dialogs);
      setupLayouts();

   }

   private void addQuantumToAdapter(ArrayList<Dialog> dialogs) {
      dialogsAdapter.addAll(dialogs);
      setupLayouts();
   }

   private void setupLayouts() {
      // Load callbacks can arrive before the view exists, so visibility changes are skipped until
      // then.
      if (fragmentView == null) {
         return;
      }

      boolean hasDialogs = !dialogs.isEmpty();
      if (hasDialogs) {
         fragmentView.findViewById(R.id.dialogs_empty).setVisibility(View.GONE);
         fragmentView.findViewById(R.id.dialogs_layout).setVisibility(View.VISIBLE);
      } else {
         fragmentView.findViewById(R.id.dialogs_empty).setVisibility(View.VISIBLE);
         fragmentView.findViewById(R.id.dialogs_layout).setVisibility(View.GONE);
      }
   }

   private HttpResponseListener chatDataCallback(final int mode) {
      return new HttpResponseListener() {
         @Override
         public void onAnswerReceived(JSONObject response) throws JSONException {
            // Answers arriving after the fragment is detached are dropped before touching the
            // list.
            if (!isAdded()) {
               return;
            }
            JSON dataQuery = new JSON(String.valueOf(response.getString("data")));
            JSON jsonUser = dataQuery.getJSONObject("dialog");
            final Dialog dialog = new Dialog(jsonUser);

            if (mode == CREATE_DIALOG) {
               dialogs.add(dialog);
            } else {
               // Any mode other than CREATE_DIALOG replaces the dialog with the same id; if none
               // matches, the list is only re-sorted.
               updateDialog(dialog);
            }

            sortDialogs();
            refreshList();
         }

         @Override
         public void onError(String mistake, int code) {
            Beauty.showToast(mistake);
            fragmentView.findViewById(R.id.message_holder).setVisibility(View.VISIBLE);
         }
      };
   }

   /**
    * Replaces the first dialog with the same id and does nothing when no id matches.
    */
   private void updateDialog(Dialog dialog) {
      for (int i = 0; i < dialogs.size(); i++) {
         if (dialogs.get(i).getId() == dialog.getId()) {
            dialogs.set(i, dialog);
            return;
         }
      }
   }


   @Override
   public BeautyActivity getContext() {
      // Returns the hosting activity cast to BeautyActivity; getActivity() gives null once the
      // fragment is detached.
      return (BeautyActivity) getActivity();
   }

   private void onMessageReceived(Intent data) {
      int messageId = data.getIntExtra("message", 0);
      int dialogId = data.getIntExtra("dialog_id", 0);
      // A message id of 0 means the extra was absent, so nothing is fetched.
      if (messageId == 0) {
         return;
      }

      // The single message is fetched only while the fragment is visible.
      if (this.isVisible()) {
         loadSingleMessage(messageId, dialogId);
      }

   }

   private void loadSingleMessage(int mess, int dialogID) {
      MultiPartQuery singleMessageQuery = new MultiPartQuery(Queries.getSingleMessage(mess), getContext(), getSingleMessage(dialogID));
      singleMessageQuery.execute();
   }

   /**
    * Plays a notification sound, refreshes badges for incoming messages and moves the message into
    * its dialog before clearing the dialog's writing state in the adapter.
    */
   private HttpResponseListener getSingleMessage(final int dialogID) {
      return new HttpResponseListener() {
         @Override
         public void onAnswerReceived(JSONObject response) throws JSONException {
            if (!isAdded()) {
               return;
            }

            MediaPlayer player = MediaPlayer.create(getContext(), R.raw.hangouts_message);
            // The player releases itself when playback completes, so no reference has to be kept.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();

            JSON dataQuery = new JSON(String.valueOf(response.getString("data")));

            Message message = new Message(dataQuery);
            // Only messages that are not outgoing change unread counts, so only they trigger a
            // badge request.
            if (!message.isOut()) {
               requestDialogBadge();
            }

            updateMessage(message, dialogID);
            // Pushes the list even when updateMessage went to fetch an unknown dialog, since that
            // path skips refreshList.
            refreshList();
            dialogsAdapter.stopWrite(dialogID);
         }

         @Override
         public void onError(String mistake, int code) {
            Beauty.showToast(mistake);
            fragmentView.findViewById(R.id.message_holder).setVisibility(View.VISIBLE);
         }
      };
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.add_chat || v.getId() == R.id.create_dialog_button) {
         showPopup(v);
      }
   }

   /**
    * Requests the support dialog of the current user; the listener opens it with its dialog, users
    * and messages when it exists.
    */
   public void startSupport() {
      MultiPartQuery accountQuery = new MultiPartQuery(Queries.getDialogData(0, Preferences.getInstance().getUserId(), "garnetix", true, true, false), getContext(),
            openSupportListener());
      accountQuery.execute();
   }

   private HttpResponseListener openSupportListener() {
      return new HttpResponseListener() {
         @Override
         public void onAnswerReceived(JSONObject response) throws JSONException {
            JSON dataQuery = new JSON(String.valueOf(response.getString("data")));
            ArrayList<Message> messages = parseMessages(dataQuery);
            Dialog dialog = new Dialog(dataQuery.getJSONObject("dialog"));
            ArrayList<User> users = parseUsers(dataQuery);

            Bundle bundle = new Bundle();
            bundle.putInt("dialog_id", dialog.getId());
            bundle.putParcelable("dialog", dialog);
            bundle.putParcelableArrayList("users", users);
            bundle.putParcelableArrayList("messages", messages);

            openChatOnSupport(bundle);
         }

         @Override
         public void onError(String mistake, int code) {
            // Error code 777 leads to createSupport, which opens a locally built dialog; any other
            // error only shows a toast.
            if (code == 777) {
               createSupport();
            } else {
               Beauty.showToast(mistake);
            }
         }
      };
   }

   /**
    * Builds a dialog locally with only the current user as participant and opens it with no
    * message list in the bundle.
    */
   private void createSupport() {
      ArrayList<User> users = new ArrayList<>();
      users.add(new User(Preferences.getInstance()));
      Dialog dialog = new Dialog(Beauty.getStr(R.string.maintanance_service), true, "garnetix");
      Bundle bundle = new Bundle();
      bundle.putInt("dialog_id", dialog.getId());
      bundle.putParcelable("dialog", dialog);
      bundle.putParcelableArrayList("users", users);
      openChatOnSupport(bundle);
   }

   private ArrayList<User> parseUsers(JSON dataQuery) {
      ArrayList<User> users = new ArrayList<>();
      // users.list is an object keyed by user id rather than an array, so users are read by
      // iterating its keys.
      JSON userIDs = dataQuery.getJSONObject("users").getJSONObject("list");
      for (String id : userIDs.keys()) {
         JSON jsonObject = userIDs.getJSONObject(id);
         User user = new User(jsonObject);
         users.add(user);
      }
      return users;
   }

   private ArrayList<Message> parseMessages(JSON dataQuery) {
      ArrayList<Message> messages = new ArrayList<>();
      // Messages keep the order of the server's array.
      JSONArray list = dataQuery.getJSONObject("messages").getArray("list");
      for (int i = 0; i < list.size(); i++) {
         messages.add(new Message(list.getJSONObject(i)));
      }
      return messages;
   }
}
