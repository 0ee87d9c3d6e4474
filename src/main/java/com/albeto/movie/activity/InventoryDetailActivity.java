package com.albeto.movie.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.movie.R;
import com.albeto.movie.fragment.InventoryDetailFragment;

/**
 * Hosts one InventoryDetailFragment in the shared fragment box layout and closes when that
 * fragment reports a back press.
 */
public class InventoryDetailActivity extends BaseLayoutActivity {

    private int color;
    private int id;
    private String name;
    private InventoryDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_box);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("intent_inventory_name") != null)
                name = getIntent().getStringExtra("intent_inventory_name");
            // With no id extra the list id defaults to 1; with no name extra the name stays null
            // and is passed on as null.
            id = getIntent().getIntExtra("INTENT_INVENTORY_ID", 1);
            color = getIntent().getIntExtra("INTENT_INVENTORY_COLOR", 0xFF375C3D);
        }
        // After a re-creation the restored fragment is kept and only gets the listener again.
        fragment = (InventoryDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_home_fragment_box);
        if (fragment == null) {
            fragment = InventoryDetailFragment.newInstance(name, id, color, true);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fl_home_fragment_box, fragment);
            transaction.commit();
        }

        // The listener is set after the commit, which is asynchronous, or the restore, so it is in
        // place before the fragment's views are created.
        fragment.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
