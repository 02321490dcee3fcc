/*
 * Profile tab listing the stored user's name, the app version, and links to the agreements, guide,
 * feedback, account settings and customer service. The name is re-read from Storage on every
 * resume, so changes saved elsewhere show up on return. The service hotline number is fetched from
 * the server on each tap and offered in a confirmation dialog before the dialer opens.
 */
package com.garderio.wao.ui.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garderio.wao.UserModel;
import com.garderio.wao.base.BaseFragment;
import com.garderio.wao.databinding.FragmentMyBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.ui.activity.AccountActivity;
import com.garderio.wao.ui.activity.CommentActivity;
import com.garderio.wao.ui.activity.ExplainBookActivity;
import com.garderio.wao.ui.activity.XieyiActivity;
import com.garderio.wao.util.MyDialogUtil;
import com.garderio.wao.util.Storage;
import com.garderio.wao.util.StringUtils;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class MyFragment extends BaseFragment<FragmentMyBinding> {

    UserModel userModel;

    @Override
    public void onResume() {
        super.onResume();
        // initUI runs both here and in initData, which keeps the name current after returning from
        // other screens.
        initUI();
    }

    @Override
    protected void initData() {
        initUI();
        initClick();
        // The version label is the installed version name with a "v" prefix, so a version name of
        // 1.2.0 shows as v1.2.0.
        getBinding().tvBanben.setText("v" + UpdateUtils.getVersionName(getActivity()));
    }


    private void initClick() {
        getBinding().llYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Types 1, 2 and 3 open XieyiActivity as the user agreement, the privacy agreement
                // and the about-us page respectively.
                bundle.putInt("type", 1);
                startActivity(XieyiActivity.class, bundle);
            }
        });
        getBinding().llYsxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(XieyiActivity.class, bundle);
            }
        });
        getBinding().llGywm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                startActivity(XieyiActivity.class, bundle);
            }
        });
        getBinding().llSyzn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ExplainBookActivity.class);
            }
        });
        getBinding().llFankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CommentActivity.class);
            }
        });
        getBinding().llLxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打
                AppConfig.service_hotline(getActivity(), new ResultListener() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // configValue holds the hotline number. It is read afresh on every tap,
                        // passed to the dialog, and used for the dial URI.
                        String configValue = FastJsonUtil.getString(data, "configValue");

                        MyDialogUtil.kefuDialog(mContext, configValue, new MyDialogUtil.onDialogClickListener() {
                            @Override
                            public void isOk() {
                                // ACTION_DIAL only fills the number into the dialer, so no call
                                // permission is needed; a value of 12345 becomes tel:12345.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + configValue));
                                // The flag starts the dialer in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void dismis() {

                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        });
        getBinding().tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AccountActivity.class);
            }
        });
    }

    private void initUI() {
        userModel = Storage.getUserInfo();
        // With no stored user, the name label keeps its previous text.
        if (userModel != null) {
            String name = "";
            // An empty name shows the phone number instead; a non-empty name is always preferred.
            if (!StringUtils.isEmpty(userModel.getName())) {
                name = userModel.getName();
            } else {
                name = userModel.getPhone();
            }
            getBinding().tvName.setText(name);
        }
    }


}
