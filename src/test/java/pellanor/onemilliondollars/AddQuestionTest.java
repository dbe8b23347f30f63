/*
 * Checks the add-question screen reached from the launcher: an empty submit only warns and stores
 * nothing, a filled one stores the text under yesnoquestions and clears the field, and its back
 * button starts HomeActivity.
 */
package pellanor.onemilliondollars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddQuestionTest {

    @Test
    public void submitStoresTheQuestionAndClearsTheField() {
        // The FirebaseDatabase instance lives as long as the process, so earlier questions are
        // cleared first and the null check below sees only this test's writes.
        FirebaseDatabase.getInstance().getReference("yesnoquestions").setValue(null);
        Activity add = App.open(App.launch(), R.id.add);
        EditText field = add.findViewById(R.id.optionTwo);

        add.findViewById(R.id.submit).performClick();
        assertEquals("Nothing entered", ShadowToast.getTextOfLatestToast());
        assertNull(App.read("yesnoquestions", Object.class));

        field.setText("Eat a lemon?");
        add.findViewById(R.id.submit).performClick();
        assertEquals("Question Submitted", ShadowToast.getTextOfLatestToast());
        // The question is stored under its own text as key, and its id equals that text.
        assertEquals("Eat a lemon?", App.read("yesnoquestions/Eat a lemon?", AddQuestion.Question.class).id);
        assertEquals("", field.getText().toString());

        add.findViewById(R.id.backlol).performClick();
        assertEquals(HomeActivity.class.getName(), App.nextScreen(add));
    }
}
