/*
 * Shows an ordered list of entries, one row per entry, each naming the entry's first category
 * service and offering a horizontal strip of the workers who can perform it. Picking a worker in
 * the strip swaps the row's time and price from the category defaults to that worker's own
 * Service, looked up in servicesWorkers by service ID and then worker ID. Rows are reordered by
 * long-pressing the drag handle; the reorder is applied to the entries list itself and reported to
 * the listener. Callers hand over entries and the service-worker map through setters that do not
 * refresh the list themselves.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dragadapter.DragSortAdapter;
import ru.garnetix.beauty.business.adapter.dragadapter.NoForegroundShadowBuilder;
import ru.garnetix.beauty.business.fragment.entry.MultipleWorkerFragment;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class ServicesWorkerAdapter extends DragSortAdapter {

	/**
	 * Every worker that a service's worker ID list may refer to; createServiceWorkers resolves IDs
	 * against this list.
	 */
	private final ArrayList<Worker> workersList;
	/**
	 * Row data, held by reference: move reorders the same list object the caller passed to
	 * setEntries.
	 */
	private ArrayList<Entry> entries = new ArrayList<>();
	/**
	 * Outer key is a category service ID, inner key a worker ID; the value carries that worker's
	 * time and price for the service. It must be set before any row with a selected worker is
	 * bound or clicked.
	 */
	private HashMap<Integer, HashMap<Integer, Service>> servicesWorkers;
	private final MultipleWorkerFragment.ServiceWorkerClick listener;

	public ServicesWorkerAdapter(ArrayList<Worker> workersList,
							  RecyclerView recyclerView, MultipleWorkerFragment.ServiceWorkerClick listener) {
		super(recyclerView);

		this.workersList = workersList;
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_worker_choose_for_services, viewGroup, false);
		return new ViewHolderWorkerChoose(view, this);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolderWorkerChoose workerChoose = (ViewHolderWorkerChoose) holder;
		ArrayList<CategoryService> categoryServices = entries.get(position).getServices();
		// Only the first service of an entry is shown; it also supplies the row's stable ID and
		// drag ID, so every entry needs at least one service.
		CategoryService categoryService = categoryServices.get(0);
		workerChoose.serviceName.setText(categoryService.getName());

		ArrayList<Worker> serviceWorkers = createServiceWorkers(categoryService);
		// Workers must be set before setParentPosition, which scans them to restore the selection
		// from the entry's worker ID.
		workerChoose.workersAdapter.setWorkers(serviceWorkers);
		workerChoose.workersAdapter.setParentPosition(position);

		// With no worker selected the row shows the category defaults; otherwise, for example
		// service 12 with worker 7 selected, it shows servicesWorkers.get(12).get(7).
		if (workerChoose.workersAdapter.selectedPosition == -1)
			setupServices(workerChoose, categoryService);
		else
			setupServices(workerChoose,
						  servicesWorkers.get(categoryService.getID()).get(
								  workerChoose.workersAdapter.getSelectedWorkerID()));

		// The row being dragged is hidden so the drag shadow appears to carry it, leaving a gap in
		// the list.
		if (getDraggingId() == categoryService.getID())
			holder.itemView.setVisibility(View.INVISIBLE);
		else
			holder.itemView.setVisibility(View.VISIBLE);

		holder.itemView.postInvalidate();
	}

	private void setupServices(ViewHolderWorkerChoose workerChoose, Service service) {
		workerChoose.time.setText(DateUtil.getUiTime(service.getRealTime(), false));
		workerChoose.cost.setText(String.valueOf(service.getRealPrice()));
	}

	private void setupServices(ViewHolderWorkerChoose workerChoose, CategoryService service) {
		workerChoose.time.setText(DateUtil.getUiTime(service.getRealTime(), false));
		workerChoose.cost.setText(String.valueOf(service.getRealPrice()));
	}

	/**
	 * Worker IDs arrive as strings and are parsed with Integer.valueOf, so a non-numeric ID throws
	 * NumberFormatException; the result keeps the order of the service's ID list.
	 */
	private ArrayList<Worker> createServiceWorkers(CategoryService categoryService) {
		ArrayList<Worker> serviceWorkers = new ArrayList<>();
		ArrayList<String> workerIDs = categoryService.getWorkerIDs();
		for (String workerId : workerIDs){
			serviceWorkers.add(
					BeautyUtils.findWorkerByID(Integer.valueOf(workerId), workersList)
			);
		}
		return serviceWorkers;
	}

	@Override
	public int getItemCount() {
		return entries.size();
	}

	/**
	 * Stores the map without refreshing; call notifyDataSetChanged afterwards if rows are already
	 * shown.
	 */
	public void setServicesWorkers(HashMap<Integer, HashMap<Integer, Service>> serviceWorkers) {
		servicesWorkers = serviceWorkers;
	}

	public void setEntries(ArrayList<Entry> entries) {
		this.entries = entries;
	}

	/**
	 * Linear scan matching the first service ID of each entry; returns 0, the top row, when no
	 * entry matches.
	 */
	@Override
	public int getPositionForId(long id) {
		for (Entry item: entries) {
			if (item.getServices().get(0).getID() == id)
				return entries.indexOf(item);
		}
		return 0;
	}

	/**
	 * Removing first and then inserting at the target index moves one element; for example, moving
	 * from 0 to 2 on [A, B, C] gives [B, C, A].
	 */
	@Override
	public boolean move(int fromPosition, int toPosition) {
		entries.add(toPosition, entries.remove(fromPosition));
		listener.onMove();
		return true;
	}

	@Override
	public long getItemId(int position) {
		return entries.get(position).getServices().get(0).getID();
	}

	/**
	 * Row holder: the drag handle starts a drag on long press, and the change button reports the
	 * Service of the selected worker to the listener.
	 */
	class ViewHolderWorkerChoose extends DragSortAdapter.ViewHolder
			implements View.OnClickListener, View.OnLongClickListener {
		private final ImageView dragButton;
		private final TextView serviceName;
		private final TextView time;
		private final TextView cost;
		private final TextView changeService;
		private final RecyclerView workersList;
		private final WorkerIconsAdapter workersAdapter;

		ViewHolderWorkerChoose(View itemView, DragSortAdapter dragSortAdapter) {
			super(dragSortAdapter, itemView);

			dragButton = itemView.findViewById(R.id.drag_button);
			dragButton.setOnLongClickListener(this);

			changeService = itemView.findViewById(R.id.change_button);
			changeService.setOnClickListener(this);

			workersList = itemView.findViewById(R.id.workers_icons);
			cost = itemView.findViewById(R.id.cost);
			time = itemView.findViewById(R.id.time);

			workersList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
			workersList.setItemAnimator(new DefaultItemAnimator());
			workersAdapter = new WorkerIconsAdapter();
			workersList.setAdapter(workersAdapter);

			serviceName = itemView.findViewById(R.id.service_name);
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			// Ignores clicks on a row that is no longer bound to an adapter position, such as one
			// being removed.
			if (position == RecyclerView.NO_POSITION)
				return;
			ArrayList<CategoryService> categoryServices = entries.get(position).getServices();
			HashMap<Integer, Service> workers = servicesWorkers.get(categoryServices.get(0).getID());
			// With no worker selected the lookup key is 0, so the Service passed on is whatever
			// the inner map holds under 0, or null if it holds nothing there.
			Service service = workers.get(workersAdapter.getSelectedWorkerID());
			listener.onServiceChangeClick(service, position);
			notifyDataSetChanged();
		}

		@Override
		public boolean onLongClick(View view) {
			startDrag();
			return true;
		}

		@Override
		public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
			return new NoForegroundShadowBuilder(itemView, touchPoint);
		}
	}

	/**
	 * Nested adapter for one row's worker strip; it remembers which row it serves and which worker
	 * is selected in it.
	 */
	class WorkerIconsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private ArrayList<Worker> serviceWorkers;
		/**
		 * Index into serviceWorkers of the highlighted worker, or -1 for none.
		 */
		private int selectedPosition = -1;
		private int parentPosition;
		/**
		 * Item ID of the row last bound; a change means the holder was recycled for another entry,
		 * so the old selection is dropped.
		 */
		private long parentId;

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_worker_icon, viewGroup, false);
			return new ViewHolderWorkerIcon(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolderWorkerIcon workerIcon = (ViewHolderWorkerIcon) holder;
			Worker worker = serviceWorkers.get(position);
			//Затемняем валету, если он не свободен
			workerIcon.itemView.setAlpha(worker.isAvailable() ? 1f : .5f);
			// Keeps the highlight in step with the entry's saved worker ID while each icon binds.
			if (worker.getID() == entries.get(parentPosition).getWorkerId()) selectedPosition = serviceWorkers.indexOf(worker);
			workerIcon.workerName.setText(worker.getName());
			setupWorkerIcon(worker, workerIcon);
			setupSelectedIcon(position, workerIcon);
		}

		/**
		 * Falls back to the short-name text when the worker has no image or no small image; the
		 * medium image is still requested whenever an image object exists, even though the icon
		 * view may be hidden.
		 */
		private void setupWorkerIcon(Worker worker, ViewHolderWorkerIcon workerIcon) {
			//Определяем, имеет ли иконку валета
			if (worker.getImage() == null) {
				workerIcon.shortName.setVisibility(View.VISIBLE);
				workerIcon.workerIcon.setVisibility(View.GONE);
			} else {
				if (worker.getImage().getSmall() == null) {
					workerIcon.shortName.setVisibility(View.VISIBLE);
					workerIcon.workerIcon.setVisibility(View.GONE);
				} else {
					workerIcon.shortName.setVisibility(View.GONE);
					workerIcon.workerIcon.setVisibility(View.VISIBLE);
				}
				ImageLoader.getInstance().displayImage(worker.getImage().getMedium(),
						workerIcon.workerIcon, Beauty.getPhotoOptions());
			}
		}

		private void setupSelectedIcon(int position, ViewHolderWorkerIcon workerIcon) {
			//Определяем, какой валет будет выделен
			if (position == selectedPosition) {
				workerIcon.background.setVisibility(View.VISIBLE);
				workerIcon.workerName.setTextColor(Beauty.getClr(R.color.theme_accent_2));
			} else {
				workerIcon.background.setVisibility(View.INVISIBLE);
				workerIcon.workerName.setTextColor(Beauty.getClr(R.color.body_text_2));
			}
		}

		@Override
		public int getItemCount() {
			return serviceWorkers.size();
		}

		public void setWorkers(ArrayList<Worker> serviceWorkers) {
			this.serviceWorkers = serviceWorkers;
			notifyDataSetChanged();
		}

		private int getSelectedWorkerID() {
			// Returns 0 when nothing is selected; callers use the result as a map key and a
			// listener argument.
			return selectedPosition == -1 ? 0 : serviceWorkers.get(selectedPosition).getID();
		}

		/**
		 * Example: a holder recycled from row ID 12 to row ID 15 clears the selection, then the
		 * scan selects the worker whose ID equals the entry's worker ID, if that worker is in the
		 * list.
		 */
		void setParentPosition(int parentPosition) {
			long id = ServicesWorkerAdapter.this.getItemId(parentPosition);
			if (id != parentId) selectedPosition = -1;
			parentId = id;
			this.parentPosition = parentPosition;
			for (int i = 0; i < serviceWorkers.size(); i++) {
				if (serviceWorkers.get(i).getID() == entries.get(parentPosition).getWorkerId()) {
					selectedPosition = i;
					break;
				}
			}
		}

		class ViewHolderWorkerIcon extends RecyclerView.ViewHolder implements View.OnClickListener {
			private final ImageView workerIcon;
			private final View background;
			private final TextView workerName;
			private final TextView shortName;

			ViewHolderWorkerIcon(@NonNull View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				background = itemView.findViewById(R.id.background);
				workerIcon = itemView.findViewById(R.id.employee_icon);
				workerName = itemView.findViewById(R.id.worker_name);
				shortName = itemView.findViewById(R.id.shortname);
			}

			@Override
			public void onClick(View v) {
				// Only available workers can be picked; the whole outer list is refreshed so the
				// row's time and price rebind for the new worker.
				if (serviceWorkers.get(getAdapterPosition()).isAvailable()) {
					selectedPosition = getAdapterPosition();
					listener.onServiceWorkerClick(parentPosition, getSelectedWorkerID());
					ServicesWorkerAdapter.this.notifyDataSetChanged();
				} else {
					Beauty.showToast(Beauty.getStr(R.string.worker_is_no_available));
				}
			}
		}
	}
}
