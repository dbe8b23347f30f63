/*
 * Drives the launcher and settings screens through the same SharedPreferences file the test reads.
 * Home buttons must start their screens and vibrate only when the stored "vibrate" string is
 * "true". Settings switches must store "true" or "false" strings and show them again on a new
 * screen, and the two back paths lead to different screens.
 */
package pellanor.onemilliondollars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {
    private final SharedPreferences pref = App.context().getSharedPreferences("MyPref", 0);
    private final Vibrator vibrator = (Vibrator) App.context().getSystemService(Context.VIBRATOR_SERVICE);

    @Test
    public void homeButtonsOpenTheirScreensAndVibrateOnlyWhenEnabled() {
        int[] buttons = {R.id.add, R.id.play, R.id.edit};
        Class<?>[] screens = {AddQuestion.class, MainActivity.class, Settings.class};
        for (String vibrate : new String[] {"true", "false"}) {
            // commit writes synchronously, so the setting is stored before the next launch reads
            // it.
            pref.edit().putString("vibrate", vibrate).commit();
            Activity home = App.launch();
            assertTrue(home instanceof HomeActivity);
            for (int i = 0; i < buttons.length; i++) {
                home.findViewById(buttons[i]).performClick();
                assertEquals(screens[i].getName(), App.nextScreen(home));
                assertEquals(vibrate.equals("true"), shadowOf(vibrator).isVibrating());
                // Stops the shadow vibrator so the next button's check does not see this
                // vibration.
                vibrator.cancel();
            }
            home.onBackPressed();
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void settingsSwitchesAreStoredAndRestored() {
        Activity settings = App.open(App.launch(), R.id.edit);
        Switch vibrate = settings.findViewById(R.id.togglebutton);
        Switch adult = settings.findViewById(R.id.togglebutton2);
        Switch stats = settings.findViewById(R.id.togglebutton3);
        // The defaults on a first launch: vibrate and adult off, stats on.
        assertFalse(vibrate.isChecked() || adult.isChecked());
        assertTrue(stats.isChecked());

        vibrate.performClick();
        adult.performClick();
        // Two clicks leave adult unchecked but still store "false", so the key is written even
        // when the state ends where it began.
        adult.performClick();
        stats.performClick();
        assertEquals("true", pref.getString("vibrate", null));
        assertEquals("false", pref.getString("adult", null));
        assertEquals("false", pref.getString("stats", null));

        // A fresh launch reopens settings, so the switches must be read back from preferences and
        // not kept from the first screen.
        Activity again = App.open(App.launch(), R.id.edit);
        assertTrue(((Switch) again.findViewById(R.id.togglebutton)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.togglebutton2)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.togglebutton3)).isChecked());
    }

    @Test
    public void settingsBackButtonOpensHomeAndSystemBackOpensPlay() {
        Activity settings = App.open(App.launch(), R.id.edit);
        settings.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class.getName(), App.nextScreen(settings));
        // System back does not do what the on-screen back button does; the test expects it to
        // start MainActivity.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), App.nextScreen(settings));
    }
}
