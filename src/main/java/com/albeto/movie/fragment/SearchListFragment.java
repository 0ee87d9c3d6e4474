/*
 * Pages search results for a keyword from SearchPresenter into a vertical list with a footer text.
 * loadData sets pageNumber to 1 on refresh or advances it for load-more, and showSearchResult
 * reads the same pageNumber to choose between replacing the list, reporting the first result to
 * OnSearchResultListener, and appending. Pull-to-refresh and reaching the bottom both go through
 * loadData, and the refresh spinner serves as the in-flight flag. isFirst lets setArguments start
 * a new search only after initData has built the adapter.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.adapter.SearchListAdapter;
import com.albeto.movie.contract.SearchContract;
import com.albeto.movie.presenter.SearchPresenter;

import java.util.List;

public class SearchListFragment extends BaseMvpFragment<SearchPresenter> implements SearchContract.View {

    /**
     * Page last requested: 0 until the first loadData, 1 after a refresh, one higher after each
     * load-more.
     */
    private int pageNumber;
    private String searchText;//搜索关键字
    private SwipeRefreshLayout srlRefresh;//刷新控件
    private RecyclerView rlList;//影片列表
    private LinearLayout llToTop;//快速返回顶部

    private SearchListAdapter adapter;
    private TextView bottomTextView;
    private OnSearchResultListener onSearchResultListener;
    /**
     * True until initData runs; the setArguments call from newInstance arrives before the views
     * and adapter exist, so it must not reload then.
     */
    private boolean isFirst = true;


    public static SearchListFragment newInstance(String searchText) {
        Bundle bundle = new Bundle();
        bundle.putString("searchText", searchText);
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        // The keyword is stored on every call, including the first one from newInstance before the
        // fragment is shown.
        super.setArguments(args);
        if (args != null) {
            searchText = args.getString("searchText");
            // Once the fragment is set up, calling setArguments again works as a new search: the
            // old results are cleared and it reloads from page 1.
            if (!isFirst){
                clearData();
                loadData(true);
            }
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_search);
        srlRefresh = findViewById(R.id.srl_refresh);
        rlList = findViewById(R.id.rl_list);
        llToTop = findViewById(R.id.ll_to_top);


    }

    @Override
    protected void initData() {
        isFirst = false;
        //点击回到顶部
        llToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlList.smoothScrollToPosition(0);
            }
        });
        //刷新加载
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        //展示数据
        rlList.setLayoutManager(new LinearLayoutManager(getContext()));
        rlList.setAdapter(adapter = new SearchListAdapter(getContext()));
        // Footer under the list; showLoading and showNoMore switch its text between the loading
        // and no-more messages.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_more_data, null, false);
        bottomTextView = view.findViewById(R.id.tv_no_more_data_text);
        adapter.setBottomView(view);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MovieBean>() {
            @Override
            public void onItemClick(int position, MovieBean data) {
                // The whole MovieBean goes into the Intent as an extra, so MovieBean has to be
                // Serializable or Parcelable for this putExtra call.
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                intent.putExtra("intent_movie_detail", data);
                startActivity(intent);
            }

        });
        //监听recyclerView列表滚动位置
        rlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.getDataList().size() == 0) {
                    return;
                }
                // This fires on every scroll event while the list is at the bottom; no new request
                // goes out while one is still running, so pageNumber moves ahead once per page.
                if (UiUtil.isSlideToBottom(recyclerView) && !srlRefresh.isRefreshing()) {
                    loadData(false);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showSearchResult(List<MovieBean> data) {
        // A null or empty page shows the no-more footer and leaves the rows already shown in
        // place.
        if (data != null && data.size() > 0) {
            // Page 1 replaces the list and reports its top result; later pages are appended, e.g.
            // once page 2 arrives the adapter holds page 1's rows followed by page 2's.
            if (pageNumber == 1) {
                if (onSearchResultListener != null) {
                    onSearchResultListener.onSearchResult(data.get(0));
                }
                adapter.setDataList(data);
            } else {
                adapter.addData(data);
            }
            adapter.notifyDataSetChanged();
        } else {
            showNoMore();
        }
    }

    @Override
    public void showNoMore() {
        if (bottomTextView != null){
            bottomTextView.setText(getString(R.string.list_no_more_data));
        }
    }

    @Override
    public void showLoading() {
        // The footer gets the loading text here; hideLoading turns off only the spinner, so that
        // text stays until showNoMore replaces it.
        srlRefresh.setRefreshing(true);
        if (bottomTextView != null){
            bottomTextView.setText(getString(R.string.list_load_more_data));
        }
    }

    @Override
    public void hideLoading() {
        srlRefresh.setRefreshing(false);
    }

    private void loadData(boolean isRefresh) {
        // Without a keyword nothing is requested and pageNumber stays unchanged.
        if (searchText == null) {
            return;
        }
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        // pageNumber has already moved at this point, even when there is no presenter to send the
        // request.
        if (presenter != null) {
            LoggerUtil.e("加载数据:" + pageNumber);
            presenter.getMovieList(pageNumber, searchText);
        }
    }

    //清除搜索结果
    public void clearData() {
        // Empties the adapter's list in place; adapter is created in initData, so this needs
        // initData to have run, which isFirst ensures for the setArguments path.
        adapter.getDataList().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Single listener; null turns off the first-result report.
     */
    public void setOnSearchResultListener(OnSearchResultListener onSearchResultListener) {
        this.onSearchResultListener = onSearchResultListener;
    }

    public interface OnSearchResultListener {
        void onSearchResult(MovieBean resultBean);
    }
}
