/*
 * Collects a complaint form with a required camera photo, an optional voice recording and up to
 * two optional extra pictures, then sends them to the server through a chain of asynchronous
 * Retrofit calls. After the submit checks pass, SubmitComplaint starts uploadImage, and each
 * step's success callback starts the next one with the file URLs gathered so far: main photo,
 * audio when pathSaveRecording is set, first extra picture, second extra picture, and finally
 * feedOnDatabase, which posts the form with every URL. The chosen files sit in fields written by
 * onActivityResult and the recorder methods, and each step reads them only when it runs, so a
 * field changed mid-submission changes what is sent. When a step's server flag is false or its
 * call fails, it hides the loading views, re-enables the locked fields and clears some of the
 * attachment fields. A bottom sheet holds the recorder controls, and its state callback, the
 * scrim, the back button and onPause stop any take or playback still running.
 */
package govt.pgs.bastar.ui.newcomplaint;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitAPI;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in fields of the activity, and the listeners and Retrofit callbacks read and
 * write them directly. On Android, Retrofit delivers enqueued callbacks on the main thread, so
 * these writes run in turn with the click handlers rather than alongside them.
 */
public class NewComplaintActivity extends AppCompatActivity {
    /**
     * The aadhaar box holds the number for whichever entry idSpinner selects. Its enabled state
     * and keyboard follow idSpinner, and submit checks its length by the spinner position.
     */
    EditText name, vikaskhand, shikayat, aadhaar, address, mobileNumber,subject;
    /**
     * For age, occupation and idSpinner, position 0 counts as no choice and submit rejects it.
     * gender and vibhaagSpinner have no such check, and vibhaagSpinner's value is not among the
     * fields feedOnDatabase sends.
     */
    Spinner vibhaagSpinner, gender, age, occupation,idSpinner;
    /**
     * These layouts act as buttons. The main photo and the first extra picture each have an add
     * button and a preview layout, and only one of each pair is shown at a time: uploadFileLayout
     * with SelectedImageLayout, and uploadFileLayout2 with SelectedFileLayout. reTake and deSelect
     * act on the main photo, while reTakeFile and deSelectFile act on the first extra picture.
     */
    LinearLayout uploadFileLayout, submit, reTakeFile, deSelectFile, uploadFileLayout2, deSelect, reTake;
    ProgressBar progressbar_new_complaint;
    /**
     * SelectedImage previews the main photo, SelectedImage1 the first extra picture and
     * SelectedImage2 the second. Each is filled by onActivityResult from the decoded bitmap.
     */
    ImageView SelectedImage1, SelectedImage2, SelectedImage;
    LinearLayout recordButton;
    /**
     * Trimmed copies of the text fields, refreshed on every submit tap before the checks run, so
     * the values that are checked are the same values passed to SubmitComplaint.
     */
    String name_st, vikaskhand_st, shikayat_st, aadhaar_st, address_st, mobile_st,subject_st;
    /**
     * Read from the session map in onCreate. tokken is handed to every upload call and to
     * newComplaint, and uid goes into the complaint. A missing key leaves the field null, because
     * HashMap.get returns null for an absent key.
     */
    String uid, uMobile, tokken;
    TextView audioTxt;
    /**
     * The MediaStore row for the main photo, set by openCamera before the camera starts. A
     * non-null value is what lets SubmitComplaint and uploadImage go ahead; deSelect, a cancelled
     * camera and the failure paths set it back to null.
     */
    private Uri imageUri;
    LinearLayout loadingLayout;
    /**
     * Path of the main photo, resolved in onActivityResult. uploadImage resolves its own path from
     * imageUri and does not read this field.
     */
    String imagePath = "";
    /**
     * Date text in day, short month name and year form, taken once when the screen is created.
     * feedOnDatabase takes a fresh date at the moment it sends.
     */
    String currentDate;
    /**
     * The second extra picture has its own set: uploadFileLayout3 adds, SelectedFileLayout3
     * previews, and reTake3 and deSelectFile3 replace or clear it. onActivityResult shows
     * uploadFileLayout3 only once the first extra slot holds a picture, and deSelectFile hides it
     * again.
     */
    RelativeLayout SelectedImageLayout, SelectedFileLayout, SelectedFileLayout3;
    LinearLayout uploadFileLayout3, reTake3, deSelectFile3;
    /**
     * Request code for the camera permission requests made by checkPermission and
     * checkPermission2.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1234;
    /**
     * Each extra-picture slot has its own camera and gallery request code, and onActivityResult
     * writes a result into the matching slot's fields by code: the plain codes for the first slot,
     * the codes ending in 2 for the second. The main photo uses the literal 100.
     */
    private static final int REQUEST_CAMERA_CODE = 1004;
    private static final int REQUEST_GALLERY_CODE = 2004;
    private static final int REQUEST_CAMERA_CODE2 = 10042;
    private static final int REQUEST_GALLERY_CODE2 = 20042;
    private static final int REQUEST_CAMERA_CODE3 = 10043;
    private static final int REQUEST_GALLERY_CODE3 = 20043;
    /**
     * Per-slot state. For each slot the camera URI comes from checkPermission or checkPermission2
     * and the gallery URI from the picker result. The two path fields record which source was
     * used: the camera sets imageFilePath, and the gallery sets fileFilePath and clears
     * imageFilePath.
     */
    private Uri imageFileUri, imageFileUri2;
    private Uri fileUri, fileUri2;
    /**
     * uploadFile and uploadFile2 read the camera path first and fall back to the gallery path.
     * Example: a gallery pick followed by a camera shot leaves both paths set, so the camera
     * picture is the one sent.
     */
    private String imageFilePath = null;
    private String fileFilePath = null;
    private String imageFilePath2 = null;
    private String fileFilePath2 = null;
    private static final int READ_REQUEST_CODE = 3004;
    private static final int WRITE_REQUEST_CODE = 4004;
    /**
     * Created in onCreate. It supplies the stored user details and the logout that the upload
     * callbacks call when a response body reports 401.
     */
    SessionManager sessionManager;

