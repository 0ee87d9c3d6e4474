/*
 * Shows a home feed made of a header and a grid list: the header holds a banner pager plus either
 * fixed entry buttons (null code) or a horizontal category row, and below it come content sections
 * and an endlessly paged bottom grid. initView builds the list and header. The sections are
 * requested from initData when code is null, or on the first onResume otherwise. showMovieList
 * fills them, sets topLoadSuccess and asks for the first bottom page. After that, scrolling near
 * the end asks for more pages, gated by isLoadList, which showBottomMovieList clears. Banner
 * auto-scroll is a self-reposting Runnable on a main-thread Handler, paused on touch and onPause
 * and restarted on release and onResume.
 */
package com.albeto.movie.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.albeto.base.base.BaseMvpFragment;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.MovieListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseItemBean;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.FindActivity;
import com.albeto.movie.activity.PlayActivity;
import com.albeto.movie.activity.WebPageActivity;
import com.albeto.movie.adapter.BannerAdapter;
import com.albeto.movie.adapter.MovieListAdapter;
import com.albeto.movie.contract.MovieListContract;
import com.albeto.movie.presenter.MovieListPresenter;
import com.albeto.movie.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 首页电影列表
 */
public class MovieListFragment extends BaseMvpFragment<MovieListPresenter> implements MovieListContract.View, View.OnClickListener {
    //电影分类编码 为null就是最多人观看的电影 title：最多
    private String code;
    private SwipeRefreshLayout srlRefreshBox;
    private RecyclerView rlList;//电影内容列表
    private MovieListAdapter movieAdapter;
    /**
     * Three columns, set in initView.
     */
    private GridLayoutManager movieGridLayoutManager;
    private ViewPager vpBannerBox;//头部广告或者轮播
    private LinearLayout llListTabHot;
    private LinearLayout llListTabRanking;
    private LinearLayout llListTabCollection;
    private LinearLayout llListTabVideo;
    private LinearLayout llTopTabBox;
    private RecyclerView rlTopTypeBox;
    private BaseAdapter<MovieListBean.ContentListDTO> tabAdapter;//分类tab适配器
    private BannerAdapter bannerAdapter;//广告或者轮播适配器
    private TextView tvPagerNumber;
    private List<MovieListBean.BannerListDTO> bannerList;
    private boolean topLoadSuccess = false;//头部数据是否加载成功，只有头部加载成功，底部加载才执行
    private boolean isLoadList = false;//是否正在加载电影列表
    /**
     * Next bottom page to request; post-incremented at each request, so the first request asks for
     * 1, the next for 2, and pull-to-refresh puts it back to 1.
     */
    private int pageNumBottom = 1;
    private static final int BANNER_AUTO_TIME = 7000;//广告或者轮播自动滚动时间
    private Runnable bannerRunnable;
    private Handler handler;
    /**
     * Last page reported by onPageSelected; the auto-scroll runnable advances from this index, not
     * from the pager's current item.
     */
    private int selectBannerIndex = 0;
    private OnClickTabListener onClickTabListener;//点击了分类回调监听

