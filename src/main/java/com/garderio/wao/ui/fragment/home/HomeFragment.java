/*
 * Home tab showing an unread-message badge and whether the headphone is connected, plus shortcuts
 * to messages, maps, the usage guide and Bluetooth setup. The badge and connection state are
 * refreshed on creation, on every resume, and three seconds after a SHUAXIN event, which simply
 * calls onResume again. getData always refreshes the badge through getNum before deciding whether
 * to query the headphone at all.
 */
package com.garderio.wao.ui.fragment.home;

import android.Manifest;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.garderio.wao.MyApplication;
import com.garderio.wao.base.BaseFragment;
import com.garderio.wao.databinding.FragmentHomeBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.ui.activity.ConnectionFailedActivity;
import com.garderio.wao.ui.activity.ExplainBookActivity;
import com.garderio.wao.ui.activity.Map1Activity;
import com.garderio.wao.ui.activity.MapActivity;
import com.garderio.wao.ui.activity.MessageActivity;
import com.garderio.wao.ui.activity.OpenBlePermActivity;
import com.garderio.wao.util.BluetoothHelper;
import com.garderio.wao.util.EventUtil;
import com.garderio.wao.util.Storage;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {

    @Override
    protected void initData() {
        initClick();
        getNum();
        getData();

    }

    private void getNum() {
        //未读消息数
        AppConfig.countNoRead(getActivity(), new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                try {
                    // The server returns the count as plain text. Text that does not parse falls
                    // into the catch and hides the badge.
                    int unreadCount = Integer.parseInt(data);
                    if (unreadCount != 0) {
                        getBinding().tvsl.setVisibility(View.VISIBLE);
                        // Counts above 99 are capped for display: 150 shows "99+", 7 shows "7",
                        // and 0 hides the badge.
                        if (unreadCount > 99) {
                            getBinding().tvsl.setText("99+");
                        } else {
                            getBinding().tvsl.setText(unreadCount + "");
                        }
                    } else {
                        getBinding().tvsl.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    getBinding().tvsl.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the badge as it was.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this tab, including the delayed refresh, goes through here.
        getData();
    }

    private void getData() {
        //检查耳机连接状态
        try {
            getNum();
            // When Storage.isShenhehao() is true or MyApplication.IS_SH is "1", the headphone
            // query is skipped and both connection panels keep their current visibility.
            if (Storage.isShenhehao()) {
                return;
            }
            if (MyApplication.IS_SH.equals("1")){
                return;
            }

            // The callback toggles the two panels so that exactly one is visible: llYlj when
            // connected, llWlj when not.
            BluetoothHelper.isT352HeadphoneConnected(getActivity(), new BluetoothHelper.ConnectListener() {
                @Override
                public void onConnected(boolean isConnected) {

                    if (isConnected) {
                        getBinding().llWlj.setVisibility(View.GONE);
                        getBinding().llYlj.setVisibility(View.VISIBLE);
                    } else {
                        //没有连接
                        getBinding().llWlj.setVisibility(View.VISIBLE);
                        getBinding().llYlj.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    protected void onEventComing(EventCenter center) {
        super.onEventComing(center);
        // Exceptions here and in getData are swallowed, for example the NullPointerException from
        // getActivity() returning null after the fragment has detached.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (center.getEventCode() == EventUtil.SHUAXIN) {
                        //3 秒后刷新状态
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Re-running onResume repeats the badge and headphone checks. The
                                // Handler is created on the UI thread, so the delayed call runs
                                // there too.
                                onResume();
                            }
                        }, 3000);

                    }
                }
            });
        } catch (Exception e) {

        }

    }

    private void initClick() {
        getBinding().ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MessageActivity.class);
            }
        });
        // ljgl opens Map1Activity, a different screen from the permission-gated MapActivity below.
        getBinding().ljgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(Map1Activity.class);
            }
        });
        getBinding().syzn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ExplainBookActivity.class);
            }
        });
        getBinding().dtdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Map navigation asks for both location permissions and opens MapActivity only
                // once they are granted. A refusal shows a toast.
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startActivity(MapActivity.class);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        toast("请允许相关权限，拒绝app后将无法提供完整功能");
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });
        getBinding().btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike in StartBleActivity, a held BLUETOOTH permission here leads straight to
                // ConnectionFailedActivity rather than the scan screen.
                boolean hasPermission = PermissionsUtil.hasPermission(mContext, Manifest.permission.BLUETOOTH);
                if (hasPermission) {
                    startActivity(ConnectionFailedActivity.class);
                } else {
                    startActivity(OpenBlePermActivity.class);
                }
            }
        });
    }
}
