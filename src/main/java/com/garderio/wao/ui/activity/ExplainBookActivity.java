package com.garderio.wao.ui.activity;

import android.view.View;

import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityExplainBookBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.util.GlideUtils;

public class ExplainBookActivity extends BaseActivity<ActivityExplainBookBinding> {
    @Override
    protected void initData() {
        // The guide image path comes from the "configValue" field and is appended to the server
        // address.
        AppConfig.user_guide(this, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                // A parse or load failure is logged and the image stays blank; a network failure
                // is ignored.
                try {
                    GlideUtils.loadImageViewLodingCir1(AppConfig.getServer()+FastJsonUtil.getString(data,"configValue"), b.ivImg,1);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });

        b.tvWzdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
