/*
 * Retrofit declaration of the app's HTTP GET calls, each returning an RxJava Observable that emits
 * the parsed response. getUrlTop uses the fixed path /dynamic/ip resolved against Retrofit's base
 * URL; the others take the address through @Url, and every call except download sends its
 * parameters through @QueryMap. Except for download, results arrive as BaseObjectBean or
 * BaseListBean, whose payload sits encrypted in keys until handleData is called with the matching
 * element class. @Streaming affects how a raw ResponseBody is delivered, so download's body must
 * be read by the caller from the stream.
 */
package com.albeto.base.net;

import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.CategoryBean;
import com.albeto.base.bean.DomainBean;
import com.albeto.base.bean.HomeTabBean;
import com.albeto.base.bean.InventoryBean;
import com.albeto.base.bean.InventoryDetailBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.MovieListBean;
import com.albeto.base.bean.PlayAddressBean;
import com.albeto.base.bean.PlayListBean;
import com.albeto.base.bean.RankingListBean;
import com.albeto.base.bean.SearchMovieBean;
import com.albeto.base.bean.UpdateBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

//Retrofit接口
public interface APIService {

    //设置或获取域名top
    @GET("/dynamic/ip")
    @Streaming
    Observable<BaseObjectBean<DomainBean>> getUrlTop(@QueryMap Map<String, Object> options);

    //获取类目
    @GET
    @Streaming
    Observable<BaseListBean<CategoryBean>> getCategory(@Url String url, @QueryMap Map<String, Object> options);

    //获取某一类列表
    @GET
    @Streaming
    Observable<BaseListBean<MovieBean>> getMovieListByCondition(@Url String url, @QueryMap Map<String, Object> options);

    //模糊搜索列表
    @GET
    @Streaming
    Observable<BaseListBean<SearchMovieBean>> getMovieListByName(@Url String url, @QueryMap Map<String, Object> options);

    //根据Id获取某个视频
    @GET
    @Streaming
    Observable<BaseObjectBean<PlayListBean>> getVideoById(@Url String url, @QueryMap Map<String, Object> options);

    //上报封面裂图
    @GET
    @Streaming
    Observable<BaseObjectBean<String>> helpSubmit(@Url String url, @QueryMap Map<String, Object> options);

    //下载
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    //获取库存变更列表
    @GET
    @Streaming
    Observable<BaseListBean<MovieListBean.ContentListDTO.VideoListDTO>> getNewMovieList(@Url String url, @QueryMap Map<String, Object> options);

    //获取播放链接
    @GET
    @Streaming
    Observable<BaseObjectBean<String>> getPlayAddress(@Url String url, @QueryMap Map<String, Object> options);

    /**
     * Differs from getPlayAddress in that the decrypted result is parsed into a PlayAddressBean
     * rather than kept as a plain String.
     */
    @GET
    @Streaming
    Observable<BaseObjectBean<PlayAddressBean>> getPlayAddressNew(@Url String url, @QueryMap Map<String, Object> options);

    //获取某一类中的库存片列表
    @GET
    @Streaming
    Observable<BaseListBean<InventoryDetailBean>> getInventoryList(@Url String url, @QueryMap Map<String, Object> options);

    //获取热播记录列表
    @GET
    @Streaming
    Observable<BaseObjectBean<MovieListBean>> getMovieList(@Url String url, @QueryMap Map<String, Object> options);

    //获取猜你喜欢列表
    @GET
    @Streaming
    Observable<BaseListBean<MovieBean>> getLike(@Url String url, @QueryMap Map<String, Object> options);

    //获取排行榜列表
    @GET
    @Streaming
    Observable<BaseListBean<RankingListBean>> getRankingList(@Url String url, @QueryMap Map<String, Object> options);

    //获取库存播放根据时间
    @GET
    @Streaming
    Observable<BaseListBean<InventoryBean>> getInventory(@Url String url, @QueryMap Map<String, Object> options);

    //更新
    @GET
    @Streaming
    Observable<BaseObjectBean<UpdateBean>> update(@Url String url, @QueryMap Map<String, Object> options);

    //获取首页标签
    @GET
    @Streaming
    Observable<BaseObjectBean<HomeTabBean>> getHomeTab(@Url String url, @QueryMap Map<String, Object> options);
}
