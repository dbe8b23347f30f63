/*
 * Runs a yes-or-no quiz screen. It builds a fixed list of questions and drops those whose ids
 * appear in mydb.getAllSeenIds(). It then shuffles the rest and shows one at a time, indexed by
 * counter. Tapping yes or no sends a server-side increment to that question's record under
 * "onemillion/" in the Firebase Realtime Database, then swaps the buttons for a two-bar chart of
 * the yes/no split. Tapping the layout or the chart moves counter on, fetches the next question's
 * stored tally into the shared questions list, records its id through mydb, and may show an ad.
 * When counter comes within one item of the end, the list is rebuilt and reshuffled and the seen
 * ids are deleted.
 */
package pellanor.onemilliondollars;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.codechimp.apprater.AppRater;

/**
 * All handlers inside onCreate share counter, questions and GraphShown, so any change to how one
 * advances must be copied to the others, or they fall out of step.
 */
public class MainActivity extends AppCompatActivity {
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    public String userId;
    public InterstitialAd mInterstitialAd;
    public boolean ValidConnection;
    /**
     * True while the chart is on screen and the buttons are hidden. The layout tap handler only
     * advances when this is true.
     */
    public boolean GraphShown;
    public Button yes;
    public Button no;
    public TextView mainText;
    public TextView cont;
    /**
     * Starts as the LinkedList from GetQuestions and becomes an ArrayList after ShuffleQuestions.
     * Each Question in it also caches its fetched yes and no counts.
     */
    public List<Question> questions;
    /**
     * Index into questions of the question on screen. It is incremented before each fetch, so the
     * fetch and the seen-id write refer to the new question.
     */
    public int counter = 0;
    public BarChart chart;
    public DBHelper mydb ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // counter is reset before the list is built, because every step below reads
        // questions.get(counter).
        counter = 0;
        // The full-screen flag is set before the layout is inflated so the first frame has no
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        // Built once here and only loaded into the banner after the layout is inflated a second
        // time. The listed test-device hashes make those devices receive test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("848A05B571E953A43118B6BF5F9F2C95").
                addTestDevice("7994C7C0875CEB00225378948369C8C7").addTestDevice("A56DDF4436EA192EAE2A05881D13F34C").
                addTestDevice("A56DDF4436EA192EAE2A05881D13F34C").
                addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3").
                build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // After an interstitial is dismissed a new one is loaded at once, so loadAds has a loaded
        // ad to show at its next trigger.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        mydb = new DBHelper(this);

        // Fills questions with the full fixed set, each with yesNum and noNum at -1.
        GetQuestions();
        /** Getting a list of ids from the database **/
        ArrayList<String> idsToExclude = mydb.getAllSeenIds();


        // Matches are collected first and removed afterwards, because removing from questions
        // inside the for-each over it would throw ConcurrentModificationException.
        List<Question> itemsToRemove = new ArrayList<Question>();

        // A null result from getAllSeenIds means no filtering at all.
        if (idsToExclude!= null) {
            for (String seenId : idsToExclude) {
                for (Question question : questions) {
                    // TryParseInt turns a non-numeric id into -1. Without the questionId > -1
                    // check, a question id "abc" and a stored id "x" would both parse to -1 and be
                    // treated as a match.
                    int questionId = TryParseInt(question.getId());
                    int excludedId = TryParseInt(seenId);
                    if (questionId > -1)
                        if (questionId == excludedId)
                            itemsToRemove.add(question);
                }
            }
        }
        // Question does not override equals, so removeAll drops exactly the instances collected
        // above. Both entries that share id "52" are dropped when 52 is among the seen ids.
        questions.removeAll(itemsToRemove);

        // If fewer than five unseen questions remain, the whole set is restored and the seen table
        // emptied, so a long-time user starts over with every question.
        if (questions.size() < 5) {
            GetQuestions();
            mydb.DeleteAllRows();
        }

        // Must run after filtering and before counter is used, so the first question shown is
        // random.
        ShuffleQuestions();

        counter = 0;
        // The first question is recorded as seen before it is displayed, so it is excluded on the
        // next launch even if never answered.
        mydb.insertSeenId(TryParseInt(questions.get(counter).getId()));

        // The same wrap rule the advance handlers use: counter + 2 > size means fewer than two
        // questions remain from counter. For example, with size 1 and counter 0, 2 > 1 restarts
        // the list.
        if (counter + 2 > questions.size()){
            counter = 0;
            GetQuestions();
            ShuffleQuestions();
            mydb.DeleteAllRows();
        }

        counter = 0;
        // The flag is set again before the second inflation, so the replacement view tree is also
        // full screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflating the layout a second time replaces the view tree. Every findViewById below
        // refers to this second tree, so the banner is looked up and loaded in it.
        setContentView(R.layout.activity_main);
        // Looked up in the second view tree, so this is the banner actually displayed.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(adRequest);


