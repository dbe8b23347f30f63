/*
 * Shows the home menu with a banner ad and three buttons that open AddQuestion, MainActivity and
 * Settings. The "vibrate" preference is read once in onCreate and captured as canVibrate. A change
 * made in Settings therefore reaches these buttons only after onCreate runs again.
 * attachBaseContext installs MultiDex before onCreate, and the back key finishes this screen.
 */
package pellanor.onemilliondollars;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_home);
        // The banner request lists test devices, so those devices get test ads instead of live
        // ones.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("848A05B571E953A43118B6BF5F9F2C95")
                .addTestDevice("7994C7C0875CEB00225378948369C8C7")
                .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
                .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
                .addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3")
                .build();
        mAdView.loadAd(adRequest);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Final so the three click listeners can capture it. Because it is not read again, the
        // vibration choice stays fixed for the life of this instance.
        final String canVibrate = pref.getString("vibrate", "false");
        TextView title = (TextView) findViewById(R.id.title);
        Button addButton = (Button) findViewById(R.id.add);
        // foo is applied to the title and dd to all three buttons. The button fonts are set at the
        // end of onCreate.
        final Typeface foo = Typeface.createFromAsset(getAssets(), "fonts/foo.ttf");
        final Typeface dd = Typeface.createFromAsset(getAssets(), "fonts/dd.ttf");
        title.setTypeface(foo);
        // Kept so the anonymous listeners can reach getSystemService on this activity.
        final HomeActivity activity = this;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canVibrate.equals("true")) {
                    ((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }
                // Each button starts its target screen with a plain Intent and leaves this one
                // running beneath it.
                Intent myIntent = new Intent(HomeActivity.this, AddQuestion.class);
                HomeActivity.this.startActivity(myIntent);
            }
        });
        Button playButton = (Button) findViewById(R.id.play);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canVibrate.equals("true")) {
                    ((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }
                Intent myIntent = new Intent(HomeActivity.this, MainActivity.class);
                HomeActivity.this.startActivity(myIntent);
            }
        });

        Button settingsButton = (Button) findViewById(R.id.edit);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canVibrate.equals("true")) {
                    ((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }
                Intent myIntent = new Intent(HomeActivity.this, Settings.class);
                HomeActivity.this.startActivity(myIntent);

            }
        });
        addButton.setTypeface(dd);
        playButton.setTypeface(dd);
        settingsButton.setTypeface(dd);



    }
    /**
     * Runs before onCreate. MultiDex.install makes classes from secondary dex files loadable
     * before any code that needs them.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    /**
     * Finishes only this activity; any activities below it in the task stay as they are.
     */
    @Override
    public void onBackPressed(){
        this.finish();
    }
}
