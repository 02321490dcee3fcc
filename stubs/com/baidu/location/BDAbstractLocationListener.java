/*
 * Stand-in for the Baidu Location SDK's abstract listener of location fixes.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
