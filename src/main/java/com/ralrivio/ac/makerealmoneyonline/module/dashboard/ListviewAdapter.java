/*
 * RecyclerView adapter for the offers list. Each MaindataModel becomes one card showing the video
 * title and a thumbnail loaded by Picasso. The list passed to the constructor is kept as the same
 * object, so getItemCount and onBindViewHolder read its current size and contents.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.common.datamodel.MaindataModel;

import java.util.ArrayList;
import java.util.List;

public class ListviewAdapter extends RecyclerView.Adapter<ListviewAdapter.MyViewHolder>
{
	private List<MaindataModel> menuList = new ArrayList<>();
	/**
	 * Holds the last bound item and is shared by all rows, so it is only meaningful inside
	 * onBindViewHolder.
	 */
	private MaindataModel product;
	private Activity context;

	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		@BindView(R.id.imgImagerView)
		ImageView imgImagerView;
		@BindView(R.id.txtTitleName)
		TextView txtTitleName;
		@BindView(R.id.txtCredits)
		TextView txtCredits;
		@BindView(R.id.cartView)
		CardView cartView;

		public MyViewHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);

			// The holder itself is the card's click listener, so taps reach onClick below.
			cartView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
		}
	}

	public ListviewAdapter(List<MaindataModel> productList, Activity con) {
		this.menuList = productList;
		this.context = con;
	}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_view_list, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position)
	{
		try {
			// An out-of-range position or a failed Picasso call is caught and printed, and the
			// recycled row keeps whatever it showed before.
			product = menuList.get(position);

			holder.txtTitleName.setText(product.getVideoTitle());

			// The image path is appended directly to the base address with no separator, so an
			// image path "/img/a.jpg" gives "…/webservice/img/a.jpg". The placeholder shows while
			// loading and also on error.
			Picasso.with(context)
					.load("http://app.videorewards.example/webservice" + product.getImg())
					.placeholder(R.drawable.ic_no_image)
					.error(R.drawable.ic_no_image)
					.into(holder.imgImagerView);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public int getItemCount() {
		return menuList.size();
	}
}
