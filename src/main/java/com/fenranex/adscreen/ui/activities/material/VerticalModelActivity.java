/*
 * Shows vertical-screen templates in a two-column staggered grid, loaded in pages of 20
 * (screenStyle "1") and filtered by a two-level classification picker. On setup it requests the
 * classification tree, which fills the picker's label lists, and then starts a refresh. A refresh
 * resets to page 1 and clears the list, while load-more moves to the next page; both go through
 * getModelList, which reads page, one_level and two_level. Choosing picker options stores new
 * levels and starts another refresh. Tapping a template opens MaterialWebviewActivity with that
 * template's URL and name.
 */
package com.fenranex.adscreen.ui.activities.material;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.fenranex.adscreen.adapter.VerticalModelAdapter;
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

public class VerticalModelActivity extends BaseActivity {
    /**
     * Top-level picker labels: index 0 is "全部" (all), and index i > 0 is the name of
     * classification i-1. Filled when the classification request succeeds.
     */
    private List<String> setDatePicker = new ArrayList<>();
    /**
     * Second-level labels, one inner list per top-level index, so setDatePicker2.get(i) lines up
     * with setDatePicker.get(i). Each inner list starts with "全部", and the list for index 0 holds
     * only that entry.
     */
    private ArrayList<ArrayList<String>> setDatePicker2 = new ArrayList<>();
    private OptionsPickerView pvDateOptions;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private int page = 1; // 当前第几页数据
    private final int PAGE_SIZE = 20; // 一页数据量
    private boolean isEnableLoadmore = true;// 是否可以上拉加载
    private boolean isDisplayData = false; //是否已经显示过数据
    /**
     * Selected picker indexes. 0 means no filter at that level, and n means entry n-1 of the
     * server list. For example, one_level 2 with two_level 3 resolves to
     * getList().get(1).getClassifications().get(2).
     */
    private int one_level = 0;
    private int two_level = 0;
    /**
     * Classification tree from the server. getModelList reads it whenever one_level or two_level
     * is nonzero.
     */
    ShopClassificationModel shopClassificationList;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    List<CreativeIndexModel.CreativeListEntity.ModelEntity> modelList;
    VerticalModelAdapter adapter;
    @BindView(R.id.tv_daterange)
    TextView tv_daterange;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_horizontal_model;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void iniView() {
        initToolBar("热门竖屏模版");
        // Asynchronous; the picker labels are only filled once this request succeeds.
        getShopClassification();
        modelList = new ArrayList<>();
        adapter = new VerticalModelAdapter(modelList, this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // Queued on the view's message queue, so the first load starts after the current setup
        // pass. startRefresh leads to onRefresh, which loads page 1.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });
        adapter.setOnItemClickListener(new VerticalModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(VerticalModelActivity.this, MaterialWebviewActivity.class);
                // position indexes modelList directly, because the adapter was built on that same
                // list.
                intent.putExtra("templateUrl", modelList.get(position).getTemplateUrl());
                intent.putExtra("title", modelList.get(position).getTemplateName());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ll_daterange
    })
    public void onClick(View view) {
        // Drops taps that Utility.isFastDoubleClick reports as coming too soon after the previous
        // one.
        if (Utility.isFastDoubleClick())
            return;
        int id = view.getId();
        switch (id) {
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
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        new SaleRoomCase().getShopClassification()
                .compose(this.<ShopClassificationModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<ShopClassificationModel>(this, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);

                    }

                    @Override
                    public void onSuccessData(String msg, ShopClassificationModel data) {
                        shopClassificationList = data;
                        // Both levels get a leading "全部", so picker index 0 means "all" and every
                        // real entry sits one index above its server position.
                        setDatePicker.add("全部");
                        ArrayList<String> picker = new ArrayList<>();
                        picker.add("全部");
                        setDatePicker2.add(picker);
                        for (int i = 0; i < shopClassificationList.getList().size(); i++) {
                            setDatePicker.add(shopClassificationList.getList().get(i).getClassificationName());
                            List<ShopClassificationModel.ListEntity.ClassificationsEntity> classifications = shopClassificationList.getList().get(i).getClassifications();
                            ArrayList<String> picker1 = new ArrayList<>();
                            picker1.add("全部");
                            for (int j = 0; j < classifications.size(); j++) {
                                picker1.add(classifications.get(j).getClassificationName());
                            }
                            setDatePicker2.add(picker1);
                        }
                    }
                });

    }


