/*
 * Drives a grid of picked images and videos, where each tile shows a thumbnail, a delete button,
 * an upload-progress label and a video mark. While the list holds one to eight items, an extra
 * last position acts as an add tile that calls onDoSelect. Tapping an item opens
 * ImageBrowseStrActivity over imgSelectedList for an image, or VideoPlayerActivity for a video.
 * Deleting reports the image path to the FileOperateListener before the item is dropped. addData
 * puts new items at the front but replaces the first item when that item is a video, and
 * CompressAllImgAsyncTask shrinks large images in place.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnoto.util.LogUtils;
import com.jalrirex.readilyshoot.EditAct;
import com.jalrirex.readilyshoot.SiliCompressor;
import com.jalrirex.readilyshoot.common.FileOperateListener;
import com.jalrirex.readilyshoot.img.ImageBrowseStrActivity;
import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.readilyshoot.vrecorder.VideoPlayerActivity;
import com.jalrirex.util.CommonUtil;
import com.evnoto.util.ObjTool;
import com.squareup.picasso.Picasso;
import com.zgtv.app.R;

import java.io.File;
import java.util.ArrayList;

public class ItemImgSelectAdapter extends RecyclerView.Adapter<ItemImgSelectAdapter.ImgViewHolder> {

    private ArrayList<FileItem> objects = new ArrayList<>();
    private Context context;

    private FileOperateListener fileDeleteListener;
    private ArrayList<String> imgSelectedList;

    public ItemImgSelectAdapter(Context context, FileOperateListener fileDeleteListener, ArrayList<String> imgSelectedList) {
        this.context = context;
        this.fileDeleteListener = fileDeleteListener;
        this.imgSelectedList = imgSelectedList;
    }


    @Override
    public ItemImgSelectAdapter.ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addation_img, null);
        return new ImgViewHolder(itemLayout);
    }


    @Override
    public void onBindViewHolder(final ItemImgSelectAdapter.ImgViewHolder holder, final int position) {
        LogUtils.e("pos==" + position + "/" + getItemCount());
        // The position one past the last item is the add tile, so it gets no FileItem.
        final FileItem fileItem = position == objects.size() ? null : objects.get(position);

        ((View) holder.imgDel.getParent()).setVisibility(View.VISIBLE);
        holder.tvProgress.setVisibility(View.VISIBLE);
        holder.img.setVisibility(View.VISIBLE);
        holder.imgVideoFlag.setVisibility(View.GONE);

        if (fileItem == null) {
            holder.img.setImageResource(R.drawable.ssp_btn_tianjia_normal);
            ((View) holder.imgDel.getParent()).setVisibility(View.GONE);
            holder.tvProgress.setVisibility(View.GONE);
        }

        if (position < objects.size()) {
            String imgUrl = fileItem.getImgurl();

            if (fileItem.getFiletype() == 1) {
                if (!imgUrl.startsWith("http")) {//本地文件
                    try {
                        Picasso.with(context).load("file://" + imgUrl).resize(150, 150).into(holder.img);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Picasso.with(context).load(imgUrl).resize(150, 150).into(holder.img);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (fileItem.getFiletype() == 2) {
                try {
                    Picasso.with(context).load("file://" + imgUrl).resize(150, 150).into(holder.img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.imgVideoFlag.setVisibility(View.VISIBLE);
            }

            holder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener hears of the deletion before the item is removed; deleting a
                    // video also clears EditAct.videoPath, which the image-tap index below depends
                    // on.
                    fileDeleteListener.onFileDelete(fileItem.getImagePath());

                    if (fileItem.getFiletype() == 2) {//视频
                        EditAct.videoPath = null;
                    }
                    objects.remove(position);
                    notifyDataSetChanged();
                }
            });

            // Progress 0 shows the not-uploaded label, a positive value shows as a percentage such
            // as "45%", and a negative value shows the failure label.
            if (fileItem.getProgress() == 0) {
                holder.tvProgress.setText("未上传");
            } else if (fileItem.getProgress() > 0) {
                holder.tvProgress.setText(fileItem.getProgress() + "%");
            } else if (fileItem.getProgress() < 0) {
                holder.tvProgress.setText("上传失败");
            }
        } else {
            holder.img.setImageResource(R.drawable.ssp_btn_tianjia_normal);
            ((View) holder.imgDel.getParent()).setVisibility(View.GONE);
            holder.tvProgress.setVisibility(View.GONE);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position equals objects.size() only for the add tile, which asks the listener to
                // start a new selection.
                if (position == objects.size()) {
                    fileDeleteListener.onDoSelect();
                } else {
                    if (objects.get(position).getFiletype() == 1) {
                        Intent intent = new Intent(context, ImageBrowseStrActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("data", imgSelectedList);
                        // When EditAct.videoPath is set, the index into imgSelectedList is lowered
                        // by one, so position 2 opens the viewer at 1; otherwise the position is
                        // used as is.
                        int posIndex = (EditAct.videoPath == null) ? 0 : 1;
                        intent.putExtra("extra_index", position - (posIndex));
                        context.startActivity(intent);
                    } else if (objects.get(position).getFiletype() == 2) {
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("path", objects.get(position).getImagePath());
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        int objectCount = objects.size();
        // Adds the add-tile slot only when there are 1 to 8 items: 3 items give 4 positions, 0
        // give 0, and 9 give 9.
        return objects.size() < 9 ? objectCount + (objects.size() == 0 ? 0 : 1) : objectCount;
    }

    public void clearDatas() {
        objects.clear();
        notifyDataSetChanged();
    }

    public FileItem getItemByPath(String path) {
        for (int i = 0; i < objects.size(); i++) {
            // Matches on getFilepath, not getImagePath, and returns the first match, or null when
            // none matches.
            if (path.equals(objects.get(i).getFilepath())) {
                return objects.get(i);
            }
        }
        return null;

    }

    /**
     * Has no bounds check, so callers must pass 0 to objects.size() - 1; the add-tile position
     * would throw.
     */
    public FileItem getItem(int i) {
        return objects.get(i);
    }

    public void setSelectImgs(ArrayList<String> mSelectPath) {
        this.imgSelectedList = mSelectPath;

    }

    /**
     * Returns the live backing list, so changes made through it show only after the caller
     * triggers a refresh.
     */
    public ArrayList<FileItem> getDatas() {
        return objects;
    }

    /**
     * Replaces the whole list; input that ObjTool.isNotNull rejects just empties it.
     */
    public void addDatas(ArrayList<FileItem> data) {
        if (ObjTool.isNotNull(data)) {
            objects.clear();
            objects.addAll(data);
            notifyDataSetChanged();
        } else {
            objects.clear();
            notifyDataSetChanged();
        }
    }

    public void addData(FileItem data) {
        if (ObjTool.isNotNull(data)) {
            // An empty list simply appends. When the first item is a video, data replaces it
            // unless both share the same image path, in which case nothing changes. Otherwise data
            // is inserted at the front. notifyDataSetChanged runs even when data is null.
            if (objects.size() > 0) {
                if (objects.get(0).getFiletype() == 2) {
                    if (!objects.get(0).getImagePath().equals(data.getImagePath())) {
                        objects.remove(0);
                        objects.add(0, data);
                    }
                } else {
                    objects.add(0, data);
                }
            } else {
                objects.add(data);
            }

        }
        notifyDataSetChanged();
    }

    class ImgViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        View layout;
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.img_del)
        ImageView imgDel;
        @Bind(R.id.tv_progress)
        TextView tvProgress;
        @Bind(R.id.img_video_flag)
        public View imgVideoFlag;

        ImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each tile is a square one third of the screen width after subtracting dp50; for
            // example, a 1080 px screen with dp50 at 150 px gives (1080 - 150) / 3 = 310 px.
            int width = (CommonUtil.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp50)) / 3;
            layout.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }
    }

    class CompressAllImgAsyncTask extends AsyncTask<String, Void, String> {
        Context mContext;

        private long time0;

        public CompressAllImgAsyncTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            long time0 = System.currentTimeMillis();
            // only real items; the trailing "add" slot has no FileItem
            for (int i = 0, count = objects.size(); i < count; i++) {
                FileItem item = getItem(i);
                // Only images (type 1 with an image path) larger than 1 MiB, that is 1,048,576
                // bytes, are compressed.
                boolean isNeedCompress = ObjTool.isNotNull(item.getImagePath()) && item.getFiletype() == 1 && item.getFilesize() > 1024 * 1024;
                com.evnoto.util.LogUtils.e("isNeedCompress" + isNeedCompress + ",filesize0==" + (item.getFilesize() > 1024 * 1024) + "," + item.getImagePath());

                if (isNeedCompress) {
                    String compressedFilePath = SiliCompressor.with(mContext).compress(item.getImagePath());
                    File compressedImage = new File(compressedFilePath);

                    // The item's path and size are replaced by those of the compressed file, so
                    // later reads of the item see the smaller file.
                    if (ObjTool.isNotNull(compressedImage)) {
                        item.setImagePath(compressedImage.getAbsolutePath());
                        item.setFilesize(compressedImage.length());
                    }
                    com.evnoto.util.LogUtils.e("filesize1==" + item.getFilesize());
                }
            }
            com.evnoto.util.LogUtils.e("time1==" + (System.currentTimeMillis() - time0));
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs after every item has been processed and redraws the tiles with any new paths.
            notifyDataSetChanged();
        }
    }

}
