/*
 * Provides a screen where the user types a question and submits it to the "yesnoquestions" node of
 * the Firebase Realtime Database, with a banner ad and an interstitial ad around it. onCreate sets
 * up the window, the database reference and both ads, then wires the back and submit buttons.
 * Submit checks the text, writes it through createQuestion, and shows the interstitial on the
 * first submission if an ad has loaded. Closing that interstitial calls requestNewInterstitial
 * again, so another ad is loading. Both buttons read the "vibrate" preference from "MyPref" on
 * every click, so a change made in Settings applies here at once.
 */
package pellanor.onemilliondollars;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class AddQuestion extends AppCompatActivity {
    public InterstitialAd mInterstitialAd;
    /**
     * Points at "yesnoquestions" once onCreate has run; createQuestion writes every question as a
     * child of this node.
     */
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Counts successful submissions on this instance of the screen. Only the value 1 triggers the
     * interstitial: the first submit makes it 1 and may show the ad, while a second submit makes
     * it 2 and shows nothing.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, and the window is made fullscreen
        // before the layout is set.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_question);
        mFirebaseInstance = FirebaseDatabase.getInstance();

        // get reference to "yesnoquestions" node
        mFirebaseDatabase = mFirebaseInstance.getReference("yesnoquestions");
        // Each instance of this screen has its own interstitial, released with it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Reloading on close means the next isLoaded check can succeed without waiting for
        // onCreate again.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();

            }

        });
        // The first load starts here, so an ad may be ready by the time the user first presses
        // submit.
        requestNewInterstitial();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("848A05B571E953A43118B6BF5F9F2C95")
                .addTestDevice("7994C7C0875CEB00225378948369C8C7")
                .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
                .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
                .addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3")
                .build();
                mAdView.loadAd(adRequest);

        Typeface foo = Typeface.createFromAsset(getAssets(), "fonts/foo.ttf");
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(foo);
        ImageButton back = (ImageButton) findViewById(R.id.backlol);
        // Kept so the anonymous listeners can reach getSystemService on this activity.
        final AddQuestion activity = this;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                // A missing key gives "false", and only the exact string "true" turns on the 200
                // ms vibration.
                String canVibrate = pref.getString("vibrate", "false");
                if(canVibrate.equals("true")) {
                    ((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }

                // Opens HomeActivity without finishing this screen.
                Intent myIntent = new Intent(AddQuestion.this, HomeActivity.class);
                AddQuestion.this.startActivity(myIntent);

            }
        });

        ImageButton submit = (ImageButton) findViewById(R.id.submit);
        final EditText textInput = (EditText) findViewById(R.id.optionTwo);

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String canVibrate = pref.getString("vibrate", "false");
                if(canVibrate.equals("true")) {
                    ((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }
                // matches("") is true only for an empty string, so text made only of spaces still
                // counts as a question and is submitted.
                if (textInput.getText().toString().matches("")) {
                    Toast.makeText(AddQuestion.this, "Nothing entered", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddQuestion.this, "Question Submitted", Toast.LENGTH_LONG).show();
                    // The same text is used as the database key and as the stored id.
                    createQuestion(textInput.getText().toString());
                    counter++;
                    if (counter == 1) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    // Clearing the field makes a second press with no new text hit the "Nothing
                    // entered" branch.
                    textInput.setText("");
                }
            }


        });


    }


    /**
     * Writes to yesnoquestions/<text> with a Question whose id is that same text, so submitting
     * identical text twice writes to the same child and replaces its value.
     */
    private void createQuestion(String id) {
        Question question = new Question(id);
        mFirebaseDatabase.child(id).setValue(question);
    }


    /**
     * Builds a request that includes the test-device list and loads it into mInterstitialAd. Both
     * onCreate and onAdClosed call it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("848A05B571E953A43118B6BF5F9F2C95")
                .addTestDevice("7994C7C0875CEB00225378948369C8C7")
                .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
                .addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Stored value for each question, serialized by Firebase from its public id field and its
     * getter and setter.
     */
    public static class Question {
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        public Question() {
            // Default constructor required for calls to DataSnapshot.getValue(Question.class)
        }
        public Question(String Id) {
            this.id = Id;
        }

    }


}