    /**
     * Uses a primary-coloured progress header that floats over the content during a refresh.
     */
    private void initRefreshLayout() {
        ProgressLayout progressLayout = new ProgressLayout(this);
        progressLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Once the server reports the last page, isEnableLoadmore is false and pulling up
                // leaves page unchanged.
                if (isEnableLoadmore) {
                    page++;
                    getModelList();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resets paging before the reload, so onSuccessData appends page 1 into an empty
                // list and replaces old results.
                page = 1;
                modelList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // Posted so the request starts after this callback returns.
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
     * Builds the query from the current state. With one_level 0 and page 3, only screenStyle "1",
     * pageNum "3" and pageSize "20" are sent.
     */
    private void getModelList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("screenStyle", "1");
        if (one_level != 0)
            map.put("firstClassification", shopClassificationList.getList().get(one_level - 1).getId() + "");
        // A nonzero two_level can only come with a nonzero one_level, because the inner list for
        // index 0 has just one entry. That makes one_level - 1 a valid index here.
        if (two_level != 0)
            map.put("secondClassification", shopClassificationList.getList().get(one_level - 1).getClassifications().get(two_level - 1).getId() + "");
        map.put("pageNum", page + "");
        map.put("pageSize", PAGE_SIZE + "");
        new AccountCase().getCreativeList(map)
                .compose(this.<HorizontalADModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<HorizontalADModel>(mActivity, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // A failed load of more asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccessData(String msg, HorizontalADModel data) {
                        // Appends the new page; on a refresh the list was cleared beforehand.
                        modelList.addAll(data.getCreativeList().getList());
                        // The empty state shows only when the whole accumulated list is empty. An
                        // empty later page leaves the existing grid in place.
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
                            // Stops further load-more once the server flags the last page, and
                            // re-enables it otherwise.
                            isEnableLoadmore = data.getCreativeList().isIsLastPage() ? false : true;
                            refreshLayout.setEnableLoadmore(isEnableLoadmore);
                            refreshLayout.setEnableRefresh(true);
                        }
                    }
                });

    }

    /**
     * 筛选分类
     */
    protected void showTypePop() {
        // The picker is built once and cached, so setSelectOptions sets the initial selection only
        // on the first show.
        if (null == pvDateOptions) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes setDatePicker, and option2 indexes
                    // setDatePicker2.get(options1).
                    one_level = options1;
                    two_level = option2;
                    if (one_level == 0) {
                        tv_daterange.setText("全部分类");
                    } else {
                        if (two_level == 0) {
                            // For example, one_level 2 with two_level 0 shows only the name at
                            // setDatePicker index 2.
                            tv_daterange.setText(setDatePicker.get(one_level));
                        } else {
                            tv_daterange.setText(setDatePicker.get(one_level) + " / " + setDatePicker2.get(one_level).get(two_level));
                        }
                    }
                    // The refresh reaches onRefresh, which reloads from page 1 using the newly
                    // stored levels.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });
                }
            })
                    .setSubmitText("完成")
                    .setSubmitColor(Color.parseColor("#00A1FF"))
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();
            pvDateOptions.setPicker(setDatePicker, setDatePicker2);//二级选择器
            pvDateOptions.setSelectOptions(one_level, two_level);
        }
        // Avoids calling show again while the picker is already on screen.
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }

    }

}
