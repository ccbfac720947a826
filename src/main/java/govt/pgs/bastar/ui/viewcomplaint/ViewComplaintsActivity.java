/*
 * Shows one complaint: its details arrive as intent extras and are written straight into the
 * views, its history is fetched through the presenter and listed by a TransactionAdapter, and an
 * optional audio recording plays in a bottom sheet. onCreate reads the session token, fills the
 * views and calls setTransactions, whose answer arrives later in transCallback. Playback state
 * lives in mediaPlayer, which is null whenever no player exists: play() builds and prepares one,
 * and completion (once ready), errors and onDestroy release it. The play/stop icon itself records
 * whether the next tap plays or pauses, and a one-second handler loop moves the seek bar and timer
 * while audio plays.
 */
package govt.pgs.bastar.ui.viewcomplaint;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.utils.Utility;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ViewComplaintsActivity extends AppCompatActivity implements ViewComplaintsActivityContract.view, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    LottieAnimationView c_status_anim;
    RecyclerView recycler_view,complaint_transaction_recycler_view;
    private TransactionAdapter adapter;
    TextView c_Name,c_Mobile,c_Aadhar,c_Number,c_Date,c_Status,c_complaint,c_block,c_dept;
    TextView c_complaint_subject,c_occupation,c_age,c_identity,c_address;
    Intent intent;
    RequestOptions option;
    ImageView c_Image;
    LinearLayout loadingLayout,startAudioSheet;
    TextView notFoundTV;
    LinearLayout playButton,playButtonLayout;
    ViewComplaintsActivityContract.presenter mPresenter;
    SessionManager sessionManager;
    String userID,token,cName,cNumber,cMobile,cDate,cAadhar,cStatus,cImage,cBlock,cDept,cCurrentDept,cComplaint,cSubject,cOccupation;
    String cAge,cGender,cIdentity,cAddress;
    FrameLayout design_bottom_sheet;
    BottomSheetBehavior bottomSheetBehavior;
    View bg;
    String audioFile;
    TextView timerTv;
    ImageView playStopImage;
    ProgressBar progressBar;
    /**
     * Null means no player exists; a tap on play then goes through play() to build a new one,
     * while a non-null player is resumed in place.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Set in onPrepared from getDuration(); onTouch and the progress updater scale against it.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Created with the no-argument constructor during construction on the main thread, so the
     * progress updates it posts run on the UI thread.
     */
    private final Handler handler = new Handler();
    SeekBar seekBar;
    /**
     * False while a player is preparing and true once it is prepared or resumed; onCompletion
     * releases the player only when this is true.
     */
    private boolean audioReady = false;
    /**
     * Set in onPause to whether audio was playing, and read by onResume to decide whether to
     * restart it.
     */
    private boolean resumePlayback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_complaints);

        // The activity is passed both as the view that receives transCallback and as the context.
        mPresenter = new ViewComplaintsActivityPresenter(this, this);

        sessionManager = new SessionManager(this);

        HashMap<String, String> user = sessionManager.getUserDetail();
        // The token goes with the transactions request; userID is read but not used in this file.
        userID = user.get("USER_KEY");
        token = user.get("USER_TOKEN");

        bg = findViewById(R.id.bg);
        // Must run before playButton gets its click listener, because playButton is only looked up
        // here.
        initViewforPlay();
        startAudioSheet = findViewById(R.id.startAudioSheet);
        design_bottom_sheet = findViewById(R.id.design_bottom_sheetPlay);
        bottomSheetBehavior = BottomSheetBehavior.from(design_bottom_sheet);
        // The player sheet starts hidden and is only opened by tapping startAudioSheet, which is
        // made visible when an audio file exists.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        startAudioSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bg.setVisibility(View.VISIBLE);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonHandle();
            }
        });

        // Glide options for the complainant photo: the image is center-cropped, and the user icon
        // is shown while loading and when the load fails.
        option = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user);

        loadingLayout = findViewById(R.id.loadingLayout);
        notFoundTV = findViewById(R.id.notFoundTV);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        intent = getIntent();
        cName = intent.getStringExtra("cName");
        cMobile = intent.getStringExtra("cMobile");
        cNumber = intent.getStringExtra("cNumber");
        cDate = intent.getStringExtra("cDate");
        cAadhar = intent.getStringExtra("cAadhar");
        cStatus = intent.getStringExtra("cStatus");
        cImage = intent.getStringExtra("cImage");
        cBlock = intent.getStringExtra("cBlock");
        cComplaint = intent.getStringExtra("cComplaint");
        cDept = intent.getStringExtra("cDept");
        cCurrentDept = intent.getStringExtra("cCurrentDept");
        cSubject = intent.getStringExtra("cSubject");
        cOccupation = intent.getStringExtra("cOccupation");
        cAge = intent.getStringExtra("cAge");
        cGender = intent.getStringExtra("cGender");
        cIdentity = intent.getStringExtra("cIdentity");
        cAddress = intent.getStringExtra("cAddress");
        audioFile = intent.getStringExtra("audioFile");

        // "NOAUD" marks a complaint with no recording; for any other value the sheet opener is
        // shown and the value is later given to MediaPlayer as its data source.
        if (!audioFile.equals("NOAUD")) {
            startAudioSheet.setVisibility(View.VISIBLE);
        }

        c_status_anim = findViewById(R.id.c_status_anim);
        complaint_transaction_recycler_view = findViewById(R.id.complaint_transaction_recycler_view);
        c_Name = findViewById(R.id.c_name);
        c_Mobile = findViewById(R.id.c_mobile);
        c_Number = findViewById(R.id.c_number);
        c_Date = findViewById(R.id.c_date);
        c_Aadhar = findViewById(R.id.c_aadhar);
        c_Status = findViewById(R.id.c_status);
        c_Image = findViewById(R.id.c_image);

        c_complaint = findViewById(R.id.c_complaint);
        c_block = findViewById(R.id.c_block);
        c_dept = findViewById(R.id.c_dept);

        c_complaint_subject = findViewById(R.id.c_complaint_subject);
        c_occupation = findViewById(R.id.c_occupation);
        c_age = findViewById(R.id.c_age);
        c_identity = findViewById(R.id.c_identity);
        c_address = findViewById(R.id.c_address);


        Glide.with(this)
                .load(cImage)
                .apply(option)
                .into(c_Image);


        // Maps the status code to a label and a coloured animation, with "--" and yellow for
        // unknown codes.
        switch (cStatus){
            case "1":
                c_Status.setText("Pending");
                c_status_anim.setAnimation(R.raw.blink_yellow);
                break;
            case "2":
                c_Status.setText("Completed");
                c_status_anim.setAnimation(R.raw.blinks_green);
                break;
            case "3":
                c_Status.setText("Rejected");
                c_status_anim.setAnimation(R.raw.blinks_red);
                break;
            default:
                c_Status.setText("--");
                c_status_anim.setAnimation(R.raw.blink_yellow);
        }

        c_Name.setText(cName + " (" + cGender + ")");
        c_Mobile.setText(cMobile);
        c_Date.setText(cDate);
        c_Aadhar.setText(cAadhar);

        c_complaint.setText(cComplaint);
        c_dept.setText(cDept);
        c_block.setText(cBlock);

        // The prefix is for display only; the raw cNumber is what setTransactions sends as the
        // complaint number.
        c_Number.setText("#SGV-"+cNumber);

        c_complaint_subject.setText(cSubject);
        c_occupation.setText(cOccupation);
        c_age.setText(cAge);
        c_identity.setText(cIdentity);
        c_address.setText(cAddress);


        // Same view id as complaint_transaction_recycler_view, so both fields refer to one list.
        recycler_view = findViewById(R.id.complaint_transaction_recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        // Starts the asynchronous request; the list is filled later in transCallback.
        setTransactions();

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing pauses audio but keeps the player. Every state change, including
                // reaching expanded, hides bg, while onSlide shows it again during a drag with its
                // alpha equal to the slide offset.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED){
                    pause();
                }
                bg.setVisibility(View.GONE);
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                bg.setVisibility(View.VISIBLE);
                bg.setAlpha(slideOffset);
            }
        });

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the backdrop pauses first, so audio stops before the sheet hides.
                pause();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                bg.setVisibility(View.GONE);
            }
        });

    }

    private void setTransactions() {
        // The loading view stays visible until transCallback hides it in either the not-found or
        // the list case.
        loadingLayout.setVisibility(View.VISIBLE);
        mPresenter.getTransactions(token, cNumber);
    }

    @Override
    public void transCallback(List<Transaction> transactions, Boolean success) {
        // success=false means the server rejected the token, so the user is logged out. A null
        // list with success=true covers an empty result, a failed request and a bad response
        // alike, and all three show the not-found text.
        if (success){
            if (transactions == null){
                loadingLayout.setVisibility(View.GONE);
                notFoundTV.setVisibility(View.VISIBLE);
            }else{
                loadingLayout.setVisibility(View.GONE);
                // The adapter gets the application context, which is why its file intent adds
                // FLAG_ACTIVITY_NEW_TASK.
                adapter = new TransactionAdapter(getApplicationContext(),transactions);
                recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recycler_view.setAdapter(adapter);
            }
        }else {
                Toast.makeText(this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                sessionManager.logout();
        }
    }

    public void playButtonHandle() {
        // Play versus pause is decided by comparing the icon's drawable state with the play-arrow
        // drawable. Every path that starts or pauses audio must therefore set the matching icon,
        // or the next tap does the opposite of what the user sees.
        if (playStopImage.getDrawable().getConstantState().equals(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow).getConstantState())) {
            // A player that exists here was paused, so it resumes from its position and restarts
            // the progress loop; otherwise play() builds a fresh one.
            if (mediaPlayer != null) {
                audioReady = true;
                playStopImage.setImageResource(R.drawable.ic_stop_black_24dp);
                mediaPlayer.start();
                primarySeekBarProgressUpdater();
            } else {
                try {
                    play();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            pause();
        }
    }

    public void initViewforPlay() {
        seekBar = findViewById(R.id.seekbar);
        timerTv = findViewById(R.id.main_tv_timer);
        progressBar = findViewById(R.id.progressBarPlay);
        playButton = findViewById(R.id.playRecordingButton);
        playButtonLayout = findViewById(R.id.playButtonLayout);
        playStopImage = findViewById(R.id.playStopImage);
    }

    /**
     * Builds a new player on each call. The seek bar's touch listener and the completion and
     * buffering listeners are wired to this activity.
     */
    public void initPlayControls() {
        mediaPlayer = new MediaPlayer();
        seekBar.setOnTouchListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Buffering arrives as a percentage, shown as the seek bar's secondary progress against
        // its max of 99 set in play().
        seekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs only for a player that got past preparation. It releases the player and sets
        // mediaPlayer to null, and the icon goes back to play, so the next tap builds and prepares
        // a new player from the start.
        if (mediaPlayer != null && audioReady) {
            playStopImage.setImageResource(R.drawable.ic_play_arrow);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            // The seek position is computed only while playing, and dividing before multiplying
            // truncates the duration first. Example: 125,000 ms / 100 = 1,250, times progress 40,
            // gives 50,000 ms. Returning false lets the SeekBar handle the touch and move its own
            // thumb.
            int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
            mediaPlayer.seekTo(playPositionInMillisecconds);
        }
        return false;
    }

    private void play() throws IOException {
        try {
            // Cleared so an onCompletion arriving before preparation finishes does not release
            // this player.
            audioReady = false;
            int minutes = 0;
            int seconds = 0;
            timerTv.setText(String.format("%02d:%02d", minutes, seconds));
            initPlayControls();
            // With max 99 the bar's range is in percent steps, matching the percentage shown by
            // the progress updater and the onTouch formula.
            seekBar.setMax(99);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(audioFile);
            mediaPlayer.prepareAsync();
            // The spinner replaces the play button while preparing, so no second tap can start
            // another preparation.
            progressBar.setVisibility(View.VISIBLE);
            playButtonLayout.setVisibility(View.GONE);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                    playButtonLayout.setVisibility(View.VISIBLE);
                    // A freshly prepared player is not playing, so this normally starts playback
                    // and shows the stop icon.
                    if (!mp.isPlaying()) {
                        mp.start();
                        playStopImage.setImageResource(R.drawable.ic_stop_black_24dp);
                    } else {
                        mp.pause();
                        playStopImage.setImageResource(R.drawable.ic_play_arrow);
                    }
                    audioReady = true;
                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                    primarySeekBarProgressUpdater();
                }
            });
            // A stream that fails brings the play button back, and the next tap builds a new player.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    progressBar.setVisibility(View.GONE);
                    playButtonLayout.setVisibility(View.VISIBLE);
                    playStopImage.setImageResource(R.drawable.ic_play_arrow);
                    mp.release();
                    mediaPlayer = null;
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A player whose data source failed can't be started; the next tap builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Sets the seek bar and timer from the current position, then reposts itself every 1000 ms
     * only while audio is playing. The loop therefore ends by itself after pause or completion,
     * and each resume calls it again to restart it.
     */
    private void primarySeekBarProgressUpdater() {
        if (mediaPlayer!=null){
            int currentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(Utility.getProgressPercentage(currentPosition, mediaFileLengthInMilliseconds));
            timerTv.setText("" + Utility.milliSecondsToTimer(currentPosition));
            if (mediaPlayer.isPlaying()) {
                Runnable notification = new Runnable() {
                    public void run() {
                        primarySeekBarProgressUpdater();
                    }
                };
                handler.postDelayed(notification, 1000);
            }
        }
        }

    /**
     * Only a playing player is paused, and it is kept, not released; the icon goes back to play so
     * the next tap resumes it.
     */
    private void pause() {
        if (mediaPlayer!=null) {
            if (mediaPlayer.isPlaying()) {
                playStopImage.setImageResource(R.drawable.ic_play_arrow);
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on return only if it was playing when the screen was left.
        if (mediaPlayer!=null && resumePlayback) {
                audioReady = true;
                playStopImage.setImageResource(R.drawable.ic_stop_black_24dp);
                mediaPlayer.start();
                primarySeekBarProgressUpdater();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded before pause(), because after pause() isPlaying() would always be false.
        resumePlayback = mediaPlayer != null && mediaPlayer.isPlaying();
        pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player if the screen is destroyed while one exists; a null mediaPlayer
        // needs nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    }
