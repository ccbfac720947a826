/*
 * Gson-mapped reply that holds a flag, a message and a list of EmployeeList entries. Unlike the
 * other replies it has no HTTPOK field, so Gson drops a status code in the JSON.
 */
package govt.pgs.bastar.ui.viewdeptcomplaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of employee-list and of check-for-update (which reads only flag and message).
 */
public class EmployeePojo {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("employeeList")
    @Expose
    private List<EmployeeList> employeeList;

    public Boolean getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<EmployeeList> getEmployeeList() {
        return employeeList;
    }
}
