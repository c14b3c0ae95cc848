// Stand-in for BaseRecyclerViewAdapterHelper 1.x: BaseQuickAdapter<T>, a RecyclerView adapter over a list that
// inflates one item layout per row and hands each row to convert(). Only what the app's adapters use.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Rows are the items of the list given to the constructor. That list is kept, not copied, so callers
 * change it in place and call notifyDataSetChanged().
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private int layoutResId;
    private List<T> data;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    /**
     * Fills the row held by helper with item.
     */
    protected abstract void convert(BaseViewHolder helper, T item);
}
