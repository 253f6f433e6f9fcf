/*
 * Shows the locally saved accounts as a horizontal strip, one item per account, with left and
 * right arrow areas that step the scroll by one item width. setDataType reloads the list from
 * LocalDataManager into the data field, and notifyDataSetChanged hands that list to the adapter
 * and refreshes which arrows show. Each item's button passes its position through the button tag
 * to the adapter, which forwards the account and position to the AccountListener. When isLogin is
 * true, the item whose id matches the SDK's current uid is highlighted and its button label
 * depends on whether a phone is bound.
 */
package com.alritra.gamesdk.login.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.AsyncImageLoader;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;

public class AccountListView extends LinearLayout implements View.OnClickListener{

	private AccountAdapter adapter;
	private HorizontalListView listView;
	private ArrayList<LocalLoginDataWrapper> data;
	private boolean isLogin = false;
	private LinearLayout left,right;
	private AccountListener listener;
	/**
	 * One item width in pixels, shared by all instances. It is read from the dimension resource on
	 * first use, and 0 means it has not been loaded yet.
	 */
	private static int SCROLL_WIDTH=0;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AccountListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AccountListView(Context context) {
		this(context, null);
	}
	
	public AccountListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Reloads the list on every call. isLogin also changes how getView renders the current
	 * account.
	 */
	public void setDataType(boolean isLogin){
		this.isLogin = isLogin;
		data = LocalDataManager.getIns().getLocalList();
		notifyDataSetChanged();
	}
	
	public void setOnItemClickListener(AccountListener listener){
		this.listener = listener;
	}
	
	/**
	 * 通知切换用户列表数据更新
	 */
	public void notifyDataSetChanged(){
		// adapter is null when init returned early in edit mode, so nothing is refreshed there.
		if(adapter != null){
			adapter.setData(data);
			adapter.notifyDataSetChanged();
			hideOrShowBtns();
		}
	}

	/**
	 * 隐藏或者显示移动按钮
	 */
	private void hideOrShowBtns(){
		SDKLog.d("hideOrShowBtns");
		// With fewer than 4 items, both arrows are hidden. Otherwise visibility follows the
		// visible range: for 6 items with first 0 and last 3, the left arrow is hidden and the
		// right one is shown.
		int count = getItemCount();
		if(count < 4){
			hideLeft(true);
			hideRight(true);
		}else{ 
			// Positions are only meaningful once the list has children. Before layout, the arrows
			// keep their current visibility.
			if(listView != null && listView.getChildCount() > 0){
				int first = listView.getFirstVisiblePosition();
				int last = listView.getLastVisiblePosition();
				SDKLog.i("hideOrShowBtns", "first:["+first+"]\tlast:["+last+"]");
				if(first == 0){
					hideLeft(true);
				}else if(first>0 && first < count){
					hideLeft(false);
				}
				if(last == count-1){
					hideRight(true);
				}else if(last >0 && last < count-1){
					hideRight(false);
				}
			}
		}
	}
	
	public int getItemCount(){
		return data!=null?data.size():0;
	}
	
	private void hideRight(boolean hide){
		if(right != null){
			// INVISIBLE rather than GONE keeps the arrow's space, so the list's width does not
			// change when arrows toggle.
			right.setVisibility(hide?View.INVISIBLE:View.VISIBLE);
		}
	}
	
	private void hideLeft(boolean hide){
		if(left != null){
			left.setVisibility(hide?View.INVISIBLE:View.VISIBLE);
		}
	}
	
