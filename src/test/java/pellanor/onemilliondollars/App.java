package pellanor.onemilliondollars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the app's screens as the app joins them, and reads what it stored. */
final class App {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity through the launcher intent. */
    static Activity launch() {
        // Goes by the launcher intent rather than a class name, so tests follow whatever screen
        // the manifest marks as launcher.
        return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Taps the button and opens the screen that it starts. */
    static Activity open(Activity from, int button) {
        from.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the queue, so a later nextScreen sees only
        // what starts after this. If the click started nothing, start fails on the null intent.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume and makes the window visible, so views are
            // laid out and clickable.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The value stored in the database at the path, or null. */
    static <T> T read(String path, final Class<T> type) {
        // A one-slot array lets the anonymous listener hand the value back.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Gives null if the listener has not been called by the time
        // addListenerForSingleValueEvent returns.
        return type.cast(value[0]);
    }
}
