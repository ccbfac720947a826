/*
 * Gson-mapped reply with the shared status code, flag and message plus a mobile number, a key and
 * a token. Any key missing from the JSON leaves its field null.
 */
package govt.pgs.bastar.ui.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of send-otp, forgot, forgot-verify and change-password; HTTPOK 401 means the session was
 * refused.
 */
public class OtpPojo {

    /**
     * A boxed Integer, so a check such as != 401 unboxes it and throws a NullPointerException when
     * the key was absent.
     */
    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("token")
    @Expose
    private String token;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
