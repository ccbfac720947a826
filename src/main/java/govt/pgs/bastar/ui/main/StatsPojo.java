package govt.pgs.bastar.ui.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of get-global-stats (and of push-data, whose answer is not read): counts over all
 * complaints.
 */
public class StatsPojo {

    /**
     * There is no flag field, so only HTTPOK marks the outcome. The counts are boxed and null when
     * their key is absent.
     */
    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("completed")
    @Expose
    private Integer completed;
    @SerializedName("pending")
    @Expose
    private Integer pending;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getPending() {
        return pending;
    }
}
