/*
 * Gson-mapped reply that holds a status code, a success flag, a message and a list of complaints,
 * each read back through its getter.
 */
package govt.pgs.bastar.ui.complaints;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of get-complaints-user and employee-assigned-complaints.
 */
public class ComplaintsPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the JSON has no complaints key, and getComplaints then returns null rather
     * than an empty list.
     */
    @SerializedName("complaints")
    @Expose
    private List<Complaint> complaints;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<Complaint> getComplaints() {
        return complaints;
    }
}
