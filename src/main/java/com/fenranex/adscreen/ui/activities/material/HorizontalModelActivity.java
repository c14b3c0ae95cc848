/*
 * Shows a paged list of horizontal-screen templates (screenStyle "0") in a pull-to-refresh
 * RecyclerView, filterable by a two-level shop classification. On setup it requests the
 * classification tree, which fills the picker's two label lists, and starts a refresh. A refresh
 * resets to page 1 and clears the list, and load-more advances the page; both go through
 * getModelList, which builds query parameters from the page and picker selection and appends the
 * results. A picker choice stores the selected indices and restarts the refresh, and tapping a row
 * opens MaterialWebviewActivity with that template's URL and name.
 */
package com.fenranex.adscreen.ui.activities.material;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.HorizontalModelAdapter;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.cases.SaleRoomCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.models.CreativeIndexModel;
import com.fenranex.adscreen.net.models.HorizontalADModel;
import com.fenranex.adscreen.net.models.ShopClassificationModel;
import com.fenranex.adscreen.ui.base.BaseActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalModelActivity extends BaseActivity {
    /**
     * Classification tree from the server; it stays null until getShopClassification succeeds, and
     * getModelList reads it only when a selected level is nonzero.
     */
    ShopClassificationModel shopClassificationList;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    /**
     * First-level picker labels: index 0 is "全部" and index n holds the name of classification
     * entry n-1.
     */
    private List<String> setDatePicker = new ArrayList<>();
    /**
     * Second-level labels for each first-level label, each list starting with "全部"; with
     * classifications A (a1, a2) and B (none) the two lists are [全部, A, B] and [[全部], [全部, a1,
     * a2], [全部]].
     */
    private ArrayList<ArrayList<String>> setDatePicker2 = new ArrayList<>();
    HorizontalModelAdapter adapter;
    /**
     * The same list instance is held by the adapter and is changed in place, so reassigning it
     * would leave the adapter showing a stale list.
     */
    List<CreativeIndexModel.CreativeListEntity.ModelEntity> modelList;
    /**
     * One-based page sent as pageNum; onLoadMore increments it before the request, and a failed
     * request steps it back.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Cleared when the server reports the last page and set again on each refresh; onLoadMore
     * requests nothing while it is false.
     */
    private boolean isEnableLoadmore = true;
    private boolean isDisplayData = false;
    /**
     * Built on the first showTypePop call and reused after that.
     */
    private OptionsPickerView pvDateOptions;
    @BindView(R.id.tv_daterange)
    TextView tv_daterange;

    /**
     * Zero means no filter at that level; a value n above zero selects entry n-1 of the matching
     * server list, because of the leading "全部" labels.
     */
    private int one_level = 0, two_level = 0;//一级分类二级分类

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_horizontal_model;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void iniView() {
        initToolBar("热门横屏模版");
        // Runs asynchronously and fills the picker lists when it succeeds.
        getShopClassification();
        modelList = new ArrayList<>();
        adapter = new HorizontalModelAdapter(modelList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // Posting runs the refresh after the current setup finishes; it reaches onRefresh, which
        // loads page 1.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });
        adapter.setOnItemClickListener(new HorizontalModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes modelList, the list the adapter displays.
                Intent intent = new Intent(HorizontalModelActivity.this, MaterialWebviewActivity.class);
                intent.putExtra("templateUrl", modelList.get(position).getTemplateUrl());
                intent.putExtra("title", modelList.get(position).getTemplateName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ll_daterange})
    public void onClick(View view) {
        // Ignores rapid repeated taps so the picker is not opened twice.
        if (Utility.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_daterange:
                showTypePop();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getShopClassification() {
        new SaleRoomCase().getShopClassification()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<ShopClassificationModel>(this, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, ShopClassificationModel data) {
                        // The label lists are appended to and not cleared; iniView makes the only
                        // call to this method.
                        shopClassificationList = data;
                        // The "全部" entries at index 0 give the offset of one between picker
                        // indices and server list indices.
                        setDatePicker.add("全部");
                        ArrayList<String> picker = new ArrayList<>();
                        picker.add("全部");
                        setDatePicker2.add(picker);
                        for (int i = 0; i < shopClassificationList.getList().size(); i++) {
                            setDatePicker.add(shopClassificationList.getList().get(i).getClassificationName());
                            List<ShopClassificationModel.ListEntity.ClassificationsEntity> classifications = shopClassificationList.getList().get(i).getClassifications();
                            ArrayList<String> picker1 = new ArrayList<>();
                            // Each second-level list also starts with "全部", so second index 0
                            // means no second-level filter.
                            picker1.add("全部");
                            for (int j = 0; j < classifications.size(); j++) {
                                picker1.add(classifications.get(j).getClassificationName());
                            }
                            setDatePicker2.add(picker1);
                        }
                    }
                });
    }

    private void initRefreshLayout() {
        final ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // After the last page, pulling up sends no request.
                if (isEnableLoadmore) {
                    page++;
                    getModelList();
                }
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, so old rows
                // vanish even if the request fails.
                page = 1;
                modelList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // Posting the request sends it after the refresh callback returns.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getModelList();
                    }
                });
            }
        });
    }

    /**
     * With one_level 2 and two_level 1 it sends firstClassification as the id of server entry 1
     * and secondClassification as the id of that entry's classification 0. The first column's "全部"
     * has only "全部" below it, so a picker choice gives two_level 0 whenever one_level is 0.
     */
    private void getModelList() {
        Map<String, String> map = new HashMap<>();
        map.put("screenStyle", "0");
        if (one_level != 0) {
            map.put("firstClassification", shopClassificationList.getList().get(one_level - 1).getId() + "");//一级分类
        }
        if (two_level != 0) {
            map.put("secondClassification", shopClassificationList.getList().get(one_level - 1).getClassifications().get(two_level - 1).getId() + "");//二级分类
        }
        map.put("pageNum", page + "");
        map.put("pageSize", "" + PAGE_SIZE);

        new AccountCase().getCreativeList(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<HorizontalADModel>(mActivity, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                        // Either a refresh or a load-more may be in progress, so both are ended.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // A failed load of more asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccessData(String msg, HorizontalADModel data) {
                        // The page's items are appended; after a refresh the list was cleared, so
                        // it then holds page 1 only.
                        modelList.addAll(data.getCreativeList().getList());
                        // An empty list after appending means no template matched, so the
                        // empty-state view replaces the list.
                        if (modelList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            ll_null.setVisibility(View.VISIBLE);
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            ll_null.setVisibility(View.GONE);
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                            adapter.notifyDataSetChanged();
                            // The server's last-page flag decides whether pulling up loads another
                            // page.
                            isEnableLoadmore = !data.getCreativeList().isIsLastPage();
                            refreshLayout.setEnableLoadmore(isEnableLoadmore);
                            refreshLayout.setEnableRefresh(true);
                        }
                    }
                });

    }

    protected void showTypePop() {

        if (pvDateOptions == null) {
            //条件选择器的创建
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    one_level = options1;
                    two_level = option2;
                    if (one_level == 0){
                        tv_daterange.setText("全部分类");
                    }else {
                        if (two_level == 0){
                            tv_daterange.setText(setDatePicker.get(one_level));
                        }else {
                            tv_daterange.setText(setDatePicker.get(one_level)+" / "+setDatePicker2.get(one_level).get(two_level));
                        }
                    }

                    // Restarting the refresh reloads from page 1 with the new filter.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });

                }
            })

                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();

            // The picker is built from whatever labels exist at its first opening.
            pvDateOptions.setPicker(setDatePicker, setDatePicker2);
            // Preselects the stored indices when the picker is created.
            pvDateOptions.setSelectOptions(one_level, two_level);

        }

        // Calls show only when the picker is not already on screen.
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }

    }
}
