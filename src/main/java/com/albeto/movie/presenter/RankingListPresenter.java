/*
 * Fetches a ranking list for one video type through a RankingListModel and shows it in one piece.
 * getRankingList calls showLoading first, so a view must be attached.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.RankingListBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.RankingListContract;
import com.albeto.movie.model.RankingListModel;

import java.util.Map;

public class RankingListPresenter extends BasePresenter<RankingListContract.View> implements RankingListContract.Presenter{
    private RankingListContract.Model model;

    public RankingListPresenter() {
        this.model=new RankingListModel();
    }

    @Override
    public void getRankingList(String type, int page) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // The type goes under the key "videotType". The page argument is not put into the request
        // map.
        publicPar.put("videotType",type);
        model.getRankingList(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<RankingListBean>>(mView) {
                    @Override
                    public void success(BaseListBean<RankingListBean> data) {
                        data.handleData(RankingListBean.class);
                        if (data.getData()==null){
                            return;
                        }
                        // Any non-null list, even an empty one, is shown and then followed at once
                        // by noMoreRankingList, so each response is also the last page for the
                        // view. A null list makes neither call.
                        mView.showRankingList(data.getData());
                        mView.noMoreRankingList();
                    }
                });
    }
}
