/*
 * Screen tied to its layout binding; initData sets no title and loads no data.
 */
package com.garderio.wao.ui.activity;

import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityConnectManagenBinding;

public class ConnectManagenActivity extends BaseActivity<ActivityConnectManagenBinding> {

    @Override
    protected void initData() {
    }

}
