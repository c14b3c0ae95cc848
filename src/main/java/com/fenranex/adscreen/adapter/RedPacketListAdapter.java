/*
 * Binds RedPacketListModel.RedPacket items to coupon rows showing amount, title, spending
 * threshold, expiry and remaining days, then styles each row by its status. Status 0 rows get the
 * red and dark colours, show the remaining-days label and enable the button. Any other status
 * greys the row, hides remaining days and disables the button, with a label chosen by status 1
 * versus everything else. Button taps pass the current adapter position to an optional listener.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.RedPacketListModel;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

public class RedPacketListAdapter extends BaseQuickAdapter<RedPacketListModel.RedPacket> {
    private Context context;
    private OnSelectItemClickListener onSelectItemClickListener;

    public RedPacketListAdapter(List<RedPacketListModel.RedPacket> data, Context context) {
        super(R.layout.item_red_packet_list, data);
        this.context = context;
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    public interface OnSelectItemClickListener {
        void onItemClick(int i);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RedPacketListModel.RedPacket data) {
        // Amounts go through Tools.str2DecimalFormat1 before display. Dashes in the end time are
        // replaced by slashes before the expiry suffix is added, and remaining days are shown as
        // given.
        baseViewHolder
                .setText(R.id.tv_red_packet_amount, Tools.str2DecimalFormat1(data.getCutoffAmount()))
                .setText(R.id.tv_red_packet_name, data.getRedPacketTitle())
                .setText(R.id.tv_red_packet_detail, "满"+Tools.str2DecimalFormat1(data.getUseThreshold())+"元可用")
                .setText(R.id.tv_red_packet_delay_time, data.getEndTime().replace("-", "/") + "到期")
                .setText(R.id.tv_red_packet_time, "剩" + data.getRemainingDays() + "日");

        TextView tv_yuan = (TextView) baseViewHolder.getView(R.id.tv_red_packet_amount_yuan);
        TextView tv_red_packet_amount = (TextView) baseViewHolder.getView(R.id.tv_red_packet_amount);
        TextView tv_red_packet_name = (TextView) baseViewHolder.getView(R.id.tv_red_packet_name);
        TextView tv_red_packet_time = (TextView) baseViewHolder.getView(R.id.tv_red_packet_time);
        Button btn_use = (Button) baseViewHolder.getView(R.id.btn_use);

        // Every branch sets the colours, the visibility and the button state, because a recycled
        // row may still carry the other status's styling.
        if (data.getStatus() == 0) {
            tv_yuan.setTextColor(context.getResources().getColor(R.color.account_red));
            tv_red_packet_amount.setTextColor(context.getResources().getColor(R.color.account_red));
            tv_red_packet_name.setTextColor(context.getResources().getColor(R.color.three));
            tv_red_packet_time.setVisibility(View.VISIBLE);
            btn_use.setEnabled(true);
            btn_use.setText("去使用");
        } else {
            tv_yuan.setTextColor(context.getResources().getColor(R.color.nine));
            tv_red_packet_amount.setTextColor(context.getResources().getColor(R.color.nine));
            tv_red_packet_name.setTextColor(context.getResources().getColor(R.color.nine));
            tv_red_packet_time.setVisibility(View.GONE);
            btn_use.setEnabled(false);
            // Status 1 gets one label; status 2 and any unexpected value share the other.
            btn_use.setText(data.getStatus() == 1 ? "已使用" : "已失效");
        }

        // Android does not deliver clicks to a disabled button, so in practice only status 0 rows
        // reach this listener.
        baseViewHolder.getView(R.id.btn_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectItemClickListener != null) {
                    onSelectItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
