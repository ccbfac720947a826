/*
 * Gson-mapped reply with the status code, flag, message and the uploaded file's URL. The class
 * name starts in lowercase, so references must spell it exactly as fileResponse.
 */
package govt.pgs.bastar.ui.newcomplaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of upload-image-file and upload-audio-file: the URL at which the server serves the file.
 */
public class fileResponse {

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
     * Null when the reply lacks the key, and getFileUrl then returns null.
     */
    @SerializedName("fileUrl")
    @Expose
    private String fileUrl;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