	private void init(){
		// The layout editor gets no children, and adapter stays null.
		if(isInEditMode())return;
		View view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "sdk_accounts_list"),null);
		addView(view);
		
		listView = (HorizontalListView) view.findViewById(getId(getContext(), "account_list"));
		left = (LinearLayout) view.findViewById(getId(getContext(), "left"));
		right = (LinearLayout) view.findViewById(getId(getContext(), "right"));
		
		// Loads the shared scroll width before any arrow click needs it.
		getScrollWidth();
		refreshLayout();
		
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		
		// The adapter must be attached before notifyDataSetChanged so the current data reaches the
		// list.
		adapter = new AccountAdapter();
		listView.setAdapter(adapter);
		notifyDataSetChanged();
	}
	
	private void refreshLayout() {
		LayoutParams lp = (LayoutParams) listView.getLayoutParams();
		int width = 0;
		int height = ResourceUtil.getDimens(getContext(), "sdk_local_account_item_height");
		if(lp == null){
			lp = new LayoutParams(width, height);
		}
		lp.height = height;
		// Width 0 with weight 1 makes the list take the space left over beside the arrows in its
		// LinearLayout parent.
		lp.width = width;
		lp.weight = 1;
		lp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		listView.setLayoutParams(lp);
	}
	
	private class AccountAdapter extends BaseAdapter implements View.OnClickListener{

		private ArrayList<LocalLoginDataWrapper> data;
		
		public AccountAdapter(){
		}
		
		@Override
		public void onClick(View v) {
			// The tag is the position stored by getView for this button.
			int position = (Integer) v.getTag();
			LocalLoginDataWrapper  info = getItem(position);
			if(listener != null){
				listener.onItemClick(info, position);
			}
		}
		
		@Override
		public int getCount() {
			return data!=null?data.size():0;
		}

		@Override
		public LocalLoginDataWrapper getItem(int position) {
			// Returns null for an empty or unset list or a negative position.
			return data!=null && data.size()>0 && position>=0?data.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AccountHolder holder = null;
			if(convertView == null){
				// A new row is inflated only when there is no view to reuse, and its holder is
				// kept in the tag for later binds.
				convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "sdk_accounts_item"),null,false);
				holder = new AccountHolder(getContext(), convertView);
				convertView.setTag(holder);
			}else {
				holder = (AccountHolder) convertView.getTag();
			}
			LocalLoginDataWrapper info = getItem(position);
			
			holder.id.setText("账号:"+info.getId());
			if(!TextUtils.isEmpty(info.getName())){
				holder.name.setText("昵称:"+info.getName());
				holder.name.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE keeps the row layout stable when a nickname is missing.
				holder.name.setVisibility(View.INVISIBLE);
			}
			if(!TextUtils.isEmpty(info.getCoins())){
				holder.coins.setText("金币:"+info.getCoins());
				holder.coins.setVisibility(View.VISIBLE);
			}else {
				holder.coins.setText("");
				holder.coins.setVisibility(View.INVISIBLE);
			}
			// The juan line also requires the lotteries flag from the login config.
			if(!TextUtils.isEmpty(info.getJuan()) && holder.loginConfig.lotteries){
				holder.juan.setText("奖劵:"+info.getJuan());
				holder.juan.setVisibility(View.VISIBLE);
			}else {
				holder.juan.setVisibility(View.INVISIBLE);
			}
			
			AsyncImageLoader.getInstance().load(holder.header, info.getPicUrl());
			// The tag and listener are set on every bind because reused rows would otherwise carry
			// an old position.
			holder.btn.setTag(position);
			holder.btn.setOnClickListener(this);
			//当前在登陆用户列表
			if (isLogin && info.getId().equals(SDKWrapper.getInstance().getUid())){
				holder.item.setSelected(true);
				holder.currentAccount.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(info.getPhone())){
					holder.btn.setText(ResourceUtil.getStringId(getContext(), "sdk_change_password"));
				}else{
					holder.btn.setText(ResourceUtil.getStringId(getContext(), "sdk_bind_acc"));
				}
			} else {
				holder.item.setSelected(false);
				holder.currentAccount.setVisibility(View.GONE);
				holder.btn.setText(ResourceUtil.getStringId(getContext(), "sdk_login"));
			}
			return convertView;
		}
		
		public void setData(ArrayList<LocalLoginDataWrapper> data) {
			this.data = data;
		}

	}
	
	static class AccountHolder{
		/**
		 * Read once when each holder is built, not on every bind.
		 */
		public LoginConfig loginConfig = SDKWrapper.getInstance().getLoginConfig();
		public LinearLayout item;
		public ImageView header;
		public TextView currentAccount,id,name,coins,juan;
		public Button btn;
		
		public AccountHolder(Context context,View view) {
			item = (LinearLayout) view.findViewById(getId(context,"item"));
			header = (ImageView) view.findViewById(getId(context,"header"));
			currentAccount = (TextView) view.findViewById(getId(context,"current_account"));
			id = (TextView) view.findViewById(getId(context,"id"));
			name = (TextView) view.findViewById(getId(context,"name"));
			coins = (TextView) view.findViewById(getId(context,"coins"));
			juan = (TextView) view.findViewById(getId(context,"juan"));
			btn = (Button) view.findViewById(getId(context,"btn"));
		}
	}

	private int getScrollWidth(){
		if(SCROLL_WIDTH <= 0){
			SCROLL_WIDTH = ResourceUtil.getDimens(getContext(), "sdk_local_account_item_width");
		}
		return SCROLL_WIDTH;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are matched by resource id looked up by name, since ids come from ResourceUtil at
		// runtime.
		if(v.getId() == getId(getContext(), "left")){
			if(listView != null){
				int first = listView.getFirstVisiblePosition();
				if(first > 0 && first < getItemCount()){
					// Scrolls back by one item: with first 3 and width 200, the offset becomes
					// 400, after which the arrows are re-evaluated.
					listView.scrollTo((first-1)*getScrollWidth());
					hideOrShowBtns();
				}
			}
		}else if(v.getId() == getId(getContext(), "right")){
			if(listView != null){
				int last = listView.getLastVisiblePosition();
				if(last > 0 && last < getItemCount()-1){
					// Scrolls forward by one item: with last 3 and width 200, the offset becomes
					// 800.
					listView.scrollTo((last+1)*getScrollWidth());
					hideOrShowBtns();
				}
			}
		}
	}
	
	private static int getId(Context context,String name){
		return ResourceUtil.getId(context, name);
	}
	
	public interface AccountListener{
		public void onItemClick(LocalLoginDataWrapper data,int position);
	}

	
}