    /**
     * Stores code in the arguments; a null code gives the "most watched" variant with fixed entry
     * buttons, and the list is loaded at once in initData.
     */
    public static MovieListFragment newInstance(String code) {
        Bundle args = new Bundle();
        args.putString("code", code);
        MovieListFragment fragment = new MovieListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads code whenever arguments are set, so it is already filled when initView and initData
     * read it.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            code = bundle.getString("code");
        }
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_movie_list);
        srlRefreshBox = findViewById(R.id.srl_refresh_box);
        rlList = findViewById(R.id.rl_list);
        srlRefreshBox.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old bottom rows remain until showMovieList replaces the data list; until
                // then no bottom page is asked for against them.
                pageNumBottom = 1;
                topLoadSuccess = false;
                // Reloads the sections; showMovieList then replaces the data list and requests the
                // bottom page that pageNumBottom now holds, which is 1.
                presenter.getMovieList(code);
            }
        });
        movieGridLayoutManager = new GridLayoutManager(getContext(), 3);
        rlList.setLayoutManager(movieGridLayoutManager);
        movieAdapter = new MovieListAdapter(getActivity());
        rlList.setAdapter(movieAdapter);
        movieAdapter.setOnRefreshListener(new MovieListAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int position, MovieListBean.ContentListDTO contentListDTO) {
                // Cycles a section through its pages: page 1 of total 3 asks for 2, and page 3 of
                // total 3 gives 4 > 3, so it wraps to 1. The reply reaches showMovieListById,
                // which stores the page.
                int nextPage = contentListDTO.getPage() + 1;
                if (nextPage > contentListDTO.getTotal()) {
                    nextPage = 1;
                }
                presenter.getMovieList(contentListDTO.getHvId(), String.valueOf(nextPage));
            }
        });
        movieAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BaseItemBean>() {
            @Override
            public void onItemClick(int position, BaseItemBean data) {
                // Only bottom grid rows open the player; showBottomMovieList tags MovieBean items
                // with this type, which is why the cast holds.
                if (data.getItemType() == MovieListAdapter.LAYOUT_TYPE_BOTTOM_LIST) {
                    MovieBean movieDetail = (MovieBean) data;
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("intent_movie_detail", movieDetail);
                    startActivity(intent);
                }
            }
        });
        rlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Four gates must all pass: sections loaded, no bottom request in flight, within
                // 300 px of the end, and a non-empty list. isLoadList is set before the call so
                // further scroll events can't send duplicates.
                if (topLoadSuccess) {
                    if (!isLoadList) {
                        if (UiUtil.isSlideToBottomPx(recyclerView, 300)) {//上拉加载
                            if (movieAdapter.getDataList().size() > 0) {
                                isLoadList = true;
                                presenter.getBottomMovieList(pageNumBottom++, code);
                            }
                        }
                    }
                }
            }
        });
        initTop();
    }

    /**
     * 初始化列表头部
     */
    private void initTop() {
        // The main looper lets the banner runnable change the pager on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The header is inflated without a parent and given to the adapter, so it scrolls as the
        // list's first row.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.top_movie_list, null, false);
        movieAdapter.setHeaderView(headView);
        vpBannerBox = headView.findViewById(R.id.vp_banner_box);
        tvPagerNumber = headView.findViewById(R.id.tv_pager_number);
        llListTabHot = headView.findViewById(R.id.ll_list_tab_hot);
        llListTabRanking = headView.findViewById(R.id.ll_list_tab_ranking);
        llListTabCollection = headView.findViewById(R.id.ll_list_tab_collection);
        llListTabVideo = headView.findViewById(R.id.ll_list_tab_video);
        llTopTabBox = headView.findViewById(R.id.ll_top_tab_box);
        rlTopTypeBox = headView.findViewById(R.id.rl_top_type_box);
        // Category fragments swap the fixed buttons for a horizontal tab row; tabAdapter is
        // created only in this branch, and showTab fills it.
        if (code != null) {
            llTopTabBox.setVisibility(View.GONE);
            rlTopTypeBox.setVisibility(View.VISIBLE);
            rlTopTypeBox.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            tabAdapter = new BaseAdapter<MovieListBean.ContentListDTO>() {
                @Override
                public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_movie_list_top_type, parent, false);
                    return new BaseViewHolder(view);
                }

                @Override
                public void onBind(BaseViewHolder holder, int position, MovieListBean.ContentListDTO data) {
                    TextView textView = holder.findViewById(R.id.tv_type);
                    textView.setText(data.getTitle());
                }
            };
            rlTopTypeBox.setAdapter(tabAdapter);
            tabAdapter.setOnItemClickListener((position, data) -> {
                // The first video's cover is used as the image, or null when the section has no
                // videos.
                String image = (data.getVideoList() != null && data.getVideoList().size() > 0)
                        ? data.getVideoList().get(0).getCoverUrl()
                        : null;
                AppUtil.openInventoryDetail(getContext(), data.getHvId(), data.getTitle(), image);
            });
        } else {
            llTopTabBox.setVisibility(View.VISIBLE);
            rlTopTypeBox.setVisibility(View.GONE);
        }

        vpBannerBox.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter, e.g. page index 2 of 5 shows "3/5".
                tvPagerNumber.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, bannerAdapter.getCount()));
                selectBannerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 触摸轮播时暂停自动滚动，松开后恢复
        vpBannerBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The event is not consumed, so the ViewPager still handles the swipe. A cancelled
                // gesture restarts auto-scroll as a release does.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopBannerAuto();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startBannerAuto();
                        break;
                }
                return false;
            }
        });
        llListTabHot.setOnClickListener(this);
        llListTabRanking.setOnClickListener(this);
        llListTabCollection.setOnClickListener(this);
        llListTabVideo.setOnClickListener(this);
    }

    /**
     * 开启自动滚动
     */
    private void startBannerAuto() {
        // Removing before posting keeps at most one pending post, so repeated calls from onResume
        // and touch release don't stack. Both methods do nothing until showBanner has made the
        // runnable.
        if (handler != null && bannerRunnable != null) {
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, BANNER_AUTO_TIME);
        }
    }

    /**
     * 停止自动滚动
     */
    private void stopBannerAuto() {
        if (handler != null && bannerRunnable != null) {
            handler.removeCallbacks(bannerRunnable);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Hot and short video hand index 0 or 1 to the host's listener; ranking and collection
        // open FindActivity with a selection extra instead.
        if (id == R.id.ll_list_tab_hot) {//热点
            if(onClickTabListener!=null){
                onClickTabListener.onClickTab(0);
            }
        } else if (id == R.id.ll_list_tab_ranking) {//榜单
            Intent findIntent = new Intent(getActivity(), FindActivity.class);
            findIntent.putExtra("intent_find_select", FindFragment.SELECT_RANKING);
            startActivity(findIntent);
        } else if (id == R.id.ll_list_tab_collection) {//收藏
            Intent findIntent = new Intent(getActivity(), FindActivity.class);
            findIntent.putExtra("intent_find_select", FindFragment.SELECT_LIST);
            startActivity(findIntent);
        } else if (id == R.id.ll_list_tab_video) {//小视频
            if(onClickTabListener!=null){
                onClickTabListener.onClickTab(1);
            }
        }
    }

    /**
     * Makes sure a category fragment loads its sections only on its first resume; initData clears
     * it at once for the null-code variant.
     */
    private boolean isFirst = true;

    @Override
    protected void initData() {
        // Only the null-code fragment loads here; category fragments wait for onResume with a
        // non-null presenter.
        if (code == null) {//首页电影最多观看类型电影列表
            presenter.getMovieList(null);
            isFirst = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LoggerUtil.e("隐藏状态：" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            if (code != null && presenter != null) {
                presenter.getMovieList(code);
                isFirst = false;
            }
        }
        // Runs on every resume, pairing with the stop in onPause.
        startBannerAuto();

    }

    @Override
    public void onPause() {
        super.onPause();
        stopBannerAuto();
    }

    @Override
    public void showMovieList(List<MovieListBean.ContentListDTO> contentList) {
        // Flattens the sections into adapter rows and inserts a video-ad row and an ad row right
        // after the first section, e.g. sections A, B, C become A, videoAd, ad, B, C.
        List<BaseItemBean> allList = new ArrayList<>(contentList.size());
        for (int i = 0; i < contentList.size(); i++) {
            MovieListBean.ContentListDTO movie = contentList.get(i);
            movie.setPage(1);//默认第一页
            int total;
            // total is listNum / 9 rounded up: 20 gives 20 % 9 = 2, so 2 + 1 = 3; 18 gives 2; 0
            // gives 0, and a refresh then wraps from 2 straight to page 1.
            if (movie.getListNum() % 9 > 0) {
                total = movie.getListNum() / 9 + 1;
            } else {
                total = movie.getListNum() / 9;
            }
            movie.setTotal(total);
            allList.add(movie);
            //在第一个数据后面添加空白和标题
            if (i == 0) {
                BaseItemBean videoAdItem = new BaseItemBean();
                videoAdItem.setItemType(MovieListAdapter.LAYOUT_TYPE_AD_VIDEO);//类型空白
                allList.add(videoAdItem);
                BaseItemBean adItem = new BaseItemBean();
                adItem.setItemType(MovieListAdapter.LAYOUT_TYPE_AD);
                allList.add(adItem);
            }
        }
        // Replaces every row, including bottom rows from an earlier load.
        movieAdapter.setDataList(allList);
        movieAdapter.notifyDataSetChanged();
        topLoadSuccess = true;
        // Marked as loading before the request so the scroll listener can't start a second bottom
        // request first.
        isLoadList = true;
        presenter.getBottomMovieList(pageNumBottom++, code);
    }

    @Override
    public void showBanner(List<MovieListBean.BannerListDTO> bannerList) {
        // A null banner list hides only the banner; the header also holds the tab row and entry
        // buttons.
        if (bannerList == null) {
            ((View) vpBannerBox.getParent()).setVisibility(View.GONE);
            return;
        }
        ((View) vpBannerBox.getParent()).setVisibility(View.VISIBLE);
        this.bannerList = bannerList;
        //设置头部轮播图片
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(getActivity());
            vpBannerBox.setAdapter(bannerAdapter);
            // The ad slot can go after the counter was set, so the counter follows each change.
            bannerAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    tvPagerNumber.setText(String.format(Locale.getDefault(), "%d/%d", vpBannerBox.getCurrentItem() + 1, bannerAdapter.getCount()));
                }
            });
            bannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener<MovieListBean.BannerListDTO>() {
                @Override
                public void onItemClick(int position, MovieListBean.BannerListDTO data) {
                    Intent intent;
                    // Type 10 opens the player with a MovieBean built from the banner, and linkId
                    // must hold an integer, since Integer.parseInt throws otherwise. Any other
                    // type opens a web page with linkId as the URL.
                    if (data.getType() == 10) {//视频
                        intent = new Intent(getActivity(), PlayActivity.class);
                        MovieBean movieBean = new MovieBean();
                        movieBean.setId(Integer.parseInt(data.getLinkId()));
                        movieBean.setName(data.getTitle());
                        movieBean.setCoverUrl(data.getImgUrl());
                        intent.putExtra("intent_movie_detail", movieBean);
                    } else {
                        intent = new Intent(getActivity(), WebPageActivity.class);
                        intent.putExtra("intent_h5_url", data.getLinkId());
                    }
                    startActivity(intent);
                }

                @Override
                public void adClose() {
                    // Closing the ad returns the pager to its first page.
                    vpBannerBox.setCurrentItem(0);
                }
            });
        }
        // The offscreen limit equals the banner count, so every page stays created.
        vpBannerBox.setOffscreenPageLimit(this.bannerList.size());
        bannerAdapter.setBannerList(this.bannerList);
        // Resets the counter to page 1 with the adapter's count, which the observer keeps up to
        // date if the count changes later.
        tvPagerNumber.setText(String.format(Locale.getDefault(), "1/%d", bannerAdapter.getCount()));
        // Created once; each run posts itself again, so one chain keeps going, and startBannerAuto
        // and stopBannerAuto act on that chain.
        if (bannerRunnable == null) {
            bannerRunnable = new Runnable() {
                @Override
                public void run() {
                    if (bannerAdapter == null) {
                        handler.postDelayed(bannerRunnable, BANNER_AUTO_TIME);
                        return;
                    }
                    // Advances one page and wraps at the end: with a count of 5, index 2 moves to
                    // 3, and index 4 fails 5 > 5, so it goes back to 0.
                    if (bannerAdapter.getCount() > selectBannerIndex + 1) {
                        vpBannerBox.setCurrentItem(selectBannerIndex + 1);
                    } else {
                        vpBannerBox.setCurrentItem(0);
                    }
                    handler.postDelayed(bannerRunnable, BANNER_AUTO_TIME);
                }
            };
            handler.postDelayed(bannerRunnable, BANNER_AUTO_TIME);
        }
    }

    @Override
    public void showTab(List<MovieListBean.ContentListDTO> tabList) {
        // A null tab list leaves the current tabs in place.
        if (tabList == null) {
            return;
        }
        tabAdapter.setDataList(tabList);
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMovieListById(int id, String page, List<MovieListBean.ContentListDTO.VideoListDTO> videoList) {
        // Scans the rows for the section whose hvId matches, stores the new videos and the page
        // parsed from the string, and redraws only that row. The scan stops at the first match,
        // and a non-matching id changes nothing.
        for (int i = 0; i < movieAdapter.getDataList().size(); i++) {
            BaseItemBean baseBean = movieAdapter.getDataList().get(i);
            if (baseBean instanceof MovieListBean.ContentListDTO) {
                MovieListBean.ContentListDTO dto = (MovieListBean.ContentListDTO) baseBean;
                if (dto.getHvId() == id) {
                    dto.setVideoList(videoList);
                    dto.setPage(Integer.parseInt(page));
                    movieAdapter.notifyChangedPosition(i);
                    return;
                }
            }
        }
    }

    @Override
    public void showBottomMovieList(boolean isRefresh, List<MovieBean> list) {
        // Clears the in-flight flag so the next scroll near the end can ask for another page.
        isLoadList = false;
        // A refresh page adds the grid's title row before its items.
        if (isRefresh) {
            BaseItemBean titleItem = new BaseItemBean();
            titleItem.setItemType(MovieListAdapter.LAYOUT_TYPE_BOTTOM_LIST_TITLE);
            movieAdapter.addData(titleItem);
        }
        for (int i = 0; i < list.size(); i++) {
            BaseItemBean item = list.get(i);
            // Tags each movie as a grid row so the item click listener treats it as a MovieBean.
            item.setItemType(MovieListAdapter.LAYOUT_TYPE_BOTTOM_LIST);
            movieAdapter.addData(item);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new MovieListPresenter();
        // Attaches this fragment as the view that receives the show* and loading callbacks.
        presenter.attachView(this);
    }

    @Override
    public void showLoading() {
        // The pull-to-refresh spinner doubles as the loading indicator.
        srlRefreshBox.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        srlRefreshBox.setRefreshing(false);
    }

    public void setOnClickTabListener(OnClickTabListener onClickTabListener) {
        this.onClickTabListener = onClickTabListener;
    }

    public interface OnClickTabListener {
        void onClickTab(int index);
    }
}
