/*
 * Shows the novel SDK's bookshelf as a paged list under a title bar with a back button. initView
 * looks up the views that initData then wires: back click, a row click that opens the reader by
 * URL, and a scroll listener that asks for more at the bottom. loadBookList requests one page from
 * the SDK, and its callback replaces or appends adapter rows, then posts a redraw to the main
 * thread. pageNumber and isNextPage are shared by the scroll listener and that callback, and
 * together they decide whether another page is fetched.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.bytedance.novel.pangolin.NovelSDK;
import com.bytedance.novel.pangolin.data.BookshelfBookInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * <p>
 * description : 小说书架列表
 */
public class BookListFragment extends BaseLayoutFragment {

    /**
     * Supplied by the host through setOnBackClickListener; while it is null, tapping back does
     * nothing.
     */
    private View.OnClickListener onBackClickListener;
    // 标题内容区域
    private RelativeLayout rlTopTitle;
    // 标题文字控件
    private TextView tlMovieTitle;
    // 返回键盒子
    private LinearLayout llTitleBackBox;
    // 练习搜索盒子
    private View vFindSearchBox;
    // 书籍列表盒子
    private RecyclerView rlBookListBox;


    /**
     * Kept in a field so the scroll listener and the SDK callback work on the same adapter that
     * initData creates.
     */
    private BaseAdapter<BookshelfBookInfo> adapter;

    /**
     * Main-looper handler used to post notifyDataSetChanged onto the main thread, whichever thread
     * the SDK callback runs on.
     */
    private Handler handler;

    private NovelSDK novelSDK;

    /**
     * Next page to request: reset to 1 on each refresh and moved forward only when a reply reports
     * more pages.
     */
    private int pageNumber = 1;

    /**
     * Starts false, so scroll loads are ignored until a reply reports a further page.
     */
    private boolean isNextPage = false;

    public BookListFragment() {
        // Required empty public constructor
    }

    public static BookListFragment newInstance() {
        Bundle args = new Bundle();
        BookListFragment fragment = new BookListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_book_list);
        rlTopTitle = findViewById(R.id.rl_top_title);
        tlMovieTitle = findViewById(R.id.tl_movie_title);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        vFindSearchBox = findViewById(R.id.v_find_search_box);
        rlBookListBox = findViewById(R.id.rl_book_list_box);
    }


    @Override
    protected void initData() {
        // 获取去sdk
        novelSDK = NovelSDK.INSTANCE;
        // 适配标题状态栏
        UiUtil.setStatusPadding(getContext(), rlTopTitle);
        // 标题返回点击事件
        llTitleBackBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBackClickListener != null) {
                    onBackClickListener.onClick(view);
                }
            }
        });
        // 列表初始化
        rlBookListBox.setLayoutManager(new LinearLayoutManager(getContext()));
        // 列表适配器
        BaseAdapter<BookshelfBookInfo> mAdapter = new BaseAdapter<BookshelfBookInfo>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup viewGroup, int viewType) {
                View root = LayoutInflater.from(getContext()).inflate(R.layout.item_book_list, viewGroup, false);
                return new BaseViewHolder(root);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, BookshelfBookInfo item) {
                ImageView ivBookImg = holder.findViewById(R.id.iv_book_img);
                TextView tvBookTitle = holder.findViewById(R.id.tv_book_title);
                TextView tvBookAbstract = holder.findViewById(R.id.tv_book_abstract);
                TextView tvBookPlayTime = holder.findViewById(R.id.tv_book_play_time);
                TextView tvBookPlayProgress = holder.findViewById(R.id.tv_book_play_progress);
                // 映射图片
                GlideUtil.loadRound(ivBookImg, item.getThumbUrl(), 6);
                tvBookTitle.setText(item.getBookName());
                tvBookAbstract.setText(item.getAbstract());
                // Only the status "1" is shown as still serializing; any other value, null
                // included, is shown as finished.
                if("1".equals(item.getCreationStatus())){
                    tvBookPlayTime.setText(String.format("%s/连载中", item.getAuthor()));
                }else {
                    tvBookPlayTime.setText(String.format("%s/已完结", item.getAuthor()));
                }

                // The SDK time is multiplied by 1000 before it is formatted as yyyy-MM-dd, as from
                // seconds to milliseconds; for example, 1500 becomes 1500000.
                tvBookPlayProgress.setText(String.format("最近阅读时间：%s", StringUtil.generateDataOrTime(item.getLastOperateTime() * 1000, "yyyy-MM-dd")));
            }
        };
        adapter = mAdapter;
        rlBookListBox.setAdapter(mAdapter);
        // 设置列表数据监听事件
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BookshelfBookInfo>() {
            @Override
            public void onItemClick(int position, BookshelfBookInfo itemBean) {
                // 跳转到内容页面
                novelSDK.openNovelReaderByUrl(getContext(), itemBean.getReadUrl());
            }
        });
        // 设置是否滑动到最底部
        rlBookListBox.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判断是否滑动到最底部
                if (UiUtil.isSlideToBottom(recyclerView) &&
                        adapter!=null && adapter.getDataList().size()>0) {
                    loadBookList(false);
                }
            }
        });
        // 获取主线程进行处理
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page one each time the page returns, so reading progress and shelf changes
        // appear; this is also the first load.
        loadBookList(true);
    }

    /**
     * 加载数据
     */
    private void loadBookList(boolean isFirst){
        if(isFirst){
            // 刷新操作，从第一页开始
            pageNumber = 1;
        }else {
            if(!isNextPage){
                // 判断是否需要展示下一页的数据
                return;
            }
            // Cleared until the reply comes, so more scroll events do not ask for this page again.
            isNextPage = false;
        }
        // Captured so the callback acts on the page it asked for, even if a refresh resets
        // pageNumber in the meantime.
        final int page = pageNumber;
        LoggerUtil.e("获取小说第几页："+ pageNumber);
        novelSDK.getBookshelf(page, new Function2<List<BookshelfBookInfo>, Boolean, Unit>() {
            @Override
            public Unit invoke(List<BookshelfBookInfo> bookshelfBookInfos, Boolean hasNextPage) {
                LoggerUtil.e("获取小说成功："+ JSON.toJSONString(bookshelfBookInfos));
                // Set before the empty check, so an empty reply still updates whether more pages
                // may be fetched.
                isNextPage = hasNextPage;
                // An empty reply leaves the rows as they were, so a refresh that returns nothing
                // keeps the old list on screen.
                if(bookshelfBookInfos.size()==0){
                    return null;
                }
                // Page one replaces the rows; later pages append. The requested page decides, so a
                // reply that overlaps another load still lands in its place.
                if(page==1){
                    adapter.setDataList(bookshelfBookInfos);
                }else {
                    adapter.addData(bookshelfBookInfos);
                }
                // The rows are already changed at this point; only the redraw is moved onto the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                if(hasNextPage){
                    // For example, a reply to page 2 with hasNextPage true sets pageNumber to 3;
                    // when it is false, pageNumber stays and the cleared isNextPage stops further
                    // scroll loads.
                    pageNumber = page + 1 ;
                }
                return null;
            }
        });
    }

    /**
     * 设置点击返回键监听事件
     * @param onBackClickListener
     */
    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        // Replaces any listener set before; passing null turns the back action off.
        this.onBackClickListener = onBackClickListener;
    }
}
