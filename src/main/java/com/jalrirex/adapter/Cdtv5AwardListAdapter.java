/*
 * Shows prize records with a title, two time fields, a thumbnail and a claim status. getView
 * inflates a row only when none is recycled, then ViewHolder.getViewHolder finds the child views
 * once and caches them in the row's tag. Status is decided by fre_ifget first and overdue second,
 * and images load through CandoGlide with a default placeholder.
 */
package com.jalrirex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.PrizeListStruct;
import com.jalrirex.util.CandoGlide;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * Cdtv5中奖列表适配器
 */
public class Cdtv5AwardListAdapter extends BaseAdapter {

    private List<PrizeListStruct> list;

    public Cdtv5AwardListAdapter(List<PrizeListStruct> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return ObjTool.isNotNull(list) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PrizeListStruct struct = list.get(position);

        if(convertView == null){
            convertView = View.inflate(parent.getContext(),R.layout.list_item_cdtv5_award,null);
        }

        ViewHolder viewHolder = ViewHolder.getViewHolder(convertView);

        viewHolder.tvTitle.setText(struct.getFa_title_short());
        viewHolder.tvSource.setText(struct.getFre_time());
        viewHolder.tvTime.setText(struct.getFa_exchange_end_time());

        // Claimed wins over overdue: fre_ifget "1" shows the claimed text whatever overdue holds.
        // Otherwise overdue "0" shows unclaimed with a claim label on the right, and any other
        // value, null included, shows expired. Calling equals on the string literal keeps a null
        // field from throwing.
        if("1".equals(struct.getFre_ifget())){//已领取
            viewHolder.tvLeft.setText("已领取");
            viewHolder.tvRight.setVisibility(View.GONE);
        }else{//未领取
            if("0".equals(struct.getOverdue())){//兑奖状态时间内，可以领取
                viewHolder.tvLeft.setText("未领取");
                viewHolder.tvRight.setVisibility(View.VISIBLE);
                viewHolder.tvRight.setText("领取");
            }else{//已过期
                viewHolder.tvLeft.setText("已过期");
                viewHolder.tvRight.setVisibility(View.GONE);
            }
        }

        CandoGlide.getInstance().loadImageFitCenter(parent.getContext(),viewHolder.ivThumb
                ,struct.getFa_pic_small(), R.drawable.default_img_conlist);

        return convertView;
    }

    public static class ViewHolder {
        public ImageView ivThumb;
        public TextView tvTitle;
        public TextView tvSource;
        public TextView tvTime;
        public TextView tvLeft;
        public TextView tvRight;

        /**
         * Builds the holder only when the view has no tag, so findViewById runs once per inflated
         * row; a view tagged with any other object fails the cast.
         */
        public static ViewHolder getViewHolder(View view) {
            Object tag = view.getTag();
            ViewHolder holder ;
            if (tag == null) {
                holder = new ViewHolder();
                holder.ivThumb = (ImageView) view.findViewById(R.id.thumb);
                holder.tvTitle = (TextView) view.findViewById(R.id.title);
                holder.tvSource = (TextView) view.findViewById(R.id.source);
                holder.tvTime = (TextView) view.findViewById(R.id.time);
                holder.tvLeft = (TextView) view.findViewById(R.id.type_left);
                holder.tvRight = (TextView) view.findViewById(R.id.type_right);

                tag = holder;
                view.setTag(tag);
            }
            holder = (ViewHolder) tag;
            return holder;
        }
    }

}
