/*
 * Lets the user pick entries from the device address book and add them as clients of the checked
 * project. Contacts are loaded once, filtered by a search query, and shown in a list with photo
 * thumbnails. As rows become visible, their phones are sent to the server so that contacts already
 * registered as clients are flagged. Tapping rows starts an action mode that collects a selection.
 * Sending runs each selected contact through phone validation dialogs, then posts them all in one
 * multipart request and hands the created clients back to ClientsFragment.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.clients.ContactsAdapter;
import ru.garnetix.beauty.business.contacts.ContactsDao;
import ru.garnetix.beauty.business.dialog.AddClientPhoneDialog;
import ru.garnetix.beauty.business.dialog.AddErrorPhoneDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.image.ImageLoader;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.client.Contact;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PermissionUtils;

public class ContactsFragment extends ChildFragment implements ActionMode.Callback, View.OnClickListener {

	/**
	 * Request code passed to PermissionUtils and matched again in onRequestPermissionsResult.
	 */
	public static final int READ_CONTACTS_PERMISSION = 2;
	/**
	 * contacts is the full address book list, or null before loading; searchedContacts is the
	 * filtered copy given to the adapter, so row positions index into it.
	 */
	private ArrayList<Contact> contacts, searchedContacts;
	private ContactsAdapter adapter;
	private String searchTerm;
	/**
	 * Contacts chosen for the current send, rebuilt on each press of the send icon and walked
	 * again by send after each dialog result.
	 */
	private ArrayList<Contact> checkedContacts;
	private View noContacts, fragmentView;
	private ActionMode actionMode;
	private TextView title;
	private ImageLoader imageLoader;
	private int projectID;
	private LinearLayoutManager layoutManager;

	/**
	 * The server answer's "data" array is turned into Client objects marked highlighted, passed
	 * back as the result, and any open action mode is closed.
	 */
	private HttpResponseListener createAddAction() {
		return new HttpResponseListener() {
			@Override
			public void onAnswerReceived(JSONObject data) throws JSONException {
				JSONArray dataArr = new JSONArray(data.getJSONArray("data"));
				ArrayList<Client> clients = new ArrayList<>();
				for (int i = 0; i < dataArr.size(); i++) {
					Client client = new Client(dataArr.getJSONObject(i));
					client.setHighlighted(true);
					clients.add(client);
				}
				addAction(clients);
				if (actionMode != null) {
					actionMode.finish();
				}
			}

			@Override
			public void onError(String message, int result) {
				// Falls back to a generic error text when the server gives no message.
				Beauty.showToast(message == null ? Beauty.getStr(R.string.error_during_adding_client) : message);
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// The drawer is disabled only when the host is a BeautyActivity.
		if (getContext() instanceof BeautyActivity) {
			((BeautyActivity) getContext()).disableDrawer();
		}
		getContext().setCurrentTitle(Beauty.getStr(R.string.contacts_list));
	}

	/**
	 * Returns the clients to ClientsFragment under request code 2221 with RESULT_OK, then leaves
	 * this screen.
	 */
	private void addAction(ArrayList<Client> clients) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("client", clients);
		getWrapper().sendResultToTarget(ClientsFragment.class, 2221, Activity.RESULT_OK, intent);
		popBackStackImmediate();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Thumbnails are decoded at the theme's preferred list item height; the loader hands each
		// row's data to processBitmap as a content URI string.
		imageLoader = new ImageLoader(getActivity(), getListPreferredItemHeight()) {
			protected Bitmap processBitmap(Object data) {
				return loadContactPhotoThumbnail((String) data, getImageSize());
			}
		};
		imageLoader.setLoadingImage(R.drawable.ic_action_social_person);
		// The cache is attached through the child fragment manager with 0.1 as its size argument.
		imageLoader.addImageCache(getChildFragmentManager(), (float) 0.1);
		adapter = new ContactsAdapter(getContext(), imageLoader, createContactClickListener());
	}

	/**
	 * Contacts the server flagged as existing clients cannot be selected and only raise a toast.
	 * Otherwise the action mode is started before toggling, because toggleSelection uses the title
	 * view and actionMode that it sets up.
	 */
	private SimpleItemClickListener createContactClickListener() {
		return (v, position) -> {
			if (searchedContacts.get(position).isAdd()) {
				Beauty.showToast(Beauty.getStr(R.string.contact_already_added_to_clients));
			} else {
				startActionMode();
				toggleSelection(searchedContacts.get(position).getId());
			}
		};
	}

	private void startActionMode() {
		// Only one action mode at a time; onDestroyActionMode resets the field so the next
		// selection starts a new one.
		if (actionMode == null) {
			actionMode = getContext().getToolbar().startActionMode(this);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_contact_list, container, false);
		GoogleAnalyticsHelper.sendView("Добавление из контактов");
		return fragmentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// State is restored before the adapter is attached to the list, so the list first draws
		// with the saved contacts and selection.
		if (savedInstanceState != null) {
			restore(savedInstanceState);
		}
		RecyclerView listView = fragmentView.findViewById(R.id.contacts);
		layoutManager = new LinearLayoutManager(getContext());
		setupButton();
		listView.setLayoutManager(layoutManager);
		listView.setItemAnimator(new DefaultItemAnimator());
		listView.setAdapter(adapter);
		listView.addOnScrollListener(createScrollListener());

		noContacts = fragmentView.findViewById(R.id.no_contacts);

		// Read from preferences on each creation, which overrides any value restored from the
		// bundle just above.
		projectID = Preferences.getInstance().getCheckedProjectID();

		// Image loading is paused only while the list is settling after a fling and resumes on any
		// other scroll state.
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				imageLoader.setPauseWork(newState == RecyclerView.SCROLL_STATE_SETTLING);
			}
		});
		checkPermission();
	}

	/**
	 * Keys match those written in onSaveInstanceState. An action mode is restarted if the adapter
	 * still holds a selection.
	 */
	public void restore(Bundle savedInstanceState) {
		adapter.restore(savedInstanceState);
		searchTerm = savedInstanceState.getString("search");
		adapter.setSearchTerm(searchTerm);
		checkedContacts = savedInstanceState.getParcelableArrayList("checked");
		contacts = savedInstanceState.getParcelableArrayList("contacts");
		searchedContacts = savedInstanceState.getParcelableArrayList("searched");
		projectID = savedInstanceState.getInt("project_id");
		if (adapter.isSmthChecked()) {
			startActionMode();
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		adapter.saveState(outState);
		outState.putString("search", searchTerm);
		outState.putParcelableArrayList("checked", checkedContacts);
		outState.putParcelableArrayList("contacts", contacts);
		outState.putParcelableArrayList("searched", searchedContacts);
		outState.putInt("project_id", projectID);
	}

	private void setupButton() {
		Button button = fragmentView.findViewById(R.id.add_client_button);
		// This screen is popped first, so the new client editor replaces it rather than stacking
		// on top of it.
		button.setOnClickListener(v -> {
            popBackStackImmediate();
            startClientFragment();
        });
	}

	/**
	 * Opens the client editor with an empty Client in its "client" argument.
	 */
	public void startClientFragment() {
		Client client = new Client();
		Bundle bundle = new Bundle();
		bundle.putParcelable("client", client);
		getWrapper().setFragment(new EditClientFragment(), bundle, true);
	}

	private RecyclerView.OnScrollListener createScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Nothing to check until a list with at least one row is present.
				if (searchedContacts == null || searchedContacts.isEmpty()) return;
				int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				// The first position can be negative when no row is visible, so it is clamped to
				// 0, and the last is made exclusive. Example: visible rows 3 to 12 give
				// checkAlreadyAdd(3, 13).
				checkAlreadyAdd(Math.max(firstVisibleItem, 0), lastVisibleItem + 1);
			}
		};
	}

	/**
	 * Collects every phone of the contacts in [first, last), skipping indices beyond the list,
	 * contacts without phones, and contacts already checked by an earlier answer.
	 */
	private ArrayList<String> readPhonesFromContacts(int firstVisibleItem, int lastVisibleItem) {
		ArrayList<String> phones = new ArrayList<>();
		for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
			if (i < searchedContacts.size()) {
				Contact contact = searchedContacts.get(i);
				if (contact.getPhones() != null) {
					if (contact.isAlreadyChecked()) continue;

					for (String phone : contact.getPhones()) {
						phones.add(phone);
					}
				}
			}
		}

		return phones;
	}

	// Asks the server which phones of the given contact range already belong to clients
	private void checkAlreadyAdd(int firstVisibleItem, int lastVisibleItem) {
		if (contacts == null) return;
		ArrayList<String> phones = readPhonesFromContacts(firstVisibleItem, lastVisibleItem);
		if (phones == null) return;
		if (phones.isEmpty()) return;
		// The list reference is captured so the answer can be compared with the list shown when it
		// arrives.
		final ArrayList<Contact> requestedContacts = searchedContacts;
		new MultiPartQuery(Queries.checkClient(Preferences.getInstance().getCheckedProjectID()), getContext(), new HttpResponseListener() {
			@Override
			public void onAnswerReceived(JSONObject data) throws JSONException {
				// An answer for a list replaced by a newer search is dropped; the new list is checked on its own.
				if (requestedContacts != searchedContacts) return;
				JSONArray dataArr = new JSONArray(data.getJSONArray("data"));
				markContactsAsGarnetix(dataArr, firstVisibleItem, lastVisibleItem);
			}

			@Override
			public void onError(String message, int result) {

			}
		}, phoneEntity(phones)).execute();
	}

	/**
	 * Each contact in the range that has phones and was not checked before is flagged as added if
	 * any of its phones is in the server's list. It is then marked checked so later scrolls do not
	 * ask for it again. The end is clamped to the current list size.
	 */
	private void markContactsAsGarnetix(JSONArray arrayGarnetix, int firstVisibleItem, int lastVisibleItem) {
		// An empty answer leaves every contact unmarked, so the same rows are asked about again on
		// the next scroll.
		if (arrayGarnetix.size() == 0) return;
		ArrayList<String> phones = parsePhones(arrayGarnetix);
		boolean isCollision = false;

		int listSize = lastVisibleItem;
		if (searchedContacts.size() < lastVisibleItem)
			listSize = searchedContacts.size();

		for (int i = firstVisibleItem; i < listSize; i++) {
			Contact contact = searchedContacts.get(i);
			if (contact.getPhones() != null) {
				if (contact.isAlreadyChecked()) continue;
				for (String phone : contact.getPhones()) {
					if (phones.contains(phone)) {
						contact.setAdd(true);
						isCollision = true;
					}
				}
				contact.setAlreadyChecked(true);
				if (isCollision) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Copies the server's JSON array of phone strings into a list for contains lookups.
	 */
	private ArrayList<String> parsePhones(JSONArray jsonArray) {
		ArrayList<String> clientsPhones = new ArrayList<>();
		for (int i = 0; i < jsonArray.size(); i++) {
			clientsPhones.add(jsonArray.getString(i));
		}
		return clientsPhones;
	}

	/**
	 * Each phone is reduced to its digits and sent as a repeated "phone[]" field.
	 */
	private HttpEntity phoneEntity(ArrayList<String> phones) {
		MultipartEntityBuilder entity = MultipartEntityBuilder.create();
		for (String phone : phones) {
			phone = FormatUtils.getDigits(phone);
			entity.addTextBody("phone[]", phone);
		}
		return entity.build();
	}

	private void checkPermission() {
		if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_CONTACTS)) {
			PermissionUtils.requestPermission(getContext(), READ_CONTACTS_PERMISSION, Manifest.permission.READ_CONTACTS, Beauty.getStr(R.string.permission_rationale_contacts));
		} else {
			readContacts();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 3123 carries a corrected phone and the contact it belongs to. The matching
		// entry in checkedContacts is looked up by id, so the edit lands on the object that send
		// walks.
		if (requestCode == 3123) {
			String correctNumber = data.getStringExtra("phone");
			Contact contact = data.getParcelableExtra("instance");
			for (Contact checked : checkedContacts) {
				if (checked.getId() == contact.getId()) contact = checked;
			}
			// The contact's phones are replaced by the single corrected number. Calling send again
			// moves on to the next contact that still needs a dialog.
			contact.setPhones(new ArrayList<>());
			contact.getPhones().add(correctNumber);
			send();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case READ_CONTACTS_PERMISSION:
				if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_CONTACTS)) {
					readContacts();
				}
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		imageLoader.setPauseWork(false);
		// When the fragment is being removed the loaded list is dropped, so readContacts on a
		// later run queries the address book again.
		if (isRemoving()) {
			contacts = null;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.contact_list_menu, menu);
		MenuItem searchIcon = menu.findItem(R.id.menu_search);
		SearchManager searchManager =
				(SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) searchIcon.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));

		searchView.setOnQueryTextListener(createOnQueryTextListener());
		searchView.setOnCloseListener(createOnCloseListener());
		// After a restore, the search field is reopened with the saved term without submitting it.
		if (searchTerm != null) {
			searchIcon.expandActionView();
			searchView.setQuery(searchTerm, false);
		}
	}

	private SearchView.OnCloseListener createOnCloseListener() {
		return new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Closing the search shows a fresh copy of the full list. Returning false lets the
				// SearchView apply its default close handling.
				if (contacts == null) return false;
				searchedContacts = new ArrayList<>(contacts);
				adapter.setContacts(searchedContacts);
				return false;
			}
		};
	}

	private SearchView.OnQueryTextListener createOnQueryTextListener() {
		return new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return onTextChange(query);
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return onTextChange(newText);
			}
		};
	}

	/**
	 * An empty query counts as no query. Nothing changes when the term is the same as before,
	 * including null to null. A query of digits only, such as "89", is matched against the phone
	 * string. Any other text, such as "Ann", is matched case-insensitively against the full name.
	 * An emptied field runs filterByName with "", which keeps every contact that has a name.
	 */
	private boolean onTextChange(String query) {
		final String text = TextUtils.isEmpty(query) ? null : query;
		if (searchTerm == null && text == null) {
			return true;
		}
		if (searchTerm != null && searchTerm.equals(text)) {
			return true;
		}
		searchTerm = text;
		searchedContacts = new ArrayList<>();
		if (query.matches("[0-9]+")) {
			filterByPhone(query);
		} else {
			filterByName(query);
		}
		adapter.setContacts(searchedContacts);
		adapter.setSearchTerm(text);
		// The new list has no checked rows in view yet, so its first rows are checked after a
		// short delay.
		checkAlreadyAddWithDelay();
		return true;
	}

	/**
	 * The query holds only digits here, so the lower-casing of the phone string does not affect
	 * the match.
	 */
	private void filterByPhone(String query) {
		if (contacts == null) return;
		for (Contact contact : contacts) {
			if (contact.getPhoneString() == null) continue;
			if (contact.getPhoneString().toLowerCase(Locale.getDefault()).contains(query)) {
				searchedContacts.add(contact);
			}
		}
	}

	private void filterByName(String query) {
		if (contacts == null || contacts.size() == 0) return;
		for (Contact contact : contacts) {
			if (contact.getFullName() == null) continue;
			if (contact.getFullName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) {
				searchedContacts.add(contact);
			}
		}
	}

	/**
	 * The address book is read only while contacts is null. A null result from ContactsDao shows
	 * the empty view, and searchedContacts is left as it was.
	 */
	public void readContacts() {
		if (contacts == null) {
			contacts = new ContactsDao().getAllContacts();
			if (contacts != null) {
				searchedContacts = new ArrayList<>(contacts);
			}
		}
		adapter.setContacts(searchedContacts);
		noContacts.setVisibility(contacts == null ? View.VISIBLE : View.GONE);
		checkAlreadyAddWithDelay();
	}

	/**
	 * Posts a check of positions 0 to 9 to run on the view after 100 ms. It does nothing once the
	 * view is gone.
	 */
	private void checkAlreadyAddWithDelay() {
		if (fragmentView == null) return;
		int givenValue = 10;
		fragmentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkAlreadyAdd(0, givenValue);
			}
		}, 100);
	}

	/**
	 * Resolves the theme's listPreferredItemHeight and converts it to pixels with the default
	 * display's metrics.
	 */
	private int getListPreferredItemHeight() {
		final TypedValue typedValue = new TypedValue();
		// Resolve list item preferred height theme attribute into typedValue
		getActivity().getTheme().resolveAttribute(
				android.R.attr.listPreferredItemHeight, typedValue, true);

		// Create a new DisplayMetrics object
		final DisplayMetrics metrics = new DisplayMetrics();
		// Populate the DisplayMetrics
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Return theme value based on DisplayMetrics
		return (int) typedValue.getDimension(metrics);
	}

	/**
	 * Load avatar through the content resolver
	 *
	 * @param photoData location of avatar
	 * @param imageSize needed height and width
	 * @return can be null
	 */
	private Bitmap loadContactPhotoThumbnail(String photoData, int imageSize) {
		// Returns null once the fragment is detached, since the content resolver comes from the
		// activity.
		if (!isAdded() || getActivity() == null) {
			return null;
		}
		AssetFileDescriptor afd = null;
		Bitmap avatarBitmap = null;
		// Decode a sampled version of the photo to deal with potentially very large source images
		try {
			Uri thumbUri;
			thumbUri = Uri.parse(photoData);
			afd = getActivity().getContentResolver().
					openAssetFileDescriptor(thumbUri, "r");
			// openAssetFileDescriptor may return null, in which case no bitmap is decoded and null
			// is returned.
			FileDescriptor fileDescriptor = afd == null ? null : afd.getFileDescriptor();
			if (fileDescriptor != null) {
				avatarBitmap = ImageLoader.decodeSampledBitmapFromDescriptor(fileDescriptor,
						imageSize, imageSize);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The descriptor is closed on every path, including when the file is not found.
			closeAssetFileDescriptor(afd);
		}
		return avatarBitmap;
	}

	private void closeAssetFileDescriptor(AssetFileDescriptor afd) {
		if (afd != null) {
			try {
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * When the last selection is removed, finishing the action mode triggers onDestroyActionMode,
	 * which clears the selection and resets actionMode. Otherwise the title shows the new count.
	 */
	private void toggleSelection(int id) {
		adapter.toggleSelection(id);
		int count = adapter.getSelectedCount();
		if (count == 0) {
			actionMode.finish();
		} else {
			title.setText(setColorText(count));
			actionMode.invalidate();
		}
	}

	/**
	 * Formats the "contacts selected" text with n and colors the whole string white.
	 */
	private Spannable setColorText(int n) {
		SpannableString string = new SpannableString(Beauty.getStr(R.string.contacts_selected, String.valueOf(n)));
		int white = Beauty.getClr(R.color.white);
		string.setSpan(new ForegroundColorSpan(white), 0, string.length(), 0);
		return string;
	}

	@Override
	public void onClick(View v) {
		// At most 99 contacts can be sent at once. Selected ids are matched against the full list,
		// not the filtered one, so selections hidden by the current search are still included.
		if (adapter.getSelectedItems().size() < 100) {
			checkedContacts = new ArrayList<>();
			for (long id : adapter.getSelectedItems()) {
				for (Contact contact : contacts) {
					if (contact.getId() == id) {
						checkedContacts.add(contact);
						break;
					}
				}
			}
			send();
		} else {
			Beauty.showToast(R.string.contacts_restriction_chose);
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// The action mode uses a custom view; its send icon routes clicks to onClick on this
		// fragment.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.action_mode_contacts, null);
		mode.setCustomView(v);
		title = (TextView) v.findViewById(R.id.title_action);
		int n = adapter.getSelectedCount();
		SpannableString str = new SpannableString(Beauty.getStr(R.string.contacts_selected, String.valueOf(n)));
		int white = Beauty.getClr(R.color.white);
		str.setSpan(new ForegroundColorSpan(white), 0, str.length(), 0);
		title.setText(str);
		ImageView sendQuery = (ImageView) v.findViewById(R.id.start_query_contacts);
		sendQuery.setOnClickListener(this);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false reports that the mode's menu did not change.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		adapter.clearSelection();
		actionMode = null;
	}

	/**
	 * Stops at the first contact that needs input: no phones opens the add-phone dialog, several
	 * phones open the phone picker, and a single phone rejected by FormatUtils.testPhone opens the
	 * correction dialog. Each answer comes back through onActivityResult and calls send again.
	 * When no contact stops the loop, all of them are posted.
	 */
	public void send() {
		for (Contact element : checkedContacts) {
			if (element.getPhones() == null) {
				addPhoneClient(element);
				return;
			} else if (element.getPhones().size() > 1) {
				checkForPhones(element);
				return;
			} else if (element.getPhones().size() == 1 && !FormatUtils.testPhone(element.getPhones().get(0))) {
				errorPhoneDialog(element, element.getPhones().get(0));
				return;
			}
		}
		addClients(checkedContacts);
	}

	private void checkForPhones(Contact contact) {
		AddClientPhoneDialog addClientPhoneDialog = new AddClientPhoneDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("contact", contact);
		addClientPhoneDialog.setArguments(bundle);
		addClientPhoneDialog.show(getChildFragmentManager(), ContactsFragment.class.getSimpleName());
	}

	/**
	 * Uses the same dialog as errorPhoneDialog, but with the missing-phone message and without a
	 * number to correct.
	 */
	private void addPhoneClient(Contact contact) {
		AddErrorPhoneDialog addErrorPhoneDialog = new AddErrorPhoneDialog();
		Bundle bundle = new Bundle();
		bundle.putString("error_phone_number", Beauty.getStr(R.string.txt_error_phone));
		bundle.putParcelable("instance", contact);
		bundle.putString("name", contact.getFullName());
		addErrorPhoneDialog.setArguments(bundle);
		addErrorPhoneDialog.show(getChildFragmentManager(), ContactsFragment.class.getSimpleName());
	}

	public void errorPhoneDialog(Contact contact, String phone) {
		AddErrorPhoneDialog addErrorPhoneDialog = new AddErrorPhoneDialog();
		Bundle bundle = new Bundle();
		bundle.putString("error_phone_number", Beauty.getStr(R.string.error_in_phone_number));
		bundle.putParcelable("instance", contact);
		bundle.putString("name", contact.getFullName());
		bundle.putParcelable("contact", contact);
		bundle.putString("correct_number", phone);
		addErrorPhoneDialog.setArguments(bundle);
		addErrorPhoneDialog.show(getChildFragmentManager(), ContactsFragment.class.getSimpleName());
	}

	/**
	 * Details are read for every contact before the request body is built from them.
	 */
	private void addClients(ArrayList<Contact> contacts) {
		for (Contact contact : contacts) {
			contact.readDetails();
		}
		new MultiPartQuery(Queries.addMultiClient(projectID),
				getContext(),
				createAddAction(),
				addEditParams(contacts),
				Beauty.getStr(R.string.adding_client)).execute();

	}

	/**
	 * Fields are indexed by the contact's position, such as name[0] and phone[0], so each
	 * contact's values stay grouped. A contact without a name sends its first phone as the name.
	 * Names go as UTF-8 bytes in a binary part, and email and birthday are sent only when present.
	 */
	public HttpEntity addEditParams(ArrayList<Contact> contacts) {
		MultipartEntityBuilder entity = MultipartEntityBuilder.create();
		for (int key = 0; key < contacts.size(); key++) {
			Contact contact = contacts.get(key);
			try {
				if (contact.getFullName() == null) {
					entity.addTextBody("name[" + key + "]", contact.getPhones().get(0));
				} else {
					entity.addBinaryBody("name[" + key + "]", contact.getFullName().getBytes("UTF-8"));
				}
				if (contact.getEmail() != null) {
					entity.addTextBody("email[" + key + "]", contact.getEmail());
				}
				if (contact.getBirthday() != null) {
					entity.addTextBody("birthday[" + key + "]", contact.getBirthday());
				}
				entity.addTextBody("phone[" + key + "]", contact.getPhones().get(0));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return entity.build();
	}
}
