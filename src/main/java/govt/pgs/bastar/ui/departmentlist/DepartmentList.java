/*
 * Gson-mapped record of one department, holding its id, title and address, all kept as strings.
 */
package govt.pgs.bastar.ui.departmentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One department of get-department-list.
 */
public class DepartmentList {

    /**
     * Held as a String, so the id is passed around as text rather than as a number.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("deptTitle")
    @Expose
    private String deptTitle;
    @SerializedName("deptAddress")
    @Expose
    private String deptAddress;

    public String getId() {
        return id;
    }

    public String getDeptTitle() {
        return deptTitle;
    }

    public String getDeptAddress() {
        return deptAddress;
    }
}
