/*
 * Pages through days, one MultiEntryTimeView per OverviewDay; each page gets its day's date plus
 * the entries list, outer position and time-choose listener shared by all pages. setData replaces
 * days and entries together and refreshes every page, and a changed-item notification makes a page
 * re-query its dates.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garnetix.beauty.business.adapter.RecyclerPagerAdapter;
import ru.garnetix.beauty.business.listener.TimeChooseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.OverviewDay;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.time.MultiEntryTimeView;

public class ViewTimePagerAdapter extends RecyclerPagerAdapter<ViewTimePagerAdapter.TimeViewHolder> {

	/**
	 * Empty until setData, so the pager has no pages before then; entries stays null meanwhile.
	 */
	private ArrayList<OverviewDay> days = new ArrayList<>();
	private ArrayList<Entry> entries;
	/**
	 * Outer position handed unchanged to every page.
	 */
	private int adapterPosition;
	private TimeChooseListener timeChooseListener;

	@Override
	public int getItemCount() {
		return days.size();
	}

	@Override
	public void onBindViewHolder(TimeViewHolder holder, int position) {
		holder.timeView.setDate(DateUtil.createDate(days.get(position).getDate()));
		holder.timeView.setEntries(entries);
		holder.timeView.setPosition(position);
		holder.timeView.setAdapterPosition(adapterPosition);
		holder.timeView.setTimeChooseListener(timeChooseListener);
	}

	@Override
	public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TimeViewHolder(new MultiEntryTimeView(parent.getContext()));
	}

	public void setData(ArrayList<OverviewDay> days, ArrayList<Entry> entries, int position) {
		this.days = days;
		this.entries = entries;
		adapterPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected void onNotifyItemChanged(RecyclerPagerAdapter.ViewHolder holder) {
		((TimeViewHolder)holder).timeView.queryDates(false);
	}

	//ПАТТЕРН ВИЬЮ ХОЛДЕР
	class TimeViewHolder extends RecyclerPagerAdapter.ViewHolder {

		private final MultiEntryTimeView timeView;

		public TimeViewHolder(View itemView) {
			super(itemView);
			timeView = (MultiEntryTimeView) itemView;
		}

	}

	/**
	 * Does not refresh; pages take the listener only when bound, so set it before setData.
	 */
	public void setTimeChooseListener(TimeChooseListener timeChooseListener) {
		this.timeChooseListener = timeChooseListener;
	}
}
