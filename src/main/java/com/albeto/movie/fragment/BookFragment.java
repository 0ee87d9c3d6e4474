package com.albeto.movie.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.movie.R;
import com.bytedance.novel.pangolin.NovelSDK;

/**
 * <p>
 * description : 小说页面
 */
public class BookFragment extends BaseLayoutFragment {

    private Handler mainHandler;

    private RelativeLayout rlBookBox;

    private Runnable bookChangePaddingRunnable;

    public BookFragment() {
        // Required empty public constructor
    }


    public static BookFragment newInstance() {
        Bundle args = new Bundle();
        BookFragment fragment = new BookFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_book);
        rlBookBox = findViewById(R.id.rl_book_box);
    }


    @Override
    protected void initData() {
        mainHandler = new Handler(Looper.getMainLooper());
        // The reader fragment comes from the novel SDK and is placed as a child of this fragment,
        // so its lifecycle follows this page; the handler and padding runnable fields are not used
        // in the shown code.
        Fragment novelFragment = NovelSDK.INSTANCE.getNovelFragment();
        // Use the child manager, not the activity's, so the novel view is removed with this
        // fragment; a reader it already holds (after a restore) is kept, not added twice.
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.findFragmentById(R.id.rl_book_box) == null) {
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.rl_book_box, novelFragment);
            fragmentTransaction.commit();
        }
    }


}
