/*
 * Gson-mapped reply that carries the employee's mobile, key, name, department and token next to
 * the shared status code, flag and message. Replies that carry no employee data leave those fields
 * null, because Gson sets only the keys present in the JSON.
 */
package govt.pgs.bastar.ui.departmentlogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of employee-login (the employee session to store), update-complaint-note and
 * transfer-complaint.
 */
public class DeptLoginPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("empMobile")
    @Expose
    private String empMobile;
    @SerializedName("empKey")
    @Expose
    private String empKey;
    @SerializedName("empName")
    @Expose
    private String empName;
    @SerializedName("empDeptName")
    @Expose
    private String empDeptName;
    /**
     * The department id is kept as a String, the same type as DepartmentList's id.
     */
    @SerializedName("empDeptId")
    @Expose
    private String empDeptId;
    /**
     * getToken returns this value exactly as parsed, and the class neither checks nor transforms
     * it.
     */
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

    public String getEmpMobile() {
        return empMobile;
    }

    public String getEmpKey() {
        return empKey;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpDeptName() {
        return empDeptName;
    }

    public String getEmpDeptId() {
        return empDeptId;
    }

    public String getToken() {
        return token;
    }
}
