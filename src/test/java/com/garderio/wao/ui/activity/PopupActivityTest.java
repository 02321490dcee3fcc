/*
 * Checks that PopupActivity stays open the first time it is created and that a second creation
 * within the same test finishes at once, so it is shown only once.
 */
package com.garderio.wao.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    @Test
    public void showsOnceThenFinishesAtOnce() {
        PopupActivity first = Robolectric.buildActivity(PopupActivity.class).setup().get();
        assertFalse(first.isFinishing());

        PopupActivity second = Robolectric.buildActivity(PopupActivity.class).setup().get();
        assertTrue(second.isFinishing());
    }
}
