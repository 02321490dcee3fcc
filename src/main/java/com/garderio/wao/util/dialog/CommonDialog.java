/*
 * Builds a title-less Dialog around a View supplied by the caller. The Builder collects the view,
 * gravity, window animation and cancelable flag, and create() applies them to a new dialog's
 * window. The Builder keeps the last dialog it made, so setCancelable still reaches it afterwards;
 * a second create() builds another dialog around the same view.
 */
package com.garderio.wao.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * 通用弹窗：内容为传入的 View，位置和动画由 Builder 设定
 */
public class CommonDialog extends Dialog {

    private final View view;

    private CommonDialog(Context context, View view) {
        super(context);
        this.view = view;
        // Must precede setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    //取弹窗内的控件
    public <T extends View> T getView(int viewId) {
        return view.findViewById(viewId);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int gravity = Gravity.CENTER;
        /**
         * 0 means no animation was chosen, and create() then leaves the window's default.
         */
        private int animation;
        private boolean cancelable = true;
        /**
         * Null until create() runs, which is how setCancelable tells whether a dialog already
         * exists.
         */
        private CommonDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        //居中显示
        public Builder center() {
            gravity = Gravity.CENTER;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        //弹出动画
        public Builder loadAniamtion() {
            animation = android.R.style.Animation_Dialog;
            return this;
        }

        //create() 之后调用时作用于已创建的弹窗
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return this;
        }

        //点击事件设在弹窗的 View 上，create() 前后都可调用
        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            // Requires setView first, or view is null; an id that isn't in the view throws as
            // well.
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CommonDialog create() {
            dialog = new CommonDialog(context, view);
            // A Dialog builds its window in the constructor, so gravity and animation can be set
            // here before show.
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            if (animation != 0) {
                window.setWindowAnimations(animation);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
