/*
 * Pairs the complaints screen with its loader: getComplaints requests, and complaintsCallBack
 * receives the list, status and message.
 */
package govt.pgs.bastar.ui.complaints;

import java.util.List;

public interface ComplaintsActivityContract {
    interface view{
        void complaintsCallBack(List<Complaint> complaints,Boolean status,String message);
    }
    interface presenter{
        void getComplaints(String token,String status,String userId);
    }
}
