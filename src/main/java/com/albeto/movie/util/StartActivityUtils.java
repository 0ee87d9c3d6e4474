package com.albeto.movie.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Starts an activity from an ActivityStartParam, handing mExtraParams on as the intent's extras.
 */
public class StartActivityUtils {

    public static void startActivityForResult(int requestCode, ActivityStartParam param) {
        Intent intent = new Intent(param.mActivity, param.mTargetActivityCls);
        // Extras are optional. mSourceView is not used here.
        if (param.mExtraParams != null) {
            intent.putExtras(param.mExtraParams);
        }
        // mActivity and mTargetActivityCls must be set. The result comes back to mActivity's
        // onActivityResult with requestCode.
        param.mActivity.startActivityForResult(intent, requestCode);
    }

    public static class ActivityStartParam {
        public Activity mActivity;
        public Class<?> mTargetActivityCls;
        /**
         * The view that was tapped to start the activity.
         */
        public View mSourceView;
        public Bundle mExtraParams;
    }
}