    /**
     * onRequestPermissionsResult acts only on this request code.
     */
    final int RequestCameraPermissionID = 1001;
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // The requests in this class use codes 123, 124, 125 and PERMISSIONS_MULTIPLE_REQUEST, and
        // none of them equals this one, so their results pass through here untouched. Each entry
        // point checks permission again on the user's next tap.
        if (requestCode == RequestCameraPermissionID) {
            if (grantResults[0]
                    == PackageManager
                    .PERMISSION_GRANTED) {
                // After a reported grant, CAMERA is checked again and the method returns early if
                // that check disagrees. In neither case is a camera opened from here.
                if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_complaint);
        // getUserDetail returns a map keyed by the string names read just below.
        sessionManager = new SessionManager(NewComplaintActivity.this);
        HashMap<String, String> user = sessionManager.getUserDetail();

        uid = user.get("USER_KEY");
        uMobile = user.get("USER_MOBILE");
        tokken = user.get("USER_TOKEN");


        // bg is bound here, before any listener that shows or hides it is registered.
        recordButton = findViewById(R.id.recordButton);
        bg = findViewById(R.id.bg);
        name = findViewById(R.id.name);
        vikaskhand = findViewById(R.id.vikaskhand);
        shikayat = findViewById(R.id.shikayat);
        aadhaar = findViewById(R.id.aadhaar);
        // The box stays disabled until idSpinner leaves position 0, so no number can be typed
        // before a type is chosen.
        aadhaar.setEnabled(false);
        uploadFileLayout = findViewById(R.id.uploadFileLayout);

        SelectedImage1 = findViewById(R.id.SelectedImage1);
        SelectedImage2 = findViewById(R.id.SelectedImage2);
        submit = findViewById(R.id.submit);
        vibhaagSpinner = findViewById(R.id.vibhaagSpinner);
        loadingLayout = findViewById(R.id.loadingLayout);
        SelectedFileLayout = findViewById(R.id.SelectedFileLayout);
        reTakeFile = findViewById(R.id.reTakeFile);
        deSelectFile = findViewById(R.id.deSelectFile);
        audioTxt = findViewById(R.id.audioTxt);
        gender = findViewById(R.id.gender);
        age = findViewById(R.id.age);
        mobileNumber = findViewById(R.id.mobileNumber);
        address = findViewById(R.id.address);
        occupation = findViewById(R.id.occupation);
        idSpinner = findViewById(R.id.idSpinner);
        subject = findViewById(R.id.subject);
        SelectedFileLayout3 = findViewById(R.id.SelectedFileLayout3);
        uploadFileLayout3 = findViewById(R.id.uploadFileLayout3);
        reTake3 = findViewById(R.id.reTakeFile3);
        deSelectFile3 = findViewById(R.id.deSelectFile3);
        idSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Position 1 switches the box to a numeric
                // keyboard, which matches the 12-character check in submit; every other position
                // allows text.
                if(position!=0) {
                    aadhaar.setEnabled(true);
                    if(position==1) {
                        aadhaar.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }else {
                        aadhaar.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }
                else {
                    // Going back to the placeholder empties and locks the box, so an old number
                    // does not stay behind.
                    aadhaar.setText("");
                    aadhaar.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

         // Recorder controls inside the bottom sheet. Their layouts move through start, stop, play
         // and stop-playing states, and the recorder methods below show only the layout that fits
         // the current state.
         startRecordingButton = findViewById(R.id.startRecordingButton);
         stopRecordingButton  = findViewById(R.id.stopRecordingButton);
         startRecordingLayout = findViewById(R.id.startRecordingLayout);
         stopRecordingLayout = findViewById(R.id.stopRecordingLayout);
         playRecordingButton  = findViewById(R.id.playRecordingButton);
         playRecordingLayout = findViewById(R.id.playRecordingLayout);
         stopPlayingButton = findViewById(R.id.stopPlayingButton);
         stopPlayingLayout = findViewById(R.id.stopPlayingLayout);
         cancelRecordingButton = findViewById(R.id.cancelRecordingButton);
         retakeRecordingButton = findViewById(R.id.retakeRecordingButton);

        // Each button hands off to one of the recorder methods further down; the state flags and
        // the layout changes are kept there.
        startRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        stopRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
            }
        });
        playRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecording();
            }
        });
        stopPlayingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
            }
        });

        cancelRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioTxt.setText(getString(R.string.rec_v));
                // The recorder was released when the take stopped; dropping the player without
                // release means it is only reclaimed by GC. pathSaveRecording == null is what
                // later makes uploadImage skip the audio step.
                recorder = null;
                mediaPlayer = null;
                pathSaveRecording = null;
                playRecordingLayout.setVisibility(View.GONE);
                startRecordingLayout.setVisibility(View.VISIBLE);
                bg.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Unlike cancel, retake leaves the sheet open so a new take can start at once. The earlier
        // .3gp file is not deleted; startRecording writes the next take to a new random path.
        retakeRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioTxt.setText(getString(R.string.rec_v));
                recorder = null;
                mediaPlayer = null;
                pathSaveRecording = null;
                playRecordingLayout.setVisibility(View.GONE);
                startRecordingLayout.setVisibility(View.VISIBLE);
            }
        });

        // The sheet behavior must exist before the scrim, back and recorder handlers run, because
        // they set its state. It starts hidden, and only openRecordDialoge expands it.
        design_bottom_sheet = findViewById(R.id.design_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(design_bottom_sheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar arrow finishes at once. A running take is still stopped, but by onPause
        // rather than by onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uploadFileLayout2 = findViewById(R.id.uploadFileLayout2);
        deSelect = findViewById(R.id.deSelect);
        reTake = findViewById(R.id.reTake);
        SelectedImage = findViewById(R.id.SelectedImage);
        SelectedImageLayout = findViewById(R.id.SelectedImageLayout);
        progressbar_new_complaint = findViewById(R.id.progressbar_new_complaint);
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        currentDate = df.format(c);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are trimmed, so a field holding only spaces counts as empty in the
                // checks below.
                mobile_st = mobileNumber.getText().toString().trim();
                address_st = address.getText().toString().trim();
                subject_st = subject.getText().toString().trim();
                name_st = name.getText().toString().trim();
                vikaskhand_st = vikaskhand.getText().toString().trim();
                shikayat_st = shikayat.getText().toString().trim();
                aadhaar_st = aadhaar.getText().toString().trim();
                // The checks run in order and only the first failure's toast is shown, so the user
                // fixes one problem per tap. gender is never checked, so whatever it shows is
                // always sent.
                if (age.getSelectedItemPosition() == 0) {
                    Toast.makeText(NewComplaintActivity.this, "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u0909\u092e\u094d\u0930 \u0938\u092e\u0941\u0939 \u091a\u0941\u0928\u0947", Toast.LENGTH_SHORT).show();
                } else if (occupation.getSelectedItemPosition() == 0) {
                    Toast.makeText(NewComplaintActivity.this, "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u0935\u094d\u092f\u0935\u094d\u0938\u093e\u092f \u091a\u0941\u0928\u0947", Toast.LENGTH_SHORT).show();
                } else if (idSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(NewComplaintActivity.this, "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u092a\u0939\u094d\u091a\u093e\u0928 \u092a\u0924\u094d\u0930 \u091a\u0941\u0928\u0947", Toast.LENGTH_SHORT).show();
                } else if (name_st.isEmpty() || vikaskhand_st.isEmpty() || shikayat_st.isEmpty() || aadhaar_st.isEmpty() || mobile_st.isEmpty() || address_st.isEmpty() || subject_st.isEmpty()) {
                    Toast.makeText(NewComplaintActivity.this, "\u0915\u0943\u092a\u094d\u092f\u093e \u0938\u092d\u0940 \u092b\u0940\u0932\u094d\u0921\u094d\u0938 \u092e\u0947 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0926\u0930\u094d\u095b \u0915\u0930\u0947", Toast.LENGTH_SHORT).show();
                } else if (idSpinner.getSelectedItemPosition() == 1 && aadhaar_st.length() != 12) {
                    Toast.makeText(NewComplaintActivity.this, "\u0915\u0943\u092a\u094d\u092f\u093e 12 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u0906\u0927\u093e\u0930 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947", Toast.LENGTH_SHORT).show();
                } else if (idSpinner.getSelectedItemPosition() == 2 && aadhaar_st.length() != 10) {
                    Toast.makeText(NewComplaintActivity.this, "\u0915\u0943\u092a\u094d\u092f\u093e 10 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u092a\u0947\u0928 \u0915\u093e\u0930\u094d\u0921 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947", Toast.LENGTH_SHORT).show();
                } else if (idSpinner.getSelectedItemPosition() == 5 && aadhaar_st.length() != 10) {
                    Toast.makeText(NewComplaintActivity.this, "\u0915\u0943\u092a\u094d\u092f\u093e 10 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u0935\u094b\u091f\u0930 \u0906\u0908\u0921\u0940 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947", Toast.LENGTH_SHORT).show();
                } else {
                    // The form checks have passed. SubmitComplaint still refuses to send when no
                    // main photo is set.
                    SubmitComplaint(name_st, mobile_st, vikaskhand_st, shikayat_st, aadhaar_st, address_st, subject_st);
                }

            }
        });

        // Audio permission is requested with code 125. When the permission is already held, the
        // recorder sheet opens. Otherwise the user has to tap again after granting, because
        // nothing opens the sheet when the permission result arrives.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 125);

                        return;
                    }else {
                        openRecordDialoge();
                    }

                } catch (Exception e) {
                    // Exceptions are shown as toasts rather than thrown, so a failed check leaves
                    // the screen usable.
                    Toast.makeText(NewComplaintActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Opens the camera for the required main photo; the result arrives in onActivityResult
        // under code 100.
        uploadFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The request is made when any of the three permissions is missing; openCamera
                    // runs only when all are granted.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);

                        return;
                    } else {
                        openCamera();
                    }

                } catch (Exception e) {
                    Toast.makeText(NewComplaintActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Each retake goes through openCamera, which inserts a new MediaStore row and points
        // imageUri at it; the row of the earlier photo is left in place.
        reTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openCamera();


            }
        });
        // Clearing imageUri is enough to make SubmitComplaint refuse until a new photo is taken.
        // imagePath and the preview bitmap are left as they were.
        deSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUri = null;
                SelectedImageLayout.setVisibility(View.GONE);
                uploadFileLayout.setVisibility(View.VISIBLE);
            }
        });
        uploadFileLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The request is made only when all three permissions are missing; otherwise
                    // choosefile opens, and it checks each option's own permissions.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);

                        return;
                    } else {
                        choosefile();
                    }

                } catch (Exception e) {
                    Toast.makeText(NewComplaintActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // A new pick from the chooser overwrites the first slot's URI and path fields in
        // onActivityResult.
        reTakeFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                choosefile();

            }
        });
        deSelectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first attachment slot is cleared. Fields for the second slot (fileUri2,
                // imageFilePath2, fileFilePath2) keep their values, so uploadFile2 still sends
                // that picture.
                fileUri = null;
                imageFilePath = null;
                fileFilePath = null;
                imageFileUri = null;
                SelectedFileLayout.setVisibility(View.GONE);
                uploadFileLayout2.setVisibility(View.VISIBLE);
                // The second slot's add button is hidden again. A picture already in the second
                // slot keeps its preview, because SelectedFileLayout3 is not touched here.
                uploadFileLayout3.setVisibility(View.GONE);
            }
        });

        // Second extra picture. It uses the same permission test as the first slot and then opens
        // the slot-two chooser.
        uploadFileLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);

                        return;
                    } else {
                        choosefile2();
                    }

                } catch (Exception e) {
                    Toast.makeText(NewComplaintActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        reTake3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                choosefile2();

            }
        });
        deSelectFile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the second slot and shows its add button again; the first slot stays
                // as it is.
                fileUri2 = null;
                imageFilePath2 = null;
                fileFilePath2 = null;
                imageFileUri2 = null;
                SelectedFileLayout3.setVisibility(View.GONE);
                uploadFileLayout3.setVisibility(View.VISIBLE);
            }
        });

        // Collapsing or hiding the sheet also ends any recording or playback. This keeps the
        // isRecording and isPlaying flags from staying true after the controls are out of view.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Closing the sheet by dragging arrives here too, not only the calls that set
                // STATE_HIDDEN in code.
                if (i == BottomSheetBehavior.STATE_COLLAPSED || i == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomState = false;
                    bg.setVisibility(View.GONE);
                    if (isRecording) {
                        stopRecording();
                    }
                    if (isPlaying) {
                        stopPlaying();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // Any slide, in either direction, marks the sheet as open. bottomState goes back
                // to false only in the collapsed or hidden state.
                bottomState = true;
                bg.setVisibility(View.VISIBLE);
                bg.setAlpha(v);
            }
        });

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopRecording and stopPlaying clear their flags before the sheet is hidden, so
                // the state callback that follows finds nothing running and does not stop a second
                // time.
                if (isRecording) {
                    stopRecording();
                    bg.setVisibility(View.GONE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (isPlaying) {
                    stopPlaying();
                    bg.setVisibility(View.GONE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    // With nothing recording or playing, a tap on the scrim closes the sheet only
                    // when the sheet is marked open.
                    if (bottomState) {
                        bg.setVisibility(View.GONE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            }
        });

    }

    /**
     * Asks the camera app to write a full-size image into a new MediaStore row. The row is created
     * before the camera starts, so imageUri is non-null even if the user then cancels; case 100 in
     * onActivityResult clears it in that case.
     */
    public void openCamera() {

        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "User Picture" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DESCRIPTION, "Captured On" + System.currentTimeMillis());
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(camera_intent, 100);
    }

    /**
     * First step of the upload chain, and the only step that checks its own input: when imageUri
     * is null it does nothing. Every later step is started from its success callback.
     */
    public void uploadImage(String Name, String mobileNumber, String Vikaskhand, String Problem, String Aadhar, String Address,String subject) {
        if (imageUri != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            try {
                // FileUtils turns the content URI into a file path, and the file is sent through
                // uploadNow as the multipart part ImageFile.
                String path = FileUtils.getPath(this, imageUri);
                File file = new File(path);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("ImageFile", file.getName(), requestFile);
                Call<fileResponse> call = RetrofitClient.getApiClient().create(RetrofitAPI.class).uploadNow(tokken, body);
                call.enqueue(new Callback<fileResponse>() {
                    @Override
                    public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                        try {
                            // The 401 test reads the status the server puts in the response body,
                            // not the HTTP status line. A 401 logs the user out through
                            // SessionManager.
                            if (response.body().getHTTPOK() != 401) {
                                // On success, the returned URL becomes imageName for the rest of
                                // the chain, and pathSaveRecording decides whether the audio step
                                // runs.
                                if (response.body().getFlag()) {
                                    if (pathSaveRecording != null) {
                                        uploadAudioFile(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, response.body().getFileUrl());
                                    } else {
                                        // With no recording, the audio step is skipped and the
                                        // literal NOAUD takes the audio URL's place, passing
                                        // through uploadFile and uploadFile2 into feedOnDatabase.
                                        uploadFile(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, response.body().getFileUrl(), "NOAUD");
                                    }

                                } else {
                                    // The server refused the photo. The form is unlocked, imageUri
                                    // and fileUri are cleared so a new photo is needed, and the
                                    // server's message is shown. The recording, the first slot's
                                    // paths and the second slot are kept.
                                    loadingLayout.setVisibility(View.GONE);
                                    name.setEnabled(true);
                                    vibhaagSpinner.setEnabled(true);
                                    vikaskhand.setEnabled(true);
                                    shikayat.setEnabled(true);
                                    aadhaar.setEnabled(true);
                                    progressbar_new_complaint.setVisibility(View.GONE);
                                    submit.setVisibility(View.VISIBLE);
                                    SelectedImageLayout.setVisibility(View.GONE);
                                    uploadFileLayout.setVisibility(View.VISIBLE);
                                    imageUri = null;
                                    fileUri = null;
                                    uploadFileLayout2.setVisibility(View.VISIBLE);
                                    SelectedFileLayout.setVisibility(View.GONE);
                                    Toast.makeText(NewComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(NewComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                                sessionManager.logout();
                            }
                        } catch (Exception e) {
                            // A null body (an HTTP error status) is handled as a failure.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<fileResponse> call, Throwable t) {
                        // Network or conversion failure, also reached from onResponse when the
                        // body is null. It restores the same state as the refused-photo branch and
                        // shows the exception text.
                        loadingLayout.setVisibility(View.GONE);
                        name.setEnabled(true);
                        vibhaagSpinner.setEnabled(true);
                        vikaskhand.setEnabled(true);
                        shikayat.setEnabled(true);
                        aadhaar.setEnabled(true);
                        progressbar_new_complaint.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        SelectedImageLayout.setVisibility(View.GONE);
                        uploadFileLayout.setVisibility(View.VISIBLE);
                        imageUri = null;
                        fileUri = null;
                        uploadFileLayout2.setVisibility(View.VISIBLE);
                        SelectedFileLayout.setVisibility(View.GONE);

                        Toast.makeText(NewComplaintActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Covers exceptions raised while the request is being built, before anything is
                // sent. For instance, a null path from FileUtils makes new File throw
                // NullPointerException, which lands here.
                loadingLayout.setVisibility(View.GONE);
                name.setEnabled(true);
                vibhaagSpinner.setEnabled(true);
                vikaskhand.setEnabled(true);
                shikayat.setEnabled(true);
                aadhaar.setEnabled(true);
                progressbar_new_complaint.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                SelectedImageLayout.setVisibility(View.GONE);
                uploadFileLayout.setVisibility(View.VISIBLE);
                imageUri = null;
                fileUri = null;
                uploadFileLayout2.setVisibility(View.VISIBLE);
                SelectedFileLayout.setVisibility(View.GONE);
                Toast.makeText(NewComplaintActivity.this, "कुछ तकनीकी समस्या हुई है!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Second step, run only when a recording exists. The recording is sent as the part audioFile
     * with a wildcard media type through uploadAudio; on success its URL joins imageName and the
     * chain moves on to uploadFile.
     */
    public void uploadAudioFile(String Name, String mobileNumber, String Vikaskhand, String Problem, String Aadhar, String Address, String subject,String imageName) {

        // There is no try here. An error while building this request propagates out of
        // uploadImage's onResponse, and that method's catch passes it to its own onFailure.
        File file = new File(pathSaveRecording);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("audioFile", file.getName(), requestFile);
        Call<fileResponse> call = RetrofitClient.getApiClient().create(RetrofitAPI.class).uploadAudio(tokken, body);
        call.enqueue(new Callback<fileResponse>() {
            @Override
            public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                try {
                    if (response.body().getHTTPOK() != 401) {
                        if (response.body().getFlag()) {
                            uploadFile(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, imageName, response.body().getFileUrl());

                        } else {
                            // The server refused the audio file. The reset matches uploadImage's:
                            // the form is unlocked and imageUri and fileUri are cleared. The
                            // recording itself stays, so it is uploaded again on the next submit.
                            loadingLayout.setVisibility(View.GONE);
                            name.setEnabled(true);
                            vibhaagSpinner.setEnabled(true);
                            vikaskhand.setEnabled(true);
                            shikayat.setEnabled(true);
                            aadhaar.setEnabled(true);
                            progressbar_new_complaint.setVisibility(View.GONE);
                            submit.setVisibility(View.VISIBLE);
                            SelectedImageLayout.setVisibility(View.GONE);
                            uploadFileLayout.setVisibility(View.VISIBLE);
                            imageUri = null;
                            fileUri = null;
                            uploadFileLayout2.setVisibility(View.VISIBLE);
                            SelectedFileLayout.setVisibility(View.GONE);

                            Toast.makeText(NewComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                        sessionManager.logout();
                    }
                } catch (Exception e) {
                    // A null body (an HTTP error status) is handled as a failure.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<fileResponse> call, Throwable t) {
                // Same reset as the refused branch, with the exception text as the toast.
                loadingLayout.setVisibility(View.GONE);
                name.setEnabled(true);
                vibhaagSpinner.setEnabled(true);
                vikaskhand.setEnabled(true);
                shikayat.setEnabled(true);
                aadhaar.setEnabled(true);
                progressbar_new_complaint.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                SelectedImageLayout.setVisibility(View.GONE);
                uploadFileLayout.setVisibility(View.VISIBLE);
                imageUri = null;
                fileUri = null;
                uploadFileLayout2.setVisibility(View.VISIBLE);
                SelectedFileLayout.setVisibility(View.GONE);

                Toast.makeText(NewComplaintActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Third step. Uploads the first extra attachment and then calls uploadFile2. If neither path
     * is set it goes on to uploadFile2 with "" for the first attachment URL.
     */
    public void uploadFile(String Name, String mobileNumber, String Vikaskhand, String Problem, String Aadhar, String Address,String subject,String imageName, String audioFile) {

        if (imageFilePath != null) {
            File file = new File(imageFilePath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("ImageFile", file.getName(), requestFile);
            Call<fileResponse> call = RetrofitClient.getApiClient().create(RetrofitAPI.class).uploadNow(tokken, body);
            call.enqueue(new Callback<fileResponse>() {
                @Override
                public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                    try {
                        if (response.body().getHTTPOK() != 401) {
                            if (response.body().getFlag()) {
                                // imageName and audioFile are passed on unchanged, and this call's
                                // URL becomes fileOne.
                                uploadFile2(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, imageName, audioFile, response.body().getFileUrl());

                            } else {
                                // A refused first extra picture clears the main photo and the
                                // whole first slot; the second slot and the recording are kept.
                                loadingLayout.setVisibility(View.GONE);
                                name.setEnabled(true);
                                vibhaagSpinner.setEnabled(true);
                                vikaskhand.setEnabled(true);
                                shikayat.setEnabled(true);
                                aadhaar.setEnabled(true);
                                progressbar_new_complaint.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                SelectedImageLayout.setVisibility(View.GONE);
                                uploadFileLayout.setVisibility(View.VISIBLE);
                                imageUri = null;
                                fileUri = null;
                                imageFileUri = null;
                                imageFilePath = null;
                                fileFilePath = null;
                                uploadFileLayout2.setVisibility(View.VISIBLE);
                                SelectedFileLayout.setVisibility(View.GONE);

                                Toast.makeText(NewComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                            sessionManager.logout();
                        }
                    } catch (Exception e) {
                        // A null body (an HTTP error status) is handled as a failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<fileResponse> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);
                    name.setEnabled(true);
                    vibhaagSpinner.setEnabled(true);
                    vikaskhand.setEnabled(true);
                    shikayat.setEnabled(true);
                    aadhaar.setEnabled(true);
                    progressbar_new_complaint.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    SelectedImageLayout.setVisibility(View.GONE);
                    uploadFileLayout.setVisibility(View.VISIBLE);
                    imageUri = null;
                    fileUri = null;
                    imageFileUri = null;
                    imageFilePath = null;
                    fileFilePath = null;
                    uploadFileLayout2.setVisibility(View.VISIBLE);
                    SelectedFileLayout.setVisibility(View.GONE);

                    Toast.makeText(NewComplaintActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (fileFilePath != null) {
            // Gallery path for the first slot, used only when no camera path is set; it is handled
            // exactly like the camera branch.
            File file = new File(fileFilePath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("ImageFile", file.getName(), requestFile);
            Call<fileResponse> call = RetrofitClient.getApiClient().create(RetrofitAPI.class).uploadNow(tokken, body);
            call.enqueue(new Callback<fileResponse>() {
                @Override
                public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                    try {
                        if (response.body().getHTTPOK() != 401) {
                            if (response.body().getFlag()) {
                                uploadFile2(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, imageName, audioFile, response.body().getFileUrl());

                            } else {
                                loadingLayout.setVisibility(View.GONE);
                                name.setEnabled(true);
                                vibhaagSpinner.setEnabled(true);
                                vikaskhand.setEnabled(true);
                                shikayat.setEnabled(true);
                                aadhaar.setEnabled(true);
                                progressbar_new_complaint.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                SelectedImageLayout.setVisibility(View.GONE);
                                uploadFileLayout.setVisibility(View.VISIBLE);
                                imageUri = null;
                                fileUri = null;
                                imageFileUri = null;
                                imageFilePath = null;
                                fileFilePath = null;
                                uploadFileLayout2.setVisibility(View.VISIBLE);
                                SelectedFileLayout.setVisibility(View.GONE);

                                Toast.makeText(NewComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                            sessionManager.logout();
                        }
                    } catch (Exception e) {
                        // A null body (an HTTP error status) is handled as a failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<fileResponse> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);
                    name.setEnabled(true);
                    vibhaagSpinner.setEnabled(true);
                    vikaskhand.setEnabled(true);
                    shikayat.setEnabled(true);
                    aadhaar.setEnabled(true);
                    progressbar_new_complaint.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    SelectedImageLayout.setVisibility(View.GONE);
                    uploadFileLayout.setVisibility(View.VISIBLE);
                    imageUri = null;
                    fileUri = null;
                    imageFileUri = null;
                    imageFilePath = null;
                    fileFilePath = null;
                    uploadFileLayout2.setVisibility(View.VISIBLE);
                    SelectedFileLayout.setVisibility(View.GONE);

                    Toast.makeText(NewComplaintActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Reached when no first attachment is set. The second slot may still hold a picture
            // if the first was removed, so uploadFile2 sends it with "" for the first.
            uploadFile2(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, imageName, audioFile, "");

        }

    }

    public void uploadFile2(String Name, String mobileNumber, String Vikaskhand, String Problem, String Aadhar, String Address, String subject, String imageName, String audioFile, String fileOne) {

        // Fourth step, the slot-two mirror of uploadFile; its URL becomes fileTwo for
        // feedOnDatabase.
        if (imageFilePath2 != null) {
            File file = new File(imageFilePath2);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("ImageFile", file.getName(), requestFile);
            Call<fileResponse> call = RetrofitClient.getApiClient().create(RetrofitAPI.class).uploadNow(tokken, body);
            call.enqueue(new Callback<fileResponse>() {
                @Override
                public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                    try {
                        if (response.body().getHTTPOK() != 401) {
                            if (response.body().getFlag()) {
                                feedOnDatabase(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, imageName, audioFile, fileOne, response.body().getFileUrl());

                            } else {
                                // A refusal here clears both extra slots as well as the main photo
                                // and hides both second-slot layouts. The text fields and the
                                // recording are left as they were.
                                loadingLayout.setVisibility(View.GONE);
                                name.setEnabled(true);
                                vibhaagSpinner.setEnabled(true);
                                vikaskhand.setEnabled(true);
                                shikayat.setEnabled(true);
                                aadhaar.setEnabled(true);
                                progressbar_new_complaint.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                SelectedImageLayout.setVisibility(View.GONE);
                                uploadFileLayout.setVisibility(View.VISIBLE);
                                imageUri = null;
                                fileUri = null;
                                imageFileUri = null;
                                imageFilePath = null;
                                fileFilePath = null;
                                fileUri2 = null;
                                imageFileUri2 = null;
                                imageFilePath2 = null;
                                fileFilePath2 = null;
                                uploadFileLayout3.setVisibility(View.GONE);
                                SelectedFileLayout3.setVisibility(View.GONE);
                                uploadFileLayout2.setVisibility(View.VISIBLE);
                                SelectedFileLayout.setVisibility(View.GONE);
                                Toast.makeText(NewComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                            sessionManager.logout();
                        }
                    } catch (Exception e) {
                        // A null body (an HTTP error status) is handled as a failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<fileResponse> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);
                    name.setEnabled(true);
                    vibhaagSpinner.setEnabled(true);
                    vikaskhand.setEnabled(true);
                    shikayat.setEnabled(true);
                    aadhaar.setEnabled(true);
                    progressbar_new_complaint.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    SelectedImageLayout.setVisibility(View.GONE);
                    uploadFileLayout.setVisibility(View.VISIBLE);
                    imageUri = null;
                    fileUri = null;
                    imageFileUri = null;
                    imageFilePath = null;
                    fileFilePath = null;
                    fileUri2 = null;
                    imageFileUri2 = null;
                    imageFilePath2 = null;
                    fileFilePath2 = null;
                    uploadFileLayout3.setVisibility(View.GONE);
                    SelectedFileLayout3.setVisibility(View.GONE);
                    uploadFileLayout2.setVisibility(View.VISIBLE);
                    SelectedFileLayout.setVisibility(View.GONE);

                    Toast.makeText(NewComplaintActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (fileFilePath2 != null) {
            // Gallery path for the second slot, used only when no camera path is set.
            File file = new File(fileFilePath2);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("ImageFile", file.getName(), requestFile);
            Call<fileResponse> call = RetrofitClient.getApiClient().create(RetrofitAPI.class).uploadNow(tokken, body);
            call.enqueue(new Callback<fileResponse>() {
                @Override
                public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                    try {
                        if (response.body().getHTTPOK() != 401) {
                            if (response.body().getFlag()) {
                                feedOnDatabase(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, imageName, audioFile, fileOne, response.body().getFileUrl());

                            } else {
                                loadingLayout.setVisibility(View.GONE);
                                name.setEnabled(true);
                                vibhaagSpinner.setEnabled(true);
                                vikaskhand.setEnabled(true);
                                shikayat.setEnabled(true);
                                aadhaar.setEnabled(true);
                                progressbar_new_complaint.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                SelectedImageLayout.setVisibility(View.GONE);
                                uploadFileLayout.setVisibility(View.VISIBLE);
                                imageUri = null;
                                fileUri = null;
                                imageFileUri = null;
                                imageFilePath = null;
                                fileFilePath = null;
                                fileUri2 = null;
                                imageFileUri2 = null;
                                imageFilePath2 = null;
                                fileFilePath2 = null;
                                uploadFileLayout3.setVisibility(View.GONE);
                                SelectedFileLayout3.setVisibility(View.GONE);
                                uploadFileLayout2.setVisibility(View.VISIBLE);
                                SelectedFileLayout.setVisibility(View.GONE);
                                Toast.makeText(NewComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                            sessionManager.logout();
                        }
                    } catch (Exception e) {
                        // A null body (an HTTP error status) is handled as a failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<fileResponse> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);
                    name.setEnabled(true);
                    vibhaagSpinner.setEnabled(true);
                    vikaskhand.setEnabled(true);
                    shikayat.setEnabled(true);
                    aadhaar.setEnabled(true);
                    progressbar_new_complaint.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    SelectedImageLayout.setVisibility(View.GONE);
                    uploadFileLayout.setVisibility(View.VISIBLE);
                    imageUri = null;
                    fileUri = null;
                    imageFileUri = null;
                    imageFilePath = null;
                    fileFilePath = null;
                    fileUri2 = null;
                    imageFileUri2 = null;
                    imageFilePath2 = null;
                    fileFilePath2 = null;
                    uploadFileLayout3.setVisibility(View.GONE);
                    SelectedFileLayout3.setVisibility(View.GONE);
                    uploadFileLayout2.setVisibility(View.VISIBLE);
                    SelectedFileLayout.setVisibility(View.GONE);

                    Toast.makeText(NewComplaintActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No second picture, so the form goes out with an empty fileTwo.
            feedOnDatabase(Name, mobileNumber, Vikaskhand, Problem, Aadhar, Address,subject, imageName, audioFile, fileOne, "");

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is routed by its request code into the matching slot; a result with a code
        // not listed here is ignored.
        switch (requestCode) {
            // Code 100 is the required complaint photo from openCamera. A cancelled camera leaves
            // no photo, so imageUri is cleared.
            case 100:
                if (resultCode != RESULT_OK) {
                    imageUri = null;
                    break;
                }
                try {
                    // getBitmap decodes the whole image for the preview. If decoding or the path
                    // lookup throws, only the toast appears and imageUri keeps its value, so a
                    // later submit still sends this photo.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    SelectedImageLayout.setVisibility(View.VISIBLE);
                    uploadFileLayout.setVisibility(View.GONE);
                    SelectedImage.setImageBitmap(bitmap);
                    imagePath = FileUtils.getPath(this, imageUri);
                } catch (Exception e) {
                    Toast.makeText(this, "कुछ तकनीकी समस्या हुई है ...", Toast.LENGTH_SHORT).show();
                }
                break;
            // imageFileUri was set by checkPermission before the camera started. The path is
            // resolved before decoding, so imageFilePath holds a value even if the decode below
            // throws. A non-OK result leaves the slot's path fields untouched.
            case REQUEST_CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        imageFilePath = FileUtils.getPath(this, imageFileUri);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageFileUri);
                        SelectedImage1.setImageBitmap(bitmap);
                        SelectedFileLayout.setVisibility(View.VISIBLE);
                        uploadFileLayout2.setVisibility(View.GONE);
                        // The second slot's add button becomes available only once the first slot
                        // holds a picture.
                        uploadFileLayout3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Second-slot camera result, using the imageFileUri2 set by checkPermission2.
            // fileFilePath2 is not cleared here, so uploadFile2's camera-first order decides which
            // picture is sent.
            case REQUEST_CAMERA_CODE2:
                if (resultCode == RESULT_OK) {
                    try {
                        imageFilePath2 = FileUtils.getPath(this, imageFileUri2);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageFileUri2);
                        SelectedImage2.setImageBitmap(bitmap);
                        SelectedFileLayout3.setVisibility(View.VISIBLE);
                        uploadFileLayout3.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_GALLERY_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Gallery results come in as a content URI in data. The resolved path goes
                        // into fileFilePath, and uploadFile reads that field; an earlier camera
                        // shot for this slot is dropped.
                        fileUri = data.getData();
                        fileFilePath = FileUtils.getPath(this, fileUri);
                        imageFilePath = null;
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                        SelectedImage1.setImageBitmap(bitmap);
                        SelectedFileLayout.setVisibility(View.VISIBLE);
                        uploadFileLayout2.setVisibility(View.GONE);
                        uploadFileLayout3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case REQUEST_GALLERY_CODE2:
                if (resultCode == RESULT_OK) {
                    try {
                        // Mirrors the first-slot gallery case: the picked URI is resolved into
                        // fileFilePath2, and any camera path for this slot is dropped.
                        fileUri2 = data.getData();
                        fileFilePath2 = FileUtils.getPath(this, fileUri2);
                        imageFilePath2 = null;
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri2);
                        SelectedImage2.setImageBitmap(bitmap);
                        SelectedFileLayout3.setVisibility(View.VISIBLE);
                        uploadFileLayout3.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case 1107:
                if (resultCode == RESULT_OK) {
                    // Sets fileUri and shows the first slot's preview layout with no bitmap or
                    // path. fileFilePath stays unset, so uploadFile does not send this URI.
                    fileUri = data.getData();
                    SelectedFileLayout.setVisibility(View.VISIBLE);
                    uploadFileLayout2.setVisibility(View.GONE);


                }
                break;
        }
    }

    /**
     * Entry point from the submit button. With a main photo set, it locks name, vikaskhand,
     * shikayat, aadhaar and vibhaagSpinner, swaps the submit button for the progress bar and
     * starts the chain. Mobile number, address, subject and the other spinners stay editable
     * during the upload.
     */
    public void SubmitComplaint(String name, String mobile, String vikaskhand, String problem, String aadhaar, String address, String subject) {
        if (imageUri != null) {
            progressbar_new_complaint.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            this.name.setEnabled(false);
            this.vikaskhand.setEnabled(false);
            shikayat.setEnabled(false);
            this.aadhaar.setEnabled(false);
            vibhaagSpinner.setEnabled(false);
            uploadImage(name, mobile, vikaskhand, problem, aadhaar, address,subject);

        } else {

            // Without a main photo, nothing is sent and nothing is locked.
            Toast.makeText(this, "कृपया अपनी एक फोटो अपलोड करें", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Final step. It posts the form fields together with the URLs gathered by the earlier steps,
     * or NOAUD and empty strings where a step had nothing to send.
     */
    public void feedOnDatabase(String Name, String mobile, String Vikaskhand, String problem, String Aadhar, String address,String subject, String imageName, String audioFile, String fileOne, String fileTwo) {
        // The date is sent as three strings: day and month zero-padded by dd and MM, and a
        // four-digit year from yyyy. For example, the 7th day becomes 07.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd");
        String formattedDate = df.format(c);

        Date c2 = Calendar.getInstance().getTime();
        SimpleDateFormat df2 = new SimpleDateFormat("MM");
        String formattedMonth = df2.format(c2);

        Date c3 = Calendar.getInstance().getTime();
        SimpleDateFormat df3 = new SimpleDateFormat("yyyy");
        String formattedYear = df3.format(c3);
        // Spinners are sent as the text of their selected item, so changing their entries changes
        // what the server receives.
        String age_st = age.getSelectedItem().toString().trim();
        String gender_st = gender.getSelectedItem().toString().trim();
        String occupation_st = occupation.getSelectedItem().toString().trim();
        String id_st = idSpinner.getSelectedItem().toString().trim();
        // The arguments are positional and must match the parameter order of
        // RetrofitAPI.newComplaint. The first is the content-type value for a URL-encoded form,
        // and the empty strings fill parameters for which this screen sends no value.
        Call<NewComplaintPojo> Call = RetrofitClient.getApiClient().create(RetrofitAPI.class).
                newComplaint("application/x-www-form-urlencoded", tokken, Aadhar, uid, Name, mobile, Vikaskhand,
                        "", problem, formattedDate, formattedMonth, formattedYear, imageName, audioFile, address, age_st, gender_st,
                        occupation_st,subject,id_st, fileOne, fileTwo,"","","");

        Call.enqueue(new Callback<NewComplaintPojo>() {
            @Override
            public void onResponse(Call<NewComplaintPojo> Call, Response<NewComplaintPojo> response) {
                try {
                    // As in the upload steps, 401 is read from the body and leads to logout.
                    if (response.body().getHTTPOK() != 401) {
                        try {
                            // On success, fields are unlocked and the text and both attachment
                            // slots are cleared. Mobile number, address, subject and the spinners
                            // keep their values.
                            if (response.body().getFlag() == true) {
                                loadingLayout.setVisibility(View.GONE);
                                name.setEnabled(true);
                                vibhaagSpinner.setEnabled(true);
                                vikaskhand.setEnabled(true);
                                shikayat.setEnabled(true);
                                aadhaar.setEnabled(true);
                                name.setText("");
                                vikaskhand.setText("");
                                shikayat.setText("");
                                aadhaar.setText("");
                                SelectedImageLayout.setVisibility(View.GONE);
                                uploadFileLayout.setVisibility(View.VISIBLE);
                                imageUri = null;
                                // The success dialog opens while the reset goes on; the lines that
                                // follow also reset both extra slots and the recorder layouts.
                                SuccessAlert();
                                progressbar_new_complaint.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                fileUri = null;
                                // Resets the recording prompt with a literal, whereas cancel and
                                // retake use the rec_v string resource.
                                audioTxt.setText("अपनी शिकायत रीकाॅर्ड करे (विकल्पिक)");
                                recorder = null;
                                mediaPlayer = null;
                                pathSaveRecording = null;
                                imageFileUri = null;
                                imageFilePath = null;
                                fileFilePath = null;
                                fileUri2 = null;
                                imageFileUri2 = null;
                                imageFilePath2 = null;
                                fileFilePath2 = null;
                                uploadFileLayout3.setVisibility(View.GONE);
                                SelectedFileLayout3.setVisibility(View.GONE);
                                playRecordingLayout.setVisibility(View.GONE);
                                startRecordingLayout.setVisibility(View.VISIBLE);
                                stopPlayingLayout.setVisibility(View.GONE);
                                uploadFileLayout2.setVisibility(View.VISIBLE);
                                SelectedFileLayout.setVisibility(View.GONE);

                            } else {
                                // Refused complaint. The text fields keep their values so the user
                                // can resubmit, but the main photo, the first slot and the
                                // recording are cleared, so a new photo is needed first. The
                                // second slot is kept.
                                loadingLayout.setVisibility(View.GONE);
                                name.setEnabled(true);
                                vibhaagSpinner.setEnabled(true);
                                vikaskhand.setEnabled(true);
                                shikayat.setEnabled(true);
                                aadhaar.setEnabled(true);
                                progressbar_new_complaint.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                SelectedImageLayout.setVisibility(View.GONE);
                                uploadFileLayout.setVisibility(View.VISIBLE);
                                imageUri = null;
                                fileUri = null;
                                imageFileUri = null;
                                imageFilePath = null;
                                fileFilePath = null;
                                uploadFileLayout2.setVisibility(View.VISIBLE);
                                SelectedFileLayout.setVisibility(View.GONE);
                                audioTxt.setText("अपनी शिकायत रीकाॅर्ड करे (विकल्पिक)");
                                recorder = null;
                                mediaPlayer = null;
                                pathSaveRecording = null;
                                playRecordingLayout.setVisibility(View.GONE);
                                startRecordingLayout.setVisibility(View.VISIBLE);
                                stopPlayingLayout.setVisibility(View.GONE);
                                Toast.makeText(NewComplaintActivity.this, "कुछ तकनीकी समस्या हुई है", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Reached if anything in the branches above throws; it performs the
                            // same reset as the refused branch.
                            loadingLayout.setVisibility(View.GONE);
                            name.setEnabled(true);
                            vibhaagSpinner.setEnabled(true);
                            vikaskhand.setEnabled(true);
                            shikayat.setEnabled(true);
                            aadhaar.setEnabled(true);
                            progressbar_new_complaint.setVisibility(View.GONE);
                            submit.setVisibility(View.VISIBLE);
                            SelectedImageLayout.setVisibility(View.GONE);
                            uploadFileLayout.setVisibility(View.VISIBLE);
                            imageUri = null;
                            fileUri = null;
                            imageFileUri = null;
                            imageFilePath = null;
                            fileFilePath = null;
                            uploadFileLayout2.setVisibility(View.VISIBLE);
                            SelectedFileLayout.setVisibility(View.GONE);
                            audioTxt.setText("अपनी शिकायत रीकाॅर्ड करे (विकल्पिक)");
                            recorder = null;
                            mediaPlayer = null;
                            pathSaveRecording = null;
                            playRecordingLayout.setVisibility(View.GONE);
                            startRecordingLayout.setVisibility(View.VISIBLE);
                            stopPlayingLayout.setVisibility(View.GONE);

                            Toast.makeText(NewComplaintActivity.this, "कुछ तकनीकी समस्या हुई है", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                        sessionManager.logout();
                    }
                } catch (Exception e) {
                    // A null body (an HTTP error status) is handled as a failure.
                    onFailure(Call, e);
                }
            }

            @Override
            public void onFailure(Call<NewComplaintPojo> Call, Throwable t) {
                // Network failure, or a null body passed on from onResponse. It performs the same
                // reset as a refusal and shows the exception text for longer.
                loadingLayout.setVisibility(View.GONE);
                name.setEnabled(true);
                vibhaagSpinner.setEnabled(true);
                vikaskhand.setEnabled(true);
                shikayat.setEnabled(true);
                aadhaar.setEnabled(true);
                progressbar_new_complaint.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                SelectedImageLayout.setVisibility(View.GONE);
                uploadFileLayout.setVisibility(View.VISIBLE);
                imageUri = null;
                fileUri = null;
                imageFileUri = null;
                imageFilePath = null;
                fileFilePath = null;
                uploadFileLayout2.setVisibility(View.VISIBLE);
                SelectedFileLayout.setVisibility(View.GONE);
                audioTxt.setText("अपनी शिकायत रीकाॅर्ड करे (विकल्पिक)");
                recorder = null;
                mediaPlayer = null;
                pathSaveRecording = null;
                playRecordingLayout.setVisibility(View.GONE);
                startRecordingLayout.setVisibility(View.VISIBLE);
                stopPlayingLayout.setVisibility(View.GONE);
                Toast.makeText(NewComplaintActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the success layout in a dialog with no buttons. It closes the usual way for a
     * cancelable dialog, by back or a tap outside.
     */
    public void SuccessAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.sucess_dialog, null);
        builder.setView(layoutView);
        builder.show();
    }

    /*******Audio************/
    private MediaRecorder recorder = null;
    /**
     * recorder is rebuilt for every take by setupMediaRecorder and released in stopRecording, and
     * mediaPlayer is rebuilt for every playback. Cancel, retake and the feedOnDatabase callbacks
     * drop both references.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Absolute path of the current take. A non-null value means uploadImage will send a recording;
     * cancel, retake and the feedOnDatabase callbacks set it back to null.
     */
    String pathSaveRecording;
    /**
     * The sheet callback, the scrim, onBackPressed and onPause read these flags to decide what
     * needs stopping.
     */
    Boolean isPlaying = false, isRecording = false;
    LinearLayout playRecordingButton, startRecordingButton, stopRecordingButton, startRecordingLayout, stopRecordingLayout, playRecordingLayout, stopPlayingButton, stopPlayingLayout, cancelRecordingButton, retakeRecordingButton;
    View bg;
    FrameLayout design_bottom_sheet;
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * True while the sheet is marked open. onSlide sets it, and the collapsed or hidden state
     * clears it; onBackPressed and the scrim use it to decide whether to close the sheet.
     */
    Boolean bottomState = false;

    public void startRecording() {
        // Each take gets a fresh path made of the external storage root, a random UUID and the
        // suffix _sanvaari.3gp, so takes never overwrite each other. prepare must succeed before
        // start; if it throws, the toast shows and the start layout stays visible.
        pathSaveRecording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + UUID.randomUUID().toString() + "_sanvaari.3gp";
        setupMediaRecorder();
        try {
            recorder.prepare();
            isRecording = true;
            recorder.start();
            startRecordingLayout.setVisibility(View.GONE);
            stopRecordingLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void stopRecording() {
        try {
            // isRecording is cleared first so callbacks fired afterwards do not try to stop again.
            // release runs outside the try, so the recorder is freed even when stop throws, as
            // MediaRecorder.stop does when a take holds no data.
            isRecording = false;
            recorder.stop();
            playRecordingLayout.setVisibility(View.VISIBLE);
            stopRecordingLayout.setVisibility(View.GONE);
            audioTxt.setText("Audio Recorded!");
            Toast.makeText(this, "Audio Recorded", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        recorder.release();
    }

    public void setupMediaRecorder() {
        try {
            // MediaRecorder needs its settings in this order: audio source, output format,
            // encoder, then output file. AMR narrowband in a 3GP container matches the .3gp name
            // built by startRecording.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(pathSaveRecording);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void playRecording() {
        // A new player is made for each playback. prepare blocks until it is done, which suits a
        // local file, and isPlaying is set only after start succeeds.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(pathSaveRecording);
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPlaying = true;
            playRecordingLayout.setVisibility(View.GONE);
            stopPlayingLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void stopPlaying() {
        // The null check covers a player that was never created or was dropped by cancel, retake
        // or feedOnDatabase. The player is released after stop, so the next play builds a new one.
        if (mediaPlayer != null) {
            isPlaying = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            stopPlayingLayout.setVisibility(View.GONE);
            playRecordingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void openRecordDialoge() {
        // Expanding the sheet makes it slide, which sets bottomState through onSlide. bg is shown
        // at once so that taps outside the sheet reach the scrim handler.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back works in stages: a running take is stopped first, then running playback, then an
        // open sheet is closed, and only then does the activity finish. Example: back during a
        // take stops it, a second back closes the sheet and a third leaves the screen.
        if (isRecording) {
            stopRecording();
        } else if (isPlaying) {
            stopPlaying();
        } else {
            if (bottomState) {
                bg.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason stops a running take or playback, so the recorder and
        // player are not left running in the background.
        if (isRecording) {
            stopRecording();
        } else if (isPlaying) {
            stopPlaying();
        }
    }

    public void choosefile() {
        // Chooser for the first extra picture. Options are matched by their text, so the labels in
        // options and the equals tests must change together. Take Photo goes through
        // checkPermission, and Choose from Gallery checks the storage permissions here and opens
        // the picker only when both are held.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {


                    checkPermission();
                } else if (options[item].equals("Choose from Gallery")) {
                    int hasReadPermission = ContextCompat.checkSelfPermission(NewComplaintActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int hasWritePermission = ContextCompat.checkSelfPermission(NewComplaintActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    List<String> permissions = new ArrayList<String>();
                    if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    if (!permissions.isEmpty()) {
                        // shouldShowRequestPermissionRationale is false both before the first
                        // request and after the user chose not to be asked again, so both cases
                        // take the direct request.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(NewComplaintActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(NewComplaintActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // We can directly ask for the permission.
                            ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);

                        } else {
                            // display rationale
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewComplaintActivity.this);
                            builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                            builder.setTitle("Please grant those permissions");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The rationale's OK button requests only the two storage
                                    // permissions, while the direct request above also asks for
                                    // the camera.
                                    ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, 124);
                                }
                            });
                            builder.setNeutralButton("Cancel", null);
                            AlertDialog rationaleDialog = builder.create();
                            rationaleDialog.show();
                        }

                    } else {
                        selectPicture();
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    protected void checkPermission() {
        // Camera path for the first slot. The list only decides whether anything is missing; the
        // request always names all three permissions. With all of them granted, a new MediaStore
        // row is made for imageFileUri and the camera starts with REQUEST_CAMERA_CODE, so the
        // result lands in the first slot.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<String>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // We can directly ask for the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_MULTIPLE_REQUEST);

            } else {
                // display rationale
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, PERMISSIONS_MULTIPLE_REQUEST);
                    }
                });
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "MyPicture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
            // imageFileUri has to be set before the camera starts, because onActivityResult reads
            // this field rather than the returned intent.
            imageFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        }
    }

    private void selectPicture() {
        // The picker returns a content URI in the result intent, which the REQUEST_GALLERY_CODE
        // case reads through data.getData.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY_CODE);
    }

    public void choosefile2() {
        // Slot-two copy of choosefile, leading to checkPermission2 or selectPicture2. It shares
        // request codes 124 and PERMISSIONS_MULTIPLE_REQUEST with the first slot.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    checkPermission2();
                } else if (options[item].equals("Choose from Gallery")) {

                    int hasReadPermission = ContextCompat.checkSelfPermission(NewComplaintActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int hasWritePermission = ContextCompat.checkSelfPermission(NewComplaintActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    List<String> permissions = new ArrayList<String>();
                    if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    if (!permissions.isEmpty()) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(NewComplaintActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(NewComplaintActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // We can directly ask for the permission.
                            ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);

                        } else {
                            // display rationale
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewComplaintActivity.this);
                            builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                            builder.setTitle("Please grant those permissions");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, 124);
                                }
                            });
                            builder.setNeutralButton("Cancel", null);
                            AlertDialog rationaleDialog = builder.create();
                            rationaleDialog.show();
                        }

                    } else {
                        selectPicture2();
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    protected void checkPermission2() {
        // Slot-two copy of checkPermission. It writes imageFileUri2 and starts the camera with
        // REQUEST_CAMERA_CODE2, so the result fills the second slot.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<String>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // We can directly ask for the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_MULTIPLE_REQUEST);

            } else {
                // display rationale
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(NewComplaintActivity.this, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, PERMISSIONS_MULTIPLE_REQUEST);
                    }
                });
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "MyPicture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
            imageFileUri2 = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri2);
            startActivityForResult(intent, REQUEST_CAMERA_CODE2);
        }
    }

    private void selectPicture2() {
        // The result is handled by the REQUEST_GALLERY_CODE2 case, which fills the second slot's
        // gallery fields.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY_CODE2);
    }
}
