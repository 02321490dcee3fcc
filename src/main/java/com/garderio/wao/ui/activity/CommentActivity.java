/*
 * Collects feedback text and photos and posts them together through adviceAdd. The list drives the
 * three-column image grid: uploaded image URLs followed by one empty string, which the adapter
 * shows as the add cell. Tapping the add cell opens a popup to take a photo or pick from the
 * gallery, each behind a permission dialog; the chosen images are compressed with Luban and passed
 * to uploadImg. uploadImg removes the add cell, uploads every file, appends each returned URL and
 * puts the add cell back once all uploads have reported. On submit, the URLs without the add cell
 * are joined into one string.
 */
package com.garderio.wao.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garderio.wao.R;
import com.garderio.wao.adapter.SelectImg1Adapter;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityCommentBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.http.log.XLog;
import com.garderio.wao.util.GlideEngine;
import com.garderio.wao.util.MyDialogUtil;
import com.garderio.wao.util.StringUtils;
import com.garderio.wao.util.XingCeXjPop;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class CommentActivity extends BaseActivity<ActivityCommentBinding> {
    SelectImg1Adapter adapter;
    /**
     * Holds only the most recently uploaded URL; the full set lives in list.
     */
    String imgurl = "";
    /**
     * Used by the camera path; the gallery path asks for WRITE_EXTERNAL_STORAGE instead.
     */
    String[] permissions = {"android.permission.CAMERA"};

    /**
     * Grid model shared with the adapter; an empty string marks the add cell, which uploadImg puts
     * back as the last entry.
     */
    List<String> list = new ArrayList<>();
    /**
     * Counts finished upload callbacks for the current batch, successes and failures alike.
     */
    int num = 0;

    @Override
    protected void initData() {
        setTitle("评价反馈");
        initAdapter();
    }

    private void initAdapter() {
        // Starts with only the add cell, so the grid first shows a single tappable slot.
        list.add("");
        adapter = new SelectImg1Adapter(list);
        b.recycler.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        b.recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Two separate checks on the tapped child: the image opens the picker only when it
                // is the add cell, and the close icon removes the entry.
                if (R.id.iv_img == view.getId()) {
                    hideSoftKeyboard();
                    // A filled entry holds a URL, so tapping an uploaded image does nothing here.
                    if (StringUtils.isEmpty(list.get(position))) {
                        XingCeXjPop pickPop = new XingCeXjPop(mContext, new XingCeXjPop.PopClickListener() {
                            @Override
                            public void onPick(int type) {
                                // Type 1 means camera and type 2 means gallery; any other value
                                // does nothing.
                                if (type == 1) {
                                    MyDialogUtil.dialog(mContext, "拍照需要相机权限，是否允许？", new MyDialogUtil.onDialog1ClickListener() {
                                        @Override
                                        public void isOk(String... strings) {
                                            /**
                                             * 开启拍照
                                             */
                                            PictureSelector.create(mContext)
                                                    .openCamera(SelectMimeType.ofImage())
                                                    .setCompressEngine(new CompressFileEngine() {
                                                        // Luban compresses each source Uri; ignoreBy(100)
                                                        // leaves images of up to 100 KB unchanged.
                                                        @Override
                                                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                                            /**
                                                             * 使用第三方开源库：LuBan
                                                             */
                                                            Luban.with(context)
                                                                    .load(source)
                                                                    .ignoreBy(100)
                                                                    .setCompressListener(new OnNewCompressListener() {
                                                                        @Override
                                                                        public void onStart() {

                                                                        }

                                                                        @Override
                                                                        public void onSuccess(String source, File compressFile) {
                                                                            // Reports the compressed file's path back to
                                                                            // PictureSelector for this source.
                                                                            if (call != null) {
                                                                                call.onCallback(source, compressFile.getAbsolutePath());
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(String source, Throwable e) {
                                                                            // A null path on error leaves the media without a
                                                                            // compress path, so uploadImg falls back to its real
                                                                            // path.
                                                                            if (call != null) {
                                                                                call.onCallback(source, null);
                                                                            }
                                                                        }
                                                                    }).launch();
                                                        }
                                                    }).forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    // Camera and gallery results both end in uploadImg.
                                                    XLog.e("拍照：" + result.toString());
                                                    uploadImg(result);
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // 取消
                                                }
                                            });
                                        }

                                        @Override
                                        public void dismis() {
                                            toast("请授予相关权限");
                                        }
                                    }, permissions);

                                }
                                // Gallery path: same compression and result handling as the
                                // camera, but with no camera entry in the picker and a storage
                                // permission.
                                if (type == 2) {
                                    MyDialogUtil.dialog(mContext, "打开相册需要读写权限，是否允许？", new MyDialogUtil.onDialog1ClickListener() {
                                        @Override
                                        public void isOk(String... strings) {
                                            /**
                                             * 开启相册
                                             */
                                            PictureSelector.create(mContext)
                                                    .openGallery(SelectMimeType.ofImage())
                                                    .isCameraAroundState(false)
                                                    .isCameraRotateImage(false)
                                                    .isCameraForegroundService(false)
                                                    .isDisplayCamera(false)
                                                    .setImageEngine(GlideEngine.createGlideEngine())
                                                    .setCompressEngine(new CompressFileEngine() {
                                                        @Override
                                                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                                            /**
                                                             * 使用第三方开源库：LuBan
                                                             */
                                                            Luban.with(context)
                                                                    .load(source)
                                                                    .ignoreBy(100)
                                                                    .setCompressListener(new OnNewCompressListener() {
                                                                        @Override
                                                                        public void onStart() {

                                                                        }

                                                                        @Override
                                                                        public void onSuccess(String source, File compressFile) {
                                                                            if (call != null) {
                                                                                call.onCallback(source, compressFile.getAbsolutePath());
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(String source, Throwable e) {
                                                                            if (call != null) {
                                                                                call.onCallback(source, null);
                                                                            }
                                                                        }
                                                                    }).launch();
                                                        }
                                                    }).forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    XLog.e("相册：" + result.toString());
                                                    uploadImg(result);
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // 取消
                                                }
                                            });
                                        }

                                        @Override
                                        public void dismis() {
                                            toast("请授予相关权限");
                                        }
                                    }, "android.permission.WRITE_EXTERNAL_STORAGE");
                                }


                            }
                        });
                        pickPop.setPopupGravity(Gravity.BOTTOM);
                        pickPop.showPopupWindow();

                    }
                }
                if (view.getId() == R.id.iv_gb) {
                    // Removes the tapped entry and redraws the whole grid; the picture string on
                    // submit is built from list, so a removed URL is no longer sent.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        b.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(b.etText)) {
                    toast("请输入反馈内容");
                    return;
                }
                HashMap map = new HashMap();
                map.put("content", b.etText.getText().toString());
                // The URLs are joined with commas, without the empty add cell.
                List<String> urls = new ArrayList<>(list);
                // Works on a copy so the grid keeps its add cell; remove drops one empty entry, so
                // [u1, u2, ""] gives "u1,u2".
                urls.remove("");
                map.put("picture", TextUtils.join(",", urls));
                AppConfig.adviceAdd(CommentActivity.this, map, new ResultListener() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        finish();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast(msg);
                    }
                });
            }
        });
    }

    private void uploadImg(ArrayList<LocalMedia> result) {
        // The add cell is removed first, so new URLs land before it and it can be appended again
        // at the end.
        for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
            String url = it.next();
            if (StringUtils.isEmpty(url)) {
                it.remove();
            }
        }
        // Reset for this batch; both callbacks compare it against files.size().
        num = 0;
        List<File> files = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            // With no compressed path, as after a Luban error, the original file at its real path
            // is uploaded.
            if (result.get(i).getCompressPath() == null) {
                files.add(new File(result.get(i).getRealPath()));
            } else {
                files.add(new File(result.get(i).getCompressPath()));
            }
        }

        for (int j = 0; j < files.size(); j++) {
            // All uploads start at once, so URLs are appended in the order the responses arrive,
            // not the order the images were picked.
            AppConfig.uploadFile(mContext, files.get(j), "img", new ResultListener() {
                @Override
                public void onSuccess(String data, String msg) {
                    // Counted before the check below, so whichever response arrives last restores
                    // the add cell.
                    num++;
                    String fileUrl = FastJsonUtil.getString(data, "fileUrl");
                    if (!StringUtils.isEmpty(fileUrl)) {
                        imgurl = fileUrl;
                        list.add(imgurl);
                    }

                    // Example: with three files where two succeed and one fails, num reaches 3 on
                    // the last callback, and list gains two URLs followed by the add cell.
                    if (num == files.size()) {
                        XLog.e("list----" + list.toString());
                        list.add("");
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String msg) {
                    toast(msg);
                    // Failures count as well, so the add cell still returns when an upload fails;
                    // this branch redraws the grid only on the last callback.
                    num++;
                    if (num == files.size()) {
                        list.add("");
                        adapter.notifyDataSetChanged();
                    }

                }
            });
        }

    }


}
