/*
 * Fetches play lists, play addresses and related movies for a player screen, mostly through a
 * PlayModel with results forwarded to the view. The two getPlayAddressNew overloads instead build
 * OkHttp requests directly. One builds a GET or form POST from a key/value map; the other sends a
 * GET to path plus url and walks the JSON response along the dotted path in
 * MyApplication.playAddressBean to find the address. OkHttp callbacks run off the main thread, so
 * that second overload posts its view calls to the main looper through a Handler. getHot and
 * getPlayAddress need an attached view, while getLike and both getPlayAddressNew overloads return
 * early when mView is null.
 */
package com.albeto.movie.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.PlayListBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.contract.PlayContract;
import com.albeto.movie.model.PlayModel;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PlayPresenter extends BasePresenter<PlayContract.View> implements PlayContract.Presenter {
    private PlayContract.Model model;

    public PlayPresenter() {
        this.model = new PlayModel();
    }

    @Override
    public void getHot(int id) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        publicPar.put("id",id);
        model.getHot(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseObjectBean<PlayListBean>>(mView) {
                    @Override
                    public void success(BaseObjectBean<PlayListBean> data) {
                        data.handleData(PlayListBean.class);
                        if (data.getData()!=null){
                            // When there is a payload, an empty or null player list sends the view
                            // to goDetail and a non-empty one goes to playListSuccess; a null
                            // payload calls neither.
                            if (data.getData().getPlayerList() == null || data.getData().getPlayerList().size() == 0) {
                                mView.goDetail();
                            } else {
                                mView.playListSuccess(data.getData());
                            }
                        }
                    }

                    // Overridden with an empty body and no super call, so MyObserver's own
                    // complete handling does not run for this request.
                    @Override
                    public void complete(BaseObjectBean<PlayListBean> data) {
                    }

                    @Override
                    public void error(Throwable e) {
                        // The base error handling runs first, and then the view is told the play
                        // address could not be loaded.
                        super.error(e);
                        mView.getPlayAddressError();
                    }
                });
    }

    @Override
    public void getPlayAddress(String infoUrl) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        publicPar.put("infoUrl",infoUrl);
        model.getPlayAddress(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseObjectBean<String>>(mView) {
                    @Override
                    public void success(BaseObjectBean<String> data) {
                        data.handleData(String.class);
                        // A null address is dropped without any view call.
                        if (data.getData()!=null){
                            mView.getPlayAddress(data.getData());
                        }
                    }
                });
    }

    @Override
    public void getLike(int id, String tag) {
        // Both guards return before any request is built, so a call with no view attached does
        // nothing. Unlike the other requests, this one never calls showLoading.
        if (model==null){
            return;
        }
        if (mView==null){
            return;
        }
        Map<String, Object> publicPar = getPublicPar();
        publicPar.put("videoId",id);
        publicPar.put("tag",tag);
        model.getLike(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<MovieBean>>(mView) {
                    @Override
                    public void success(BaseListBean<MovieBean> data) {
                        data.handleData(MovieBean.class);
                        // the view may already be detached when the response arrives
                        if (mView==null){
                            return;
                        }
                        // A null or empty related list calls showNoMore instead of showDayHot, so
                        // exactly one of the two runs on success.
                        if (data.getData()!=null&&data.getData().size()>0){
                            mView.showDayHot(data.getData());
                        }else {
                            mView.showNoMore();
                        }
                    }

                    @Override
                    public void complete(BaseListBean<MovieBean> data) {
                    }
                });
    }

    @Override
    public void getPlayAddressNew(String path, String method, Map<String,String> map) {
        if (mView==null){
            return;
        }
        mView.showLoading();
        // Each call builds its own OkHttpClient and sends the request asynchronously through
        // enqueue, so this method returns before any response arrives.
        OkHttpClient client = new OkHttpClient();
        Request request;
        // Any letter case of "get" selects the query-string branch; every other method string,
        // null included, becomes a form POST.
        if ("get".equalsIgnoreCase(method)){
            // Builds "path?" followed by each key=value joined by "&". For keys a and b with
            // values 1 and 2 this gives "path?a=1&b=2"; the last "&" is then removed.
            StringBuffer sb = new StringBuffer();
            sb.append(path);
            sb.append("?");
            // The map must not be null, since its keySet is read in both branches.
            for (String key:map.keySet()){
                sb.append(key);
                sb.append("=");
                sb.append(map.get(key));
                sb.append("&");
            }
            // With an empty map the character removed is the "?" itself, which leaves the bare
            // path.
            sb.delete(sb.length()-1,sb.length());
            request=new Request.Builder()
                    .get()
                    .url(sb.toString())
                    .build();
        }else {
            // Each map entry becomes a form field in keySet order, and the form is posted to path
            // unchanged.
            FormBody.Builder build = new FormBody.Builder();
            for (String key:map.keySet()){
                build.add(key,map.get(key));
            }
            FormBody formBody = build.build();
            request=new Request.Builder()
                    .url(path)
                    .post(formBody)
                    .build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports the error only if a view is still attached; this
                // callback runs on an OkHttp thread.
                if (mView!=null){
                    mView.getPlayAddressError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body==null){
                    return;
                }
                body.string();
            }
        });
    }

    @Override
    public void getPlayAddressNew(String path, String method, String url) {
        if (mView==null){
            return;
        }
        mView.showLoading();
        OkHttpClient client = new OkHttpClient();
        Request request;
        // Only GET is supported. Path and url are joined by plain concatenation, so a path of "a/"
        // and a url of "b" request "a/b". Any other method reports an error before a request is
        // made.
        if ("get".equalsIgnoreCase(method)){
            request=new Request.Builder()
                    .get()
                    .url(path+url)
                    .build();
        }else {
            mView.getPlayAddressError();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mView!=null){
                    mView.getPlayAddressError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body==null){
                    return;
                }
                String responseString = body.string();
                JSONObject json=null;
                // Parse exceptions are swallowed, so unparseable text and a null parse result both
                // end in the json == null branch.
                try {
                    json = JSON.parseObject(responseString);
                }catch (Exception e){}
                if (json==null){
                    mView.getPlayAddressError();
                    return;
                }
                // finalJson is an effectively final copy that the Runnable can capture, and the
                // path keys are read from MyApplication.playAddressBean now, before the post.
                JSONObject finalJson = json;
                String[] pathKeys = MyApplication.playAddressBean.getPath().split("\\.");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // walk the dotted path down to the field holding the play address
                        JSONObject node = finalJson;
                        // For a path of "data.url" the keys are "data" and "url": the first pass
                        // descends into the "data" object, and the second, being the last key,
                        // reads "url" as a string for the view.
                        for (int i = 0; i < pathKeys.length && node != null; i++) {
                            if (i==pathKeys.length-1){
                                if (mView==null){
                                    return;
                                }
                                // If the last key is absent, fastjson's getString yields null and
                                // that null is passed to getPlayAddress. Loading is hidden only
                                // after the address is delivered.
                                mView.getPlayAddress(node.getString(pathKeys[i]));
                                mView.hideLoading();
                                return;
                            }
                            // A missing intermediate key makes node null, which ends the loop and
                            // falls through to the error handling below.
                            node = node.getJSONObject(pathKeys[i]);
                        }
                        // Only reached when the path splits into no segments or names an object the
                        // response lacks, which is then treated as an error.
                        if (mView==null){
                            return;
                        }
                        mView.hideLoading();
                        mView.getPlayAddressError();
                    }
                });
            }
        });
    }
}
