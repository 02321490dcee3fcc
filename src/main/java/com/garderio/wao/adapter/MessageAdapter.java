/*
 * Fills one message_list row per message model. The HTML body is turned into plain text with its
 * newlines removed, the creation time gets a fixed label in front, and the read marker shows only
 * while the read flag is false.
 */
package com.garderio.wao.adapter;

import android.os.Build;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garderio.wao.R;
import com.garderio.wao.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageModel,BaseViewHolder> {
    public MessageAdapter(List<MessageModel> data) {
        super(R.layout.message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel item) {

        String html = item.getContent();
        // API 24 and later require a mode flag for Html.fromHtml, while earlier releases only
        // offer the one-argument form. Both branches then strip every newline so the preview stays
        // on one line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              helper.setText(R.id.content, Html.fromHtml(html,Html.FROM_HTML_MODE_COMPACT).toString().replace("\n",""));
        } else {
              helper.setText(R.id.content, Html.fromHtml(html).toString().replace("\n",""));
        }
        helper.setText(R.id.createTime, "发布时间：" + item.getCreateTime());

        helper.setText(R.id.title, item.getTitle());

        helper.setVisible(R.id.readFlag, !item.isReadFlag() );


    }
}
