/*
 * Gson-mapped reply with four complaint counts next to the usual status code and flag. The class
 * does not check that pending, completed and rejected add up to total.
 */
package govt.pgs.bastar.ui.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of user-stats and employee-stats: counts of that user's or employee's complaints.
 */
public class UserStatsPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    /**
     * Boxed Integers stay null for a missing key, so any caller that unboxes or adds them needs a
     * null check first.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("pending")
    @Expose
    private Integer pending;
    @SerializedName("completed")
    @Expose
    private Integer completed;
    @SerializedName("rejected")
    @Expose
    private Integer rejected;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getPending() {
        return pending;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getRejected() {
        return rejected;
    }
}
