/*
 * Binds template entries into item_vertical_model rows, loading each thumbnail with Glide and
 * showing the template name. Clicks on a row's ll_content view are passed to an optional listener,
 * set through setOnItemClickListener, together with the row's adapter position.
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

public class VerticalModelAdapter extends BaseQuickAdapter<CreativeIndexModel.CreativeListEntity.ModelEntity> {
    private Context context;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;
    public VerticalModelAdapter(List<CreativeIndexModel.CreativeListEntity.ModelEntity> data, Context context) {
        super(R.layout.item_vertical_model, data);
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int posion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CreativeIndexModel.CreativeListEntity.ModelEntity data) {
        ImageView iv_model_bg = baseViewHolder.getView(R.id.iv_model_bg);
        // FIT_XY stretches the thumbnail to fill the view and ignores its aspect ratio.
        iv_model_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageTools.showImageByGlide(context, iv_model_bg, data.getTemplateThumbnailUrl());
        baseViewHolder.setText(R.id.tv_model_title, data.getTemplateName());
        // A new click listener is attached on every bind and replaces the one left from the row's
        // previous item.
        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after items move. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    onItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
