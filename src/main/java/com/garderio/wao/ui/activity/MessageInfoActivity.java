/*
 * Shows one message received as the serializable "model" extra: title, creation time, and content
 * with its HTML turned into plain text and line breaks removed. It then calls messageinfo with the
 * message id and ignores the reply.
 */
package com.garderio.wao.ui.activity;

import android.os.Bundle;
import android.text.Html;

import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityMessageInfoBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.model.MessageModel;

public class MessageInfoActivity extends BaseActivity<ActivityMessageInfoBinding> {
    MessageModel model;

    @Override
    protected void initData() {
        setTitle("消息详情");
        // Without a model there is nothing to show, so the screen closes.
        if (model == null) {
            finish();
            return;
        }
        String msgString = Html.fromHtml(model.getContent()).toString();
        // Html.fromHtml turns paragraphs and breaks into newlines; stripping them joins the
        // content into one run of text.
        b.content.setText(msgString.replace("\n", ""));
        b.createTime.setText("发布时间："+model.getCreateTime());
        b.title.setText(model.getTitle());
        b.title.setText(model.getTitle());
        // The id is turned into a string by concatenation; both callbacks are empty, so the reply
        // does not change this screen.
        AppConfig.messageinfo(this, model.getId()+"", new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
            }
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        model = (MessageModel) extras.getSerializable("model");
    }
}
