/*
 * Pairs a lazily made singleton, which owns a Bluetooth client and logs devices found by one scan,
 * with hex-string helpers for BLE data. The helpers pick odd-index characters, format MAC
 * addresses, pull manufacturer data (type FF) out of advertising records, split a string into
 * fixed chunks, compute a byte-sum checksum and do zero-padded hex conversion. Instance methods
 * need getInstance; the static ones share no state.
 */
package com.garderio.wao.util;

import com.garderio.wao.MyApplication;
import com.garderio.wao.http.log.XLog;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;

import java.util.ArrayList;
import java.util.List;

public class BleUtils {
    BluetoothClient mClient;
    private String lanyaName = "T352";

    private BleUtils() {
    }

    private static BleUtils instance = null;

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized BleUtils getInstance() {
        if (instance == null) {
            instance = new BleUtils();
        }
        return instance;
    }

    /**
     * Null until initBle has run.
     */
    public BluetoothClient getmClient() {
        return mClient;
    }

    public void initBle() {
        // Each call builds a new client and starts a new search; found devices are only logged,
        // never stored.
        mClient = new BluetoothClient(MyApplication.getInstance());
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(1, 1)
                .searchBluetoothClassicDevice(5000)
                .searchBluetoothLeDevice(1)
                .build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                Beacon beacon = new Beacon(device.scanRecord);
                XLog.e("蓝牙---", device.getName());
                BluetoothLog.v(String.format("beacon for %s\n%s", device.getAddress(), beacon.toString()));
            }

            @Override
            public void onSearchStopped() {

            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }


    /**
     * 提取第2位开始，后面每间隔1位的字符串
     * @param input 输入的字符串
     * @return 提取后的新字符串
     */
    public static String extractSecondChar(String input) {
        StringBuilder newValue = new StringBuilder();
        // Starts at index 1 and steps by 2, e.g. "a1b2c3" gives "123"; input shorter than 2 gives
        // an empty result.
        for (int i = 1; i < input.length(); i += 2) {
            newValue.append(input.charAt(i));
        }
        return newValue.toString();
    }

    /**
     * 每两个字符串加个:
     */
    public static String formatMacAddress(String mac) {
        // After stripping, the hex digits must be even in count, e.g. "aa-bb-cc" becomes
        // "AA:BB:CC"; an odd count makes the last substring throw.
        mac = mac.replaceAll("[^a-fA-F0-9]", ""); // 去除非16进制字符
        StringBuilder formattedMac = new StringBuilder();
        for (int i = 0; i < mac.length(); i += 2) {
            if (formattedMac.length() > 0) {
                formattedMac.append(":");
            }
            formattedMac.append(mac.substring(i, i + 2));
        }
        return formattedMac.toString().toUpperCase();
    }

    /**
     * 从固定ble 返回数据中找到厂商定义数据，并返回改数据
     * 只适用于制定的厂商定义
     *
     * @param input ble扫描结果
     * @return 厂商定义数据
     */
    public static String getBleData(String input) {
        int length;
        String type;
        String data = "";
        int i = 0;
        // Walks AD structures: a one-byte length (two hex chars) that covers the type byte plus
        // its data. E.g. "03FF1234" has length 3 and type FF; chars 4 to 8 give "1234", and i
        // jumps by 8 to the end.
        while (i < input.length()) {
            if (input.length() >= i + 4) {
                // 获取长度和类型
                if (Integer.parseInt(input.substring(i, i + 2), 16) > 0) {
                    length = Integer.parseInt(input.substring(i, i + 2), 16);
                    type = input.substring(i + 2, i + 4);
                    // 获取数据部分
                    String dataPart = input.substring(i + 4, i + 2 + length * 2);
                    // 如果类型是FF，则包含了data数据
                    if (type.equals("FF")) {
                        data = dataPart;
                    }
                    // 跳到下一个数据段
                    i += 2 + length * 2;
                } else {
                    // 不需要处理的数据类型，跳过一个字节
                    i++;
                }
            } else {
                // 不足以形成一个有效的数据段，跳过一个字节
                i++;
            }

        }
        return data;
    }

    /**
     * 将16进制数据进行分割
     *
     * @param hexString 需要分割的字符串
     * @param packetLen 每段长度
     */
    public List<String> splitString(String hexString, int packetLen) {
        List<String> ret = new ArrayList<String>();
        int len = hexString.length();
        // The last chunk may be shorter: "ABCDE" with 2 gives "AB", "CD", "E". packetLen must be
        // positive; with zero, i never advances.
        for (int i = 0, j = packetLen; i < len; i += packetLen, j += packetLen) {
            if (j > len) {
                j = len;
            }
            ret.add(hexString.substring(i, j));
        }
        return ret;
    }

    /**
     * 计算16进制字符串的字节和，取后两位作为校验码
     */
    private static String calculateHexChecksum(String hexString) {
        String[] hexChars = hexString.split("");
        int sum = 0;
        for (int i = 0; i < hexChars.length; i += 2) {
            sum += Integer.parseInt(hexChars[i] + hexChars[i + 1], 16);
        }
        // Each parsed pair adds one byte value. Keeping the last two hex digits makes the result
        // the sum modulo 256 in lowercase: 258 is "102" and becomes "02", while 10 is "a" and is
        // padded to "0a".
        String hexSum = Integer.toHexString(sum);

        // 取后两位
        if (hexSum.length() > 2) {
            hexSum = hexSum.substring(hexSum.length() - 2);
        } else if (hexSum.length() < 2) {
            hexSum = '0' + hexSum;
        }
        return hexSum;
    }

    public String intToHex(int n, int maxLen) {//十进制转换为十六进制
        StringBuffer sb = new StringBuffer();
        char[] source = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Builds digits least significant first, then reverses. n must be non-negative, since a
        // negative remainder indexes outside source. 0 yields an empty string that padding turns
        // into maxLen zeros, and 255 with maxLen 4 gives "00FF".
        while (n != 0) {
            sb.append(source[n % 16]);
            n = n / 16;
        }
        return add_zore(sb.reverse().toString(), maxLen);  //未满maxLen位在前面补零
    }

    public static String add_zore(String str, int maxLen) {  //数字不够maxLen位时在前面补零
        // Adds one zero per recursive call until maxLen is reached; longer strings come back
        // untruncated.
        if (str.length() < (maxLen)) {
            str = "0" + str;
            return add_zore(str, maxLen);
        }
        return str;
    }


}
