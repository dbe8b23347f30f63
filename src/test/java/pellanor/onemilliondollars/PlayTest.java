/*
 * Plays the question screen against the in-memory Firebase stub and the local seen-ids table. Each
 * test starts from an empty tally tree, opens the play screen from the launcher and steps through
 * questions with a vote button followed by R.id.test. The checks cover which ids are recorded as
 * seen, when the full pool of 124 questions comes back, how votes add to stored tallies and are
 * shown as percentage bars, and when the rating prompt appears.
 */
package pellanor.onemilliondollars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * The trailing slash adds an empty key, which the stub drops, so this is the same node as
     * "onemillion".
     */
    private final DatabaseReference tallies = FirebaseDatabase.getInstance().getReference("onemillion/");

    @Before
    public void emptyDatabase() {
        // The database stub is one instance for the whole process, so tallies from an earlier test
        // would otherwise remain.
        tallies.setValue(null);
    }

    private static MainActivity play() {
        return (MainActivity) App.open(App.launch(), R.id.play);
    }

    private static String shown(MainActivity play) {
        // Checks that the main text shows the current question's details and returns that
        // question's id.
        MainActivity.Question question = play.questions.get(play.counter);
        assertEquals(question.details, ((TextView) play.findViewById(R.id.maintext)).getText().toString());
        return question.getId();
    }

    private static List<String> seen() {
        return new DBHelper(App.context()).getAllSeenIds();
    }

    /**
     * A DOWN and an UP at one point and time; the BarChart stub acts only on the UP.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void questionsShownAreRecordedAndNotShownInTheNextSession() {
        MainActivity play = play();
        List<String> shown = new ArrayList<String>();
        shown.add(shown(play));
        // The first question is recorded as soon as it is shown, before any vote.
        assertEquals(shown, seen());

        play.findViewById(R.id.yes).performClick();
        play.findViewById(R.id.test).performClick();
        shown.add(shown(play));
        assertEquals(shown, seen());

        // A second session must offer none of the ids shown so far.
        MainActivity again = play();
        for (MainActivity.Question question : again.questions) {
            assertFalse(shown.contains(question.getId()));
        }
    }

    @Test
    public void fullPoolComesBackWhenFewerThanFiveAreLeftAndAtTheEndOfThePool() {
        DBHelper db = new DBHelper(App.context());
        // With ids 1 to 120 seen, only 4 of the 124 questions are left, fewer than five.
        for (int id = 1; id <= 120; id++) {
            db.insertSeenId(id);
        }
        MainActivity play = play();
        // So the full pool comes back, and the seen table then holds only the question now shown.
        assertEquals(124, play.questions.size());
        assertEquals(List.of(shown(play)), seen());

        db.DeleteAllRows();
        // With 119 seen, 5 questions are left, enough for a session of just those.
        for (int id = 1; id <= 119; id++) {
            db.insertSeenId(id);
        }
        play = play();
        assertEquals(5, play.questions.size());
        for (int step = 1; step < 4; step++) {
            play.findViewById(R.id.no).performClick();
            play.findViewById(R.id.test).performClick();
        }
        // The first question plus three more moved to: 119 + 4 recorded ids.
        assertEquals(119 + 4, seen().size());
        play.findViewById(R.id.no).performClick();
        play.findViewById(R.id.test).performClick();
        // Moving past the fifth and last question brings back all 124, starts again at index 0 and
        // empties the seen table.
        assertEquals(124, play.questions.size());
        assertEquals(0, play.counter);
        assertTrue(seen().isEmpty());
    }

    @Test
    public void votesRaiseTheStoredTallyAndShowItAsPercentages() {
        for (int id = 1; id <= 124; id++) {
            // Gives every question a stored tally of 3 and 1.
            tallies.child("" + id).setValue(new MainActivity.Tally("" + id, 3, 1));
        }
        MainActivity play = play();
        View chart = play.findViewById(R.id.chart1);
        assertTrue(((AdView) play.findViewById(R.id.adView)).isLoading());
        String id = shown(play);
        play.findViewById(R.id.yes).performClick();
        // The yes vote raised num1 from 3 to 4 in the database.
        assertEquals(4, App.read("onemillion/" + id, MainActivity.Tally.class).num1);
        assertEquals(View.GONE, play.findViewById(R.id.yes).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.no).getVisibility());
        assertEquals(View.VISIBLE, chart.getVisibility());
        BarDataSet bars = play.chart.getData().getDataSetByIndex(0);
        // 3 and 1 give 75% and 25%, so the bars show the tally as it was read before this vote,
        // not the 4 and 1 now stored.
        String[] labels = {"75%", "25%"};
        assertEquals(2, bars.getEntryCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i], bars.getValueFormatter().getFormattedValue(
                    bars.getEntryForIndex(i).getVal(), bars.getEntryForIndex(i), 0, null));
        }

        // A tap on a bar moves on, as does a tap on the chart beside the bars.
        shadowOf(Looper.getMainLooper()).idle();
        // Aims at the middle of the first of two bar slots, near the bottom, where the first bar
        // is drawn.
        tap(chart, chart.getWidth() / 4f, chart.getHeight() - 20);
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.yes).getVisibility());
        id = shown(play);
        // Another user votes after this screen read the tally; both votes count.
        tallies.child(id).child("num2").setValue(2);
        play.findViewById(R.id.no).performClick();
        // The other user's write set num2 to 2, and this vote made it 3, so a vote adds one to the
        // current stored value instead of writing back the earlier read plus one.
        assertEquals(3, App.read("onemillion/" + id, MainActivity.Tally.class).num2);
        shadowOf(Looper.getMainLooper()).idle();
        // The top-left corner lies outside every bar; the test expects this tap to move on as
        // well.
        tap(chart, 1, 1);
        assertEquals(View.VISIBLE, play.findViewById(R.id.no).getVisibility());
        // Three questions were shown: the first and one after each tap.
        assertEquals(3, seen().size());
    }

    @Test
    public void votesWriteNothingWithoutAStoredTally() {
        MainActivity play = play();
        play.findViewById(R.id.yes).performClick();
        play.findViewById(R.id.test).performClick();
        play.findViewById(R.id.no).performClick();
        // Without stored tallies a vote writes nothing under onemillion.
        assertNull(App.read("onemillion", Object.class));
        float yes = play.chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal();
        MainActivity.Question question = play.questions.get(play.counter);
        // With no tally stored, the yes bar's value must lie between the question's min and max.
        assertTrue(yes >= question.min && yes <= question.max);
    }

    @Test
    public void ratingPromptShowsAtStepTwentyThree() {
        MainActivity play = play();
        // The check before each click confirms that no dialog appears during steps 1 to 22; it
        // shows only after the 23rd.
        for (int step = 1; step <= 23; step++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            play.findViewById(R.id.yes).performClick();
            play.findViewById(R.id.test).performClick();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }
}
