/*
 * Lists the collections fetched by InventoryPresenter for a titleId in a pull-to-refresh
 * RecyclerView with a footer row. initData sets up refresh, the adapter and item clicks, then
 * requests the list. The presenter answers through showInventoryList or inventoryNoData and
 * toggles the spinner via showLoading and hideLoading. Tapping a collection opens its detail
 * through AppUtil, passing the collection id, its title and a cover URL.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.bean.InventoryBean;
import com.albeto.movie.R;
import com.albeto.movie.adapter.InventoryListAdapter;
import com.albeto.movie.contract.InventoryContract;
import com.albeto.movie.presenter.InventoryPresenter;
import com.albeto.movie.util.AppUtil;

import java.util.List;

public class InventoryFragment extends BaseMvpFragment<InventoryPresenter> implements InventoryContract.View {

    private SwipeRefreshLayout srlRefresh;
    private RecyclerView rlList;
    private InventoryListAdapter adapter;

    private TextView bottomTextView;

    private int titleId;

    public static InventoryFragment newInstance(int titleId) {
        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        InventoryFragment fragment = new InventoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if( args != null){
            titleId = args.getInt("titleId", -1);
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_inventory);
        srlRefresh = findViewById(R.id.srl_refresh);
        rlList = findViewById(R.id.rl_list);
    }

    @Override
    protected void initData() {
        // A refresh repeats the initial request with the same titleId.
        srlRefresh.setOnRefreshListener(() -> presenter.getInventoryList(titleId));
        rlList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InventoryListAdapter(getContext());
        rlList.setAdapter(adapter);
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data, null, false);
        bottomTextView = bottomView.findViewById(R.id.tv_no_more_data_text);
        // The footer is attached right away but hidden until the presenter answers.
        adapter.setBottomView(bottomView);
        bottomTextView.setVisibility(View.GONE);

        // Passes the cover of the first video, or null when the video list is null or empty.
        adapter.setOnItemClickListener((position, item) -> {
            String picUrl = null;
            if (item.getVideoList() != null && item.getVideoList().size() > 0){
                picUrl = item.getVideoList().get(0).getCoverUrl();
            }
            AppUtil.openInventoryDetail(getContext(),item.getHvId(),item.getTitle(),picUrl);
        });

        presenter.getInventoryList(titleId);
    }

    @Override
    protected void initPresenter() {
        presenter = new InventoryPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showInventoryList(List<InventoryBean> list) {
        // Replaces the adapter data and redraws, then shows the footer with whatever text it
        // currently holds.
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
        bottomTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void inventoryNoData() {
        // Unlike showInventoryList, this also sets the footer text, replacing the layout's default
        // text.
        bottomTextView.setVisibility(View.VISIBLE);
        bottomTextView.setText("数据为空");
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
