/*
 * Looks up each view that ViewDeptComplaintActivity keeps as a field and stores it on that
 * activity, then clears those same fields again on request. Each lookup resolves an id from R
 * against one root view and casts the result to the field's widget type, so the layout the
 * activity set must contain every listed id. Construction must happen after the activity's content
 * view exists, and callers should treat the fields as usable only between construction and unbind.
 * After unbind the fields are null and the binding cannot be reused.
 */
package govt.pgs.bastar.ui.viewdeptcomplaint;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import govt.pgs.bastar.R;

public class ViewDeptComplaintActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private ViewDeptComplaintActivity target;

  /**
   * Uses the window's decor view as the search root, which holds the whole content the activity
   * set, so every id below is found wherever it sits in the layout.
   */
  public ViewDeptComplaintActivity_ViewBinding(ViewDeptComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root passed here is searched for every id; a missing id or a view of the wrong class stops
   * binding with an exception, leaving any fields not yet reached still unset.
   */
  public ViewDeptComplaintActivity_ViewBinding(ViewDeptComplaintActivity target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class, for example
    // R.id.toolbar must be an androidx Toolbar; the quoted field name only appears in the error
    // message when the lookup or cast fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.c_number = Utils.findRequiredViewAsType(source, R.id.c_number, "field 'c_number'", TextView.class);
    target.c_name = Utils.findRequiredViewAsType(source, R.id.c_name, "field 'c_name'", TextView.class);
    target.c_image = Utils.findRequiredViewAsType(source, R.id.c_image, "field 'c_image'", ImageView.class);
    target.c_date = Utils.findRequiredViewAsType(source, R.id.c_date, "field 'c_date'", TextView.class);
    target.c_identity = Utils.findRequiredViewAsType(source, R.id.c_identity, "field 'c_identity'", TextView.class);
    target.c_aadhar = Utils.findRequiredViewAsType(source, R.id.c_aadhar, "field 'c_aadhar'", TextView.class);
    target.c_mobile = Utils.findRequiredViewAsType(source, R.id.c_mobile, "field 'c_mobile'", TextView.class);
    target.c_age = Utils.findRequiredViewAsType(source, R.id.c_age, "field 'c_age'", TextView.class);
    target.c_occupation = Utils.findRequiredViewAsType(source, R.id.c_occupation, "field 'c_occupation'", TextView.class);
    target.c_address = Utils.findRequiredViewAsType(source, R.id.c_address, "field 'c_address'", TextView.class);
    target.c_dept = Utils.findRequiredViewAsType(source, R.id.c_dept, "field 'c_dept'", TextView.class);
    target.c_block = Utils.findRequiredViewAsType(source, R.id.c_block, "field 'c_block'", TextView.class);
    target.c_note = Utils.findRequiredViewAsType(source, R.id.c_note, "field 'c_note'", TextView.class);
    target.c_last_date = Utils.findRequiredViewAsType(source, R.id.c_last_date, "field 'c_last_date'", TextView.class);
    target.c_complaint_subject = Utils.findRequiredViewAsType(source, R.id.c_complaint_subject, "field 'c_complaint_subject'", TextView.class);
    target.c_complaint = Utils.findRequiredViewAsType(source, R.id.c_complaint, "field 'c_complaint'", TextView.class);
    // The status indicator is a Lottie animation view, not a plain ImageView, so the layout must
    // declare that exact widget class under this id.
    target.c_status_anim = Utils.findRequiredViewAsType(source, R.id.c_status_anim, "field 'c_status_anim'", LottieAnimationView.class);
    target.c_status = Utils.findRequiredViewAsType(source, R.id.c_status, "field 'c_status'", TextView.class);
    target.bottomActions = Utils.findRequiredViewAsType(source, R.id.bottomActions, "field 'bottomActions'", LinearLayout.class);
    target.startAudioSheet = Utils.findRequiredViewAsType(source, R.id.startAudioSheet, "field 'startAudioSheet'", LinearLayout.class);
    // The only lookup without a cast: bg is stored as whatever View sits under this id, so any
    // widget class is accepted for it.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.complaint_transaction_recycler_view = Utils.findRequiredViewAsType(source, R.id.complaint_transaction_recycler_view, "field 'complaint_transaction_recycler_view'", RecyclerView.class);
    target.notFoundTV = Utils.findRequiredViewAsType(source, R.id.notFoundTV, "field 'notFoundTV'", TextView.class);
    target.dwnOne = Utils.findRequiredViewAsType(source, R.id.dwnOne, "field 'dwnOne'", LinearLayout.class);
    target.dwnTwo = Utils.findRequiredViewAsType(source, R.id.dwnTwo, "field 'dwnTwo'", LinearLayout.class);
    // The views from here through the transfer progress bar are the inputs, file pickers and
    // buttons of the update and transfer panels; the file rows come in pairs, a chooser and a
    // selected-file row, for each panel.
    target.updateNoteEditText = Utils.findRequiredViewAsType(source, R.id.updateNoteEditText, "field 'updateNoteEditText'", EditText.class);
    target.status_array = Utils.findRequiredViewAsType(source, R.id.status_array, "field 'status_array'", Spinner.class);
    target.chooseFileUpdateBottom = Utils.findRequiredViewAsType(source, R.id.chooseFileUpdateBottom, "field 'chooseFileUpdateBottom'", LinearLayout.class);
    target.selectedFileUpdateBottom = Utils.findRequiredViewAsType(source, R.id.selectedFileUpdateBottom, "field 'selectedFileUpdateBottom'", LinearLayout.class);
    target.retakeUpdateFile = Utils.findRequiredViewAsType(source, R.id.retakeUpdateFile, "field 'retakeUpdateFile'", ImageView.class);
    target.deleteUpdateFile = Utils.findRequiredViewAsType(source, R.id.deleteUpdateFile, "field 'deleteUpdateFile'", ImageView.class);
    // Both action buttons are CardViews rather than Button widgets, so the layout must use
    // CardView for these two ids.
    target.ApplyButtonUpdate = Utils.findRequiredViewAsType(source, R.id.ApplyButtonUpdate, "field 'ApplyButtonUpdate'", CardView.class);
    target.updateProgressBar = Utils.findRequiredViewAsType(source, R.id.updateProgressBar, "field 'updateProgressBar'", ProgressBar.class);
    target.deptSpinner = Utils.findRequiredViewAsType(source, R.id.deptSpinner, "field 'deptSpinner'", Spinner.class);
    target.empSpinner = Utils.findRequiredViewAsType(source, R.id.empSpinner, "field 'empSpinner'", Spinner.class);
    target.chooseFileTransferBottom = Utils.findRequiredViewAsType(source, R.id.chooseFileTransferBottom, "field 'chooseFileTransferBottom'", LinearLayout.class);
    target.selectedFileTransferBottom = Utils.findRequiredViewAsType(source, R.id.selectedFileTransferBottom, "field 'selectedFileTransferBottom'", LinearLayout.class);
    target.retakeTransferFile = Utils.findRequiredViewAsType(source, R.id.retakeTransferFile, "field 'retakeTransferFile'", ImageView.class);
    target.deleteTransferFile = Utils.findRequiredViewAsType(source, R.id.deleteTransferFile, "field 'deleteTransferFile'", ImageView.class);
    target.reasonET = Utils.findRequiredViewAsType(source, R.id.reasonET, "field 'reasonET'", EditText.class);
    target.transferButton = Utils.findRequiredViewAsType(source, R.id.transferButton, "field 'transferButton'", CardView.class);
    target.transferProgressBar = Utils.findRequiredViewAsType(source, R.id.transferProgressBar, "field 'transferProgressBar'", ProgressBar.class);
    // Three separate FrameLayouts are bound as bottom sheet containers, one of them for audio
    // playback alongside the playback controls bound below.
    target.design_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.design_bottom_sheet, "field 'design_bottom_sheet'", FrameLayout.class);
    target.design_bottom_sheet2 = Utils.findRequiredViewAsType(source, R.id.design_bottom_sheet2, "field 'design_bottom_sheet2'", FrameLayout.class);
    target.design_bottom_sheetPlay = Utils.findRequiredViewAsType(source, R.id.design_bottom_sheetPlay, "field 'design_bottom_sheetPlay'", FrameLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LinearLayout.class);
    target.playStopImage = Utils.findRequiredViewAsType(source, R.id.playStopImage, "field 'playStopImage'", ImageView.class);
    target.playRecordingButton = Utils.findRequiredViewAsType(source, R.id.playRecordingButton, "field 'playRecordingButton'", LinearLayout.class);
    target.main_tv_timer = Utils.findRequiredViewAsType(source, R.id.main_tv_timer, "field 'main_tv_timer'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.progressBarPlay = Utils.findRequiredViewAsType(source, R.id.progressBarPlay, "field 'progressBarPlay'", ProgressBar.class);
    // Last lookup; once this returns, every field listed above holds a live view from the current
    // layout.
    target.playButtonLayout = Utils.findRequiredViewAsType(source, R.id.playButtonLayout, "field 'playButtonLayout'", LinearLayout.class);
  }

  /**
   * Releases the activity's references to its views so they are not kept reachable through the
   * activity once it is done with them.
   */
  @Override
  public void unbind() {
    ViewDeptComplaintActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its own reference to the activity
    // even though the activity's fields are then reset one by one.
    this.target = null;

    // Each field set in the constructor is reset here in the same order; a field added to the
    // binding above also needs a matching null line here or it keeps its view alive.
    target.toolbar = null;
    target.c_number = null;
    target.c_name = null;
    target.c_image = null;
    target.c_date = null;
    target.c_identity = null;
    target.c_aadhar = null;
    target.c_mobile = null;
    target.c_age = null;
    target.c_occupation = null;
    target.c_address = null;
    target.c_dept = null;
    target.c_block = null;
    target.c_note = null;
    target.c_last_date = null;
    target.c_complaint_subject = null;
    target.c_complaint = null;
    target.c_status_anim = null;
    target.c_status = null;
    target.bottomActions = null;
    target.startAudioSheet = null;
    target.bg = null;
    target.complaint_transaction_recycler_view = null;
    target.notFoundTV = null;
    target.dwnOne = null;
    target.dwnTwo = null;
    target.updateNoteEditText = null;
    target.status_array = null;
    target.chooseFileUpdateBottom = null;
    target.selectedFileUpdateBottom = null;
    target.retakeUpdateFile = null;
    target.deleteUpdateFile = null;
    target.ApplyButtonUpdate = null;
    target.updateProgressBar = null;
    target.deptSpinner = null;
    target.empSpinner = null;
    target.chooseFileTransferBottom = null;
    target.selectedFileTransferBottom = null;
    target.retakeTransferFile = null;
    target.deleteTransferFile = null;
    target.reasonET = null;
    target.transferButton = null;
    target.transferProgressBar = null;
    target.design_bottom_sheet = null;
    target.design_bottom_sheet2 = null;
    target.design_bottom_sheetPlay = null;
    target.loadingLayout = null;
    target.playStopImage = null;
    target.playRecordingButton = null;
    target.main_tv_timer = null;
    target.seekbar = null;
    target.progressBarPlay = null;
    // After this the activity must not touch any of these fields, since every one of them is now
    // null.
    target.playButtonLayout = null;
  }
}
