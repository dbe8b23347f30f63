/*
 * Provides a settings screen with three switches saved in "MyPref" as the strings "true" or
 * "false" under "vibrate", "adult" and "stats". onCreate reads the stored values to set each
 * switch, then attaches listeners that commit every toggle through one shared editor. The other
 * screens read "vibrate" from the same preferences to decide whether a click vibrates. The
 * on-screen back button opens HomeActivity.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class Settings extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_settings);
        Typeface foo = Typeface.createFromAsset(getAssets(), "fonts/foo.ttf");
        final Typeface dd = Typeface.createFromAsset(getAssets(), "fonts/dd.ttf");
        final TextView child = (TextView) findViewById(R.id.child);
        final TextView reset = (TextView) findViewById(R.id.child123);

        TextView title = (TextView) findViewById(R.id.imageView4);
        Button back = (Button) findViewById(R.id.back);
        TextView vibr = (TextView) findViewById(R.id.vibr);
        // The switch ids map to the keys as follows: togglebutton to "vibrate", togglebutton2 to
        // "adult", togglebutton3 to "stats".
        final Switch vibrateSwitch = (Switch) findViewById(R.id.togglebutton);

        final Switch adultswitch = (Switch) findViewById(R.id.togglebutton2);
        Switch addfreeSwitch = (Switch) findViewById(R.id.togglebutton3);



        child.setTypeface(dd);
        back.setTypeface(dd);
        title.setTypeface(foo);
        reset.setTypeface(dd);
        vibr.setTypeface(dd);

        // A missing "vibrate" or "adult" key reads as off, but a missing "stats" key reads as on.
        // On a first launch, only the third switch starts checked.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String savedPref = pref.getString("vibrate", "false");
        // This single editor is shared by all three listeners. Each commit writes synchronously
        // before the listener returns.
        final SharedPreferences.Editor editor = pref.edit();
        String childpref = pref.getString("adult", "false");
        String purchased = pref.getString("stats", "true");
        // The switches are set before any listener is attached, so restoring the saved state here
        // writes nothing back to preferences.
        if(savedPref.equals("true")) {
            vibrateSwitch.setChecked(true);
        }
        if(childpref.equals("true")) {
            adultswitch.setChecked(true);
        }
        if(purchased.equals("true")) {
            addfreeSwitch.setChecked(true);
        }

        final Settings settings = this;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read again on each click instead of reusing savedPref. A
                // vibration toggle made on this screen therefore applies to this button straight
                // away.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String canVibrate = pref.getString("vibrate", "false");
                if(canVibrate.equals("true")) {
                    ((Vibrator) settings.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }
                Intent myIntent = new Intent(Settings.this, HomeActivity.class);
                Settings.this.startActivity(myIntent);
            }
        });
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add("ad_free");
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);



        // Each state maps directly to a stored string: checked saves "stats" as "true", unchecked
        // saves "false".
        addfreeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            editor.putString("stats","true");
                            editor.commit();
                        }else {
                            editor.putString("stats","false");
                            editor.commit();
                        }
            }
        });


        // Same pattern for "adult": the new state is committed right away, so other screens
        // reading it later see the value.
        adultswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    editor.putString("adult","true");
                    editor.commit();
                }else {
                    editor.putString("adult","false");
                    editor.commit();
                }
            }
        });
        // Same pattern for "vibrate". The back button on this screen and the buttons on other
        // screens read this key.
        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    editor.putString("vibrate","true");
                    editor.commit();
                }else {
                    editor.putString("vibrate","false");
                    editor.commit();
                }
            }
        });


    }

    @Override
    public void onBackPressed(){
        // Back opens MainActivity, while the back button on this screen opens HomeActivity. This
        // screen is finished, so it does not stay on the stack.
        Intent back = new Intent (this, MainActivity.class);
        startActivity(back);
        finish();

    }
}
