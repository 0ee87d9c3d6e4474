/*
 * Contract for a paged ranking list. The model returns an observable list from a request map. The
 * view shows each page or is told through noMoreRankingList that no more pages exist.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.RankingListBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface RankingListContract {
    interface View extends BaseView {
        void showRankingList(List<RankingListBean> rankingListBeans);

        void noMoreRankingList();
    }

    interface Model {

        Observable<BaseListBean<RankingListBean>> getRankingList(Map<String, Object> map);
    }

    interface Presenter {
        /**
         * type selects which ranking to load and page selects the page number.
         */
        void getRankingList(String type, int page);

    }
}
