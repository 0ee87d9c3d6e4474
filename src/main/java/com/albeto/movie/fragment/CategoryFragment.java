/*
 * Shows a filterable, paged grid of movies with ad rows placed between pages. The filter
 * categories come from the presenter, then showCategory builds the type, tag, area, year and sort
 * tab rows and starts the first load. Each tab selection stores a code for the request and a name
 * for the header, then reloads from page 1. Scrolling to the bottom asks for the next page, and
 * showMovieList appends each page followed by one ad row. The Ks ad SDK entry element loads
 * asynchronously, and ad rows that were bound before it arrived are rebound afterwards.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.bean.CategoryBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.contract.CategoryContract;
import com.albeto.movie.ksAd.TestContentPageFragmentActivity;
import com.albeto.movie.presenter.CategoryPresenter;
import com.albeto.movie.util.StartActivityUtils;
import com.albeto.movie.widget.ScoreView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseMvpFragment<CategoryPresenter> implements CategoryContract.View {
    private AppBarLayout ablCategoryBox;
    private TextView tvCategoryText, bottomTextView;
    private CommonTabLayout stlCheckedType, stlCheckedTags, stlCheckedArea, stlCheckedYear, stlCheckedSort;
    private RecyclerView rvMovieList;
    private SwipeRefreshLayout srlRefresh;

    /**
     * Filter state: the code fields are sent to the presenter as request parameters, and the name
     * fields only build the header text. A null or empty code stands for the "全部" entry.
     */
    private String movieType, movieSort, movieTags;
    private String movieTypeName, movieSortName, movieTagsName;
    private String movieArea, movieYear;
    private String movieAreaName, movieYearName;
    /**
     * Stays 0 until the first load; getMovieList sets it to 1 on a refresh and adds one per
     * load-more. showMovieList reads it to choose between replacing and appending the list.
     */
    private int pageNumber = 0;
    /**
     * Kept from showCategory so that a type tab selection can rebuild the tag row; it is null
     * until then.
     */
    private List<CategoryBean> categoryBeans;
    private BaseAdapter<MovieBean> adapter;
    /**
     * Backing lists for the five tab rows. updateTags fills each one through initCheckedData,
     * which always puts a synthetic "全部" entry with an empty code at index 0.
     */
    private ArrayList<CustomTabEntity> typeDataList, tagsDataList, areaDataList, yearDataList, sortDataList;
    /**
     * View type returned for MovieBean rows flagged isAd; such rows take the full three-column
     * width.
     */
    private static final int ITEM_TYPE_AD = 200;

    private List<KsFeedAd> ksFeedAds;


    /**
     * 快手广告
     */
    public static final long KS_AD_ID = 9661000058L;
    /**
     * Created in loadKsAd with the screen width; clickItemAd passes its position id on to the
     * content page.
     */
    private KsScene mScene;

    /**
     * Null until loadKsAd succeeds; onBind leaves ad rows empty while it is null.
     */
    private KsEntryElement mEntryElement;


    /**
     * Null arguments are left out of the bundle, so setArguments keeps the field defaults for
     * them.
     */
    public static CategoryFragment newInstance(String movieType, String movieSort) {
        Bundle args = new Bundle();
        if (movieType != null) {
            args.putString("intent_movie_type", movieType);
        }
        if (movieSort != null) {
            args.putString("intent_movie_sort", movieSort);
        }
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the initial type and sort into fields as soon as arguments are set, so that
     * initCheckedData can preselect the matching tabs once the categories arrive.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            if (bundle.getString("intent_movie_type") != null) {
                movieType = bundle.getString("intent_movie_type");
            }
            if (bundle.getString("intent_movie_sort") != null) {
                movieSort = bundle.getString("intent_movie_sort");
            }
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_category);
        rvMovieList = findViewById(R.id.rv_movie_list);
        ablCategoryBox = findViewById(R.id.abl_category_box);
        tvCategoryText = findViewById(R.id.tv_category_text);
        stlCheckedType = findViewById(R.id.stl_checked_type);
        stlCheckedTags = findViewById(R.id.stl_checked_tags);
        stlCheckedArea = findViewById(R.id.stl_checked_area);
        stlCheckedYear = findViewById(R.id.stl_checked_year);
        stlCheckedSort = findViewById(R.id.stl_checked_sort);
        srlRefresh = findViewById(R.id.srl_refresh);
    }

    /**
     * Wires the list, adapter, listeners and tab rows, and asks for the categories only at the
     * end. The chain showCategory, then updateTags, then getMovieList therefore always finds the
     * adapter and the tab data lists already created.
     */
    @Override
    protected void initData() {
        ksFeedAds = new ArrayList<>();
        tvCategoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvMovieList.smoothScrollToPosition(0);
            }
        });

        // Three columns; getSpanSizeByPosition below makes ad rows span all three.
        rvMovieList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BaseAdapter<MovieBean>() {
            // Reads the view type from getItemLayoutType, so any row flagged isAd fills a whole
            // grid row.
            @Override
            public int getSpanSizeByPosition(int position) {
                if (adapter.getItemViewType(position) == ITEM_TYPE_AD) {
                    return 3;
                }
                return super.getSpanSizeByPosition(position);
            }

            @Override
            public int getItemLayoutType(int position) {
                if (getDataList().get(position).isAd()) {
                    return ITEM_TYPE_AD;
                }
                return super.getItemLayoutType(position);
            }

            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int type) {
                View view;
                // -10000 为普通数据项类型
                if (type == BaseAdapter.TYPE_NORMAL) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_movie, parent, false);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_category_ad_box, parent, false);
                }
                return new BaseViewHolder(view);
            }

            // Ad rows are filled from the shared entry element, and movie rows get padding chosen
            // by their column plus title, cover and score.
            @Override
            public void onBind(BaseViewHolder holder, int position, MovieBean movieBean) {
                if (movieBean.isAd()) {
                    if (mEntryElement == null) {
                        return;
                    }
                    LoggerUtil.e("加载广告");
                    RelativeLayout flAdBox = holder.findViewById(R.id.fl_ad_box);
                    // Holders are recycled, so the old entry view is removed before a new one is
                    // added; otherwise views would pile up in the box.
                    flAdBox.removeAllViews();
                    flAdBox.addView(mEntryElement.getEntryView(getContext(), new KsEntryElement.OnFeedClickListener() {
                        @Override
                        public void handleFeedClick(int itemClickType, int itemPosition, View clickView) {
                            clickItemAd(clickView);
                        }
                    }), new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    ConstraintLayout clMovieItemBox = holder.findViewById(R.id.cl_movie_item_box);
                    ImageView ivMovieImg = holder.findViewById(R.id.iv_movie_img);
                    TextView tvMovieTitle = holder.findViewById(R.id.tv_movie_title);
                    ScoreView svScoreBox = holder.findViewById(R.id.sv_score_box);
                    //适配list间距
                    int itemPadding = UiUtil.dpToPx(getContext(), 1);
                    // Column index among movies only: for the items [m0, m1, m2, ad, m3], m3 has
                    // position 4, one ad comes before it, so itemPosition is 3 and 3 % 3 = 0 puts
                    // it in the left column.
                    int itemPosition = position;
                    //前面是广告所以要减
                    for (int i = 0; i < position; i++) {
                        if (getDataList().get(i).isAd()) {
                            itemPosition -= 1;
                        }
                    }
                    // Outer columns get 0 on their outer side and 2dp inside, and the middle
                    // column gets 1dp on each side. Each column therefore loses 2dp in total,
                    // keeping equal widths, and both gaps come to 3dp.
                    switch (itemPosition % 3) {
                        case 0:
                            clMovieItemBox.setPadding(0, clMovieItemBox.getPaddingTop(), itemPadding * 2, clMovieItemBox.getPaddingBottom());
                            break;
                        case 1:
                            clMovieItemBox.setPadding(itemPadding, clMovieItemBox.getPaddingTop(), itemPadding, clMovieItemBox.getPaddingBottom());
                            break;
                        case 2:
                            clMovieItemBox.setPadding(itemPadding * 2, clMovieItemBox.getPaddingTop(), 0, clMovieItemBox.getPaddingBottom());
                            break;
                    }

                    tvMovieTitle.setText(movieBean.getName());
                    GlideUtil.load(ivMovieImg, movieBean.getCoverUrl());
                    svScoreBox.setScore(movieBean.getDoubanScore());
                }
            }
        };
        rvMovieList.setAdapter(adapter);
        // Taps on an ad row open the content page through clickItemAd; taps on a movie open
        // PlayActivity with the whole MovieBean as an extra.
        adapter.setItemViewClickListener(new BaseAdapter.OnItemViewClickListener<MovieBean>() {
            @Override
            public void onItemClick(int position, MovieBean item, View view) {
                if (item.isAd()) {
                    clickItemAd(view);
                } else {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("intent_movie_detail", item);
                    startActivity(intent);
                }
            }
        });
        rvMovieList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loading more is allowed only once the filter bar has been made visible, which
                // happens in showCategory after the categories arrive, so paging never starts
                // before the filters are set, and not while a load still runs.
                if (UiUtil.isSlideToBottom(recyclerView) && !srlRefresh.isRefreshing()) {
                    if (ablCategoryBox.getVisibility() == View.VISIBLE) {
                        getMovieList(false);
                    }
                }
            }
        });
        //底部no more data view
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data, null, false);
        bottomTextView = bottomView.findViewById(R.id.tv_no_more_data_text);
        adapter.setBottomView(bottomView);
        // A pull-to-refresh reloads page 1 with the current filters and clears the list first.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMovieList();
            }
        });
        ablCategoryBox.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // True only when the bar is fully collapsed: a range of 300 with an offset of -300
                // gives 0. The summary text then shows in its place.
                boolean isShow = appBarLayout.getTotalScrollRange() + verticalOffset == 0;
                if (isShow) {
                    tvCategoryText.setVisibility(View.VISIBLE);
                } else {
                    tvCategoryText.setVisibility(View.GONE);
                }
            }
        });

        typeDataList = new ArrayList<>();
        tagsDataList = new ArrayList<>();
        areaDataList = new ArrayList<>();
        yearDataList = new ArrayList<>();
        sortDataList = new ArrayList<>();
        // Selecting a type rebuilds the tag row from categoryBeans. Index 0 of typeDataList is the
        // synthetic "全部" entry, so tab 0 gathers the tags of every type, and tab k uses the
        // children of type k - 1; for example, tab 2 reads getChail().get(1).
        stlCheckedType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //电影类型点击
                CustomTabEntity customTabEntity = typeDataList.get(position);
                if (customTabEntity instanceof CategoryBean.ChailDTO) {
                    movieType = ((CategoryBean.ChailDTO) customTabEntity).getCode();
                    movieTypeName = ((CategoryBean.ChailDTO) customTabEntity).getCategoryName();
                }
                List<CategoryBean.ChailDTO> tagTemp = new ArrayList<>();
                //更新tags数据
                for (int i = 0; i < categoryBeans.size(); i++) {
                    CategoryBean categoryBean = categoryBeans.get(i);
                    if ("type".equals(categoryBean.getCode())) {
                        CategoryBean.ChailDTO chailDTOTemp = new CategoryBean.ChailDTO();
                        chailDTOTemp.setCategoryName("全部");
                        chailDTOTemp.setCode("");
                        tagTemp.add(chailDTOTemp);
                        if (position == 0) {
                            for (int j = 0; j < categoryBean.getChail().size(); j++) {
                                tagTemp.addAll(categoryBean.getChail().get(j).getChail());
                            }
                        } else {
                            tagTemp.addAll(categoryBean.getChail().get(position - 1).getChail());
                        }
                    }
                }
                // Changing the type invalidates the old tag choice, so the tag row is rebuilt
                // starting from "全部" and movieTags and its name are reset to the empty "all"
                // code before reloading.
                tagsDataList.clear();
                tagsDataList.addAll(tagTemp);
                movieTags = "";
                movieTagsName = "";
                stlCheckedTags.setCurrentTab(0);
                stlCheckedTags.setTabData(tagsDataList);
                stlCheckedTags.notifyDataSetChanged();
                getMovieList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The tag, area, year and sort rows each store the chosen entry's code and name and reload
        // from page 1. The order of the rows does not matter, because getMovieList reads all five
        // fields each time.
        stlCheckedTags.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //标签更新
                CustomTabEntity customTabEntity = tagsDataList.get(position);
                if (customTabEntity instanceof CategoryBean.ChailDTO) {
                    movieTags = ((CategoryBean.ChailDTO) customTabEntity).getCode();
                    movieTagsName = ((CategoryBean.ChailDTO) customTabEntity).getCategoryName();
                }
                getMovieList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        stlCheckedArea.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                CustomTabEntity customTabEntity = areaDataList.get(position);
                if (customTabEntity instanceof CategoryBean.ChailDTO) {
                    movieArea = ((CategoryBean.ChailDTO) customTabEntity).getCode();
                    movieAreaName = ((CategoryBean.ChailDTO) customTabEntity).getCategoryName();
                }
                getMovieList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        stlCheckedYear.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //时间
                CustomTabEntity customTabEntity = yearDataList.get(position);
                if (customTabEntity instanceof CategoryBean.ChailDTO) {
                    movieYear = ((CategoryBean.ChailDTO) customTabEntity).getCode();
                    movieYearName = ((CategoryBean.ChailDTO) customTabEntity).getCategoryName();
                }
                getMovieList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        stlCheckedSort.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //排序
                CustomTabEntity customTabEntity = sortDataList.get(position);
                if (customTabEntity instanceof CategoryBean.ChailDTO) {
                    movieSort = ((CategoryBean.ChailDTO) customTabEntity).getCode();
                    movieSortName = ((CategoryBean.ChailDTO) customTabEntity).getCategoryName();
                }
                getMovieList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts the whole flow; nothing loads movies until showCategory receives the categories.
        presenter.getCategory();
    }

    /**
     * item点击广告
     */
    private void clickItemAd(View view) {
        StartActivityUtils.ActivityStartParam param = new StartActivityUtils.ActivityStartParam();
        param.mActivity = getActivity();
        param.mTargetActivityCls = TestContentPageFragmentActivity.class;

        param.mSourceView = view;

        if (mScene != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("KEY_POS_ID", mScene.getPosId());
            param.mExtraParams = bundle;
        }
        StartActivityUtils.startActivityForResult(0, param);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        srlRefresh.setRefreshing(true);
        bottomTextView.setText(getString(R.string.list_load_more_data));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        srlRefresh.setRefreshing(false);
    }

    private void getMovieList() {
        getMovieList(true);
    }

    /**
     * Builds the header as five names joined by " - ", with "全部" for each empty name, then removes
     * the trailing separator by deleting its last 3 characters. For example, a type name "X" with
     * all other names empty gives "X - 全部 - 全部 - 全部 - 全部".
     */
    private void getMovieList(boolean isRefresh) {
        StringBuffer categoryBuffer = new StringBuffer();
        if (StringUtil.isEmpty(movieTypeName)) {
            categoryBuffer.append("全部");
        } else {
            categoryBuffer.append(movieTypeName);
        }
        categoryBuffer.append(" - ");
        if (StringUtil.isEmpty(movieTagsName)) {
            categoryBuffer.append("全部");
        } else {
            categoryBuffer.append(movieTagsName);
        }
        categoryBuffer.append(" - ");
        if (StringUtil.isEmpty(movieAreaName)) {
            categoryBuffer.append("全部");
        } else {
            categoryBuffer.append(movieAreaName);
        }
        categoryBuffer.append(" - ");
        if (StringUtil.isEmpty(movieYearName)) {
            categoryBuffer.append("全部");
        } else {
            categoryBuffer.append(movieYearName);
        }
        categoryBuffer.append(" - ");
        if (StringUtil.isEmpty(movieSortName)) {
            categoryBuffer.append("全部");
        } else {
            categoryBuffer.append(movieSortName);
        }
        categoryBuffer.append(" - ");
        if (categoryBuffer.length() > 2) {
            categoryBuffer.delete(categoryBuffer.length() - 3, categoryBuffer.length());
            tvCategoryText.setText(categoryBuffer);
        } else {
            tvCategoryText.setText("-");
        }
        // A refresh starts again from page 1 and empties the adapter, so stale pages and their ad
        // rows go away; a load-more moves from page 1 to 2, then to 3, and so on.
        if (isRefresh) {
            pageNumber = 1;
            adapter.clearData();
        } else {
            pageNumber++;
        }
        presenter.getMovieList(pageNumber, movieType, movieTags, movieArea, movieYear, movieSort);
    }

    @Override
    public void showCategory(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
        updateTags(categoryBeans);
        ablCategoryBox.setVisibility(View.VISIBLE);
        getMovieList();
    }

    /**
     * Codes other than type, area, year and sort are ignored, and their rows keep no data. For
     * type, the tag row starts with the tags of every type combined, matching tab 0 in the type
     * listener. Each call's return value becomes the filter code that is actually selected.
     */
    private void updateTags(List<CategoryBean> categoryBeans) {
        for (CategoryBean categoryBean : categoryBeans) {
            switch (categoryBean.getCode()) {
                case "type":
                    movieType = initCheckedData(stlCheckedType, typeDataList, categoryBean.getChail(), movieType);
                    //更新tags数据
                    List<CategoryBean.ChailDTO> tagTemp = new ArrayList<>();
                    for (CategoryBean.ChailDTO chailDTO : categoryBean.getChail()) {
                        tagTemp.addAll(chailDTO.getChail());
                    }
                    movieTags = initCheckedData(stlCheckedTags, tagsDataList, tagTemp, movieTags);
                    break;
                case "area":
                    movieArea = initCheckedData(stlCheckedArea, areaDataList, categoryBean.getChail(), movieArea);
                    break;
                case "year":
                    movieYear = initCheckedData(stlCheckedYear, yearDataList, categoryBean.getChail(), movieYear);
                    break;
                case "sort":
                    movieSort = initCheckedData(stlCheckedSort, sortDataList, categoryBean.getChail(), movieSort);
                    break;
            }
        }
    }

    /**
     * The width in pixels is the full screen width. On success, ad rows already in the list are
     * rebound through notifyItemChanged so that onBind can fill them. A failure is only logged,
     * and those rows stay empty.
     */
    private void loadKsAd() {
        //入口组件的宽 单位px
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int widthPx = outMetrics.widthPixels;
        LoggerUtil.e("加载入口组件: " + widthPx);
        mScene = new KsScene.Builder(KS_AD_ID)
                .width(widthPx).build();
        KsAdSDK.getLoadManager().loadEntryElement(mScene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
            @Override
            public void onError(int code, String msg) {
                LoggerUtil.e("加载入口组件失败: " + code + "--: " + msg);
            }

            @Override
            public void onEntryLoad(KsEntryElement entryElement) {
                if (entryElement != null) {
                    mEntryElement = entryElement;
                    List<MovieBean> dataList = adapter.getDataList();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isAd()) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds dataList with "全部" (empty code) at index 0 followed by the children, then selects
     * the child whose code equals category at index i + 1. With category "b" and children [a, b,
     * c], the position is 2; with duplicate codes, the last match wins. A null or unmatched
     * category selects index 0 and returns "", which clears that filter. The row is hidden, and
     * the passed code returned, only when the selected entry is not a ChailDTO.
     */
    private String initCheckedData(CommonTabLayout tabLayout, ArrayList<CustomTabEntity> dataList, List<CategoryBean.ChailDTO> categoryList, String category) {
        int position = 0;
        if (dataList.size() > 0) {
            dataList.clear();
        }
        CategoryBean.ChailDTO chailDTOTemp = new CategoryBean.ChailDTO();
        chailDTOTemp.setCategoryName("全部");
        chailDTOTemp.setCode("");
        dataList.add(chailDTOTemp);
        if (category != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                CategoryBean.ChailDTO childDTO = categoryList.get(i);
                if (category.equals(childDTO.getCode())) {
                    position = i + 1;
                }
                dataList.add(childDTO);
            }
        } else {
            dataList.addAll(categoryList);
        }
        if (dataList.size() > 0) {
            tabLayout.setTabData(dataList);
            // Guards the selection so it never points past the tabs the layout actually created.
            if (tabLayout.getTabCount() <= position) {
                position = 0;
            }
            tabLayout.setCurrentTab(position);
            if (dataList.get(position) instanceof CategoryBean.ChailDTO) {
                return ((CategoryBean.ChailDTO) dataList.get(position)).getCode();
            }
        }
        tabLayout.setVisibility(View.GONE);
        return category;
    }

    @Override
    public void showMovieList(List<MovieBean> movieList) {
        if (pageNumber == 1) {
            adapter.setDataList(movieList);
            //加载广告
            loadKsAd();
        } else {
            adapter.addData(movieList);
        }
        //插入广告
        MovieBean adMovieBean = new MovieBean();
        adMovieBean.setAd(true);
        adapter.addData(adMovieBean);
    }

    @Override
    public void showNoMore() {
        bottomTextView.setText(getString(R.string.list_no_more_data));
    }

    @Override
    protected void initPresenter() {
        presenter = new CategoryPresenter();
        presenter.attachView(this);
    }
}
