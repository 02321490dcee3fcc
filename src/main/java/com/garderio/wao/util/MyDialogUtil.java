/*
 * Builds centred modal dialogs from layout resources through CommonDialog.Builder. Each dialog
 * routes its close button (iv_dismis) and its confirm button (tv_queding) to listener callbacks,
 * and closes the dialog before the callback runs. Every dialog method inflates its own view,
 * creates the dialog, fills its text views and only then calls show. Two fields hold the last
 * dialog shown, so a second call is ignored while that dialog is still visible: commonDialog99 is
 * per instance and guards dialog99, and the static commonDialog33 guards the permission dialog and
 * clears itself on dismiss. checkPermissions is a separate helper that only reads grant state.
 */
package com.garderio.wao.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionsUtil;
import com.garderio.wao.R;
import com.garderio.wao.util.dialog.CommonDialog;
import com.hjq.toast.ToastUtils;

public class MyDialogUtil {
    /**
     * Returns true only when every permission is granted. Below Android M the check is skipped, so
     * the result is always true there, and an empty array also gives true. For example, {CAMERA,
     * RECORD_AUDIO} with the camera denied returns false at the first entry.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The generic confirm dialog, with no permission logic: the close button calls dismis() and
     * the confirm button calls isOk().
     */
    public static void dialog(Context context, String txt, onDialogClickListener dialogClickListener) {
        View inflate = View.inflate(context, R.layout.dialog_layout, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .center()
                .setView(inflate)
                .loadAniamtion();

        CommonDialog commonDialog = builder.create();
        builder.setCancelable(false);

        TextView tv_title = commonDialog.getView(R.id.tv_title);
        TextView tv_text = commonDialog.getView(R.id.tv_text);
        // When txt is empty, the text already set in the layout stays in place.
        if (!StringUtils.isEmpty(txt)) {
            tv_text.setText(txt);
        }

        builder.setOnClickListener(R.id.iv_dismis, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the dialog first, so the listener always runs with the dialog
                // already dismissed.
                commonDialog.dismiss();
                dialogClickListener.dismis();
            }
        });


        builder.setOnClickListener(R.id.tv_queding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                dialogClickListener.isOk();
            }
        });
        commonDialog.show();


    }


    /**
     * Same flow as dialog but with the dialog_kefu_layout view. Here txt is written to tv_text
     * unconditionally, so an empty string blanks the field instead of keeping the layout text.
     */
    public static void kefuDialog(Context context, String txt, onDialogClickListener dialogClickListener) {
        View inflate = View.inflate(context, R.layout.dialog_kefu_layout, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .center()
                .setView(inflate)
                .loadAniamtion();
        CommonDialog commonDialog = builder.create();

        TextView tv_text = commonDialog.getView(R.id.tv_text);

        tv_text.setText(txt);

        builder.setCancelable(false);

        builder.setOnClickListener(R.id.iv_dismis, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                dialogClickListener.dismis();
            }
        });
        builder.setOnClickListener(R.id.tv_queding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                dialogClickListener.isOk();
            }
        });
        commonDialog.show();

    }

    /**
     * Asks for a name: confirm checks the EditText and passes its text to isOk(String), and close
     * calls dismis().
     */
    public static void nameDialog(Context context, onDialogNameClickListener dialogClickListener) {
        View inflate = View.inflate(context, R.layout.dialog_name_layout, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .center()
                .setView(inflate)
                .loadAniamtion();

        CommonDialog commonDialog = builder.create();
        final EditText et_text = commonDialog.getView(R.id.et_text);

        builder.setCancelable(false);

        builder.setOnClickListener(R.id.iv_dismis, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                dialogClickListener.dismis();
            }
        });


        builder.setOnClickListener(R.id.tv_queding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When StringUtils.isEmpty reports the field empty, a toast appears and the dialog
                // stays open, so isOk is reached only after that check passes.
                if (StringUtils.isEmpty(et_text)) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                commonDialog.dismiss();
                dialogClickListener.isOk(et_text.getText().toString());
            }
        });
        commonDialog.show();
    }

    /**
     * Holds the last dialog made by dialog99. It is an instance field, so separate MyDialogUtil
     * objects do not block each other.
     */
    CommonDialog commonDialog99;

    /**
     * Unlike the static helpers, isClose is passed to the dialog's own setCancelable, so the
     * caller chooses whether it can be cancelled.
     */
    public void dialog99(Context context, String txt, boolean isClose, onDialogClickListener dialogClickListener) {
        try {
            // Re-entry guard: while the previous dialog99 is still showing, a new call does
            // nothing, so repeated triggers show only one dialog.
            if (commonDialog99 != null && commonDialog99.isShowing()) {
                return;
            }
            View inflate = View.inflate(context, R.layout.dialog_sb_layout, null);
            CommonDialog.Builder builder = new CommonDialog.Builder(context)
                    .center()
                    .setView(inflate)
                    .loadAniamtion();

            commonDialog99 = builder.create();

            commonDialog99.setCancelable(isClose);

            TextView tv_title = commonDialog99.getView(R.id.tv_title);
            TextView tv_text = commonDialog99.getView(R.id.tv_text);


            if (!StringUtils.isEmpty(txt)) {
                tv_text.setText(txt);
            }

            builder.setOnClickListener(R.id.iv_dismis, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog99.dismiss();
                    dialogClickListener.dismis();

                }
            });


            builder.setOnClickListener(R.id.tv_queding, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog99.dismiss();
                    dialogClickListener.isOk();

                }
            });
            // Any exception while building or showing is caught and ignored, so a failure leaves
            // no dialog and fires no callback.
            commonDialog99.show();
        } catch (Exception e) {

        }


    }


    /**
     * Static, so the guard holds across all callers; the dismiss listener below resets it.
     */
    public static CommonDialog commonDialog33;

    public static void dialog(Context context, String content, onDialog1ClickListener dialogClickListener, String... permissions) {
        if (commonDialog33 != null && commonDialog33.isShowing())
            return;
        // When all permissions are already granted, the dialog is skipped and isOk receives the
        // same permissions at once.
        if (PermissionsUtil.hasPermission(context, permissions)) {
            dialogClickListener.isOk(permissions);
            return;
        }
        View inflate = View.inflate(context, R.layout.dialog_layout, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .center()
                .setView(inflate)
                .loadAniamtion();
        commonDialog33 = builder.create();
        // The field is cleared only if it still points at this dialog, so a late dismiss of an
        // older dialog cannot wipe a newer one.
        commonDialog33.setOnDismissListener(dialog -> {
            if (commonDialog33 == dialog) commonDialog33 = null;
        });

        builder.setCancelable(false);


        TextView tv_title = commonDialog33.getView(R.id.tv_title);
        TextView tv_text = commonDialog33.getView(R.id.tv_text);
        if (!StringUtils.isEmpty(content)) {
            tv_text.setText(content);
        }

        builder.setOnClickListener(R.id.iv_dismis, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog33.dismiss();
                dialogClickListener.dismis();

            }
        });


        builder.setOnClickListener(R.id.tv_queding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog33.dismiss();
                // The permissions passed in are handed back unchanged, so the listener knows which
                // ones to act on.
                dialogClickListener.isOk(permissions);
            }
        });

        commonDialog33.show();
    }

    public interface onDialogClickListener {
        void dismis();

        void isOk();

    }

    /**
     * Listener for the permission dialog. isOk carries the requested permissions, including on the
     * early path where they are already granted.
     */
    public interface onDialog1ClickListener {
        void dismis();

        void isOk(String... permissions);

    }


    public interface onDialogNameClickListener {
        void dismis();

        void isOk(String name);

    }

}
