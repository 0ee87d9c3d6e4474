/*
 * Shows the items of one list, identified by titleId, in a refreshable RecyclerView under a header
 * whose gradient fades from a top color to transparent. Arguments supply the id, the title text,
 * the top color and whether the title bar with its back button is shown. initData draws the
 * header, sets up refresh and item clicks, and requests the data from InventoryDetailPresenter.
 * The presenter answers through showInventoryList or noData and drives the refresh spinner via
 * showLoading and hideLoading. If the top color is the default, it is recomputed from the first
 * item's cover image. Tapping an item opens PlayActivity with a MovieBean copied from that item.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.bean.InventoryDetailBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.adapter.InventoryDetailListAdapter;
import com.albeto.movie.contract.InventoryDetailContract;
import com.albeto.movie.presenter.InventoryDetailPresenter;

import java.util.List;

public class InventoryDetailFragment extends BaseMvpFragment<InventoryDetailPresenter> implements InventoryDetailContract.View {

    private View vTopBg;
    private ConstraintLayout tlTitleBox;
    private TextView tvPageTitle;
    private LinearLayout llTitleBackBox;
    private SwipeRefreshLayout srlRefresh;
    private RecyclerView rlList;
    private InventoryDetailListAdapter adapter;

    private TextView bottomTextView;
    private View.OnClickListener onBackClickListener;

    private int titleId;
    private String titleName;

    private boolean isBack;

    /**
     * Gradient start color. The default 0xff375C3D also serves as a marker that no other color was
     * supplied; showInventoryList checks for it before sampling a cover.
     */
    private int topColor;

    public static InventoryDetailFragment newInstance(String name,int titleId,int color, boolean isBack) {
        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putString("name", name);
        args.putInt("topColor", color);
        args.putBoolean("isBack", isBack);
        InventoryDetailFragment fragment = new InventoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if( args != null){
            isBack = args.getBoolean("isBack", false);
            titleId = args.getInt("titleId", 1);
            topColor = args.getInt("topColor", 0xff375C3D);
            titleName = args.getString("name");
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_inventory_detail);
        vTopBg = findViewById(R.id.v_top_bg);
        tlTitleBox = findViewById(R.id.tl_title_box);
        tvPageTitle = findViewById(R.id.tv_page_title);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        srlRefresh = findViewById(R.id.srl_refresh);
        rlList = findViewById(R.id.rl_list);
    }

    @Override
    protected void initData() {
        UiUtil.setStatusPadding(getContext(), tlTitleBox);
        if (!StringUtil.isEmpty(titleName)){
            tvPageTitle.setText(titleName);
        }
        // The whole title bar, back button included, is visible only when isBack is set.
        if (isBack) {
            tlTitleBox.setVisibility(View.VISIBLE);
        } else {
            tlTitleBox.setVisibility(View.GONE);
        }
        // Applies a listener registered before the views existed. A listener registered later is
        // applied by setOnBackListener itself.
        if (onBackClickListener != null) {
            llTitleBackBox.setOnClickListener(onBackClickListener);
        }

        // The opaque top color fades to fully transparent white at the bottom of vTopBg.
        int[] colors = {topColor,0x00ffffff};//分别为开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);//创建drawable
        vTopBg.setBackground(gradientDrawable);


        srlRefresh.setOnRefreshListener(() -> presenter.getInventoryDetail(titleId));
        rlList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InventoryDetailListAdapter(getContext());
        rlList.setAdapter(adapter);
        // Footer row appended after the list. It stays hidden until a response arrives, then shows
        // either the end-of-list text or the empty text.
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data, null, false);
        bottomTextView = bottomView.findViewById(R.id.tv_no_more_data_text);
        adapter.setBottomView(bottomView);
        bottomTextView.setVisibility(View.GONE);

        // Each item is copied field by field into a new MovieBean, which is passed to PlayActivity
        // as the intent_movie_detail extra.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<InventoryDetailBean>() {
            @Override
            public void onItemClick(int position, InventoryDetailBean item) {
                Intent intent = new Intent(getActivity(),PlayActivity.class);
                MovieBean movieDetail = new MovieBean();
                movieDetail.setId(item.getId());
                movieDetail.setName(item.getName());
                movieDetail.setCoverUrl(item.getCoverUrl());
                movieDetail.setUpState(item.getUpState());
                movieDetail.setDoubanScore(item.getDoubanScore());
                movieDetail.setVideoArea(item.getVideoArea());
                movieDetail.setVideoYear(item.getVideoYear());
                movieDetail.setVideoTag(item.getVideoTag());
                intent.putExtra("intent_movie_detail",movieDetail);
                startActivity(intent);
            }
        });

        // Initial load. A pull to refresh repeats the same request for the same titleId.
        presenter.getInventoryDetail(titleId);
    }

    @Override
    protected void initPresenter() {
        presenter = new InventoryDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showInventoryList(List<InventoryDetailBean> list) {
        // A null list and an empty list are both handled as no data.
        if(list == null || list.size() == 0){
            noData();
        }else{
            try{
                // Samples the cover only when the default color is still in use and the first item
                // has a cover URL. The callback then replaces the header gradient built in
                // initData.
                if (topColor == 0xff375C3D && list.get(0) != null && !StringUtil.isEmpty(list.get(0).getCoverUrl())) {
                    GlideUtil.loadBitmapColor(getContext(), list.get(0).getCoverUrl(),new GlideUtil.OnBitmapColorListener(){
                        @Override
                        public void onBitmapColor(int color) {
                            // ~0x555555 is 0xFFAAAAAA, so alpha is kept and each color channel
                            // loses its 0x55 bits, which darkens it. For example, 0xFF80C040
                            // becomes 0xFF808000.
                            int opaCol = color & ~0x555555;
                            int[] colors = {opaCol,0x00ffffff};//分别为开始颜色，结束颜色
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);//创建drawable
                            vTopBg.setBackground(gradientDrawable);
                        }
                    });
                }
                adapter.setDataList(list);
                bottomTextView.setText(R.string.list_no_more_data);
                bottomTextView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                Toast.makeText(getContext(),"出错了，请重试",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void noData(){
        bottomTextView.setVisibility(View.VISIBLE);
        bottomTextView.setText("数据为空");
    }

    /**
     * Stores the listener for initData and, if the views already exist, applies it at once. A null
     * listener is stored but leaves the current click handler in place.
     */
    public void setOnBackListener(View.OnClickListener listener) {
        onBackClickListener = listener;
        if (listener == null || llTitleBackBox == null) {
            return;
        }
        llTitleBackBox.setOnClickListener(listener);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        srlRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        srlRefresh.setRefreshing(false);
    }

}
