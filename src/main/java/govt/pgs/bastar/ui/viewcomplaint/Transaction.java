/*
 * Gson model of one step in a complaint's history, filled from a JSON object whose keys are given
 * by the @SerializedName values. Every field is kept as a String, including the date, status and
 * file fields, so any parsing or checking is left to the code that reads them. TransactionAdapter
 * shows one instance per row of the history list.
 */
package govt.pgs.bastar.ui.viewcomplaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("complaint_id")
    @Expose
    private String complaintId;
    @SerializedName("trans_date")
    @Expose
    private String transDate;
    /**
     * Shown as the row's heading in TransactionAdapter.
     */
    @SerializedName("trans_title")
    @Expose
    private String transTitle;
    /**
     * Shown under the title as the row's text.
     */
    @SerializedName("trans_note")
    @Expose
    private String transNote;
    /**
     * Either the marker "NOFILE", which hides the row's file link, or a value parsed with
     * Uri.parse and opened when that link is tapped.
     */
    @SerializedName("trans_file")
    @Expose
    private String transFile;
    /**
     * Status code read by TransactionAdapter: "1" picks the yellow animation, "2" green, "3" red,
     * and any other value falls back to yellow.
     */
    @SerializedName("trans_complaint_status")
    @Expose
    private String transComplaintStatus;
    @SerializedName("curr_dept")
    @Expose
    private String currDept;
    @SerializedName("new_dept")
    @Expose
    private String newDept;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTitle() {
        return transTitle;
    }

    public void setTransTitle(String transTitle) {
        this.transTitle = transTitle;
    }

    public String getTransNote() {
        return transNote;
    }

    public void setTransNote(String transNote) {
        this.transNote = transNote;
    }

    public String getTransFile() {
        return transFile;
    }

    public void setTransFile(String transFile) {
        this.transFile = transFile;
    }

    public String getTransComplaintStatus() {
        return transComplaintStatus;
    }

    public void setTransComplaintStatus(String transComplaintStatus) {
        this.transComplaintStatus = transComplaintStatus;
    }

    public String getCurrDept() {
        return currDept;
    }

    public void setCurrDept(String currDept) {
        this.currDept = currDept;
    }

    public String getNewDept() {
        return newDept;
    }

    public void setNewDept(String newDept) {
        this.newDept = newDept;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
