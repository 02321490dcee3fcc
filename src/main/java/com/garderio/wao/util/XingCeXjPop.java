/*
 * Shows a popup with three text buttons and reports which of two choices was tapped through
 * PopClickListener.onPick, closing itself after any tap. tv_qx only dismisses the popup. tv_pz and
 * tv_xc call onPick before dismiss, so the listener runs while the popup is still showing.
 */
package com.garderio.wao.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.garderio.wao.R;

import razerdp.basepopup.BasePopupWindow;

public class XingCeXjPop extends BasePopupWindow {
    PopClickListener popClickListener;

    /**
     * popClickListener is not checked for null, so a tap on tv_pz or tv_xc needs a non-null
     * listener.
     */
    public XingCeXjPop(Context context, PopClickListener popClickListener) {
        super(context);
        this.popClickListener = popClickListener;
        setContentView(LayoutInflater.from(context).inflate(R.layout.xcxj_pop, null));
        TextView tvQx = findViewById(R.id.tv_qx);
        TextView tvXc = findViewById(R.id.tv_xc);
        TextView tvPz = findViewById(R.id.tv_pz);
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingCeXjPop.this.dismiss();
            }
        });
        tvPz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingCeXjPop.this.popClickListener.onPick(1);
                XingCeXjPop.this.dismiss();
            }
        });
        tvXc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingCeXjPop.this.popClickListener.onPick(2);
                XingCeXjPop.this.dismiss();
            }
        });
    }


    /**
     * Not read anywhere in this class; the code passed to onPick is fixed per button.
     */
    int type = 1;

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content up from one full height of its own below its place (Y from 1 to 0,
        // relative to itself) over 500 ms, with no horizontal movement.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);

        animation.setDuration(500);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {

        // Dismissal uses the base class animation.
        return super.onCreateDismissAnimation();
    }


    public interface PopClickListener {
        // 1: tv_pz, 2: tv_xc
        void onPick(int type);
    }
}
