/*
 * Shows local image file paths as square thumbnails, followed by one trailing placeholder tile.
 * The path list lives in datas, which getDatas returns as-is. Every change through addDatas,
 * addData or a tile's delete button refreshes the whole adapter and then calls the
 * ImgDataListener. Tapping a thumbnail opens ImageBrowseStrActivity with the full list and the
 * tapped index.
 */
package com.jalrirex.readilyshoot.img.camera;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.jalrirex.readilyshoot.img.ImageBrowseStrActivity;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectImgAdpter extends RecyclerView.Adapter<SelectImgAdpter.ViewHoler> {
    Context mContext;
    ArrayList<String> datas=new ArrayList<>();
    ImgDataListener imgDataListener;
    /**
     * A non-null imgs becomes the adapter's own list object, so later adds and removes also change
     * the caller's list. With null, the adapter starts from its own empty list.
     */
    public SelectImgAdpter(Context context, ArrayList<String> imgs,ImgDataListener imgDataListener) {
        this.imgDataListener=imgDataListener;
        mContext=context;
        if (imgs!=null)
        {
            datas=imgs;
        }
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoler(LayoutInflater.from(mContext).inflate(R.layout.squarecamera_selectimg_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, final int position) {
        // A position equal to the list size is the extra tile from getItemCount. It gets the
        // placeholder image, no delete button and no click handler. The handler is cleared because
        // a recycled holder may still carry one from a thumbnail.
        if (position==datas.size())
        {
            holder.imgView.setImageResource(R.drawable.ssp_btn_zhaopian_normal);
            holder.imgView.setOnClickListener(null);
            holder.imgDel.setVisibility(View.GONE);
        }
        else
        {
            CandoGlide.getInstance().loadImage(mContext, holder.imgView, "file://" + datas.get(position), R.drawable.ssp_btn_zhaopian_normal);
            holder.imgDel.setVisibility(View.VISIBLE);
            holder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the position captured at bind time. notifyDataSetChanged rebinds
                    // every row, so the remaining tiles get handlers with their new positions.
                    datas.remove(position);
                    notifyDataSetChanged();
                    imgDataListener.onDataChanged();
                }
            });
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing opens if the captured index is no longer inside the list.
                    if (position < datas.size()) {
                        Intent intent = new Intent(mContext, ImageBrowseStrActivity.class);
                        intent.putExtra("extra_index", position);
                        intent.putExtra("type",1);
                        intent.putExtra("data",datas);
                        intent.putExtra("extra_index",position);
                        mContext.startActivity(intent);
                    }
                    }
            });
        }
    }

    @Override
    public int getItemCount() {
    Log.e("addData"," size=="+datas.size());
        // One more than the number of paths, to make room for the placeholder tile.
        return datas.size()+1;
    }

    class ViewHoler extends RecyclerView.ViewHolder
    {
        View layout;
        ImageView imgView;
        private final View imgDel;

        public ViewHoler(View itemView) {
            super(itemView);
            layout=itemView.findViewById(R.id.layout);
            imgView= (ImageView) itemView.findViewById(R.id.img);
            imgDel=itemView.findViewById(R.id.img_del);
            ViewGroup.LayoutParams p=layout.getLayoutParams();
            int width= CommonUtil.getScreenWidth(mContext);
            // Fits five square tiles across the screen after five dp5 gaps. For example, a
            // 1080-pixel screen with dp5 at 15 pixels gives (1080 - 75) / 5 = 201 pixels per side.
            p.width = (width-mContext.getResources().getDimensionPixelOffset(R.dimen.dp5)*5)/5;
            p.height=p.width;
        }
    }

    public ArrayList<String> getDatas() {
        return datas;
    }
    public void addDatas(List<String> urls)
    {
        // Cleared even when urls fails the check; the refresh and listener call still follow.
        datas.clear();
        LogUtils.e("urls=="+urls);
        if (ObjTool.isNotNull(urls)){
            datas.addAll(urls);
        }
        notifyDataSetChanged();
        imgDataListener.onDataChanged();

    }
    /**
     * Appends one path, then refreshes all rows and tells the listener.
     */
    public void  addData(String path)
    {
        datas.add(path);
        Log.e("addData"," size1=="+datas.size());
        notifyDataSetChanged();
        imgDataListener.onDataChanged();
    }
}
