/*
 * Binds usable red packets to the same row layout as the red packet list, switched into selection
 * mode by hiding the use area and showing a checkbox area. The position field marks the selected
 * row. setCheck replaces it and redraws every row, so at most one row shows the checked image. A
 * tap reports the row's position and whether its checkbox image was already the checked one. The
 * caller then decides the new selection and calls setCheck.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.CalculatedAmountModel;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

public class SelectRedPacketAdapter extends BaseQuickAdapter<CalculatedAmountModel.DataEntity.DataEntity1.UsableRedPacket> {
    private Context context;
    private OnSelectItemClickListener onSelectItemClickListener;
    /**
     * Adapter position of the selected row; a value outside 0 to size minus 1 leaves every row
     * unchecked.
     */
    private int position;

    public SelectRedPacketAdapter(List<CalculatedAmountModel.DataEntity.DataEntity1.UsableRedPacket> data, int position, Context context) {
        super(R.layout.item_red_packet_list, data);
        this.context = context;
        this.position = position;
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    public interface OnSelectItemClickListener {
        void onItemClick(int i, boolean isSelect);
    }

    public void setCheck(int position) {
        this.position = position;
        // notifyDataSetChanged rebinds all rows, since both the previously selected row and the
        // new one need new images.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CalculatedAmountModel.DataEntity.DataEntity1.UsableRedPacket data) {
        LinearLayout ll_to_use = (LinearLayout) baseViewHolder.getView(R.id.ll_to_use);
        LinearLayout ll_select = (LinearLayout) baseViewHolder.getView(R.id.ll_select);
        ImageView iv_all = (ImageView) baseViewHolder.getView(R.id.iv_all);
        // The layout is shared with the red packet list; these two calls switch each bound row to
        // the selection variant.
        ll_to_use.setVisibility(View.GONE);
        ll_select.setVisibility(View.VISIBLE);
        baseViewHolder
                .setText(R.id.tv_red_packet_amount, Tools.str2DecimalFormat1(data.getCutoffAmount()))
                .setText(R.id.tv_red_packet_name, data.getRedPacketTitle())
                .setText(R.id.tv_red_packet_detail, "满" + Tools.str2DecimalFormat1(data.getUseThreshold()) + "元可用")
                .setText(R.id.tv_red_packet_delay_time, data.getEndTimeStr().replace("-", "/") + "到期");

        // Only the row whose position equals the field gets the checked image. Every other row is
        // reset to unchecked, so recycled rows never keep a stale tick.
        if (position == baseViewHolder.getAdapterPosition()) {
            iv_all.setImageResource(R.mipmap.checkbox_checked1);
        } else {
            iv_all.setImageResource(R.mipmap.checkbox_unchecked1);
        }

        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectItemClickListener != null) {
                    // isSelect is true when the row already showed the checked image before this
                    // tap, so the listener can treat the tap as a deselect.
                    onSelectItemClickListener.onItemClick(baseViewHolder.getAdapterPosition(), judgeImage(iv_all, R.mipmap.checkbox_checked1));
                }
            }
        });

    }

    /**
     * Compares the image view's current drawable with a freshly loaded resource by ConstantState.
     * Drawables loaded from the same resource share that state, so equality means the image was
     * set from that resource.
     */
    private boolean judgeImage(ImageView iv, int drawable) {
        Drawable.ConstantState buttonConstantState = iv.getDrawable().getCurrent().getConstantState();
        Drawable.ConstantState resourceConstantState = context.getResources().getDrawable(drawable).getConstantState();
        return buttonConstantState.equals(resourceConstantState);
    }

}
