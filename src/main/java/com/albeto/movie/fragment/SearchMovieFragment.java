/*
 * Runs a whole-web search for a name through SearchMoviePresenter and lists each result's name,
 * link and title; tapping a row opens its link in WebPageActivity. The name comes from the
 * arguments in initData or later from setSearchName, and each of them triggers one request.
 * lvLoading's animation starts in initData, is shown and hidden by showLoading and hideLoading,
 * and stops in onDestroyView.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.base.LoopBackgroundView;
import com.albeto.base.bean.SearchMovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.movie.R;
import com.albeto.movie.activity.WebPageActivity;
import com.albeto.movie.contract.SearchMovieContract;
import com.albeto.movie.presenter.SearchMoviePresenter;

import java.util.List;

/**
 * 全网资源搜索
 */
public class SearchMovieFragment extends BaseMvpFragment<SearchMoviePresenter> implements SearchMovieContract.View {
    private RecyclerView rvSearchMovieList;//搜索结果列表
    private String searchName;//搜索的名称
    private TextView bottomTextView;

    private LoopBackgroundView lvLoading;//加载动画
    private BaseAdapter<SearchMovieBean> adapter;

    public static SearchMovieFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        SearchMovieFragment fragment = new SearchMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_search_movie);
        rvSearchMovieList = findViewById(R.id.rv_search_movie_list);
        lvLoading = findViewById(R.id.lv_loading);
    }

    @Override
    protected void initData() {
        // The name is read here rather than in setArguments, so a name given to setSearchName
        // before initData is overwritten by the argument value when arguments are present.
        if (getArguments() != null)
            searchName = getArguments().getString("name");
        rvSearchMovieList.setLayoutManager(new LinearLayoutManager(getActivity()));//垂直方向
        rvSearchMovieList.setAdapter(adapter = new BaseAdapter<SearchMovieBean>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_movie_result, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, SearchMovieBean data) {
                TextView name = holder.findViewById(R.id.tv_movie_name);
                TextView url = holder.findViewById(R.id.tv_movie_url);
                TextView type = holder.findViewById(R.id.tv_movie_url_type);
                name.setText(data.getName());
                url.setText(data.getLinkUrl());
                type.setText(data.getTitle());
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SearchMovieBean>() {

            @Override
            public void onItemClick(int position, SearchMovieBean data) {
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("intent_h5_url", data.getLinkUrl());
                startActivity(intent);
            }
        });
        // Footer under the results; it is built before loadData because showLoading and
        // hideLoading write to bottomTextView without a null check.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_more_data, null, false);
        bottomTextView = view.findViewById(R.id.tv_no_more_data_text);
        adapter.setBottomView(view);

        // The animation runs from here on; hideLoading only hides the view, and the loop is
        // stopped in onDestroyView.
        lvLoading.startLoop();
        loadData();//加载数据
    }

    public void setSearchName(String name) {
        // A null name is ignored; any other name replaces the current one and searches again, and
        // the new results replace the list.
        if (name != null) {
            searchName = name;
            loadData();
        }
    }

    @Override
    public void showLoading() {
        lvLoading.setVisibility(View.VISIBLE);
        // The footer text is enlarged while searching; hideLoading resets the text but leaves the
        // size at 16.
        bottomTextView.setText("正在搜索全网资源");
        bottomTextView.setTextSize(16);
    }

    @Override
    public void hideLoading() {
        lvLoading.setVisibility(View.GONE);
        bottomTextView.setText(R.string.list_no_more_data);
    }

    private void loadData() {
        // A missing name or a missing presenter skips the request without any message.
        if (searchName == null) {
            return;
        }
        if (presenter == null) {
            return;
        }
        presenter.getMovieList(searchName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lvLoading.stopLoop();
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchMoviePresenter();
        presenter.attachView(this);
    }

    @Override
    public void showMovieList(List<SearchMovieBean> data) {
        // Each result set replaces the previous one; there is no paging in this list.
        adapter.setDataList(data);
        adapter.notifyDataSetChanged();
    }
}
