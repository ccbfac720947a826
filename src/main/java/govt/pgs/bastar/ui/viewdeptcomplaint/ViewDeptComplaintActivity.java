/*
 * Shows one complaint to a signed-in department employee and lets them change its status or
 * transfer it to another department and employee. onCreate reads the employee key and token from
 * the department session and fills the screen from the launching intent's extras. It then asks the
 * presenter for the complaint's transactions and loads the department list for the transfer sheet.
 * The update and transfer sheets follow the same path: check a note, upload an attached photo
 * first if there is one, then post the action with the returned file URL or "NOFILE". A
 * MediaPlayer streams the complaint's audio in a third sheet, and a body status of 401 from any
 * request logs the employee out.
 */
package govt.pgs.bastar.ui.viewdeptcomplaint;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.ui.departmentlist.DepartmentList;
import govt.pgs.bastar.ui.departmentlist.DeptPojo;
import govt.pgs.bastar.ui.departmentlogin.DeptLoginPojo;
import govt.pgs.bastar.ui.newcomplaint.fileResponse;
import govt.pgs.bastar.ui.viewcomplaint.Transaction;
import govt.pgs.bastar.ui.viewcomplaint.TransactionAdapter;
import govt.pgs.bastar.utils.FileUtils;
import govt.pgs.bastar.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the contract's view and also as the touch listener for the seek bar and the completion
 * and buffering listener for the player, so those events arrive in onTouch, onCompletion and
 * onBufferingUpdate below.
 */
