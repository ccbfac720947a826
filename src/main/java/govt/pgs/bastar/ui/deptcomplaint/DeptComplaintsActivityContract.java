/*
 * Pairs the complaints screen with its presenter: the presenter fetches by token, request code and
 * employee key, and the view receives list, flag and message.
 */
package govt.pgs.bastar.ui.deptcomplaint;

import govt.pgs.bastar.ui.complaints.Complaint;

import java.util.List;

public interface DeptComplaintsActivityContract {

    interface view{
        void complaintsCallBack(List<Complaint> complaintData, Boolean flag, String message);
    }

    interface presenter{
        void getComplaints(String deptAuthToken,String reqCode,String empKey);
    }

}
