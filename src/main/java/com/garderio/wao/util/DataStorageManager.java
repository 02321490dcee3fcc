/*
 * Keeps a list of strings in SharedPreferences that lasts for one calendar day in Asia/Shanghai
 * time. The list is stored as Gson JSON next to the date it was saved. Every read or save first
 * compares that date with today and removes the list if they differ. initSharedPreferences must
 * run before any other method, because all of them use the static sharedPreferences field.
 */
package com.garderio.wao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DataStorageManager {

    private static final String PREF_NAME = "MyPrefs";
    private static final String KEY_DATA_LIST = "dataList";
    private static final String KEY_LAST_SAVED_DATE = "lastSavedDate";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Null until initSharedPreferences runs; any earlier call to the other methods throws
     * NullPointerException.
     */
    private static SharedPreferences sharedPreferences;

    public static void initSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the whole stored list with dataList and stamps it with today's date.
     */
    public static void saveDataList(Context context, List<String> dataList) {
        String currentDate = getCurrentDate();
        if (!currentDate.equals(getLastSavedDate())) {
            // 如果日期已经更改，则清空数据列表
            clearDataList();
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_DATA_LIST, new Gson().toJson(dataList));
        editor.putString(KEY_LAST_SAVED_DATE, currentDate);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this in the same process already sees the new list.
        editor.apply();
    }
    private static String getLastSavedDate() {
        return sharedPreferences.getString(KEY_LAST_SAVED_DATE, "");
    }

    private static void clearDataList() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_DATA_LIST);
        editor.apply();
        System.out.println("清空数据列表");
    }
    private static String getCurrentDate() {
        // Both the formatter and the calendar use Asia/Shanghai, so the day changes at midnight
        // UTC+8. For example, 23:30 UTC on one day formats as 07:30 on the next day, so the list
        // resets at 16:00 UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        return dateFormat.format(calendar.getTime());
    }
    /**
     * Appends newData only when an equal string is not already present. Reading through
     * getDataList first clears a list from an earlier day, so the first save of a new day leaves a
     * list of one.
     */
    public static void saveData(Context context, String newData) {
        List<String> dataList = getDataList(context);

        // A duplicate causes no write at all, so the stored date is left as it was.
        if (!dataList.contains(newData)) {
            dataList.add(newData);

            // 保存更新后的数据列表
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(KEY_DATA_LIST, new Gson().toJson(dataList));
            editor.putString(KEY_LAST_SAVED_DATE, getCurrentDate());
            editor.apply();
        }
    }
    public static List<String> getDataList(Context context) {
        // 在每次访问数据列表时检查是否是新的一天，如果是则清空列表
        String currentDate = getCurrentDate();
        if (!currentDate.equals(getLastSavedDate())) {
            clearDataList();
        }

        // After a clear the key is missing and "" is parsed; Gson returns null for empty input,
        // which the check below turns into an empty ArrayList.
        String dataListJson = sharedPreferences.getString(KEY_DATA_LIST, "");
        // The TypeToken makes Gson build an ArrayList of String rather than a list of generic
        // objects.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        List<String> data= new Gson().fromJson(dataListJson, type);
        if (data==null){
            data=new ArrayList<>();
        }else {
            data= new Gson().fromJson(dataListJson, type);
        }
        return data;
    }
}
