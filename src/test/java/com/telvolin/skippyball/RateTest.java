/*
 * Launches the app three times and checks the rating prompt. No dialog shows on the first two
 * launches, the third shows one, and its positive button opens a view intent on the app's store
 * page.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.telvolin.skippyball.device.Device;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class RateTest extends DeviceTestBase {

    @Test
    public void theThirdLaunchAsksForARatingThatOpensTheStorePage() throws Exception {
        // AppRate keeps its first context for the process: this test's launches start it anew.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Clearing the static field drops the cached instance, so the next launch builds it with
        // that launch's context.
        singleton.set(null, null);
        for (int launch = 1; launch <= 2; launch++) {
            device = Device.start();
            device.waitMs(100);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            device.close();
        }
        // The third launch is checked with no wait, so the dialog is already up when Device.start
        // returns.
        device = Device.start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.waitMs(100);
        Intent store = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.telvolin.skippyball.android"));
    }
}
