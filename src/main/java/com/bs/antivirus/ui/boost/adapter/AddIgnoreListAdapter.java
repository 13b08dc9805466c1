/*
 * Feeds a list of ProcessInfo entries to a ListView in AddIgnoreListActivity, showing each app's
 * logo, a name cut to 16 characters, and either a check box or an add label depending on the
 * entry's checked flag. A scroll listener attached in the constructor records the first visible
 * row and its top offset, so getView can tell whether the list is moving down; only then does a
 * newly bound row play an entrance animation, rotating between left, right and bottom. Tapping the
 * check box adds the entry to the stored ignore list, or saves a fresh list from addDataList when
 * the stored one is empty, then switches the row to the add label.
 */
package com.bs.antivirus.ui.boost.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.ui.boost.activity.AddIgnoreListActivity;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.boost.ListSaveUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AddIgnoreListAdapter extends BaseAdapter {

	public static final String TAG = "AddIgnoreListAdapter";
	public AddIgnoreListActivity activity;
	public int mFreeableMem;
	public Animation animation;
	public ArrayList<ProcessInfo> dataList;
	public ListView mListView;

	public boolean isScrollDown;// 识别滑动方向
	public int mFirstPosition;
	public int mFirstTop;
	public ArrayList<ProcessInfo> addDataList;

	/**
	 * Null arguments are skipped and leave their fields unset, but the list view must be non-null
	 * because the scroll listener is attached to it at the end.
	 */
	public AddIgnoreListAdapter(ArrayList<ProcessInfo> canBoostAppInfos, AddIgnoreListActivity activity, ListView mListView) {
		if (canBoostAppInfos != null) {
			this.dataList = canBoostAppInfos;
		}
		if (activity != null) {
			this.activity = activity;
		}
		if (mListView != null) {
			this.mListView = mListView;
		}
		addDataList = new ArrayList<>();

		this.mListView.setOnScrollListener(scrollListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			View firstChild = view.getChildAt(0);
			if (firstChild == null) {
				return;
			}
			int top = firstChild.getTop();
			// Down means a later first row, or the same first row moved up: first row 3 with top
			// going from -10 to -40 gives mFirstTop (-10) > top (-40), so true; until the first
			// scroll the flag is false and no row animates.
			isScrollDown = firstVisibleItem > mFirstPosition || (firstVisibleItem == mFirstPosition && mFirstTop > top);
			mFirstTop = top;
			mFirstPosition = firstVisibleItem;
		}
	};

	@Override
	public int getCount() {

		return dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public int animationPhase = 0;

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ProcessInfo processInfo = dataList.get(position);
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(parent.getContext(), R.layout.item_add_ignorelist, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_process_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_process_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_process);
			holder.addLabel = (TextView) convertView.findViewById(R.id.tv_iail_add);
			convertView.setTag(holder);
		}
		// Every visible row drops its running animation, so only the row being bound now can
		// animate.
		for (int i = 0; i < mListView.getChildCount(); i++) {
			mListView.getChildAt(i).clearAnimation();
		}
		// The phase moves on with every bind, even when no animation is started, so consecutive
		// binds get left, right, bottom, left and so on.
		if (animationPhase == 0) {
			animation = AnimationUtils.loadAnimation(activity, R.anim.left_in_anim);
			animationPhase = 1;
		} else if (animationPhase == 1) {
			animation = AnimationUtils.loadAnimation(activity, R.anim.right_in_anim);
			animationPhase = 2;
		} else if (animationPhase == 2) {
			animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_in_anim);
			animationPhase = 0;
		}
		if (isScrollDown && animation != null) {
			convertView.startAnimation(animation);
		}

		AppsManager.getInstance().loadLogoIntoImageView(processInfo.packName, holder.icon);

		// 设置应用名称
		String appName = processInfo.getAppName();

		// 如果应用名称太长截断
		if (appName.length() > 16) {
			// A 20-character name keeps only its first 16 characters.
			appName = processInfo.getAppName().substring(0, 16);
		}
		holder.nameView.setText(appName);

		// Both views are set in each branch because a recycled row may still show the previous
		// entry's state.
		if (processInfo.isChecked()) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.addLabel.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.addLabel.setVisibility(View.VISIBLE);
		}

		final ViewHolder holder2 = holder;
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored ignore list is read again on each click, so entries saved by earlier
				// clicks are seen.
				ArrayList<ProcessInfo> addDataList = ListSaveUtils.getStorageEntities(parent.getContext(), ListSaveUtils.ignoreList);
				if(addDataList!=null&&addDataList.size()>0){
					ListSaveUtils.add2SDCardList(parent.getContext(), processInfo, ListSaveUtils.ignoreList);
				}else{
					// The adapter's own list has to be named explicitly because the local variable
					// above shadows the field; new entries go to the front.
					AddIgnoreListAdapter.this.addDataList.add(0, processInfo);
					ListSaveUtils.saveStorage2SDCard(parent.getContext(), AddIgnoreListAdapter.this.addDataList, ListSaveUtils.ignoreList);
				}
				
				// Clearing the flag makes later rebinds of this row show the add label too.
				processInfo.setChecked(false);
				holder2.checkBox.setVisibility(View.GONE);
				holder2.addLabel.setVisibility(View.VISIBLE);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public ImageView icon;
		/** 进程名称 */
		public TextView nameView;
		/** 勾选框 */
		public CheckBox checkBox;
		public TextView addLabel;

	}

}
