/*
 * Pairs the home screen's presenter calls, which each take the session token, with the view
 * callbacks that receive their results.
 */
package govt.pgs.bastar.ui.depthome;

public interface DepartmentHomeActivityContract {
    interface presenter{
        void getGlobalStats(String token);

        void checkUpdate(String token);
    }

    interface view{
        void globalResponse(Boolean flag, String total, String completed, String pending);
        void updateResponse(boolean flag, String message);
    }
}
