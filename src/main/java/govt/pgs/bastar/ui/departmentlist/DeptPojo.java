/*
 * Gson-mapped reply that wraps the department records with the status code and flag. It has no
 * message field, so Gson ignores any message key in the JSON.
 */
package govt.pgs.bastar.ui.departmentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of get-department-list.
 */
public class DeptPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    /**
     * Each element is parsed into a DepartmentList, and the list is null if the key is absent.
     */
    @SerializedName("departmentList")
    @Expose
    private List<DepartmentList> departmentList;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public List<DepartmentList> getDepartmentList() {
        return departmentList;
    }
}
