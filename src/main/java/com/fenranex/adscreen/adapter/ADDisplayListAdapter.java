/*
 * Binds each display entry of an ad plan's shop list into an item_ad_display_list row that shows a
 * shortened shop name, a device count and a display count. The list passed to the constructor
 * becomes the adapter's data, and the base adapter calls convert for each visible row.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.ADPlanShopListModel;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

public class ADDisplayListAdapter extends BaseQuickAdapter<ADPlanShopListModel.DataEntity.DataEntity1.Display> {

    private Context context;
    private OnSelectItemClickListener onSelectItemClickListener;

    public ADDisplayListAdapter(List<ADPlanShopListModel.DataEntity.DataEntity1.Display> data, Context context) {
        super(R.layout.item_ad_display_list, data);
        this.context = context;
    }

    public interface OnSelectItemClickListener {
        void onItemClick(int position);
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener listener) {
        this.onSelectItemClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, ADPlanShopListModel.DataEntity.DataEntity1.Display item) {
        // The shop name goes through Tools.getShopName with 6 as its length argument before it is
        // shown.
        baseViewHolder.setText(R.id.tv_saleroom_name, Tools.getShopName(item.getShopName(), 6));
        // Appending an empty string turns the count into a String, so setText treats it as text
        // and not as a resource id when the getter returns an int.
        baseViewHolder.setText(R.id.tv_device_num, item.getDevideNumber()+"");
        baseViewHolder.setText(R.id.tv_display_num, item.getShowCount()+"");
    }
}
