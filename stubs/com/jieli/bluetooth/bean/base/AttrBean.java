// Stand-in for the RCSP device SDK: one device attribute, a type and its data.
package com.jieli.bluetooth.bean.base;

public class AttrBean {
    /** 公共功能的工作模式属性 */
    public static final int ATTR_TYPE_DEV_MODE = 6;
    /** 公共功能的助听信息属性 */
    public static final int ATTR_TYPE_HEARING_ASSIST = 20;

    private final int type;
    private final byte[] attrData;

    public AttrBean(int type, byte[] attrData) {
        this.type = type;
        this.attrData = attrData;
    }

    public int getType() {
        return type;
    }

    public byte[] getAttrData() {
        return attrData;
    }
}
