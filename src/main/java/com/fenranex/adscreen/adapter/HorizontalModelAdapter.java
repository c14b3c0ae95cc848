/*
 * Shows creative templates as tiles, each with the template name and a thumbnail loaded through
 * ImageTools.showImageByGlide. A tap on a tile is forwarded as its current adapter position to one
 * optional listener, which stays null until setOnItemClickListener is called.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.CreativeIndexModel;
import com.fenranex.adscreen.utils.ImageTools;

import java.util.List;

public class HorizontalModelAdapter extends BaseQuickAdapter<CreativeIndexModel.CreativeListEntity.ModelEntity> {

    private Context context;
    private OnItemClickListener onItemClickListener;

    public HorizontalModelAdapter(List<CreativeIndexModel.CreativeListEntity.ModelEntity> data, Context context) {
        super(R.layout.item_horizontal_model, data);
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, CreativeIndexModel.CreativeListEntity.ModelEntity item) {
        ImageView iv_model_bg =  (ImageView) baseViewHolder.getView(R.id.iv_model_bg);
        // FIT_XY stretches the thumbnail to fill the view on both axes, ignoring its aspect ratio.
        iv_model_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageTools.showImageByGlide(context, iv_model_bg, item.getTemplateThumbnailUrl());
        baseViewHolder.setText(R.id.tv_model_title, item.getTemplateName());
        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it matches the data even after items
                // move. It can be -1 if the holder is no longer attached to the data.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
