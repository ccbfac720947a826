/*
 * Gson-mapped reply with only a status code and a success flag. Gson drops any other keys the JSON
 * carries.
 */
package govt.pgs.bastar.ui.newcomplaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of new-complaint.
 */
public class NewComplaintPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }
}
