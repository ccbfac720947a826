/*
 * Pairs the profile screen with its presenter, and each of the presenter's two request methods
 * answers through its matching view callback.
 */
package govt.pgs.bastar.ui.userprofile;

public interface ProfileActivityContract {
    interface view{
        void statsCallBack(Boolean success,String total,String pending,String completed,String rejected);
        void DetailsCallBack(Boolean success,String mobile,String name,String aadhar);
    }
    interface presenter{
        void callForStats(String token,String userID);
        void callForuserDetails(String token,String userID);
    }
}
