/*
 * Supplies ListView rows from a list of app entries, showing each entry's name, publisher and
 * icon. A row is inflated only when no recycled view is offered; the new row stores a holder with
 * its three child views in its tag, and reused rows take that holder back so only the text and
 * image are reset.
 */
package com.talnobex.signal.boosterss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AppsAdapter  extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<AppObject> alst;
	
	public AppsAdapter(Context context,ArrayList<AppObject> alstAppInfo)
	{
		inflater = LayoutInflater.from(context);
		// The caller's list is kept, not copied, so getCount and getView see later changes to it.
		alst = alstAppInfo;
	}
	
	@Override
	public int getCount() {
		return alst.size();
	}

	@Override
	public Object getItem(int position) {
		return alst.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the click handlers in HomeActivity use the position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_app, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.tvAppName = (TextView)convertView.findViewById(R.id.tvAppName);
			viewHolder.tvCompanyName = (TextView)convertView.findViewById(R.id.tvCompanyName);
			viewHolder.ivAppLogo = (ImageView)convertView.findViewById(R.id.item_ivAppLogo);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvAppName.setText(alst.get(position).appName);
		viewHolder.tvCompanyName.setText(alst.get(position).publisherName);
		viewHolder.ivAppLogo.setImageResource(alst.get(position).drawableId);
		return convertView;
	}

	
	class ViewHolder
	{
		TextView tvAppName; 
		TextView tvCompanyName; 
		ImageView ivAppLogo;
	}
}
