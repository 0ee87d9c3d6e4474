/*
 * Hosts a single BookListFragment in the shared fragment-box layout and closes the activity when
 * the fragment's back action fires.
 */
package com.albeto.movie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.movie.R;
import com.albeto.movie.fragment.BookListFragment;

public class BookListActivity extends BaseLayoutActivity {

    private FrameLayout flHomeFragmentBox;
    private BookListFragment bookListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_box);
        initView();
    }

    private void initView() {
        flHomeFragmentBox = findViewById(R.id.fl_home_fragment_box);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        bookListFragment = BookListFragment.newInstance();
        // The fragment goes into fl_home_fragment_box; the field above only holds the same
        // container view.
        fragmentTransaction.add(R.id.fl_home_fragment_box, bookListFragment);
        fragmentTransaction.commit();
        // Registered on the same instance that was just committed, so the fragment's back control
        // ends this whole screen.
        bookListFragment.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
