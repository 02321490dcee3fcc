/*
 * Checks that DataStorageManager keeps a list of names for a single day in the MyPrefs
 * preferences. Saving the same name twice stores it once, and the save date is recorded as today
 * in the Asia/Shanghai zone. A list saved under any other date reads back empty.
 */
package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DataStorageManagerTest {

    @Test
    public void keepsTodaysNamesOnceAndForgetsThemNextDay() {
        Context context = RuntimeEnvironment.getApplication();
        DataStorageManager.initSharedPreferences(context);

        DataStorageManager.saveData(context, "西湖");
        DataStorageManager.saveData(context, "西湖");
        assertEquals(Collections.singletonList("西湖"), DataStorageManager.getDataList(context));
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The expected date is fixed to Asia/Shanghai, so it can differ from the device's local
        // date.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString(), prefs.getString("lastSavedDate", ""));

        // 保存的日期不是上海的今天：列表读出为空
        prefs.edit().putString("lastSavedDate", "2000-01-01").commit();
        assertTrue(DataStorageManager.getDataList(context).isEmpty());
    }
}
