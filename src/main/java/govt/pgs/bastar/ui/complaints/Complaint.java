/*
 * Holds one complaint record as Gson decodes it from JSON. Each field's @SerializedName gives its
 * JSON key, and the getters and setters only read and write the fields. Every value, including
 * dates, ages and day counts, is a String, so any parsing is left to the code that reads it. A key
 * missing from the JSON leaves its field null, and a JSON key with no matching field is ignored.
 * @Expose is on every field, so all of them are kept when Gson is set to skip fields without it.
 */
package govt.pgs.bastar.ui.complaints;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Complaint {

    /**
     * Kept as text even when the server sends digits, so compare ids with equals, never with ==.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nameUser")
    @Expose
    private String nameUser;
    @SerializedName("userKey")
    @Expose
    private String userKey;
    @SerializedName("mobileUser")
    @Expose
    private String mobileUser;
    @SerializedName("identityCard")
    @Expose
    private String identityCard;
    @SerializedName("aadharUser")
    @Expose
    private String aadharUser;
    @SerializedName("addressUser")
    @Expose
    private String addressUser;
    /**
     * Age is text, so comparing ages as strings orders them by characters: "9" sorts after "10".
     */
    @SerializedName("ageUser")
    @Expose
    private String ageUser;
    @SerializedName("genderUser")
    @Expose
    private String genderUser;
    @SerializedName("occupationUser")
    @Expose
    private String occupationUser;
    @SerializedName("subjectComplaint")
    @Expose
    private String subjectComplaint;
    @SerializedName("blockUser")
    @Expose
    private String blockUser;
    /**
     * complaintDept and the current* fields below are separate values; nothing here keeps them in
     * step.
     */
    @SerializedName("complaintDept")
    @Expose
    private String complaintDept;
    @SerializedName("complaint")
    @Expose
    private String complaint;
    /**
     * Date, month and year arrive as three separate strings, and nothing checks them against each
     * other or against createdOn.
     */
    @SerializedName("complaintDate")
    @Expose
    private String complaintDate;
    @SerializedName("complaintMonth")
    @Expose
    private String complaintMonth;
    @SerializedName("complaintYear")
    @Expose
    private String complaintYear;
    @SerializedName("currentDept")
    @Expose
    private String currentDept;


    /**
     * The JSON key is snake_case while the field is camelCase; only the annotation links them.
     */
    @SerializedName("assign_note")
    @Expose
    private String assignNote;

    /**
     * These are text ids like the others; nothing in this class checks that they match
     * currentDept.
     */
    @SerializedName("currentDeptID")
    @Expose
    private String currentDeptID;
    @SerializedName("currentEmpId")
    @Expose
    private String currentEmpId;

    /**
     * Each media or attachment link is a plain string; an absent key leaves it null, so readers
     * must check before loading.
     */
    @SerializedName("imageURL")
    @Expose
    private String imageURL;
    @SerializedName("audioURL")
    @Expose
    private String audioURL;
    /**
     * The number of attachment slots is fixed by these five fields; any further key in the JSON is
     * dropped during decoding.
     */
    @SerializedName("fileURLone")
    @Expose
    private String fileURLone;
    @SerializedName("fileURLtwo")
    @Expose
    private String fileURLtwo;
    @SerializedName("fileURLthree")
    @Expose
    private String fileURLthree;
    @SerializedName("fileURLfour")
    @Expose
    private String fileURLfour;
    @SerializedName("fileURLfive")
    @Expose
    private String fileURLfive;
    /**
     * The value is whatever text the server sends; compare it with equals.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as a string, so ordering complaints by this value as text puts "10" before "9" unless
     * it is parsed first.
     */
    @SerializedName("days")
    @Expose
    private String days;
    /**
     * Like assign_note, this snake_case key maps to a camelCase field through the annotation.
     */
    @SerializedName("last_date")
    @Expose
    private String lastDate;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;

    /**
     * Getters return the field as stored, including null, with no defaults.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters accept any string, null included, with no checks, so a record can also be built by
     * hand.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getMobileUser() {
        return mobileUser;
    }

    public void setMobileUser(String mobileUser) {
        this.mobileUser = mobileUser;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getAadharUser() {
        return aadharUser;
    }

    public void setAadharUser(String aadharUser) {
        this.aadharUser = aadharUser;
    }

    public String getAddressUser() {
        return addressUser;
    }

    public void setAddressUser(String addressUser) {
        this.addressUser = addressUser;
    }

    public String getAgeUser() {
        return ageUser;
    }

    public void setAgeUser(String ageUser) {
        this.ageUser = ageUser;
    }

    public String getGenderUser() {
        return genderUser;
    }

    public void setGenderUser(String genderUser) {
        this.genderUser = genderUser;
    }

    public String getOccupationUser() {
        return occupationUser;
    }

    public void setOccupationUser(String occupationUser) {
        this.occupationUser = occupationUser;
    }

    public String getSubjectComplaint() {
        return subjectComplaint;
    }

    public void setSubjectComplaint(String subjectComplaint) {
        this.subjectComplaint = subjectComplaint;
    }

    public String getBlockUser() {
        return blockUser;
    }

    public void setBlockUser(String blockUser) {
        this.blockUser = blockUser;
    }

    public String getComplaintDept() {
        return complaintDept;
    }

    public void setComplaintDept(String complaintDept) {
        this.complaintDept = complaintDept;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    public void setComplaintDate(String complaintDate) {
        this.complaintDate = complaintDate;
    }

    public String getComplaintMonth() {
        return complaintMonth;
    }

    public void setComplaintMonth(String complaintMonth) {
        this.complaintMonth = complaintMonth;
    }

    public String getComplaintYear() {
        return complaintYear;
    }

    public void setComplaintYear(String complaintYear) {
        this.complaintYear = complaintYear;
    }

    public String getCurrentDept() {
        return currentDept;
    }

    public void setCurrentDept(String currentDept) {
        this.currentDept = currentDept;
    }

    public String getAssignNote() {
        return assignNote;
    }

    public void setAssignNote(String assignNote) {
        this.assignNote = assignNote;
    }

    public String getCurrentDeptID() {
        return currentDeptID;
    }

    public void setCurrentDeptID(String currentDeptID) {
        this.currentDeptID = currentDeptID;
    }

    public String getCurrentEmpId() {
        return currentEmpId;
    }

    public void setCurrentEmpId(String currentEmpId) {
        this.currentEmpId = currentEmpId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public String getFileURLone() {
        return fileURLone;
    }

    public void setFileURLone(String fileURLone) {
        this.fileURLone = fileURLone;
    }

    public String getFileURLtwo() {
        return fileURLtwo;
    }

    public void setFileURLtwo(String fileURLtwo) {
        this.fileURLtwo = fileURLtwo;
    }

    public String getFileURLthree() {
        return fileURLthree;
    }

    public void setFileURLthree(String fileURLthree) {
        this.fileURLthree = fileURLthree;
    }

    public String getFileURLfour() {
        return fileURLfour;
    }

    public void setFileURLfour(String fileURLfour) {
        this.fileURLfour = fileURLfour;
    }

    public String getFileURLfive() {
        return fileURLfive;
    }

    public void setFileURLfive(String fileURLfive) {
        this.fileURLfive = fileURLfive;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

}
