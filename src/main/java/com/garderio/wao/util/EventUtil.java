/*
 * Integer codes that tag the events passed around the app, such as SHUAXIN, which
 * BluetoothReceiverUtils posts with 1 or 0 for the headphone state.
 */
package com.garderio.wao.util;

/**
 * Receivers tell events apart by these values, so each must stay distinct; they run from 0 to 10,
 * with SHIBIEJIEGUO apart at 1000.
 */
public class EventUtil {

    /**
     * 刷新
     */
    public static final int SHUAXIN=0;

    /**
     * 微信登录成功
     */
    public static final int WXLOGIN=1;
    /**
     * 支付成功
     */
    public static final int PAYSUCCESS=2;
    /**
     * 识别结果
     */
    public static final int SHIBIEJIEGUO=1000;

    /**
     * 是否需要讲解
     */

    public static final int IFXUYAOJIANGJIE=3;
    /**
     * 断开连接
     */
    public static final int DUANKAILIANJIE=4;

    /**
     * 链接了其他耳机
     */
    public static final int LIANJIELEQITAERJI=5;


    /**
     * 开启识别
     */
    public static final int KAIQISHIBIE=6;

    /**
     * GPS
     */
    public static final int GPS=7;
    /**
     * 停止
     */
    public static final int TINGZHI=8;

    /**
     * 暂停
     */
    public static final int ZANTING=9;

    /**
     * 微信绑定
     */
    public static final int WXBIND=10;
}
