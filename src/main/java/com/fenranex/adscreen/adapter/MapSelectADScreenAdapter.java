/*
 * Binds each Saleroom to a selectable row that shows shop name, screen count, daily amount and
 * address, and reports checkbox taps to an optional listener. Rows whose ad plan full state is 1
 * are hidden and shrunk to zero size rather than removed, so adapter positions still line up with
 * the data list. The checkbox is drawn from the item's ischecked flag, and the adapter never
 * writes that flag back. The listener therefore has to update the item if the tick is to survive
 * the next rebind.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.Saleroom;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

public class MapSelectADScreenAdapter extends BaseQuickAdapter<Saleroom> {
    private Context context;
    /**
     * Null until set; while it is null, checkbox taps are ignored.
     */
    private OnMyCheckedChangeListener onMyCheckedChangeListener;

    public void setOnMyCheckedChangeListener(OnMyCheckedChangeListener onMyCheckedChangeListener) {
        this.onMyCheckedChangeListener = onMyCheckedChangeListener;

    }

    public interface OnMyCheckedChangeListener {
        void onCheckedChanged(int i, boolean isChecked);
    }

    public MapSelectADScreenAdapter(List<Saleroom> data, Context context) {
        super(R.layout.item_select_adscreen_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Saleroom data) {
        baseViewHolder
                .setText(R.id.tv_shopname, Tools.getShopName(data.getShopName(), 8))
                .setText(R.id.tv_device_num, data.getDeviceNumber() + "屏" + "/")
                .setText(R.id.tv_amount, "¥ " + Tools.str2DecimalFormat(data.getDayOfMoney()))
                .setText(R.id.tv_adscreen_addr, data.getAddress());
        CheckBox cb_box = (CheckBox) baseViewHolder.getConvertView().findViewById(R.id.cb_box);
        LinearLayout ll_item = (LinearLayout) baseViewHolder.getConvertView().findViewById(R.id.ll_item);
        ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
        // Setting width and height to 0 together with GONE keeps a full row from taking any space
        // in the list while it stays in the data.
        if(data.getAdPlanFullState() == 1){
            ll_item.setVisibility(View.GONE);
            layoutParams.height=0;
            layoutParams.width=0;
        } else {
            ll_item.setVisibility(View.VISIBLE);
            // Both branches must set size and visibility because rows are recycled between items.
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ll_item.setLayoutParams(layoutParams);
        cb_box.setChecked(data.isIschecked());
        // This is a click listener, not a change listener, so the setChecked call above never
        // fires a callback during binding. isChecked already holds the state after the user's
        // toggle. The position is read at click time, so it stays correct after rows are inserted
        // or removed.
        cb_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyCheckedChangeListener != null) {
                    onMyCheckedChangeListener.onCheckedChanged(baseViewHolder.getAdapterPosition(), cb_box.isChecked());
                }
            }
        });
    }
}
