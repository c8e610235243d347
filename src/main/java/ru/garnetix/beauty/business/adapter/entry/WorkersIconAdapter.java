/*
 * Shows a simple list of workers by username and medium image, loaded with the logo display
 * options. setWorkerList replaces the list and refreshes it at once.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Worker;

public class WorkersIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Starts empty so getItemCount returns 0 before any list is given.
	 */
	private ArrayList<Worker> workerList = new ArrayList<>();

	//Создаем бьюти вью холдер и присваиваем ему макет
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new WorkerViewHolder(LayoutInflater.from(
				viewGroup.getContext()).inflate(R.layout.list_item_simple_worker, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
		//Для каждого холдера ставим имя и иконку рабочего
		WorkerViewHolder workerViewHolder = (WorkerViewHolder) holder;
		// Null entries are allowed; binding one leaves the holder's views as they were.
		if (workerList.get(i) != null) {
			workerViewHolder.name.setText(workerList.get(i).getUsername());
			// Assumes each non-null worker has an image object.
			ImageLoader.getInstance().displayImage(workerList.get(i).getImage().getMedium(),
					workerViewHolder.icon, Beauty.getLogoOptions());
		}
	}

	@Override
	public int getItemCount() {
		return workerList.size();
	}

	//Передаем адаптеру список рабочих
	public void setWorkerList(ArrayList<Worker> workerList) {
		this.workerList = workerList;
		notifyDataSetChanged();
	}

	//Класс владельца адаптера
	private final class WorkerViewHolder extends RecyclerView.ViewHolder {
		private final ImageView icon;
		private final TextView name;

		private WorkerViewHolder(@NonNull View view) {
			super(view);
			icon = view.findViewById(R.id.employee_icon);
			name = view.findViewById(R.id.worker_name);
		}
	}
}
