package govt.pgs.bastar.ui.lokseva;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of lok-seva-services: HTTPOK 401 marks a refused session; flag false means no services.
 */
public class SevaPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    /**
     * data stays null when the key is missing, and the screen treats null the same as flag false.
     */
    @SerializedName("data")
    @Expose
    private List<Seva> data = null;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public List<Seva> getData() {
        return data;
    }
}
