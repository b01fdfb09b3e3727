/*
 * Flattens headers, groups with their children, and loose items into one RecyclerView sequence.
 * The order is all headers, then each group's title followed by its children, then the loose
 * items. getItem walks that order to turn a position into an item. getItemViewType picks a holder
 * from the item's runtime class, and onBindViewHolder passes the item to that holder. Every
 * mutator calls notifyDataSetChanged, so the whole list redraws after each change.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.readilyshoot.adpter.holder.GroupItemViewHolder;
import com.jalrirex.readilyshoot.adpter.holder.HeaderViewHolder;
import com.jalrirex.readilyshoot.adpter.holder.HeaderViewHolderType;
import com.jalrirex.readilyshoot.adpter.holder.LogoViewHolder;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.BaseEntity;
import com.jalrirex.readilyshoot.model.GroupBean;
import com.jalrirex.readilyshoot.model.HeaderBean;
import com.jalrirex.readilyshoot.model.LogoBean;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍分组列表：先是头部（广告、频道菜单、频道介绍），再依次是各组的组标题和组内稿件，
 * 最后是不分组的稿件。每项按数据类型选择ViewHolder。
 */
public class SspHomeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	private static final int TYPE_LOGO = 1;
	private static final int TYPE_HEADER = 2;
	private static final int TYPE_CHANNEL = 3;
	private static final int TYPE_GROUP = 4;
	private static final int TYPE_ARTICLE = 5;

	private Context mContext;
	private List<BaseEntity> mHeaders = new ArrayList<BaseEntity>();
	/**
	 * mGroups and mGroupChildren are parallel lists. addGroup and clear keep them the same length,
	 * and index i of each describes the same group.
	 */
	private List<BaseEntity> mGroups = new ArrayList<BaseEntity>();
	private List<List<BaseEntity>> mGroupChildren = new ArrayList<List<BaseEntity>>();
	private List<BaseEntity> mChildren = new ArrayList<BaseEntity>();

	public SspHomeAdapter(Context context) {
		this.mContext = context;
	}

	public void addHeader(BaseEntity header) {
		mHeaders.add(header);
		notifyDataSetChanged();
	}

	/**
	 * 插入到第index个头部；index超出现有头部数时放到最后
	 */
	public void addHeader(int index, BaseEntity header) {
		// Clamping keeps add from throwing. With 2 headers, index 5 inserts at 2, the end.
		mHeaders.add(Math.min(index, mHeaders.size()), header);
		notifyDataSetChanged();
	}

	public int getHeaderCount() {
		return mHeaders.size();
	}

	public void addGroup(BaseEntity group) {
		mGroups.add(group);
		mGroupChildren.add(new ArrayList<BaseEntity>());
		notifyDataSetChanged();
	}

	/**
	 * 追加到第groupIndex组（按addGroup的顺序）
	 */
	public void addGroupChild(int groupIndex, List<BaseEntity> children) {
		// groupIndex must be less than the number of groups added so far, or get throws
		// IndexOutOfBoundsException.
		mGroupChildren.get(groupIndex).addAll(children);
		notifyDataSetChanged();
	}

	/**
	 * 追加到不分组的列表末尾
	 */
	public void addChild(List<BaseEntity> children) {
		mChildren.addAll(children);
		notifyDataSetChanged();
	}

	public void clear() {
		mHeaders.clear();
		mGroups.clear();
		mGroupChildren.clear();
		mChildren.clear();
		notifyDataSetChanged();
	}

	/** 按显示顺序取第position项 */
	public BaseEntity getItem(int position) {
		// Example with 2 headers, group 0 with 3 children, an empty group 1 and 4 loose items.
		// Position 2 is group 0's title, 3 its first child, 6 group 1's title and 7 the first
		// loose item.
		if (position < mHeaders.size()) {
			return mHeaders.get(position);
		}
		position -= mHeaders.size();
		for (int i = 0; i < mGroups.size(); i++) {
			// Within the group block the title comes first, so a remaining offset of 0 is the
			// title.
			if (position == 0) {
				return mGroups.get(i);
			}
			position--;
			List<BaseEntity> children = mGroupChildren.get(i);
			if (position < children.size()) {
				return children.get(position);
			}
			position -= children.size();
		}
		// Anything past the groups indexes the loose items. A position at or beyond getItemCount
		// throws here.
		return mChildren.get(position);
	}

	@Override
	public int getItemCount() {
		// Each group adds its title plus its children, matching the walk in getItem.
		int count = mHeaders.size() + mGroups.size() + mChildren.size();
		for (List<BaseEntity> children : mGroupChildren) {
			count += children.size();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// Each call walks the groups through getItem. The order of the instanceof checks decides
		// the type if a class matches more than one. Any unmatched entity falls back to the
		// article type.
		BaseEntity item = getItem(position);
		if (item instanceof LogoBean) {
			return TYPE_LOGO;
		} else if (item instanceof HeaderBean) {
			return TYPE_HEADER;
		} else if (item instanceof ReadilyShootTypeBean) {
			return TYPE_CHANNEL;
		} else if (item instanceof GroupBean) {
			return TYPE_GROUP;
		}
		return TYPE_ARTICLE;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_LOGO:
				return new LogoViewHolder(mContext, parent);
			case TYPE_HEADER:
				return new HeaderViewHolder(mContext, parent);
			case TYPE_CHANNEL:
				return new HeaderViewHolderType(mContext, parent);
			case TYPE_GROUP:
				return new GroupTitleViewHolder(mContext, parent);
			default:
				// Article and any unknown view type share this holder.
				return new GroupItemViewHolder(mContext, parent);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// The holder is raw-typed, so the item is passed unchecked. This relies on getItemViewType
		// having matched the holder to the item's class.
		holder.bindData(position, getItem(position));
	}

	/**
	 * 组标题：图标加文字
	 */
	static class GroupTitleViewHolder extends BaseViewHolder<GroupBean> {
		/**
		 * Assigned in findView during the super constructor. These fields must stay without
		 * initializers.
		 */
		private ImageView imgIcon;
		private TextView tvTitle;

		GroupTitleViewHolder(Context context, ViewGroup parent) {
			super(context, R.layout.item_ssp_home_adapter, parent);
		}

		@Override
		public void findView() {
			imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
		}

		@Override
		public void bindData(int adapPos, GroupBean bean) {
			tvTitle.setText(bean.text == null ? "" : bean.text);
			// iconId is used directly as a drawable resource id.
			imgIcon.setImageResource(bean.iconId);
		}
	}
}
