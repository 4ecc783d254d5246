/*
 * Binds a list of HistoryDataModel entries to rows inflated from item_history_list, one row per
 * entry, in list order. Each holder's two TextViews are looked up by ButterKnife once, when the
 * holder is created. They are then refilled on every bind as rows are recycled.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.common.datamodel.HistoryDataModel;

import java.util.ArrayList;

/**
 * Rows of the payout history: the title of each credited video and its points.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder>
{
	/**
	 * Held by reference as passed in, so the caller's later changes show once the adapter is
	 * notified.
	 */
	private ArrayList<HistoryDataModel> historyList;

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.txtTitleName)
		TextView txtTitleName;
		@BindView(R.id.txtCredits)
		TextView txtCredits;

		public MyViewHolder(View view)
		{
			super(view);
			// Fills the two @BindView fields from the row; a row layout lacking either id makes
			// ButterKnife throw here.
			ButterKnife.bind(this, view);
		}
	}

	public HistoryAdapter(ArrayList<HistoryDataModel> historyList, Activity con) {
		this.historyList = historyList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because the RecyclerView adds the row itself, while passing the
		// parent still applies its layout params.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_history_list, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		HistoryDataModel history = historyList.get(position);
		holder.txtTitleName.setText(history.getVideoTitle());
		holder.txtCredits.setText(history.getVideoPoints());
	}

	@Override
	public int getItemCount() {
		return historyList.size();
	}
}