        // Each child of this node is keyed by question id, as createQuestion and the update
        // methods write child(id).
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("onemillion/");
        // A one-time read of the records whose "id" field equals the current question's id. It
        // completes asynchronously, so until it does the question's counts stay -1, no vote is
        // written and the chart uses the random fallback.
        mFirebaseDatabase.orderByChild("id").equalTo(questions.get(counter).Id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                    // Tally is public static with a no-argument constructor and public fields,
                    // which getValue needs to map the snapshot.
                    Tally post = childDataSnapshot.getValue(Tally.class);

                    for (Question question : questions) {
                        // Matching is by id string over the whole list, so every entry with that
                        // id gets the counts, not only the one on screen.
                        if (question.getId().equals(post.id)) {
                            question.yesNum = post.num1;
                            question.noNum = post.num2;
                        }

                    }

                }

            }

            // On a failed or denied read nothing is set, so the question keeps -1 counts.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);

        TextView title = (TextView) findViewById(R.id.title);
        mainText = (TextView) findViewById(R.id.maintext);
        // The details text of the first shuffled question is shown before any tally arrives.
        mainText.setText(questions.get(counter).details);


        // Fonts are read from the APK assets folder. createFromAsset throws if a file is missing,
        // which would stop onCreate here.
        Typeface cool = Typeface.createFromAsset(getAssets(), "fonts/cool.ttf");
        Typeface foo = Typeface.createFromAsset(getAssets(), "fonts/foo.ttf");
        Typeface ch = Typeface.createFromAsset(getAssets(), "fonts/ch.ttf");
        Typeface dd= Typeface.createFromAsset(getAssets(), "fonts/dd.ttf");

        cont = (TextView) findViewById(R.id.cont);

        yes.setTypeface(cool);
        no.setTypeface(cool);
        mainText.setTypeface(ch);
        title.setTypeface(foo);
        cont.setTypeface(dd);
        chart = (BarChart) findViewById(R.id.chart1);
        // The screen starts in question mode, with the buttons visible and the chart gone.
        GraphShown = false;


        // A tap anywhere on the root layout is the way to leave the chart and move to the next
        // question.
        final RelativeLayout rlayout = (RelativeLayout)this.findViewById(R.id.test);
        rlayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            // While the buttons are showing, taps on the layout do nothing. A question can only be
            // skipped after answering.
            if (GraphShown) {
                yes.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
                GraphShown = false;
                // Advance first, so the fetch, the ad check and the seen-id write below all use
                // the next question.
                counter++;
                // Fetches the tally of the question just moved to. The answer arrives later and is
                // written into the shared list, usually before the user taps yes or no.
                mFirebaseDatabase.orderByChild("id").equalTo(questions.get(counter).Id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("hereree!!", "f3434");

                        for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                            Tally post = childDataSnapshot.getValue(Tally.class);
                            Log.e("id!!",  "" + post.id);
                            Log.e("num1!!", "" + post.num1);
                            Log.e("num2!!", "" + post.num2);
                            for (Question question : questions) {
                                if (question.getId().equals( post.id)) {
                                    Log.e("nnnnnn!!", "nnn");
                                    question.yesNum = post.num1;
                                    question.noNum = post.num2;

                                }

                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                // loadAds reads the already incremented counter, so, for example, the fourth
                // advance shows an interstitial.
                loadAds();
                // The new question is recorded as seen as soon as it comes up, whether or not it
                // is answered.
                mydb.insertSeenId(TryParseInt(questions.get(counter).getId()));

                // Example: with 10 questions, the ninth advance makes counter 9, and 9 + 2 > 10
                // rebuilds and reshuffles the list from index 0 and empties the seen table.
                if (counter + 2 > questions.size()){
                    counter = 0;
                    GetQuestions();
                    ShuffleQuestions();
                    mydb.DeleteAllRows();
                }

                // Set after the wrap check, so after a reset the text comes from index 0 of the
                // new list.
                mainText.setText(questions.get(counter).details);
            }
            }
        });

        // Captured so the anonymous listeners can call getSystemService on the activity.
        final Activity activity = this;
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Read at tap time, so it is whatever question counter points to when the button
                // is pressed.
                Question q = questions.get(counter);

                // Votes are written only once both counts are known, that is once the question's
                // stored record has been read.
                if (q.noNum > -1 && q.yesNum > -1)
                {
                    // A server-side increment, so votes cast meanwhile by other users are kept.
                    updateYesQuestion(q.Id);
                }



                // The vibrate setting is stored as the string "true" or "false" under key
                // "vibrate", and an absent value reads as "false".
                SharedPreferences prefs_user = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String check_for_vibrate = prefs_user.getString("vibrate", "false");

                if (check_for_vibrate.equals("true")) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // A 200 ms vibration. It needs the vibrate permission in the manifest.
                    vibrator.vibrate(200);
                }
                // Setting this lets the next layout tap advance to another question.
                GraphShown = true;
                chart.setVisibility(View.VISIBLE);
                cont.setVisibility(View.VISIBLE);
                // setUpGraph works out the bar heights from the cached counts, or picks a random
                // split, before the chart animates.
                setUpGraph(questions.get(counter));

                //Animate for the graph
                chart.animateY(900);


                // Hiding both buttons prevents a second vote on the same question while the chart
                // is shown.
                yes.setVisibility(View.GONE);
                no.setVisibility(View.GONE);


            }
        });

        // Mirrors the yes handler, except that the vote goes to updateNoQuestion.
        no.setOnClickListener(new View.OnClickListener() {
                                      public void onClick(View v) {


                                          // Read at tap time, as in the yes handler.
                                          Question q = questions.get(counter);

                                          // Same guard as for yes. The write adds one to num2 on
                                          // the server.
                                          if (q.noNum > -1 && q.yesNum > -1) {
                                              updateNoQuestion(q.Id);
                                          }

                                          // The same "MyPref" vibrate setting as the yes handler.
                                          SharedPreferences prefs_user = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                          String check_for_vibrate = prefs_user.getString("vibrate", "false");

                                          if (check_for_vibrate.equals("true")) {
                                              Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                                              vibrator.vibrate(200);
                                          }
                                          // Chart mode again, so the next layout tap advances.
                                          GraphShown = true;
                                          chart.setVisibility(View.VISIBLE);
                                          cont.setVisibility(View.VISIBLE);
                                          setUpGraph(questions.get(counter));

                                          //Animate for the graph
                                          chart.animateY(900);

                                          // Hidden so no second answer can be given for this
                                          // question.
                                          yes.setVisibility(View.GONE);
                                          no.setVisibility(View.GONE);


                                      }
                                  });


        //tapping the graph moves on to the next question
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Unlike the layout tap, this path does not check GraphShown before advancing. It
            // repeats the same steps in the same order: restore the buttons, increment, fetch,
            // ads, record seen, wrap, show text.
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                GraphShown = false;
                yes.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
                counter ++;
                // Same one-time tally fetch for the question counter now points to.
                mFirebaseDatabase.orderByChild("id").equalTo(questions.get(counter).Id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                            Tally post = childDataSnapshot.getValue(Tally.class);

                            for (Question question : questions) {
                                if (question.getId().equals( post.id)) {
                                    Log.e("nnnnnn!!", "nnn");
                                    question.yesNum = post.num1;
                                    question.noNum = post.num2;

                                }

                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                loadAds();
                // Recorded against the incremented counter, before the wrap check can reset it.
                mydb.insertSeenId(TryParseInt(questions.get(counter).getId()));

                // Same wrap rule: fewer than two questions left from counter means rebuild,
                // reshuffle and clear.
                if (counter + 2 > questions.size()){
                    counter = 0;
                    GetQuestions();
                    ShuffleQuestions();
                    mydb.DeleteAllRows();
                }
                mainText.setText(questions.get(counter).details);
            }

            @Override
            public void onNothingSelected() {
                GraphShown = false;
                yes.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
                counter ++;
                // Fetches the tally of the new question, as the other advance paths do.
                mFirebaseDatabase.orderByChild("id").equalTo(questions.get(counter).Id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("hereree!!", "bgg");
                        for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                            Tally post = childDataSnapshot.getValue(Tally.class);
                            Log.e("nnnnnn!!", "nnn");
                            for (Question question : questions) {
                                if (question.getId().equals(post.id)) {
                                    question.yesNum = post.num1;
                                    question.noNum = post.num2;

                                }

                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                loadAds();
                // Records the new question before the wrap check, as in the other advance paths.
                mydb.insertSeenId(TryParseInt(questions.get(counter).getId()));

                // Example: with 5 questions, counter 4 gives 6 > 5, so the list restarts at index
                // 0.
                if (counter + 2 > questions.size()){
                    counter = 0;
                    GetQuestions();
                    ShuffleQuestions();
                    mydb.DeleteAllRows();
                }
                // The new question's text replaces the old one only after any reset.
                mainText.setText(questions.get(counter).details);


            }
        });




        // A further one-time read for the current question. Each callback writes the same two
        // fields from the same record, so the order in which replies arrive does not change the
        // result.
        mFirebaseDatabase.orderByChild("id").equalTo(questions.get(counter).Id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("hereree!!", "1");
                for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                    Tally post = childDataSnapshot.getValue(Tally.class);

                    for (Question question : questions) {
                        if (question.getId().equals( post.id)) {
                            Log.e("nnnnnn!!", "nnn");
                            question.yesNum = post.num1;
                            question.noNum = post.num2;

                        }

                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Looks up the same view again, so chart still refers to the chart in the current layout.
        chart = (BarChart) findViewById(R.id.chart1);

        // setOnClickListener keeps only the last listener, so this handler replaces the yes
        // handler above and is the one that runs. Its steps are the same.
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The question shown when the tap happens.
                Question q = questions.get(counter);

                // The same guard as the first yes handler: a vote is written only after the tally
                // has been read.
                if (q.noNum > -1 && q.yesNum > -1) {
                    updateYesQuestion(q.Id);
                }

                SharedPreferences prefs_user = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String check_for_vibrate = prefs_user.getString("vibrate", "false");

                if (check_for_vibrate.equals("true")) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(200);
                }
                // Switches to chart mode so the layout tap advances next time.
                GraphShown = true;
                chart.setVisibility(View.VISIBLE);
                cont.setVisibility(View.VISIBLE);
                setUpGraph(questions.get(counter));

                //Animate for the graph
                chart.animateY(900);


                yes.setVisibility(View.GONE);
                no.setVisibility(View.GONE);


            }
        });

        // Replaces the earlier no listener, with identical steps.
        no.setOnClickListener(new View.OnClickListener() {
                                      public void onClick(View v) {


                                          Question q = questions.get(counter);

                                          // Skips the server write while either count is still -1.
                                          if (q.noNum > -1 && q.yesNum > -1) {
                                              updateNoQuestion(q.Id);
                                          }

                                          SharedPreferences prefs_user = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                          String check_for_vibrate = prefs_user.getString("vibrate", "false");

                                          if (check_for_vibrate.equals("true")) {
                                              Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                                              vibrator.vibrate(200);
                                          }
                                          // Chart mode, as in the yes handler.
                                          GraphShown = true;
                                          chart.setVisibility(View.VISIBLE);
                                          cont.setVisibility(View.VISIBLE);
                                          setUpGraph(questions.get(counter));

                                          //Animate for the graph
                                          chart.animateY(900);

                                          yes.setVisibility(View.GONE);
                                          no.setVisibility(View.GONE);


                                      }
                                  });


        //tapping the graph moves on to the next question
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                GraphShown = false;
                yes.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
                counter ++;
                // Fetch for the newly current question.
                mFirebaseDatabase.orderByChild("id").equalTo(questions.get(counter).Id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                            Tally post = childDataSnapshot.getValue(Tally.class);

                            for (Question question : questions) {
                                if (question.getId().equals( post.id)) {
                                    Log.e("nnnnnn!!", "nnn");
                                    question.yesNum = post.num1;
                                    question.noNum = post.num2;

                                }

                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                loadAds();
                // Seen-id write for the new counter.
                mydb.insertSeenId(TryParseInt(questions.get(counter).getId()));

                // Wrap rule as elsewhere.
                if (counter + 2 > questions.size()){
                    counter = 0;
                    GetQuestions();
                    ShuffleQuestions();
                    mydb.DeleteAllRows();
                }
                mainText.setText(questions.get(counter).details);
            }

            @Override
            public void onNothingSelected() {
                GraphShown = false;
                yes.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
                counter ++;
                // Same fetch as onValueSelected.
                mFirebaseDatabase.orderByChild("id").equalTo(questions.get(counter).Id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("hereree!!", "bgg");
                        for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                            Tally post = childDataSnapshot.getValue(Tally.class);
                            Log.e("nnnnnn!!", "nnn");
                            for (Question question : questions) {
                                if (question.getId().equals(post.id)) {
                                    question.yesNum = post.num1;
                                    question.noNum = post.num2;

                                }

                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                loadAds();
                // Records the new question before any reset.
                mydb.insertSeenId(TryParseInt(questions.get(counter).getId()));

                // Wrap rule: counter + 2 > size rebuilds the list.
                if (counter + 2 > questions.size()){
                    counter = 0;
                    GetQuestions();
                    ShuffleQuestions();
                    mydb.DeleteAllRows();
                }
                mainText.setText(questions.get(counter).details);


            }
        });







    }

    /**
     * Formats each bar value as a whole number followed by "%". The pattern groups thousands and
     * shows at least one digit, so 62f gives "62%" and 0f gives "0%".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + "%";
        }
    }

    /**
     * Builds and styles the two-bar chart for the question at counter. Yes is at x index 0 and no
     * at x index 1, and the two percentages always add up to 100.
     */
    public void setUpGraph(Question question) {


        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        //create the points for the graph
        int numYes = 0;
        int numNo = 0;

        // The counts come from the list entry at counter, which the tally fetches fill in.
        Question q = questions.get(counter);


        Log.e("id!!", ""+q.getId());
        Log.e("noNum!!", ""+q.noNum);
        Log.e("yesNum!!", ""+q.yesNum);
        // Both counts being 0 or more means the stored tally has arrived. Example: yes 30 and no
        // 10 give 30 / 40 = 0.75, so 75 and 25. Yes 2 and no 1 give 66.67, cut to 66, so no gets
        // 34. Yes 0 and no 0 give 0.0 / 0.0, which is NaN, and the cast makes it 0, so the split
        // is 0 and 100.
        if (q.noNum >= 0 && q.yesNum >= 0) {
            int total = q.noNum + q.yesNum;

            double y = (double) q.yesNum / (double) total;

            y = y * 100;
            numYes = (int) y;

            numNo = 100 - numYes;
        }else{
            // no votes loaded yet, pick a random value between min and max
            int low = questions.get(counter).min;
            int high = questions.get(counter).max;
            // When min equals max, as in (24, 24), the result is always that value.
            numYes = low + (int) (Math.random() * (high - low + 1));

            numNo = 100 - numYes;

        }
        // This uses the BarEntry(value, xIndex, data) form of the chart library, so the yes bar
        // sits at index 0 and the no bar at index 1.
        BarEntry yesEntry = new BarEntry(numYes, 0, "%");
        entries.add(yesEntry);
        BarEntry noEntry = new BarEntry(numNo, 1, "%");
        entries.add(noEntry);
        // The empty label matters little because the legend is disabled further down.
        BarDataSet dataset = new BarDataSet(entries, "");


        // A new formatter for each call. It only affects the value text drawn above each bar.
        dataset.setValueFormatter(new MyValueFormatter());

        //add colors to the dataset for the bar graphs
        dataset.setColors(new int[]{Color.parseColor("#91CA55"), Color.parseColor("#EE3F46")});


        //labels for the bars
        ArrayList<String> labels = new ArrayList<String>();
        // The x labels carry the same percentages as the values, in the same order as the entries.
        labels.add("" + numYes + "%");
        labels.add("" + numNo + "%");

        // With this library version, BarData pairs the x labels with the data set by index.
        BarData bardata = new BarData(labels, dataset);
        chart.setData(bardata); // set the data and list of lables into chart

        // Pixel offsets in the order left, top, right, bottom. The 50 px top margin leaves room
        // for the value text above a full-height bar.
        chart.setViewPortOffsets(8, 50, 8, 15);
        chart.setBackgroundColor(6209279);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawGridBackground(false);

        // Both axes start at zero so bar heights are proportional to the percentages.
        chart.getAxisLeft().setStartAtZero(true);
        chart.getAxisRight().setStartAtZero(true);
        Typeface cool = Typeface.createFromAsset(getAssets(), "fonts/cool.ttf");
        dataset.setDrawValues(true);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Screen width and height in inches are pixels divided by dots per inch, and the diagonal
        // follows from Pythagoras. Example: 1080 by 1920 px at 420 dpi gives about 2.57 and 4.57
        // inches, a diagonal near 5.25.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // Rounds to one decimal place, so 5.245 becomes 52.45, then 52, then 5.2.
        screenInches = (double) Math.round(screenInches * 10) / 10;

        // value text size depends on the screen diagonal in inches
        if(screenInches > 6.7 && screenInches < 8.5)
        {
            dataset.setValueTextSize(33f);
        }else if (screenInches > 8.4){
            dataset.setValueTextSize(40f);
        }else{
            dataset.setValueTextSize(24f);
        }

        dataset.setValueTypeface(cool);
        dataset.setValueTextColor(Color.parseColor("#ffffff"));

        // Taps on a bar then draw no highlight. The chart's selection callbacks are what advance
        // the question.
        dataset.setHighlightEnabled(false);

        chart.setDescription("");

        // All zooming is turned off so taps are read only as selections and the bars stay in the
        // viewport.
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);

        //set the legends
        Legend legend = chart.getLegend();
        legend.setTextSize(20f);
        // The text size is set but never shown, because the legend is disabled.
        legend.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // Both y axes and the x axis are hidden, so only the bars and their value text are drawn.
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setTextSize(20f);
        leftAxis.setTextSize(20f);


        leftAxis.setDrawLabels(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);


        leftAxis.setDrawLabels(false);

        rightAxis.setDrawLabels(false);

        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        chart.getAxisLeft().setDrawGridLines(true);




        // redraw the graph so that the above changes take effect
        chart.invalidate();

    }

    /**
     * Each call creates a new list, so any tallies fetched earlier are dropped and every question
     * is back to -1 counts. The constructor arguments are id, text, max and min, in that order.
     */
    public void GetQuestions(){
        questions = new LinkedList<Question>();

        //add all the questions
        questions.add(new Question("1", "Eat a Spider?", 87, 70));
        questions.add(new Question("2", "Get a tattoo on your forehead?", 40, 20));
        questions.add(new Question("3", "Cook dinner for your family every night for two years?", 80, 68));
        questions.add(new Question("4", "Stick your arm into a swarming beehive?", 60, 50));
        questions.add(new Question("5", "Avoid talking to your best friend for a whole year?", 65, 40));
        questions.add(new Question("6", "Listen only to opera music for the next fifteen years?", 60, 40));
        questions.add(new Question("7", "Hang glide over an active volcano?", 60, 40));
        questions.add(new Question("8", "Chew a piece of bubble gum that was stuck to the bottom of someone`s shoe?", 80, 60));
        questions.add(new Question("9", "Publish your secret diary, containing all your secrets in the newspaper?", 60, 40));
        questions.add(new Question("10", "Let your parents pick your clothes for the rest of your life?", 60, 40));
        questions.add(new Question("11", "Avoid using the internet for 2 years?", 35, 30));
        questions.add(new Question("12", "Eat a moldy sandwich?", 60, 40));
        questions.add(new Question("13", "Hug a cactus?", 60, 40));
        questions.add(new Question("14", "Punch a bear in the face?", 60, 40));
        questions.add(new Question("15", "Go to school naked?", 30, 25));
        questions.add(new Question("16", "Marry someone of your own gender?", 37, 30));
        questions.add(new Question("17", "Go out in public naked?", 30, 17));
        questions.add(new Question("18", "Go a week without eating?", 40, 30));
        questions.add(new Question("19", "Change your name to something that is insulting to others?", 36, 30));
        questions.add(new Question("20", "Eat nothing but chocolate for a year?", 60, 50));
        questions.add(new Question("21", "Kill a random stranger?", 24, 15));
        questions.add(new Question("22", "Sever all contact with your closest friend?", 37, 30));
        questions.add(new Question("23", "Change your gender?", 30, 18));
        questions.add(new Question("24", "Lose your left arm?", 23, 14));
        questions.add(new Question("25", "Eat at McDonalds everyday for 2 years?", 50, 24));
        questions.add(new Question("26", "Shop only at Walmart for the rest of your life?", 40, 35));
        questions.add(new Question("27", "Spend a year in solitude?", 30, 20));
        questions.add(new Question("28", "Turn yourself into a vegetarian?", 33, 25));
        questions.add(new Question("29", "Give up your sense of smell?", 60, 40));
        questions.add(new Question("31", "Spend 10 years locked up in prison?", 20, 15));
        questions.add(new Question("32", "Swim in shark infested waters for two hours?", 36, 20));
        questions.add(new Question("33", "Dig up a grave?", 65, 50));
        questions.add(new Question("34", "Not wash for a year?", 85, 55));
        questions.add(new Question("35", "Give your pets away?", 60, 40));
        questions.add(new Question("36", "Betray your country?", 55, 30));
        questions.add(new Question("37", "Never take another photo in your life?", 60, 55));
        questions.add(new Question("38", "Let Mike Tyson punch you bare fisted in the face?", 30, 25));
        questions.add(new Question("39", "Walk into a cage with a starving lion for 5 minutes?", 45, 35));
        questions.add(new Question("40", "Shave a hairy man's back who hasn't showered in a year?", 50, 40));
        questions.add(new Question("41", "Ride in a car across the country with a drunk person driving?", 30, 25));
        questions.add(new Question("42", "Move to Antarctica for 6 months?", 40, 30));
        questions.add(new Question("43", "Give up the love of your life?", 40, 30));
        questions.add(new Question("44", "Give up the chance to fulfill your dream?", 40, 30));
        questions.add(new Question("45", "Give up your favorite food forever?", 60, 40));
        questions.add(new Question("46", "Live in a tent for the rest of your life?", 40, 30));
        questions.add(new Question("47", "Send your first kid into intergalactic space?", 34, 25));
        questions.add(new Question("48", "Live in a world without music?", 60, 50));
        questions.add(new Question("49", "Give up your chance at a good education?", 60, 40));
        questions.add(new Question("50", "Stay at home the rest of your life?", 40, 30));
        questions.add(new Question("51", "Give up gaming for 5 years?", 60, 55));
        questions.add(new Question("52", "Move into a spider infested house?", 60, 50));
        // This entry uses the same id as the one before it, so both get the same tally and are
        // filtered together.
        questions.add(new Question("52", "Eat a bucket of earth worms?", 40, 30));
        questions.add(new Question("53", "Spend a year with the circus?", 75, 60));
        questions.add(new Question("54", "Use walking as your only form of transportation for a year?", 70, 60));
        questions.add(new Question("55", "Get a tattoo covering your whole back?", 40, 30));
        questions.add(new Question("56", "Participant in the Hunger Games?", 34, 25));
        questions.add(new Question("57", "Give up coffee/tea for the rest of your life?", 60, 50));
        questions.add(new Question("58", "Go barefoot for the rest of your life?", 60, 50));
        questions.add(new Question("59", "Disown your family??", 25, 20));
        questions.add(new Question("60", "Jump off a cliff?", 25, 20));
        questions.add(new Question("61", "Marry a random person?", 36, 30));
        questions.add(new Question("62", "Jump out of the nearest window?", 40, 30));
        questions.add(new Question("63", "Live without lights for your entire life?", 40, 20));
        questions.add(new Question("64", "Spit in the face of your countries president?", 27, 20));
        questions.add(new Question("65", "Live in a world without cars?", 35, 30));
        questions.add(new Question("66", "Give up chocolate forever?", 77, 70));
        questions.add(new Question("67", "Eat only fast food for a year?", 70, 60));
        questions.add(new Question("68", "Go 2 years without brushing your teeth?", 60, 40));
        questions.add(new Question("69", "Lose a year's worth of memory?", 60, 40));
        questions.add(new Question("70", "Live without social media for the rest of your life?", 60, 40));
        questions.add(new Question("71", "Always tell the truth, no matter what?", 60, 40));
        questions.add(new Question("72", "Donate your organs to a strange?", 37, 30));
        questions.add(new Question("73", "Have one of teeth pulled out?", 60, 40));
        questions.add(new Question("74", "Kiss the ugliest person that you have ever seen?", 80, 65));
        questions.add(new Question("75", "Give up everything that you love?", 28, 22));
        questions.add(new Question("76", "Eat a bucket of dirt?", 60, 40));
        questions.add(new Question("77", "Spend the rest of your life alone?", 40, 30));
        questions.add(new Question("78", "Eat the world's hottest pepper?", 70, 60));
        questions.add(new Question("79", "Betray your best friend?", 60, 50));
        questions.add(new Question("80", "Punch a stranger in the face?", 60, 50));
        questions.add(new Question("81", "Lose your ability to read?", 60, 50));
        questions.add(new Question("82", "Never speak to your family again?", 40, 30));
        questions.add(new Question("83", "Have every hair plucked from your body?", 60, 50));
        questions.add(new Question("84", "Eat a live rat?", 27, 15));
        questions.add(new Question("85", "Jump out of a moving car?", 60, 40));
        questions.add(new Question("86", "Sleep on the street for a month?", 60, 40));
        questions.add(new Question("87", "Go one year without talking to anyone?", 60, 40));
        questions.add(new Question("88", "Shrink to half your height?", 60, 40));
        questions.add(new Question("89", "Lose your ability to smell?", 60, 40));
        questions.add(new Question("90", "Spend 2 years in prison?", 30, 20));
        questions.add(new Question("91", "Lose your ability to walk?", 30, 20));
        questions.add(new Question("92", "Lose 10 years of your life?", 40, 30));
        questions.add(new Question("93", "Give up 2 of your senses?", 37, 30));
        questions.add(new Question("94", "Steal a police car?", 30, 20));
        questions.add(new Question("95", "Only drink water for the rest of your life?", 76, 70));
        questions.add(new Question("96", "Never watch another movie?", 60, 50));
        questions.add(new Question("97", "Never watch TV again?", 60, 50));
        questions.add(new Question("98", "Spend 2 years without using electricity?", 60, 50));
        questions.add(new Question("99", "Lose your eye sight?", 30, 20));
        questions.add(new Question("100", "Eat a bucket of cockroaches?", 30, 14));
        questions.add(new Question("101", "Sleep in a bed a worms for a month?", 50, 30));
        questions.add(new Question("102", "Get shot by paintballs everyday for a month?", 50, 30));
        questions.add(new Question("103", "Break both of your arms?", 34, 16));
        questions.add(new Question("104", "Spend a night sleeping in a bed with snakes?", 34, 24));
        questions.add(new Question("105", "Drink a bucket of puke?", 24, 13));
        questions.add(new Question("106", "Have on of your toes removed?", 23, 13));
        questions.add(new Question("107", "Live in the wilderness for 10 years without human contact?", 34, 24));
        questions.add(new Question("108", "Cut all your ties with your friends and family?", 34, 24));
        questions.add(new Question("109", "Lose your ability to run?", 66, 55));
        questions.add(new Question("110", "Receive no presents at Christmas?", 70, 60));
        questions.add(new Question("111", "Fight a lion with your bare hands?", 34, 24));
        questions.add(new Question("112", "Live in a world with no animals?", 66, 55));
        questions.add(new Question("113", "Lose your sense of taste?", 44, 34));
        questions.add(new Question("114", "Give up your dreams?", 65, 55));
        questions.add(new Question("115", "Always do the opposite of what everyone says?", 34, 24));
        questions.add(new Question("116", "Lose the vision in one of your eyes for 10 years?", 45, 30));
        questions.add(new Question("117", "Break up with your boyfriend/girlfriend?", 60, 40));
        questions.add(new Question("118", "Fall into a pit of large spiders?", 66, 50));
        questions.add(new Question("119", "Remove one of your ears?", 44, 24));
        questions.add(new Question("120", "Life without TV for 5 years?", 66, 55));
        questions.add(new Question("121", "Steal a police car?", 15, 9));
        questions.add(new Question("122", "Spend the rest of your life alone?", 34, 24));
        questions.add(new Question("123", "Live without WiFi for the rest of your life?", 24, 24));
        questions.add(new Question("124", "Stick your head into a beehive?", 34, 24));



    }

    /**
     * Puts the questions through a set and then shuffles them into a new list. Question uses
     * identity equality, so no entry is lost in the set, even when two entries share an id.
     */
    public void ShuffleQuestions(){

        //copy the questions through a set and then shuffle them into a new list
        Set questionSet = new HashSet(questions.size());
        questionSet.addAll(questions);
        List shuffledList = new ArrayList(questionSet.size());
        shuffledList.addAll(questionSet);
        // Whatever order the HashSet gives is randomized here, so each call gives a fresh order.
        Collections.shuffle(shuffledList);

        // The list is now an ArrayList, which makes questions.get(counter) a constant-time lookup.
        questions = shuffledList;

    }

    /* This is the question class so that we can shuffle the lists and have something to store info */
    public class Question {


        /**
         * The id is a string key. It must equal the record's "id" field for tally matching, and it
         * must parse as an integer for the seen-id table.
         */
        String Id = "";
        public String details = "";
        public String cat = "";
        /**
         * min and max bound the random yes percentage used before the real counts are known.
         */
        int min;
        int max;
        /**
         * A value of -1 means not yet fetched. The vote guards and setUpGraph both test for it.
         */
        int noNum;
        int yesNum;
        /**
         * Takes max before min, so the table's pairs are written as (max, min).
         */
        public Question(String id, String Details, int Max, int Min){
            details = Details;
            min = Min;
            max = Max;
            Id = id;
            noNum = -1;
            yesNum = -1;

        }

        public String getId(){
            return Id;
        }

    }

    /** This function tries to parse an integer, returning -1 on failure **/
    @NonNull
    public static Integer TryParseInt(String someText) {
        Integer ret = -1;
        try {
            ret = Integer.parseInt(someText);
        } catch (NumberFormatException ex)


        {

        }
        return ret;
    }

    /**
     * Each call builds a fresh request and starts loading. It is called at startup and after each
     * interstitial closes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("848A05B571E953A43118B6BF5F9F2C95").
        addTestDevice("7994C7C0875CEB00225378948369C8C7").addTestDevice("A56DDF4436EA192EAE2A05881D13F34C").
                addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3").build();

        // Loading is asynchronous. isLoaded in loadAds stays false until the ad arrives, and until
        // then nothing is shown.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Called after each advance with the new counter, and the checks are independent. At 23 the
     * rating prompt is set up. At 4, and at every multiple of 13 (13, 26, 39 and so on), a loaded
     * interstitial is shown. Because counter restarts at 0 after a wrap, these points recur in
     * each pass through the list.
     */
    public void loadAds(){
        if (counter == 23) {
            // AppRater counts this call as a launch and decides by its own settings whether to
            // show the rating prompt. The setters that follow set its remind-later thresholds and
            // theme.
            AppRater.app_launched(this);
            AppRater.setNumLaunchesForRemindLater(1);
            AppRater.setNumDaysForRemindLater(2);
            AppRater.setLightTheme();
        }


        if (counter == 4) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }


        if (counter % 13 == 0){
            if (mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
        }
    }


    /**
     * Matches a record in the database. num1 is the yes count and num2 the no count, as
     * updateYesQuestion and updateNoQuestion show, and id is compared with Question.Id.
     */
    public static class Tally {



        public String id;
        public int num1;
        public int num2;

        public Tally() {
            // Default constructor required for calls to DataSnapshot.getValue(Tally.class)
        }

        /**
         * Only used by createQuestion to write a full record.
         */
        public Tally(String Id, int Num1, int Num2) {
            id = Id;
            num1 = Num1;
            num2 = Num2;
        }

    }
    /**
     * Does nothing beyond the superclass. All setup happens in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Writes a whole record under child(id), replacing any counts already stored there, then
     * attaches a continuing listener to it.
     */
    private void createQuestion(String id, int num1, int num2) {

        Tally tally = new Tally(id, num1, num2);
        // setValue overwrites the node, so calling this for an existing question resets its
        // tallies to the values given.
        mFirebaseDatabase.child(id).setValue(tally);

        addQuestionChangeListener(id);
    }

    /**
     * Question data change listener
     *
     * @param questionId id of the question node in db
     */
    private void addQuestionChangeListener(String questionId) {
        // Unlike the single-value reads in onCreate, addValueEventListener fires once now and
        // again on every change until it is removed.
        mFirebaseDatabase.child(questionId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The mapped tally is kept only in a local variable, so the list of questions is
                // not updated from this listener.
                Tally tally = dataSnapshot.getValue(Tally.class);}
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

            }
        });
    }

    /**
     * Updating an existing user
     *
     * @param name
     * @param email
     */

    private void updateUser(String name, String email) {

        // updating the user via child nodes

        mFirebaseDatabase.child(userId).child("name").setValue(name);

        // Name and email are two separate writes under the same child, so a reader can see one
        // change before the other.
        mFirebaseDatabase.child(userId).child("email").setValue(email);

    }


    /**
     * Adds one to num1 on the server, whatever count this screen has cached.
     */
    private void updateYesQuestion(String id) {

        // updating the question's yes count via child nodes

        mFirebaseDatabase.child(id).child("num1").setValue(ServerValue.increment(1));

    }

    /**
     * Adds one to num2, the no count, on the server.
     */
    private void updateNoQuestion(String id) {

        // updating the question's no count via child nodes

        mFirebaseDatabase.child(id).child("num2").setValue(ServerValue.increment(1));

    }



}
