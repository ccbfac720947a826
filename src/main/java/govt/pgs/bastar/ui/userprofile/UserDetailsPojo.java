/*
 * Gson-mapped profile reply with the status code and flag plus the user's mobile number, name and
 * Aadhaar number, all three kept as strings.
 */
package govt.pgs.bastar.ui.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of user-details.
 */
public class UserDetailsPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as a String, which preserves every digit exactly as sent, including any leading zeros a
     * numeric type would drop.
     */
    @SerializedName("aadharNumber")
    @Expose
    private String aadharNumber;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }
}
