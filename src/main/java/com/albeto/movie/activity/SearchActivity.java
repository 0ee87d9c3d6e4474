/*
 * Runs a movie search screen: a text field with clear and submit controls sits above two
 * containers, one holding a SearchListFragment for results and one a SearchHistoryFragment.
 * Submitting hides the keyboard, passes the query to the list fragment and hides the history;
 * emptying the field shows the history again and clears the list. Tapping a history entry fills
 * the field and searches. Each result the list fragment reports is passed to the history
 * fragment's updateHistory. A layout listener compares the visible window height with the display
 * height to notice when the soft keyboard closes, then drops the field's focus.
 */
package com.albeto.movie.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.util.StringUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.fragment.SearchHistoryFragment;
import com.albeto.movie.fragment.SearchListFragment;

public class SearchActivity extends BaseLayoutActivity implements View.OnClickListener {

    private LinearLayout llTitleBox;
    private LinearLayout llTitleBackBox;
    private EditText etSearchInput;
    private LinearLayout llSearchClear;
    private TextView tvSearchSubmit;
    private FrameLayout flSearchBox;
    private FrameLayout flSearchHistory;
    private SearchHistoryFragment searchHistoryFragment;
    private SearchListFragment searchListFragment;
    /**
     * Full display height in pixels, compared with the bottom of the visible frame to tell whether
     * the soft keyboard is open.
     */
    private int heightPixels;
    /**
     * Set once the keyboard has been seen open, so focus is cleared only on the layout pass where
     * the keyboard closes, not on every pass at full height.
     */
    private boolean imIsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initViewData();
    }

    private void initView() {
        llTitleBox = findViewById(R.id.ll_title_box);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        etSearchInput = findViewById(R.id.et_search_input);
        llSearchClear = findViewById(R.id.ll_search_clear);
        tvSearchSubmit = findViewById(R.id.tv_search_submit);
        flSearchBox = findViewById(R.id.fl_search_box);
        flSearchHistory = findViewById(R.id.fl_search_history);
    }

    private void initViewData() {
        UiUtil.setStatusPadding(this, llTitleBox);
        llTitleBackBox.setOnClickListener(this);
        tvSearchSubmit.setOnClickListener(this);
        llSearchClear.setOnClickListener(this);
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, by typing or through the clear box, hides the clear box,
                // brings the history back and clears the results. searchListFragment is assigned
                // later in this method, before any edit can reach this callback.
                if (s.length() > 0) {
                    llSearchClear.setVisibility(View.VISIBLE);
                } else {
                    llSearchClear.setVisibility(View.GONE);
                    flSearchHistory.setVisibility(View.VISIBLE);
                    searchListFragment.clearData();
                }

            }
        });

        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        heightPixels = outMetrics.heightPixels;
        etSearchInput.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            etSearchInput.getWindowVisibleDisplayFrame(rect);
            // For example, a display height of 2000 and a visible bottom of 1200 give a gap of
            // 800, so the keyboard counts as shown.
            if ((heightPixels - rect.bottom) > 300) {//判断阈值大于300为输入键盘显示才执行
                imIsShow = true;
            }
            // When the visible bottom is back at the full height after the keyboard was shown, the
            // keyboard has closed, so the flag is reset and focus is dropped.
            if (heightPixels == rect.bottom && imIsShow) {
                imIsShow = false;
                etSearchInput.clearFocus();
            }
        });

        etSearchInput.requestFocus();
        etSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search action triggers a search, as does an Enter key-down. event can be
            // null for IME actions, hence the null check. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
        // Both fragments are added in one transaction. The commit runs later, but the listeners
        // below are set directly on the instances, so they are in place before the fragments
        // start.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        searchListFragment = SearchListFragment.newInstance(null);
        transaction.add(R.id.fl_search_box, searchListFragment);
        searchHistoryFragment = SearchHistoryFragment.newInstance();
        transaction.add(R.id.fl_search_history, searchHistoryFragment);
        transaction.commit();

        searchHistoryFragment.setOnClickItemListener(new SearchHistoryFragment.OnClickItemListener() {
            @Override
            public void onClickItem(MovieBean movieBean) {
                if (movieBean == null)
                    return;
                etSearchInput.setText(movieBean.getName());
                search();
            }
        });
        searchListFragment.setOnSearchResultListener(new SearchListFragment.OnSearchResultListener() {
            @Override
            public void onSearchResult(MovieBean movieBean) {
                if (movieBean == null)
                    return;
                // Each non-null result the list fragment reports is passed to the history
                // fragment.
                searchHistoryFragment.updateHistory(movieBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the back, clear and submit views, told apart by view id. Clearing
        // only empties the field; the text watcher does the rest.
        switch (v.getId()) {
            case R.id.ll_title_back_box:
                finish();
                break;
            case R.id.ll_search_clear:
                etSearchInput.setText("");
                break;
            case R.id.tv_search_submit:
                search();
                break;
        }
    }

    private void search() {
        String searchText = etSearchInput.getText().toString();
        // Queries that StringUtil.isEmpty reports as empty are ignored, leaving focus, keyboard
        // and history unchanged.
        if (StringUtil.isEmpty(searchText)) {
            return;
        }
        etSearchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchInput.getWindowToken(), 0);
        // The query goes to the already added list fragment as its "searchText" argument, and the
        // history container is then hidden.
        Bundle args = new Bundle();
        args.putString("searchText", searchText);
        searchListFragment.setArguments(args);
        flSearchHistory.setVisibility(View.GONE);
    }
}
