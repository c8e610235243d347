/*
 * Shows a paged, searchable and filterable list of reviews for the checked project, and lets the
 * user answer a review or remove an answer. Paging drives loading: its callback calls query(),
 * which builds the request from the search text, the client filter and the star, reply and public
 * filters. createReviewsResponse then fills both the reviews list and the ReviewAdapter. Search,
 * filter and new-review results all go through reset() followed by paging.load(). Results from
 * child dialogs and screens arrive in onActivityResult, keyed by request code. The answer and
 * remove requests both act on currentReview, which only showAnswerDialog or restored state sets.
 */
package ru.garnetix.beauty.business.fragment.review;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.ReviewAdapter;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.ReviewAnswerDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.album.AlbumFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Review;
import ru.garnetix.beauty.business.model.Statistic;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.Paging;

public class ReviewsFragment extends ChildFragment
		implements Toolbar.OnMenuItemClickListener
{
	public static final int ANSWER = 222;
	private static final int FILTER = 909;
	public static final int NEW_REVIEW = 223;
	private static final int REMOVE = 777;

	/**
	 * Minimum typed length before a text change starts a search; createQueryListener applies it.
	 */
	private static final int SYMBOLS_FOR_SEARCHING = 3;
	private Review currentReview;
	private View fragmentView;
	private Handler handler;
	private LinearLayout messageText;
	private Paging paging;
	private Project project;
	private ReviewAdapter reviewAdapter;
	/**
	 * Mirrors what the adapter shows, and the click callbacks index it by adapter position, so it
	 * must be cleared and filled together with the adapter.
	 */
	private ArrayList<Review> reviews = new ArrayList<>();
	private ServicesPreferencesImpl preferences = ServicesPreferencesImpl.getInstance();
	private boolean isLoading = false;
	private Statistic stat;
	/**
	 * The default star filter selects all five ratings. setupBadge treats exactly five entries as
	 * no star filtering.
	 */
	private ArrayList<String> stars = new ArrayList<String>()
	{
		{
			add("5");
			add("4");
			add("3");
			add("2");
			add("1");
		}
	};
	/**
	 * reply and isPublic default to 0, which setupBadge treats as unfiltered; a FILTER result
	 * replaces them.
	 */
	private int reply = 0;
	private int isPublic = 0;
	private String searchQuery = "";
	/**
	 * Set to false when leaving for the album or a client screen, so that on return initContent
	 * reshows the cached reviews. startFilter and each loaded page set it back to true.
	 */
	private boolean needUpdate = true;
	private TextView tvBadge;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		reviewAdapter = new ReviewAdapter(createItemClick());
		handler = new Handler();
		// The callback ignores its offset and limit arguments and calls query(), which reads both
		// back from paging. The page size is 20.
		paging = new Paging((offset, limit) -> query());
		paging.setLimit(20);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		GoogleAnalyticsHelper.sendView("Отзывы");
		fragmentView = inflater.inflate(R.layout.fragment_reviews, container, false);
		return fragmentView;
	}


	@Override
	public void onResume()
	{
		super.onResume();
		if (getContext() instanceof BeautyActivity) {
			((BeautyActivity) getContext()).enableDrawer();
		}
		getContext().setCurrentTitle(Beauty.getStr(R.string.reviews));
	}

	/**
	 * Kept on the fragment instance, so the unread reset runs once per instance, not on every view
	 * re-creation.
	 */
	private boolean firstRun = true;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The project restored here is replaced by the DAO's checked project a few lines below.
		if (savedInstanceState != null) {
			restore(savedInstanceState);
		}
		// The retry button calls query() directly, so it reuses the current paging offset.
		fragmentView.findViewById(R.id.tryAgainQuery).setOnClickListener(view -> query());
		project = ProjectsDao.getInstance().getCheckedProject();
		RecyclerView unApproveView = (RecyclerView) fragmentView.findViewById(R.id.reviews);
		setupRecyclerView(unApproveView);
		messageText = (LinearLayout) fragmentView.findViewById(R.id.containerEmpty);
		initContent(unApproveView);

	}


	public void restore(Bundle savedInstanceState)
	{
		// These keys must match the ones written in onSaveInstanceState.
		reviews = savedInstanceState.getParcelableArrayList("reviews");
		isLoading = savedInstanceState.getBoolean("load");
		project = savedInstanceState.getParcelable("project");
		currentReview = savedInstanceState.getParcelable("review");
		stat = savedInstanceState.getParcelable("stat");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("reviews", reviews);
		outState.putBoolean("load", isLoading);
		outState.putParcelable("project", project);
		outState.putParcelable("review", currentReview);
		outState.putParcelable("stat", stat);
	}


	private void initContent(RecyclerView unApproveView)
	{
		// On the first run only the unread counter is reset here. On later runs, if needUpdate is
		// false, the cached reviews and statistic are put back into the adapter and the list area
		// is made visible.
		if (firstRun) {
			resetUnreadReviewsQuery();
			firstRun = false;
		} else {
			if (!needUpdate) {
				fragmentView.findViewById(R.id.reviews_area)
					.setVisibility(View.VISIBLE);
				unApproveView.setVisibility(View.VISIBLE);
				reviewAdapter.setReviews(reviews);
				reviewAdapter.setStatistic(stat);
			}
		}
	}


	private HttpResponseListener createReviewsResponse()
	{
		return new HttpResponseListener()
		{
			@Override
			public void onAnswerReceived(JSONObject result) throws JSONException
			{
				// Responses that arrive after the fragment is detached are dropped before any view
				// is touched.
				if (!isAdded()) {
					return;
				}
				JSON data = new JSON(result.getJSONObject("data"));
				ArrayList<Review> currentReviews = new ArrayList<>();
				JSONArray array = data.getArray("list");
				// The total is set before the page is parsed, so paging knows the full count.
				paging.setCount(data.getInt("total"));
				// The statistic is read once and kept, including across saved state. If it is
				// still missing and the response has none, the empty screen is shown, the menu is
				// hidden and the page is ignored.
				if (stat == null) {
					if (data.contains("statistic")) {
						stat = new Statistic(data.getJSONObject("statistic"));
						reviewAdapter.setStatistic(stat);
					} else {
						messageText.setVisibility(View.VISIBLE);
						setMenuVisibility(false);
						return;
					}
				} else {
					reviewAdapter.setStatistic(stat);
				}
				if (array == null) {
					return;
				}
				// A zero offset means the first page, so the list and the adapter are both cleared
				// and replaced rather than appended to.
				if (paging.getOffset() == 0) { reviews.clear(); }
				for (int i = 0, c = array.size(); i < c; i++) {
					// Two Review objects are built from each element, one for reviews and one for
					// the adapter batch, so the list and the adapter hold separate instances.
					reviews.add(new Review(array.getJSONObject(i)));
					currentReviews.add(new Review(array.getJSONObject(i)));
				}
				if (paging.getOffset() == 0) { reviewAdapter.clear(); }
				needUpdate = true;
				reviewAdapter.addReviews(currentReviews);
				// updateState receives this page's size, for example 20 for a full page when the
				// limit is 20.
				paging.updateState(currentReviews.size());
				setupMessage();
				if (getContext() != null) {
					getContext().removeSplash();
				}
			}

			@Override
			public void onError(String errorMessage, int responseCode)
			{
				// The empty message is hidden so that only the error screen shows; the
				// tryAgainQuery button on it reruns query().
				fragmentView.findViewById(R.id.containerEmpty).setVisibility(View.GONE);
				fragmentView.findViewById(R.id.errorScreenContainer).setVisibility(View.VISIBLE);
			}
		};
	}


	private HttpResponseListener createRemoveListener()
	{
		return new HttpResponseListener()
		{
			@Override
			public void onAnswerReceived(JSONObject result) throws JSONException
			{
				// A removed answer is cleared locally, with answer date "0" and a null text, and
				// then the server's message is shown.
				currentReview.setAnswerDate("0");
				currentReview.setAnswerText(null);
				reviewAdapter.updateReview(currentReview);
				JSON data = new JSON(result.getJSONObject("data"));
				showMessage(data);
			}

			@Override
			public void onError(String errorMessgae, int responseCode)
			{
				if (errorMessgae != null) {
					Beauty.showToast(errorMessgae);
				}
			}
		};
	}

	private void resetUnreadReviewsQuery()
	{
		// Posts a novelty reset for "reviews". On success the project's review count is zeroed and
		// the activity badge for this project is set to 0, which casts the context to
		// BeautyActivity.
		new MultiPartQuery(Queries.noveltyReset(project.getID()), getContext(),
			resetUnreadReviewsResponse(), POST.noveltyReset("reviews")).execute();
	}

	private HttpResponseListener resetUnreadReviewsResponse()
	{
		return new HttpResponseListener()
		{

			@Override
			public void onAnswerReceived(JSONObject result) throws JSONException
			{
				project.setReviews(0);
				if (getContext() == null) {
					return;
				}
				((BeautyActivity) getContext()).updateBadgesReview(project.getID(), 0);

			}

			@Override
			public void onError(String errorMessgae, int responseCode)
			{
				fragmentView.findViewById(R.id.errorScreenContainer).setVisibility(View.VISIBLE);
			}
		};
	}


	private void setupRecyclerView(RecyclerView unApproveView)
	{
		unApproveView.setNestedScrollingEnabled(false);
		unApproveView.setLayoutManager(new LinearLayoutManager(getContext()));
		unApproveView.setAdapter(reviewAdapter);
		// With no item animator, review updates and appended pages redraw without animation.
		unApproveView.setItemAnimator(null);
		paging.bindRecyclerView(unApproveView);
	}

	private void query()
	{
		paging.setLoading();
		long clientFilterId = preferences.getClientFilterId();
		new MultiPartQuery(Queries.getReviews(project.getID(), clientFilterId, searchQuery, paging.getLimit(), paging.getOffset(), stars, reply, isPublic), createReviewsResponse(),
			fragmentView).execute();
	}


	private ReviewImageClick createItemClick()
	{
		return new ReviewImageClick()
		{
			@Override
			public void onImageClick(ArrayList<Image> images, int clickId)
			{
				Bundle args = new Bundle();
				args.putInt("clicked_pos", clickId);
				args.putSerializable("images_list", new ArrayList<>(images));
				getWrapper().setFragment(new AlbumFragment(), args, true);
				needUpdate = false;
			}


			@Override
			public void onAnswerClick(View view, int position)
			{
				showAnswerDialog(position);
			}

			@Override
			public void onClientClick(View view, int position)
			{
				Client client = new Client();
				client.setId(reviews.get(position).getClientId());
				Bundle args = new Bundle();
				args.putParcelable("client", client);
				getContext().setFragment(new ClientFragment(), args, true);
				needUpdate = false;
			}

		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// The answer text and a current-time date are written to currentReview before the request
		// is sent. On success the adapter is updated from that same object.
		if (requestCode == ANSWER) {
			String answerText = data.getStringExtra("text");
			currentReview.setAnswerText(answerText);
			currentReview.setAnswerDate(DateUtil.createUIDate(System.currentTimeMillis()));
			new MultiPartQuery(Queries.answerToReply(project.getID()),
				getContext(),
				createAnswerOnReview(),
				createEntity(answerText),
				Beauty.getStr(R.string.processing)).execute();
		}
		// A new review resets the unread counter, drops the loaded list and reloads from the first
		// page.
		if (requestCode == NEW_REVIEW) {
			resetUnreadReviewsQuery();
			reset();
			paging.load();
			setupBadge();
		}
		if (requestCode == REMOVE) {
			new MultiPartQuery(Queries.removeReply(project.getID()), getContext(),
				createRemoveListener(), createRemoveParams()).execute();
		}
		// The filter screen returns stars, reply and is_public. They replace the current filters,
		// the list is reloaded from offset 0, and the badge is updated.
		if (requestCode == FILTER) {
			stars = data.getStringArrayListExtra("stars");
			reply = data.getIntExtra("reply", 0);
			isPublic = data.getIntExtra("is_public", 0);
			reviewAdapter.clear();
			reviews.clear();
			reset();
			paging.load();
			setupBadge();
		}
	}

	public void onTextChange(String text)
	{
		// Debounces the search. Each call cancels the pending search, so only the last text within
		// 400 ms runs; for example, "abc" followed 100 ms later by "abcd" searches only "abcd",
		// 400 ms after the second call.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(() -> {
			searchQuery = text.trim();
			reset();
			paging.load();
		}, 400);
	}

	private void setupMessage()
	{
		checkEmpty(fragmentView.findViewById(R.id.containerEmpty),
			(TextView) fragmentView.findViewById(R.id.message));
	}

	private void reset()
	{
		// Paging is reset before the lists are cleared, so the next load starts at offset 0 on
		// empty data.
		paging.reset();
		reviewAdapter.clear();
		reviews.clear();
	}

	private HttpResponseListener createAnswerOnReview()
	{
		return new HttpResponseListener()
		{
			@Override
			public void onAnswerReceived(JSONObject result) throws JSONException
			{
				System.out.println(result.toString());
				reviewAdapter.updateReview(currentReview);
				JSON data = new JSON(result.getJSONObject("data"));
				showMessage(data);
			}

			@Override
			public void onError(String errorMessgae, int responseCode)
			{
				if (errorMessgae != null) {
					Beauty.showToast(errorMessgae);
				}
			}
		};
	}

	private HttpEntity createEntity(String answerText)
	{
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		try {
			builder.addTextBody("review_id", String.valueOf(currentReview.getId()));
			// review_id goes as a plain text part, and the answer goes as a binary part holding
			// its UTF-8 bytes.
			builder.addBinaryBody("text", answerText.getBytes("UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return builder.build();
	}

	private HttpEntity createRemoveParams()
	{
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.addTextBody("review_id", String.valueOf(currentReview.getId()));
		return builder.build();
	}

	private void showAnswerDialog(int position)
	{
		// position indexes reviews, which relies on the list matching the adapter order.
		currentReview = reviews.get(position);
		ReviewAnswerDialog reviewAnswerDialog = new ReviewAnswerDialog();
		reviewAnswerDialog.setRequestCode(ANSWER);
		if (currentReview.getAnswerText() != null) {
			reviewAnswerDialog.setText(currentReview.getAnswerText());
		}
		reviewAnswerDialog.show(getChildFragmentManager(),
			ReviewAnswerDialog.class.getSimpleName());
	}

	private void showMessage(JSON data)
	{
		String message = data.getString("message");
		Beauty.showToast(message);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.filter:
				startFilter();
				break;
		}
		return false;
	}

	private void startFilter()
	{
		Bundle args = new Bundle();
		args.putStringArrayList("stars", stars);
		args.putInt("reply", reply);
		args.putInt("is_public", isPublic);
		getWrapper().setFragment(new ReviewFilterFragment(), args, true);
		needUpdate = true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.reviews_menu, menu);

		MenuItem menuItem = menu.findItem(R.id.filter);
		// The filter item gets a custom action view carrying the badge. Its click is forwarded to
		// onMenuItemClick, because a custom action view handles its own clicks.
		MenuItemCompat.setActionView(menuItem, R.layout.notification_update_filter_layout);
		View view =  MenuItemCompat.getActionView(menuItem);
		tvBadge = view.findViewById(R.id.tvBadge);
		view.setOnClickListener(view1 -> onMenuItemClick(menuItem));

		// Search is taken to be the first item of reviews_menu. A non-empty search query reopens
		// it with that text.
		MenuItem searchItem = menu.getItem(0);
		SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);

		SearchView searchView = (SearchView) searchItem.getActionView();
		if (!searchQuery.isEmpty()) {
			searchView.setIconified(false);
			searchView.setQuery(searchQuery, false);
		}
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getContext().getComponentName()));
		searchView.setInputType(InputType.TYPE_CLASS_TEXT);
		searchView.setOnQueryTextListener(createQueryListener());

		setupBadge();
	}

	private SearchView.OnQueryTextListener createQueryListener() {
		return new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				onTextChange(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// For example, "ab" does not search while "abc" does. Clearing the field to empty
				// also runs, which drops the search.
				if (newText.length() >= SYMBOLS_FOR_SEARCHING || newText.isEmpty()) {
					onTextChange(newText);
				}

				return true;
			}
		};
	}

	private void setupBadge()
	{
		// The badge is hidden only for the default filters: five stars, reply 0, public 0 and no
		// client. tvBadge is assigned only in onCreateOptionsMenu, so this needs the menu to
		// exist.
		if (stars.size() == 5 && reply == 0 && isPublic == 0 && preferences.getClientFilterId() == 0) {
			if (tvBadge.getVisibility() != View.GONE) {
				tvBadge.setVisibility(View.GONE);
			}
		}
		else {
			if (tvBadge.getVisibility() != View.VISIBLE) {
				tvBadge.setVisibility(View.VISIBLE);
			}
		}
	}

	private void checkEmpty(View messageText, TextView message)
	{
		// The empty message needs both an empty list and finished paging, so an empty list that is
		// still loading shows no message.
		if (reviews.isEmpty() && paging.isFinished()) {
			messageText.setVisibility(View.VISIBLE);
			if (!searchQuery.isEmpty()) {
				message.setText(R.string.nothing_is_founded);
				messageText.setVisibility(View.VISIBLE);
				fragmentView.findViewById(R.id.reviews_area).setVisibility(View.GONE);
			} else {
				message.setText(R.string.no_reviews_add);
				messageText.setVisibility(View.VISIBLE);
				fragmentView.findViewById(R.id.reviews_area).setVisibility(View.GONE);
			}
        } else {
			messageText.setVisibility(View.GONE);
			fragmentView.findViewById(R.id.reviews_area).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clearing the client filter on destroy means later screens start with no client filter.
		preferences.setClientFilterId(0);
		preferences.setClientFilterName("Все");
	}


	/**
	 * Callbacks from ReviewAdapter items. The answer and client callbacks pass adapter positions,
	 * which are used to index reviews.
	 */
	public interface ReviewImageClick
	{
		void onImageClick(ArrayList<Image> images, int clickId);

		void onAnswerClick(View view, int position);

		void onClientClick(View view, int position);

	}

}
