/*
 * Gson-mapped service entry with a name and a detail string, each null if its key is absent.
 * SevaAdapter reads it for each row.
 */
package govt.pgs.bastar.ui.lokseva;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Seva {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("detail")
    @Expose
    private String detail;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
