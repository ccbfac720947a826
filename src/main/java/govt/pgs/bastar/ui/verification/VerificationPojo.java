/*
 * Gson-mapped reply to OTP verification. Besides the status code, flag and message, it carries two
 * Booleans that tell an existing account from a newly created one. It also carries the user's
 * mobile number, secret key, name, Aadhaar number and token.
 */
package govt.pgs.bastar.ui.verification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of verify-otp: whether the mobile belongs to a known user or a new one was created, with
 * the session to store.
 */
public class VerificationPojo {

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
     * userExist and usercreated are separate keys, and either can be null if absent. The getters
     * return the boxed values, so callers must check for null before unboxing.
     */
    @SerializedName("userExist")
    @Expose
    private Boolean userExist;
    /**
     * The key is spelled usercreated, all in lowercase. Gson matches keys exactly, so a
     * camel-cased key in the JSON would leave this field null.
     */
    @SerializedName("usercreated")
    @Expose
    private Boolean usercreated;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("secretKey")
    @Expose
    private String secretKey;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("aadharNumber")
    @Expose
    private String aadharNumber;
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

    public Boolean getUserExist() {
        return userExist;
    }

    public Boolean getUsercreated() {
        return usercreated;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getName() {
        return name;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public String getToken() {
        return token;
    }
}
