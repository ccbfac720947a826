/*
 * Declares the app's server calls as Retrofit methods; a Retrofit instance builds the
 * implementation, and each method returns a Call that the caller runs once with execute or
 * enqueue. Every endpoint is a POST to a path relative to that instance's base URL. Nineteen send
 * form-encoded @Field values, two send one multipart file, and three send no fields. Authorization
 * and Content-Type values are supplied by the caller on each call; departmentLogin, sendForgotOTP,
 * sendForgotPassword and sendLoginOTP take no headers at all. Responses are converted into the
 * listed Pojo types, and several endpoints share one type.
 */
package govt.pgs.bastar.network;

import govt.pgs.bastar.ui.complaints.ComplaintsPojo;
import govt.pgs.bastar.ui.departmentlist.DeptPojo;
import govt.pgs.bastar.ui.departmentlogin.DeptLoginPojo;
import govt.pgs.bastar.ui.login.OtpPojo;
import govt.pgs.bastar.ui.lokseva.SevaPojo;
import govt.pgs.bastar.ui.main.StatsPojo;
import govt.pgs.bastar.ui.newcomplaint.NewComplaintPojo;
import govt.pgs.bastar.ui.newcomplaint.fileResponse;
import govt.pgs.bastar.ui.registration.RejRespPojo;
import govt.pgs.bastar.ui.userprofile.UserDetailsPojo;
import govt.pgs.bastar.ui.userprofile.UserStatsPojo;
import govt.pgs.bastar.ui.verification.VerificationPojo;
import govt.pgs.bastar.ui.viewcomplaint.TransactionsPojo;
import govt.pgs.bastar.ui.viewdeptcomplaint.EmployeePojo;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RetrofitAPI {
    /**
     * Retrofit leaves a null header or field argument out of the request rather than sending it
     * empty, and this holds for every method here.
     */
    @FormUrlEncoded
    @POST("change-password")
    Call<OtpPojo> changePassword(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("empKey") String empKey, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * The response is read into EmployeePojo, the same type getEmployeeList uses.
     */
    @FormUrlEncoded
    @POST("check-for-update")
    Call<EmployeePojo> check_for_update(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("version") String version);

    /**
     * Takes the same status and uid fields as getUserComplaints but targets the employee endpoint;
     * both parse into ComplaintsPojo.
     */
    @FormUrlEncoded
    @POST("employee-assigned-complaints")
    Call<ComplaintsPojo> departmentComplaints(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("status") String status, @Field("uid") String uid);

    /**
     * This is the only call that sends the notification token and app version, and it carries no
     * headers, so it needs no Authorization value from the caller.
     */
    @FormUrlEncoded
    @POST("employee-login")
    Call<DeptLoginPojo> departmentLogin(@Field("email") String email, @Field("password") String password, @Field("noti_token") String notiToken, @Field("app_version") String appVersion);

    @POST("get-department-list")
    Call<DeptPojo> getDeptLists(@Header("Content-Type") String contentType, @Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("employee-stats")
    Call<UserStatsPojo> getEmpStats(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("emp_id") String empId);

    @FormUrlEncoded
    @POST("employee-list")
    Call<EmployeePojo> getEmployeeList(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("dept_id") String deptId);

    @POST("get-global-stats")
    Call<StatsPojo> getGlobalStats(@Header("Content-Type") String contentType, @Header("Authorization") String authorization);

    @POST("lok-seva-services")
    Call<SevaPojo> getLokSeva(@Header("Content-Type") String contentType, @Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("complaint-transactions")
    Call<TransactionsPojo> getTransactions(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("complaint_id") String complaintId);

    @FormUrlEncoded
    @POST("get-complaints-user")
    Call<ComplaintsPojo> getUserComplaints(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("status") String status, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("user-details")
    Call<UserDetailsPojo> getUserDetails(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("user-stats")
    Call<UserStatsPojo> getUserStats(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("uid") String uid);

    /**
     * All 23 values are plain form fields; image, audioFile and fileONE to fileFIVE are strings,
     * since only uploadAudio and uploadNow send file contents.
     */
    @FormUrlEncoded
    @POST("new-complaint")
    Call<NewComplaintPojo> newComplaint(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("aadhar") String aadhar, @Field("uid") String uid, @Field("name") String name, @Field("mobile") String mobile, @Field("block") String block, @Field("department") String department, @Field("complaint") String complaint, @Field("date") String date, @Field("month") String month, @Field("year") String year, @Field("image") String image, @Field("audioFile") String audioFile, @Field("address") String address, @Field("age") String age, @Field("gender") String gender, @Field("occupation") String occupation, @Field("subject") String subject, @Field("identity") String identity, @Field("fileONE") String fileOne, @Field("fileTWO") String fileTwo, @Field("fileTHREE") String fileThree, @Field("fileFOUR") String fileFour, @Field("fileFIVE") String fileFive);

    @FormUrlEncoded
    @POST("new-user")
    Call<RejRespPojo> newRegistration(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("name") String name, @Field("uid") String uid, @Field("aadhar") String aadhar);

    /**
     * The server receives the wire name deviceKenrl, not the parameter name; the reply is parsed
     * as StatsPojo, like getGlobalStats.
     */
    @FormUrlEncoded
    @POST("push-data")
    Call<StatsPojo> pushData(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("uid") String uid, @Field("instance_token") String instanceToken, @Field("deviceName") String deviceName, @Field("deviceModel") String deviceModel, @Field("deviceMake") String deviceMake, @Field("deviceOS") String deviceOS, @Field("deviceKenrl") String deviceKernel, @Field("deviceSerialNumber") String deviceSerialNumber, @Field("app_version") String appVersion);

    @FormUrlEncoded
    @POST("forgot")
    Call<OtpPojo> sendForgotOTP(@Field("email") String email);

    /**
     * Sends mobile, otp and key with no headers; the reply shares OtpPojo with sendForgotOTP,
     * sendLoginOTP and changePassword.
     */
    @FormUrlEncoded
    @POST("forgot-verify")
    Call<OtpPojo> sendForgotPassword(@Field("mobile") String mobile, @Field("otp") String otp, @Field("key") String key);

    @FormUrlEncoded
    @POST("send-otp")
    Call<OtpPojo> sendLoginOTP(@Field("mobile") String mobile);

    /**
     * The reply shares DeptLoginPojo with departmentLogin and updateStatus; the target is given by
     * tDept, tDeptid and tEkey, next to the current department cDept.
     */
    @FormUrlEncoded
    @POST("transfer-complaint")
    Call<DeptLoginPojo> transferComplaint(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("complaint_id") String complaintId, @Field("tReason") String reason, @Field("tDept") String targetDept, @Field("tEkey") String targetEmpKey, @Field("cDept") String currentDept, @Field("emp_id") String empId, @Field("tDeptid") String targetDeptId, @Field("fileName") String fileName);

    @FormUrlEncoded
    @POST("update-complaint-note")
    Call<DeptLoginPojo> updateStatus(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("complaint_id") String complaintId, @Field("complaint_note") String complaintNote, @Field("complaint_status") String complaintStatus, @Field("complaint_dept") String complaintDept, @Field("emp_id") String empId, @Field("fileName") String fileName);

    @POST("upload-audio-file")
    @Multipart
    Call<fileResponse> uploadAudio(@Header("Authorization") String authorization, @Part MultipartBody.Part file);

    /**
     * Has the same shape as uploadAudio but posts to the image path; both replies parse into
     * fileResponse.
     */
    @POST("upload-image-file")
    @Multipart
    Call<fileResponse> uploadNow(@Header("Authorization") String authorization, @Part MultipartBody.Part file);

    /**
     * Unlike the other OTP calls, this one sends both headers along with mobile, key and otp.
     */
    @FormUrlEncoded
    @POST("verify-otp")
    Call<VerificationPojo> verifyOTP(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Field("mobile") String mobile, @Field("key") String key, @Field("otp") String otp);
}
