/*
 * Opens FindFragment as a stand-alone screen. The selection index, movie type and sort come from
 * intent extras and are passed to FindFragment.newInstance with true as the last argument. The
 * fragment's back action finishes the activity.
 */
package com.albeto.movie.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.movie.R;
import com.albeto.movie.fragment.FindFragment;

public class FindActivity extends BaseLayoutActivity {

    private int initSelectIndex;
    private String movieType;
    private String movieSort;
    private FindFragment findFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_box);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            // Defaults to index 0 when the extra is absent.
            initSelectIndex = getIntent().getIntExtra("intent_find_select", 0);
            // Type and sort stay null unless their extras are present, and newInstance receives
            // them as they are.
            if (getIntent().getStringExtra("intent_movie_type") != null) {
                movieType = getIntent().getStringExtra("intent_movie_type");
            }
            if (getIntent().getStringExtra("intent_movie_sort") != null) {
                movieSort = getIntent().getStringExtra("intent_movie_sort");
            }
        }
        findFragment = FindFragment.newInstance(initSelectIndex, movieType, movieSort, true);
        // The listener is attached before the transaction, so it is in place from the moment the
        // fragment is added.
        findFragment.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_home_fragment_box, findFragment);
        fragmentTransaction.commit();
    }
}
