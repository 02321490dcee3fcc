// Stand-in for the RCSP device SDK: an FM channel.
package com.jieli.bluetooth.bean.device.fm;

public class ChannelInfo {
}
