/*
 * Shows one server-provided text page chosen by an integer type from the launch bundle: 1 is the
 * user agreement, 2 the privacy agreement, 3 about us and 4 the usage guide.
 */
package com.garderio.wao.ui.activity;

import android.os.Bundle;
import android.text.Html;

import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityXieyiBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.util.StringUtils;

public class XieyiActivity extends BaseActivity<ActivityXieyiBinding> {

    int type;

    @Override
    protected void initData() {


        if (type == 1) {
            setTitle("用户协议");
        }
        if (type == 2) {
            setTitle("隐私协议");
        }
        if (type == 3) {
            setTitle("关于我们");
        }
        if (type == 4) {
            setTitle("使用指南");
        }

        // The type is sent as a string, so 2 becomes "2". A bundle without the key yields 0, which
        // sets no title but still makes the request.
        AppConfig.agreement(this, type + "", new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                String content = FastJsonUtil.getString(data, "content");
                if (!StringUtils.isEmpty(content)) {
                    // Content is treated as HTML, and an empty value shows a "not configured"
                    // notice instead.
                    b.tvText.setText(Html.fromHtml(content));
                } else {
                    b.tvText.setText("协议未配置");
                }

            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        type = extras.getInt("type");
    }

}
