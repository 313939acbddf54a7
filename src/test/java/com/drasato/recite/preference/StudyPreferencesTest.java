/*
 * Checks that the intensify status read through the StudyPreferences singleton starts at 0 in a
 * fresh Robolectric application, and that a value of 2 set with the same context reads back
 * unchanged.
 */
package com.drasato.recite.preference;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StudyPreferencesTest {
    @Test
    public void intensifyStatusIsKeptAcrossCalls() {
        Context context = RuntimeEnvironment.getApplication();
        StudyPreferences preferences = StudyPreferences.getInstance();
        assertEquals(0, preferences.getIntensifyStatus(context));
        preferences.setIntensifyStatus(context, 2);
        assertEquals(2, preferences.getIntensifyStatus(context));
    }
}
