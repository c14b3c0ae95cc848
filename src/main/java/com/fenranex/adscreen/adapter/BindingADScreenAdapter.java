/*
 * Lists the devices bound to a shop, one row each with the device code underlined. Each row has an
 * unbind control that reports its current adapter position to the registered listener.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.ShopInfoModel;

import java.util.List;

public class BindingADScreenAdapter extends BaseQuickAdapter<ShopInfoModel.DeviceEntity> {

    private Context context;
    private OnUnbindingClickListener onUnbindingClickListener;

    public BindingADScreenAdapter(List<ShopInfoModel.DeviceEntity> data, Context context) {
        super(R.layout.item_binding_adscreen, data);
        this.context = context;
    }

    public interface OnUnbindingClickListener {
        void OnUnbinding(int position);
    }

    public void setUnbindingClickListener(OnUnbindingClickListener unbindingClickListener) {
        this.onUnbindingClickListener = unbindingClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, ShopInfoModel.DeviceEntity item) {
        // Html.fromHtml turns the u tag into an underline span, so the code appears underlined
        // without a separate text style.
        baseViewHolder.setText(R.id.tv_adscreen_name, Html.fromHtml("<u>"+item.getDeviceCode()+"</u>"));

        baseViewHolder.getView(R.id.tv_unbinding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means a row bound before any listener is set ignores taps until
                // one is registered. The position is read at tap time, so it follows the row after
                // list changes.
                if (onUnbindingClickListener != null) {
                    onUnbindingClickListener.OnUnbinding(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
