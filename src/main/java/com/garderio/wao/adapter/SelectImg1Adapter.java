/*
 * Fills one grid cell per image path in an image picker. An empty path shows a placeholder picture
 * with iv_gb hidden, and a non-empty path loads the image through GlideUtils with iv_gb shown.
 * Taps on either view reach the adapter's child click listener, which the caller sets.
 */
package com.garderio.wao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garderio.wao.R;
import com.garderio.wao.util.GlideUtils;
import com.garderio.wao.util.StringUtils;

import java.util.List;

public class SelectImg1Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectImg1Adapter(List<String> data) {
        super(R.layout.item_selectimg1, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_img=helper.getView(R.id.iv_img);
        ImageView iv_gb=helper.getView(R.id.iv_gb);
        // Each cell is a third of the screen width and 50 px shorter than it is wide, so a 1080 px
        // wide screen gives 360 by 310. The existing params object is changed in place.
        int cellWidth = mContext.getResources().getDisplayMetrics().widthPixels/3;
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        layoutParams.width = cellWidth;
        layoutParams.height = cellWidth-50;
        // Null or empty entries render as the placeholder, so the list may hold such an entry
        // beside real paths.
        if(StringUtils.isEmpty(item)){
            iv_gb.setVisibility(View.GONE);
            iv_img.setImageResource(R.mipmap.ic_select_img);
        }else {
            iv_gb.setVisibility(View.VISIBLE);
            GlideUtils.yuanjiao(item,iv_img,10);
        }
        helper.addOnClickListener(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_gb);
    }
}
