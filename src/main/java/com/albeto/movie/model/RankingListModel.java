/*
 * Loads the ranking list from /find/ranking under Contents.BASE_URL through the shared
 * RetrofitClient API, forwarding the caller's parameter map and returning a BaseListBean of
 * RankingListBean items.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.RankingListBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.RankingListContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class RankingListModel implements RankingListContract.Model {

    @Override
    public Observable<BaseListBean<RankingListBean>> getRankingList(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getRankingList(
                Contents.BASE_URL + "/find/ranking", map);
    }
}