public class ViewDeptComplaintActivity extends AppCompatActivity implements ViewDeptComplaintActivityContract.view, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * The launching intent, stored so getStringFromIntent can read the complaint's extras from it.
     */
    Intent i;

    @BindView(R.id.c_status_anim)
    LottieAnimationView c_status_anim;
    @BindView(R.id.c_status)
    TextView c_status;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.c_note)
    TextView c_note;
    @BindView(R.id.c_identity)
    TextView c_identity;
    @BindView(R.id.c_last_date)
    TextView c_last_date;
    @BindView(R.id.c_occupation)
    TextView c_occupation;
    @BindView(R.id.c_age)
    TextView c_age;
    @BindView(R.id.c_complaint_subject)
    TextView c_complaint_subject;
    @BindView(R.id.c_image)
    ImageView c_image;
    @BindView(R.id.c_name)
    TextView c_name;
    @BindView(R.id.c_mobile)
    TextView c_mobile;
    @BindView(R.id.c_number)
    TextView c_number;

    @BindView(R.id.notFoundTV)
    TextView notFoundTV;
    @BindView(R.id.complaint_transaction_recycler_view)
    RecyclerView complaint_transaction_recycler_view;

    @BindView(R.id.c_date)
    TextView c_date;
    @BindView(R.id.c_aadhar)
    TextView c_aadhar;
    @BindView(R.id.c_block)
    TextView c_block;
    @BindView(R.id.c_complaint)
    TextView c_complaint;
    @BindView(R.id.c_dept)
    TextView c_dept;
    @BindView(R.id.c_address)
    TextView c_address;
    @BindView(R.id.bg)
    View bg;
    //play
    @BindView(R.id.main_tv_timer)
    TextView main_tv_timer;
    @BindView(R.id.progressBarPlay)
    ProgressBar progressBarPlay;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.playStopImage)
    ImageView playStopImage;
    @BindView(R.id.playButtonLayout)
    LinearLayout playButtonLayout;
    @BindView(R.id.startAudioSheet)
    LinearLayout startAudioSheet;
    /**
     * Null while no player exists: before the first play, and after completion, an error, a failed
     * setup or onDestroy. playButtonHandle reads null as "nothing loaded" and builds a new player,
     * while a non-null player is restarted in place.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Built with the constructing thread's looper, which is the main thread, so the one-second
     * progress refreshes posted here can update views.
     */
    private final Handler handler = new Handler();
    private int mediaFileLengthInMilliseconds; // duration of the audio in milliseconds, taken from MediaPlayer.getDuration()
    /**
     * Behaviours for the play, update and transfer sheets. They are created in setTextsAndView and
     * are null until it runs, so any code that sets their state has to run after onCreate has
     * reached that call.
     */
    BottomSheetBehavior playBottomSheet, updateBottomSheet, transferBottomSheet;
    @BindView(R.id.playRecordingButton)
    LinearLayout playRecordingButton;
    @BindView(R.id.design_bottom_sheetPlay)
    FrameLayout design_bottom_sheetPlay;

    @BindView(R.id.design_bottom_sheet2)
    FrameLayout design_bottom_sheet2;

    @BindView(R.id.design_bottom_sheet)
    FrameLayout design_bottom_sheet;


    //dwns

    @BindView(R.id.dwnOne)
    LinearLayout dwnOne;

    @BindView(R.id.dwnTwo)
    LinearLayout dwnTwo;


    @BindView(R.id.bottomActions)
    LinearLayout bottomActions;

    /**
     * False while a new player is preparing, and true once it is prepared or started again.
     * onCompletion tears the player down only when this is true.
     */
    private boolean audioReady = false;
    /**
     * Set in onPause to record whether audio was playing when the screen was left, so that
     * onResume restarts playback in that case alone.
     */
    private boolean resumePlayback = false;

    /**
     * Employee key and auth token from the department session. The token goes with every request
     * made on this screen.
     */
    String token,emp_id;
    DepartmentSessionManager departmentSessionManager;

    ViewDeptComplaintActivityContract.presenter mPresenter;

    /**
     * Complaint details copied from the intent extras in getStringFromIntent. cFileOne, cFileTwo,
     * cStatus and audioFile are dereferenced without a null check there and in setTextsAndView, so
     * the launching screen has to supply them.
     */
    String cName, cMobile, cDate, cAadhar, cStatus, cImage, cBlock, cComplaint, cDept, cNumber, cSubject, cOccupation,
            cAge, cGender, cIdentity, cAddress, cNote, cLastDate, audioFile, cFileOne, cFileTwo, cCurrentDept;

    /**
     * Read from the intent but not used anywhere else on this screen.
     */
    String cUserKey;

    //Update Views
    @BindView(R.id.updateProgressBar)
    ProgressBar updateProgressBar;
    /**
     * Request codes that route picker results in onActivityResult to the update sheet's file
     * fields. The codes ending in 2 route results to the transfer sheet's fields instead, which
     * keeps the two attachments apart.
     */
    private static final int REQUEST_CAMERA_CODE = 1004;
    private static final int REQUEST_GALLERY_CODE = 2004;

    @BindView(R.id.chooseFileUpdateBottom)
    LinearLayout chooseFileUpdateBottom;
    @BindView(R.id.selectedFileUpdateBottom)
    LinearLayout selectedFileUpdateBottom;
    @BindView(R.id.deleteUpdateFile)
    ImageView deleteUpdateFile;
    @BindView(R.id.retakeUpdateFile)
    ImageView retakeUpdateFile;
    @BindView(R.id.ApplyButtonUpdate)
    CardView ApplyButtonUpdate;
    /**
     * Content URI created by checkPermission for the camera to write into. onActivityResult turns
     * it into updateFilePath.
     */
    Uri updateFIleUri = null;
    /**
     * File path of the image attached to a status update. When it is non-null, ApplyButtonUpdate
     * uploads the image before sending the update; the delete button and any failed attempt reset
     * it to null.
     */
    String updateFilePath = null;

    @BindView(R.id.status_array)
    Spinner status_array;
    @BindView(R.id.updateNoteEditText)
    EditText updateNoteEditText;

    //Transfer Views
    @BindView(R.id.reasonET)
    EditText reasonET;

    @BindView(R.id.retakeTransferFile)
    ImageView retakeTransferFile;

    @BindView(R.id.deleteTransferFile)
    ImageView deleteTransferFile;
    @BindView(R.id.selectedFileTransferBottom)
    LinearLayout selectedFileTransferBottom;
    @BindView(R.id.chooseFileTransferBottom)
    LinearLayout chooseFileTransferBottom;
    //Transfer File
    private static final int REQUEST_CAMERA_CODE2 = 10042;
    private static final int REQUEST_GALLERY_CODE2 = 20042;
    /**
     * Content URI that checkPermission2 hands to the camera. It is read back under
     * REQUEST_CAMERA_CODE2.
     */
    Uri transferURI = null;
    /**
     * Path of the photo attached to a transfer. Non-null means uploadImage2 runs before transfer.
     */
    String transferFilePath = null;
    @BindView(R.id.transferProgressBar)
    ProgressBar transferProgressBar;
    @BindView(R.id.transferButton)
    CardView transferButton;
    /**
     * Request code for the camera flow's permission request in checkPermission and
     * checkPermission2.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1234;
    /**
     * Id of the chosen target department and key of the chosen employee, both sent by transfer.
     * Picking a new department resets the employee key to null.
     */
    String selectDeptId, selectEmployeeKey;
    @BindView(R.id.deptSpinner)
    Spinner deptSpinner;
    @BindView(R.id.empSpinner)
    Spinner empSpinner;
    /**
     * Parallel to the spinner labels: index n holds the id or key of the n-th visible entry, so a
     * spinner position indexes both arrays.
     */
    String deptSelectedIds[], empKeySelected[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dept_complaint);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout. Every @BindView field is null before this line.
        ButterKnife.bind(this);
        //session
        departmentSessionManager = new DepartmentSessionManager(this);
        // The session is read first because token and emp_id are sent by the transactions,
        // department and employee requests started below.
        HashMap<String, String> empdetails = departmentSessionManager.getEmpdetails();
        emp_id = empdetails.get("EMP_KEY");
        token = empdetails.get("EMP_TOKEN");
        //presenter
        mPresenter = new ViewDeptComplaintActivityPresenter(this, this);
        // The intent is stored before getStringFromIntent reads the extras from it. That call in
        // turn has to come before setupTransactions, which sends cNumber.
        i = getIntent();
        //set toolbar
        setToobar();
        //get string from intent & set views
        getStringFromIntent();
        //set transaction
        setupTransactions();
        //updateFunctions
        updateFunctions();
        //department spinner
        setupDeptSpinner();
        //transfer
        transferFunctions();
    }

    /**
     * Fetches the departments asynchronously and fills deptSpinner. Both selection listeners are
     * attached at once, before the list arrives. Choosing a department starts the employee lookup
     * for its title, and choosing an employee records that employee's key.
     */
    private void setupDeptSpinner() {
        RetrofitClient.retrofitAPI().getDeptLists("application/x-www-form-urlencoded", token)
                .enqueue(new Callback<DeptPojo>() {
                    @Override
                    public void onResponse(Call<DeptPojo> call, Response<DeptPojo> response) {
                        // An HTTP error status has no body and is dropped, as a failure is.
                        if (response.body() == null) {
                            return;
                        }
                        // Marks the department list as loaded, since setEmpSpinner does nothing
                        // while depSelected is 0. Setting the adapter below selects the first
                        // entry, which normally fires onItemSelected and so loads that
                        // department's employees.
                        depSelected = 1;
                        List<DepartmentList> departmentList = response.body().getDepartmentList();
                        // Labels and ids are filled in one loop so that label q and id q belong to
                        // the same department. An empty list gives an empty spinner and an empty
                        // id array.
                        String dropdownSpinnerString[] = new String[departmentList.size()];
                        deptSelectedIds = new String[departmentList.size()];
                        for (int q = 0; q < departmentList.size(); q++) {
                            dropdownSpinnerString[q] = departmentList.get(q).getDeptTitle();
                            deptSelectedIds[q] = departmentList.get(q).getId();
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ViewDeptComplaintActivity.this,
                                android.R.layout.simple_spinner_item, dropdownSpinnerString);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        deptSpinner.setAdapter(arrayAdapter);
                    }

                    // A failed request leaves the spinner empty and depSelected at 0, so no
                    // employee lookup is made.
                    @Override
                    public void onFailure(Call<DeptPojo> call, Throwable t) {

                    }
                });
        deptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // deptSelectedIds is filled in the same order as the spinner labels, so a position
                // indexes both. The department's title, not its id, is what gets sent to the
                // employee lookup. The previous department's employee is no longer selected.
                selectDeptId = deptSelectedIds[position];
                selectEmployeeKey = null;
                setEmpSpinner(deptSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        empSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // empKeySelected is aligned by index with the employee spinner entries.
                // selectEmployeeKey stays null until an employee of the department is selected.
                selectEmployeeKey = empKeySelected[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    int depSelected = 0;

    /**
     * Loads the employees of the department with the given title and rebuilds empSpinner with
     * their names, keeping their keys in empKeySelected at the same indexes. It is guarded by
     * depSelected, so it does nothing until the department list has loaded.
     */
    private void setEmpSpinner(String deptName) {
        if (depSelected == 1) {
            RetrofitClient.retrofitAPI().getEmployeeList("application/x-www-form-urlencoded", token, deptName).enqueue(new Callback<EmployeePojo>() {
                @Override
                public void onResponse(Call<EmployeePojo> call, Response<EmployeePojo> response) {
                    try {
                        depSelected = 1;
                        // An employee response that can't be read (none found, or no body) empties
                        // the employee spinner in the catch below.
                        List<EmployeeList> departmentList = response.body().getEmployeeList();
                        String dropdownSpinnerString[] = new String[departmentList.size()];
                        empKeySelected = new String[departmentList.size()];
                        for (int q = 0; q < departmentList.size(); q++) {
                            dropdownSpinnerString[q] = departmentList.get(q).getEmpName();
                            empKeySelected[q] = departmentList.get(q).getEmpKey();
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ViewDeptComplaintActivity.this,
                                android.R.layout.simple_spinner_item, dropdownSpinnerString);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        empSpinner.setAdapter(arrayAdapter);
                    } catch (Exception e) {
                        empSpinner.setAdapter(null);
                    }
                }

                // A network failure leaves empSpinner and empKeySelected as they were.
                @Override
                public void onFailure(Call<EmployeePojo> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Wires the transfer sheet: the send button, plus the choose, retake and delete controls for
     * an optional photo.
     */
    private void transferFunctions() {

        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is trimmed before it is checked, so leading and trailing spaces don't
                // count toward its length. The department sent is the visible title of the
                // selected spinner entry, not its id.
                String userInputNote = reasonET.getText().toString().trim();
                String mDeptString = deptSpinner.getSelectedItem().toString();
                if (userInputNote.isEmpty()) {
                    Toast.makeText(ViewDeptComplaintActivity.this, "Please Provide the Note", Toast.LENGTH_SHORT).show();
                } else {
                    // A note needs at least 20 characters after trimming: a 19-character note is
                    // refused and a 20-character note passes.
                    if (userInputNote.length() < 20) {
                        Toast.makeText(ViewDeptComplaintActivity.this, "Note is too short", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button is hidden while the request runs so that a second tap can't
                        // send the transfer twice; the response handlers show it again.
                        transferProgressBar.setVisibility(View.VISIBLE);
                        transferButton.setVisibility(View.GONE);
                        // Without a photo the transfer goes out at once with "NOFILE" as its file
                        // URL. With a photo, uploadImage2 uploads it first and then calls transfer
                        // with the URL the server returns.
                        if (transferFilePath == null) {
                            transfer(userInputNote, mDeptString, cNumber, "NOFILE");
                        } else {
                            uploadImage2(userInputNote, mDeptString, cNumber);
                        }
                    }
                }
            }
        });
        chooseFileTransferBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The permissions are requested here only when all three are missing. In any
                    // other case choosefile2 opens, and its camera and gallery branches check
                    // permissions again on their own.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ViewDeptComplaintActivity.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                    } else {
                        choosefile2();
                    }
                } catch (Exception e) {
                    Toast.makeText(ViewDeptComplaintActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        retakeTransferFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same picker, and a new pick overwrites transferFilePath.
                choosefile2();
            }
        });
        deleteTransferFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path means the next send goes out without a file.
                transferURI = null;
                transferFilePath = null;
                selectedFileTransferBottom.setVisibility(View.GONE);
                chooseFileTransferBottom.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Posts the transfer with the note, the target department's title and id, the employee key,
     * the complaint's cDept, the acting emp_id and fileUrl. On a true flag the screen closes. On a
     * false flag the attachment is dropped and the server's message is shown, so a retry needs a
     * new pick. A body status of 401 logs the employee out.
     */
    public void transfer(String userInputNote, String mDeptString, String cComplaintNumberSGV, String fileUrl) {
        transferProgressBar.setVisibility(View.VISIBLE);

        transferButton.setVisibility(View.GONE);
        try {
            RetrofitClient.retrofitAPI().transferComplaint("application/x-www-form-urlencoded", token, cComplaintNumberSGV, userInputNote, mDeptString, selectEmployeeKey, cDept, emp_id,selectDeptId,fileUrl).enqueue(new Callback<DeptLoginPojo>() {
                @Override
                public void onResponse(Call<DeptLoginPojo> call, Response<DeptLoginPojo> response) {
                    transferProgressBar.setVisibility(View.GONE);
                    transferButton.setVisibility(View.VISIBLE);
                    try {
                        // getHTTPOK is a status carried inside the response body and is checked
                        // separately from the HTTP status. A value of 401 means the session has
                        // expired.
                        if (response.body().getHTTPOK() != 401) {
                            if (response.body().getFlag()) {
                                Toast.makeText(ViewDeptComplaintActivity.this, "Complaint Transferd!", Toast.LENGTH_SHORT).show();
                                // The screen closes after a successful transfer; nothing on it is
                                // refreshed first.
                                finish();
                            } else {
                                transferURI = null;
                                transferFilePath = null;
                                chooseFileTransferBottom.setVisibility(View.VISIBLE);
                                selectedFileTransferBottom.setVisibility(View.GONE);

                                transferProgressBar.setVisibility(View.GONE);
                                transferButton.setVisibility(View.VISIBLE);
                                Toast.makeText(ViewDeptComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDeptComplaintActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                            //logout
                            departmentSessionManager.emp_logout();
                        }
                    } catch (Exception e) {
                        // A null body (an HTTP error status) is handled as a failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<DeptLoginPojo> call, Throwable t) {
                    transferProgressBar.setVisibility(View.GONE);
                    transferButton.setVisibility(View.VISIBLE);
                    Toast.makeText(ViewDeptComplaintActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            transferProgressBar.setVisibility(View.GONE);
            transferButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uploads the chosen transfer photo as the multipart field "ImageFile" under the file's own
     * name. If the server accepts it, transfer is called with the URL it returns. A rejected
     * upload or a failure clears the picked file and brings the button back, so the user has to
     * pick the photo again.
     */
    private void uploadImage2(String userInputNote, String mDeptString, String cComplaintNumberSGV) {
        transferProgressBar.setVisibility(View.VISIBLE);
        transferButton.setVisibility(View.GONE);
        selectedFileTransferBottom.setVisibility(View.GONE);
        // transferFilePath is non-null here because transferFunctions calls this method only when
        // a file has been picked.
        File file = new File(transferFilePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("ImageFile", file.getName(), fileBody);
        try {
            RetrofitClient.retrofitAPI().uploadNow(token, filePart)
                    .enqueue(new Callback<fileResponse>() {
                        @Override
                        public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                            try {
                                if (response.body().getHTTPOK() != 401) {
                                    if (response.body().getFlag()) {
                                        // The returned URL takes the place of "NOFILE" in the
                                        // transfer request. The progress bar stays visible because
                                        // transfer shows it again.
                                        transfer(userInputNote, mDeptString, cComplaintNumberSGV, response.body().getFileUrl());
                                    } else {
                                        transferURI = null;
                                        transferFilePath = null;
                                        chooseFileTransferBottom.setVisibility(View.VISIBLE);
                                        selectedFileTransferBottom.setVisibility(View.GONE);
                                        transferProgressBar.setVisibility(View.GONE);
                                        transferButton.setVisibility(View.VISIBLE);
                                        Toast.makeText(ViewDeptComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ViewDeptComplaintActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                                    //logout
                                    departmentSessionManager.emp_logout();
                                }
                            } catch (Exception e) {
                                // A null body (an HTTP error status) is handled as a failure.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<fileResponse> call, Throwable t) {
                            transferURI = null;
                            transferFilePath = null;
                            chooseFileTransferBottom.setVisibility(View.VISIBLE);
                            selectedFileTransferBottom.setVisibility(View.GONE);
                            transferProgressBar.setVisibility(View.GONE);
                            transferButton.setVisibility(View.VISIBLE);
                            Toast.makeText(ViewDeptComplaintActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            transferURI = null;
            transferFilePath = null;
            chooseFileTransferBottom.setVisibility(View.VISIBLE);
            selectedFileTransferBottom.setVisibility(View.GONE);
            transferProgressBar.setVisibility(View.GONE);
            transferButton.setVisibility(View.VISIBLE);
            Toast.makeText(ViewDeptComplaintActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the status update sheet the same way transferFunctions wires the transfer sheet, with
     * the status spinner in place of the department and employee choice.
     */
    private void updateFunctions() {
        ApplyButtonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userInputNote = updateNoteEditText.getText().toString().trim();
                // Spinner positions start at 0 while the codes sent start at 1: the first entry
                // sends "1" and the third sends "3". This is the same 1-based form as the cStatus
                // codes that setTextsAndView switches on.
                int position = status_array.getSelectedItemPosition() + 1;
                if (userInputNote.isEmpty()) {
                    Toast.makeText(ViewDeptComplaintActivity.this, "Please Provide the Note", Toast.LENGTH_SHORT).show();
                } else {
                    if (userInputNote.length() < 20) {
                        Toast.makeText(ViewDeptComplaintActivity.this, "Note is too short", Toast.LENGTH_SHORT).show();
                    } else {
                        // Without an attachment the update is posted at once with "NOFILE".
                        // Otherwise uploadImage uploads the photo first and passes its URL on.
                        if (updateFilePath == null) {
                            updateNoteToDatabase(userInputNote, String.valueOf(position), cNumber, "NOFILE");
                        } else {
                            uploadImage(userInputNote, String.valueOf(position), cNumber);
                        }
                    }
                }
            }
        });

        chooseFileUpdateBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // As in the transfer sheet, the permissions are requested only when all three
                    // are missing; otherwise choosefile opens and checks them again per option.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ViewDeptComplaintActivity.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                    } else {
                        choosefile();
                    }
                } catch (Exception e) {
                    Toast.makeText(ViewDeptComplaintActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        retakeUpdateFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosefile();
            }
        });
        deleteUpdateFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFIleUri = null;
                updateFilePath = null;
                selectedFileUpdateBottom.setVisibility(View.GONE);
                chooseFileUpdateBottom.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posts the status change with the note, the status code, the complaint number, cDept, emp_id
     * and the file URL. On success it closes both action sheets and the overlay, clears the
     * attachment and the note, and reloads the transactions so the new entry appears. On a false
     * flag or a failure only the attachment is cleared, and the typed note is kept for a retry.
     */
    private void updateNoteToDatabase(String userInputNote, String position, String cComplaintNumberSGV, String url) {
        updateProgressBar.setVisibility(View.VISIBLE);
        ApplyButtonUpdate.setVisibility(View.GONE);
        try {
            RetrofitClient.retrofitAPI().updateStatus("application/x-www-form-urlencoded", token, cComplaintNumberSGV, userInputNote, position, cDept, emp_id, url).enqueue(new Callback<DeptLoginPojo>() {
                @Override
                public void onResponse(Call<DeptLoginPojo> call, Response<DeptLoginPojo> response) {
                    updateProgressBar.setVisibility(View.GONE);
                    ApplyButtonUpdate.setVisibility(View.VISIBLE);
                    try {
                        if (response.body().getHTTPOK() != 401) {
                            if (response.body().getFlag()) {
                                // Both behaviours were created in setTextsAndView during onCreate,
                                // before any update could be sent.
                                updateBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                                transferBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                                bg.setVisibility(View.GONE);
                                updateFIleUri = null;
                                updateFilePath = null;
                                chooseFileUpdateBottom.setVisibility(View.VISIBLE);
                                selectedFileUpdateBottom.setVisibility(View.GONE);
                                updateProgressBar.setVisibility(View.GONE);
                                ApplyButtonUpdate.setVisibility(View.VISIBLE);
                                Toast.makeText(ViewDeptComplaintActivity.this, "Updated!", Toast.LENGTH_SHORT).show();
                                //refresh transactions
                                setupTransactions();
                                // The note is cleared only after success, so a failed attempt
                                // keeps the text the user typed.
                                updateNoteEditText.setText("");
                            } else {
                                updateFIleUri = null;
                                updateFilePath = null;
                                chooseFileUpdateBottom.setVisibility(View.VISIBLE);
                                selectedFileUpdateBottom.setVisibility(View.GONE);
                                updateProgressBar.setVisibility(View.GONE);
                                ApplyButtonUpdate.setVisibility(View.VISIBLE);
                                Toast.makeText(ViewDeptComplaintActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDeptComplaintActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                            //logout
                            departmentSessionManager.emp_logout();
                        }
                    } catch (Exception e) {
                        // A null body (an HTTP error status) is handled as a failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<DeptLoginPojo> call, Throwable t) {
                    updateFIleUri = null;
                    updateFilePath = null;
                    chooseFileUpdateBottom.setVisibility(View.VISIBLE);
                    selectedFileUpdateBottom.setVisibility(View.GONE);
                    updateProgressBar.setVisibility(View.GONE);
                    ApplyButtonUpdate.setVisibility(View.VISIBLE);
                    Toast.makeText(ViewDeptComplaintActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            updateFIleUri = null;
            updateFilePath = null;
            chooseFileUpdateBottom.setVisibility(View.VISIBLE);
            selectedFileUpdateBottom.setVisibility(View.GONE);
            updateProgressBar.setVisibility(View.GONE);
            ApplyButtonUpdate.setVisibility(View.VISIBLE);
            Toast.makeText(ViewDeptComplaintActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the update sheet's photo as the multipart field "ImageFile", then calls
     * updateNoteToDatabase with the returned URL if the server accepts it. A rejected upload or a
     * failure clears the attachment and restores the apply button.
     */
    private void uploadImage(String userInputNote, String position, String cComplaintNumberSGV) {
        updateProgressBar.setVisibility(View.VISIBLE);
        ApplyButtonUpdate.setVisibility(View.GONE);
        selectedFileUpdateBottom.setVisibility(View.GONE);
        File file = new File(updateFilePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("ImageFile", file.getName(), fileBody);
        try {
            RetrofitClient.retrofitAPI().uploadNow(token, filePart)
                    .enqueue(new Callback<fileResponse>() {
                        @Override
                        public void onResponse(Call<fileResponse> call, Response<fileResponse> response) {
                            try {
                                if (response.body().getHTTPOK() != 401) {
                                    if (response.body().getFlag()) {
                                        // Only an accepted upload reaches the status request, with
                                        // the returned URL as its file.
                                        updateNoteToDatabase(userInputNote, position, cComplaintNumberSGV, response.body().getFileUrl());
                                    } else {
                                        updateFIleUri = null;
                                        updateFilePath = null;
                                        chooseFileUpdateBottom.setVisibility(View.VISIBLE);
                                        selectedFileUpdateBottom.setVisibility(View.GONE);
                                        updateProgressBar.setVisibility(View.GONE);
                                        ApplyButtonUpdate.setVisibility(View.VISIBLE);
                                        Toast.makeText(ViewDeptComplaintActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ViewDeptComplaintActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                                    //logout
                                    departmentSessionManager.emp_logout();
                                }
                            } catch (Exception e) {
                                // A null body (an HTTP error status) is handled as a failure.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<fileResponse> call, Throwable t) {
                            updateFIleUri = null;
                            updateFilePath = null;
                            chooseFileUpdateBottom.setVisibility(View.VISIBLE);
                            selectedFileUpdateBottom.setVisibility(View.GONE);
                            updateProgressBar.setVisibility(View.GONE);
                            ApplyButtonUpdate.setVisibility(View.VISIBLE);
                            Toast.makeText(ViewDeptComplaintActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            updateFIleUri = null;
            updateFilePath = null;
            chooseFileUpdateBottom.setVisibility(View.VISIBLE);
            selectedFileUpdateBottom.setVisibility(View.GONE);
            updateProgressBar.setVisibility(View.GONE);
            ApplyButtonUpdate.setVisibility(View.VISIBLE);
            Toast.makeText(ViewDeptComplaintActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a three-option dialog for the update sheet's photo. Take Photo goes through
     * checkPermission. Choose from Gallery checks the storage permissions and then opens
     * selectPicture. Cancel closes the dialog. Options are matched by their label text, so
     * renaming one means changing both places.
     */
    public void choosefile() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    checkPermission();
                } else if (options[item].equals("Choose from Gallery")) {
                    // checkSelfPermission returns 0 for granted and -1 for denied, so the sum
                    // equals PERMISSION_GRANTED (0) only when both are granted. Granted plus
                    // denied gives -1, which takes this branch.
                    if (ContextCompat.checkSelfPermission(
                            ViewDeptComplaintActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            + ContextCompat.checkSelfPermission(
                            ViewDeptComplaintActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // When neither permission needs a rationale, the system prompt is
                        // requested straight away. Otherwise an explanation dialog comes first,
                        // and its OK button repeats the request.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                ViewDeptComplaintActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(
                                ViewDeptComplaintActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(
                                    ViewDeptComplaintActivity.this,
                                    new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewDeptComplaintActivity.this);
                            builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                            builder.setTitle("Please grant those permissions");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    ActivityCompat.requestPermissions(
                                            ViewDeptComplaintActivity.this,
                                            new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }, 124);
                                }
                            });
                            builder.setNeutralButton("Cancel", null);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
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

    /**
     * Opens the camera for the update sheet once the camera and both storage permissions are
     * granted. Otherwise it requests them, showing an explanation dialog first when any of the
     * three needs a rationale.
     */
    protected void checkPermission() {
        // The same sum test with three permissions: all granted gives 0 and opens the camera, and
        // one denied gives -1 and asks for permission.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA)

                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        ActivityCompat.requestPermissions(
                                ViewDeptComplaintActivity.this,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, PERMISSIONS_MULTIPLE_REQUEST);
                    }
                });
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(
                        ViewDeptComplaintActivity.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            // Before the camera starts, an empty MediaStore image entry is inserted and its URI is
            // passed as EXTRA_OUTPUT, so the camera writes the full photo there. The URI is kept
            // in updateFIleUri because onActivityResult doesn't read the result intent for this
            // request code.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "MyPicture");
            values.put(MediaStore.Images.Media.DESCRIPTION,
                    "Photo taken on " + System.currentTimeMillis());
            updateFIleUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, updateFIleUri);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        }
    }

    /**
     * Opens the system image picker on external images. The chosen URI comes back in
     * onActivityResult under REQUEST_GALLERY_CODE.
     */
    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY_CODE);
    }


    //**********************Transfer File
    public void choosefile2() {
        // The same dialog as choosefile, but routed to checkPermission2 and selectPicture2, so the
        // picked photo lands in the transfer sheet's fields.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    checkPermission2();
                } else if (options[item].equals("Choose from Gallery")) {
                    if (ContextCompat.checkSelfPermission(
                            ViewDeptComplaintActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            + ContextCompat.checkSelfPermission(
                            ViewDeptComplaintActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                ViewDeptComplaintActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(
                                ViewDeptComplaintActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(
                                    ViewDeptComplaintActivity.this,
                                    new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewDeptComplaintActivity.this);
                            builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                            builder.setTitle("Please grant those permissions");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    ActivityCompat.requestPermissions(
                                            ViewDeptComplaintActivity.this,
                                            new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }, 124);
                                }
                            });
                            builder.setNeutralButton("Cancel", null);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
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

    /**
     * The camera flow of checkPermission with the same permission checks, but it writes to
     * transferURI and returns under REQUEST_CAMERA_CODE2.
     */
    protected void checkPermission2() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA)

                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        ActivityCompat.requestPermissions(
                                ViewDeptComplaintActivity.this,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, PERMISSIONS_MULTIPLE_REQUEST);
                    }
                });
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(
                        ViewDeptComplaintActivity.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "MyPicture");
            values.put(MediaStore.Images.Media.DESCRIPTION,
                    "Photo taken on " + System.currentTimeMillis());
            // Kept in transferURI so that onActivityResult can turn it into transferFilePath once
            // the camera returns.
            transferURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, transferURI);
            startActivityForResult(intent, REQUEST_CAMERA_CODE2);
        }
    }

    /**
     * Gallery pick for the transfer sheet. The result comes back under REQUEST_GALLERY_CODE2.
     */
    private void selectPicture2() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY_CODE2);
    }

    /**
     * Shows the loading row and asks the presenter for this complaint's transactions using the
     * token and cNumber. The row is hidden again in transCallback. This is also called after a
     * successful update to refresh the list.
     */
    private void setupTransactions() {
        loadingLayout.setVisibility(View.VISIBLE);
        mPresenter.getTransactions(token, cNumber);
    }

    /**
     * Loads the complainant's photo from cImage into c_image, center-cropped. The user icon shows
     * while the image loads and also when loading fails.
     */
    private void loadImage() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user);

        Glide.with(this).load(cImage)
                .apply(options)
                .into(c_image);
    }

    /**
     * Copies the complaint extras into fields, reading each one by key, so a missing extra becomes
     * null. It then fills the views and shows the rows for any attached files.
     */
    private void getStringFromIntent() {
        cName = i.getStringExtra("cName");
        cMobile = i.getStringExtra("cMobile");
        cNumber = i.getStringExtra("cNumber");
        cDate = i.getStringExtra("cDate");
        cAadhar = i.getStringExtra("cAadhar");
        cStatus = i.getStringExtra("cStatus");
        cImage = i.getStringExtra("cImage");
        cBlock = i.getStringExtra("cBlock");
        cComplaint = i.getStringExtra("cComplaint");
        cDept = i.getStringExtra("cDept");
        cCurrentDept = i.getStringExtra("cCurrentDept");
        cUserKey = i.getStringExtra("cUserKey");
        audioFile = i.getStringExtra("audioFile");
        //additional
        cSubject = i.getStringExtra("cSubject");
        cOccupation = i.getStringExtra("cOccupation");
        cAge = i.getStringExtra("cAge");
        cGender = i.getStringExtra("cGender");
        cIdentity = i.getStringExtra("cIdentity");
        cAddress = i.getStringExtra("cAddress");
        cFileOne = i.getStringExtra("cFileOne");
        cFileTwo = i.getStringExtra("cFileTwo");
        cNote = i.getStringExtra("cNote");
        cLastDate = i.getStringExtra("cLastDate");

        // These run after the fields are set because both read them. setTextsAndView also creates
        // the sheet behaviours that the rest of the screen relies on.
        loadImage();
        setTextsAndView();

        // An empty string means there is no attachment, so its download row stays hidden. isEmpty
        // needs both extras to be non-null.
        if (!cFileOne.isEmpty()) {
            dwnOne.setVisibility(View.VISIBLE);
        }
        if (!cFileTwo.isEmpty()) {
            dwnTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the layout. Opens cFileOne as a URI with any MIME type, limited by setPackage to
     * the single viewer package named here.
     */
    public void downFileOne(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(cFileOne), "*/*");
        i.setPackage("com.google.android.apps.photos");
        startActivity(i);
    }

    /**
     * Called from the layout. Opens cFileTwo the same way downFileOne opens the first attachment.
     */
    public void downFileTwo(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(cFileTwo), "*/*");
        i.setPackage("com.google.android.apps.photos");
        startActivity(i);
    }

    /**
     * Hides all three sheets at the start, attaches their overlay callbacks, fills the text views,
     * and sets the status label and animation from cStatus. It also decides whether the audio
     * opener is shown and wires the play button.
     */
    private void setTextsAndView() {


        playBottomSheet = BottomSheetBehavior.from(design_bottom_sheetPlay);
        playBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        updateBottomSheet = BottomSheetBehavior.from(design_bottom_sheet2);
        updateBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        //DEPT TRANSFER SHEET
        transferBottomSheet = BottomSheetBehavior.from(design_bottom_sheet);
        transferBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        setSheetCallback();
        c_note.setText(cNote);
        c_last_date.setText(cLastDate);
        c_occupation.setText(cOccupation);
        c_age.setText(cAge);
        c_complaint_subject.setText(cSubject);
        c_identity.setText(cIdentity);
        // Name and gender share one view: cName "A" with cGender "M" shows as "A (M)".
        c_name.setText(cName + " (" + cGender + ")");
        c_mobile.setText(cMobile);
        c_date.setText(cDate);
        c_aadhar.setText(cAadhar);
        c_complaint.setText(cComplaint);
        c_dept.setText(cDept);
        c_block.setText(cBlock);
        // The prefix is added for display only; the requests send cNumber without it.
        c_number.setText("#SGV-" + cNumber);
        c_address.setText(cAddress);

        // Codes "1", "2" and "3" show the pending, completed and rejected labels. Only case "1"
        // leaves bottomActions as laid out, and every other code, including an unknown one shown
        // as "--", hides it. cStatus has to be non-null for the switch.
        switch (cStatus) {
            case "1":
                c_status.setText(getString(R.string.pending_status));
                c_status_anim.setAnimation(R.raw.blink_yellow);
                break;
            case "2":
                c_status.setText(getString(R.string.completed_status));
                c_status_anim.setAnimation(R.raw.blinks_green);
                bottomActions.setVisibility(View.GONE);
                break;
            case "3":
                c_status.setText(getString(R.string.rejected_status));
                c_status_anim.setAnimation(R.raw.blinks_red);
                bottomActions.setVisibility(View.GONE);
                break;
            default:
                c_status.setText("--");
                c_status_anim.setAnimation(R.raw.blink_yellow);
                bottomActions.setVisibility(View.GONE);
                break;
        }
        // The opener for the play sheet appears only when audioFile is neither "NOAUD" nor empty.
        // The same string is later handed to MediaPlayer as its data source.
        if (!audioFile.equals("NOAUD") && !audioFile.equals("")) {
            startAudioSheet.setVisibility(View.VISIBLE);
        }
        playRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonHandle();
            }
        });

    }

    /**
     * All three sheets drive the one overlay bg. While a sheet slides, bg is shown with its alpha
     * set to the slide offset, for example 0.5 when a sheet is halfway between collapsed and
     * expanded.
     */
    private void setSheetCallback() {
        playBottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The dimming overlay is removed once a sheet settles collapsed. It is not removed
                // on STATE_HIDDEN.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                bg.setAlpha(slideOffset);
                bg.setVisibility(View.VISIBLE);
            }
        });
        updateBottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                bg.setAlpha(slideOffset);
                bg.setVisibility(View.VISIBLE);
            }
        });
         transferBottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
             @Override
             public void onStateChanged(@NonNull View bottomSheet, int newState) {
                 if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                     bg.setVisibility(View.GONE);
                 }
             }

             @Override
             public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                 bg.setAlpha(slideOffset);
                 bg.setVisibility(View.VISIBLE);
             }
         });
    }

    /**
     * Called from the layout when the overlay is tapped. It closes all three sheets and hides the
     * overlay directly.
     */
    public void bgClick(View view) {
        playBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        transferBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        updateBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        bg.setVisibility(View.GONE);
    }

    /**
     * Installs the toolbar as the action bar; its navigation button closes the screen.
     */
    private void setToobar() {
        //toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //play
    public void playButtonHandle() {
        // The play or stop state is read from the icon itself: if the drawable's constant state
        // matches ic_play_arrow, the button means play. A player that still exists was paused and
        // is restarted in place. A null player means nothing is loaded, so play() builds and
        // prepares a new one. Otherwise the button means stop, and the audio is paused.
        if (playStopImage.getDrawable().getConstantState().equals(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow).getConstantState())) {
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

    /**
     * Builds a new player and routes its completion and buffering events, plus touches on the seek
     * bar, to this activity. play calls this each time it builds a player.
     */
    public void initPlayControls() {
        mediaPlayer = new MediaPlayer();
        seekbar.setOnTouchListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * Called from the layout. Shows the overlay and expands the play sheet.
     */
    public void playAudioBottomSheetOpen(View view) {
        bg.setVisibility(View.VISIBLE);
        playBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * percent is the share of the stream buffered so far, shown as the seek bar's secondary
     * progress.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekbar.setSecondaryProgress(percent);
    }

    /**
     * When playback ends, the icon goes back to play and the player is stopped, reset and
     * released.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaPlayer != null) {
            if (audioReady) {
                playStopImage.setImageResource(R.drawable.ic_play_arrow);
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                // Setting the player to null makes the next press of the play button go through
                // play() again, because a released player cannot be restarted.
                mediaPlayer = null;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Seeking only happens while the player is playing. A touch on a paused, unprepared or
        // finished (null) player leaves the position unchanged. Returning false lets the SeekBar
        // still handle the touch itself.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            // Dividing the length by 100 gives one percent of the track in milliseconds, which is
            // then multiplied by the 0–99 progress. A 125000 ms track at progress 40 seeks to 1250
            // × 40 = 50000 ms. The integer division drops the remainder first, so a 12345 ms track
            // at progress 50 gives 123 × 50 = 6150.
            int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
            mediaPlayer.seekTo(playPositionInMillisecconds);
        }
        return false;
    }

    /**
     * Creates, configures and asynchronously prepares a player for audioFile, showing a spinner in
     * place of the play button until onPrepared runs. onPrepared starts playback, reads the
     * duration and begins the progress updates.
     */
    private void play() throws IOException {
        try {
            // Kept false until onPrepared, so onCompletion ignores this player while it is still
            // preparing.
            audioReady = false;
            main_tv_timer.setText(String.format("%02d:%02d", 0, 0));
            initPlayControls();
            // A maximum of 99 gives 100 steps, the percentage scale that onTouch multiplies by.
            seekbar.setMax(99);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source has to be set before prepareAsync. If the source can't be used it
            // throws, and the catch below releases the half-built player.
            mediaPlayer.setDataSource(audioFile);
            mediaPlayer.prepareAsync();
            progressBarPlay.setVisibility(View.VISIBLE);
            playButtonLayout.setVisibility(View.GONE);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    progressBarPlay.setVisibility(View.GONE);
                    playButtonLayout.setVisibility(View.VISIBLE);
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        playStopImage.setImageResource(R.drawable.ic_stop_black_24dp);
                    } else {
                        mediaPlayer.pause();
                        playStopImage.setImageResource(R.drawable.ic_play_arrow);
                    }
                    audioReady = true;
                    // The duration is read once here and reused by onTouch and by the progress
                    // updater.
                    mediaFileLengthInMilliseconds = ViewDeptComplaintActivity.this.mediaPlayer.getDuration();
                    primarySeekBarProgressUpdater();
                }
            });
            // A stream that fails brings the play button back, and the next tap builds a new player.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    progressBarPlay.setVisibility(View.GONE);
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
     * Moves the seek bar and timer to the current position, then schedules itself again one second
     * later for as long as the player is playing. A pause, a completion or a null player ends the
     * chain, and the next start begins it again.
     */
    private void primarySeekBarProgressUpdater() {
        if (mediaPlayer != null) {
            long currentPosition = mediaPlayer.getCurrentPosition();
            seekbar.setProgress(Utility.getProgressPercentage(currentPosition, mediaFileLengthInMilliseconds));
            main_tv_timer.setText("" + Utility.milliSecondsToTimer(currentPosition));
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
     * Only a playing player is paused, so calling this while idle or with no player does nothing.
     * The icon switches back to play, so the next tap in playButtonHandle restarts the same
     * player.
     */
    private void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playStopImage.setImageResource(R.drawable.ic_play_arrow);
            mediaPlayer.pause();
        }
    }

    /**
     * Returning to the screen restarts playback if it was playing when the screen was left, and it
     * resumes the progress updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null && resumePlayback) {
            audioReady = true;
            playStopImage.setImageResource(R.drawable.ic_stop_black_24dp);
            mediaPlayer.start();
            primarySeekBarProgressUpdater();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded before pause() runs, because pause makes isPlaying false.
        resumePlayback = mediaPlayer != null && mediaPlayer.isPlaying();
        pause();
    }

    /**
     * Releases the player when the screen is destroyed and clears the field.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The contract's view callback for the transactions list. A false flag is treated as
     * unauthorised and logs the employee out. A true flag with a null list shows the not-found
     * text, and otherwise the list fills the recycler view.
     */
    @Override
    public void transCallback(List<Transaction> list, Boolean flag) {
        if (flag) {
            if (list == null) {
                loadingLayout.setVisibility(View.GONE);
                notFoundTV.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                // A new adapter and layout manager are set on each call, so a refresh after an
                // update replaces the whole list.
                TransactionAdapter adapter = new TransactionAdapter(this.getApplicationContext(), list);
                complaint_transaction_recycler_view.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
                complaint_transaction_recycler_view.setAdapter(adapter);
            }
        } else {
            Toast.makeText(this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
            departmentSessionManager.emp_logout();
        }
    }


    /**
     * Made visible by setupTransactions and hidden in transCallback when the flag is true.
     */
    @BindView(R.id.loadingLayout)
    LinearLayout loadingLayout;

    /**
     * Called from the layout. Shows the overlay and opens the status update sheet.
     */
    public void clickUpdateButton(View view) {
        bg.setVisibility(View.VISIBLE);
        updateBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

    }
/**
 * Called from the layout. Shows the overlay and opens the transfer sheet.
 */
public void clickTransferButton(View view){
    bg.setVisibility(View.VISIBLE);
        transferBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
}
    /**
     * Routes the four picker results. The camera codes turn the URI stored before launch into a
     * file path, because the camera wrote to EXTRA_OUTPUT. The gallery codes query the returned
     * URI's DATA column for the path. Each success swaps the choose row for the selected-file row
     * of the matching sheet, and a result other than RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        // FileUtils.getPath resolves the MediaStore URI to a path that uploadImage
                        // can open as a File.
                        updateFilePath = FileUtils.getPath(this, updateFIleUri);
                        selectedFileUpdateBottom.setVisibility(View.VISIBLE);
                        chooseFileUpdateBottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_GALLERY_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String[] path = {MediaStore.Images.Media.DATA};
                    // Only the DATA column is requested, and moveToFirst moves to the single row
                    // for the picked image before the path is read.
                    Cursor cursor = getContentResolver().query(uri, path, null, null, null);
                    cursor.moveToFirst();
                    updateFilePath = cursor.getString(cursor.getColumnIndex(path[0]));
                    cursor.close();
                    selectedFileUpdateBottom.setVisibility(View.VISIBLE);
                    chooseFileUpdateBottom.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CAMERA_CODE2:
                if (resultCode == RESULT_OK) {
                    try {
                        // Resolves the camera's output URI for the transfer sheet, the path that
                        // uploadImage2 later opens.
                        transferFilePath = FileUtils.getPath(this, transferURI);
                        selectedFileTransferBottom.setVisibility(View.VISIBLE);
                        chooseFileTransferBottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_GALLERY_CODE2:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String[] path = {MediaStore.Images.Media.DATA};
                    // The same DATA-column lookup as the update gallery pick, storing the path in
                    // transferFilePath for uploadImage2.
                    Cursor cursor = getContentResolver().query(uri, path, null, null, null);
                    cursor.moveToFirst();
                    transferFilePath = cursor.getString(cursor.getColumnIndex(path[0]));
                    cursor.close();
                    selectedFileTransferBottom.setVisibility(View.VISIBLE);
                    chooseFileTransferBottom.setVisibility(View.GONE);
                }
                break;

        }
    }
}
