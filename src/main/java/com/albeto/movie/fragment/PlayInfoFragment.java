/*
 * Shows a movie's title, director, performers, year and description from the MovieBean passed in
 * the arguments, with a title bar whose click tells the host to close. newInstance puts the bean
 * in the Bundle but keeps the close listener only in a field, so an instance made any other way
 * has no listener and the click does nothing. initData reads the bean back and fills the views
 * that initView found.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.base.bean.MovieBean;
import com.albeto.movie.R;

public class PlayInfoFragment extends BaseLayoutFragment {
    private LinearLayout llInfoTitle;
    private TextView tvMovieTitle;
    private TextView tvMovieDirector;
    private TextView tvMoviePerformer;
    private TextView tvMovieDate;
    private TextView tvMovieInfo;
    private MovieBean movieBean;
    private OnCloseListener onCloseListener;
    public static PlayInfoFragment newInstance(MovieBean movieBean, OnCloseListener onCloseListener) {
        Bundle args = new Bundle();
        args.putSerializable("intent_movie_detail",movieBean);
        PlayInfoFragment fragment = new PlayInfoFragment();
        fragment.onCloseListener=onCloseListener;
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_play_info);
        llInfoTitle = findViewById(R.id.ll_info_title);
        tvMovieTitle = findViewById(R.id.tv_movie_title);
        tvMovieDirector = findViewById(R.id.tv_movie_director);
        tvMoviePerformer=findViewById(R.id.tv_movie_performer);
        tvMovieDate=findViewById(R.id.tv_movie_date);
        tvMovieInfo=findViewById(R.id.tv_movie_info);
    }

    @Override
    protected void initData() {
        // instanceof also rejects a missing key, since a null value fails the check.
        if (getArguments() != null && getArguments().getSerializable("intent_movie_detail") instanceof MovieBean) {
            movieBean = (MovieBean) getArguments().getSerializable("intent_movie_detail");
        }
        // The close click is set up before the null check below, so closing works even without a
        // movie.
        llInfoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭说明
                if(onCloseListener!=null){
                    onCloseListener.onClose();
                }
            }
        });
        if (movieBean == null) {
            return;
        }
        tvMovieTitle.setText(movieBean.getName());//影片名字
        // The director, performer and year lines pass the value into formatted string resources
        // rather than setting it directly.
        tvMovieDirector.setText(getResources().getString(R.string.play_movie_director, movieBean.getVideoDirector()));//导演
        tvMoviePerformer.setText(getResources().getString(R.string.play_movie_performer, movieBean.getVideoPerformer()));//表演者
        tvMovieDate.setText(getResources().getString(R.string.play_movie_year, movieBean.getVideoYear()));//年代
        tvMovieInfo.setText(movieBean.getVideoDescribe());//说明
    }

    public interface OnCloseListener{
        void onClose();
    }
}
