/*
 * Lists messages page by page with pull-to-refresh and load-more, and reloads page 1 whenever the
 * screen resumes. Tapping an item opens MessageInfoActivity with the MessageModel as the
 * serializable "model" extra. The title-bar action marks all messages read and then reloads.
 * getData is the single load path: it sets pageNum, replaces or appends to mList (the list behind
 * the adapter) and turns load-more off once a page comes back shorter than pageSize.
 */
package com.garderio.wao.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garderio.wao.adapter.MessageAdapter;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityMessageBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.model.MessageModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<ActivityMessageBinding> {
    /**
     * The adapter holds this same list, so changes made here show up after notifyDataSetChanged.
     */
    List<MessageModel> mList=new ArrayList<>();
    MessageAdapter adapter;
    /**
     * pageNum is 1-based; a refresh resets it to 1, a load-more increments it before the request
     * and takes it back if the request fails.
     */
    int pageNum = 1;
    /**
     * Also the end-of-list test: a page of 7 turns load-more off, while a full page of 10 leaves
     * it on, and a following empty page then turns it off.
     */
    int pageSize = 10;
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on each resume, including the return from the detail screen, drops
        // any further pages that were loaded.
        getData(true);
    }

    @Override
    protected void initData() {
        setTitle("消息列表");
        initAdatper();
        getData(true);
        setRightText("全部已读").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.allRead(MessageActivity.this, new ResultListener() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast("操作成功");
                        getData(true);
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast(msg);
                    }
                });
            }
        });
    }

    private void initAdatper() {
        adapter = new MessageAdapter(mList);
        b.rvRecycler.setAdapter(adapter);
        b.rvRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes mList directly, which matches the adapter because both share
                // the list.
                bundle.putSerializable("model", mList.get(position));
                startActivity(MessageInfoActivity.class, bundle);
            }
        });
        b.smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        b.smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
    }

    public void getData(boolean isXl) {
        if (isXl) {
            pageNum = 1;
            // A refresh turns load-more back on after an earlier short page turned it off.
            b.smart.setEnableLoadmore(true);
        } else {
            // A failed request takes pageNum back, so a retry asks for the same page again.
            pageNum++;
        }
        AppConfig.messagelist(this, pageNum,pageSize,new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                List<MessageModel> kcList = FastJsonUtil.getList(data, MessageModel.class);
                if (isXl) {
                    // The old items are cleared only when the new page arrives, so they stay
                    // visible during the request.
                    mList.clear();
                    mList.addAll(kcList);
                } else {
                    mList.addAll(kcList);
                }
                // Checked for refresh and load-more alike, so a short first page disables
                // load-more at once.
                if (kcList.size() < pageSize) {
                    b.smart.setEnableLoadmore(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinsh() {
                super.onFinsh();
                b.smart.finishRefresh();
                b.smart.finishLoadmore();
            }

            @Override
            public void onFailure(String msg) {
                if (!isXl) {
                    pageNum--;
                }
                toast(msg);
            }
        });
    }
}
