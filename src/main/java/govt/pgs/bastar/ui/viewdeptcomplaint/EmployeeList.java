/*
 * Gson-mapped employee entry with a display name and a key, both strings and each null when its
 * key is absent.
 */
package govt.pgs.bastar.ui.viewdeptcomplaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee of employee-list.
 */
public class EmployeeList {

    @SerializedName("empName")
    @Expose
    private String empName;
    @SerializedName("empKey")
    @Expose
    private String empKey;

    public String getEmpName() {
        return empName;
    }

    public String getEmpKey() {
        return empKey;
    }
}
