/*
 * Defines the contract between the main screen and its presenter: the presenter fetches statistics
 * and update status, and the view receives both results.
 */
package govt.pgs.bastar.ui.main;

public interface MainActivityContract {
    interface view {
        void globalResponse(Boolean status, String total, String completed, String pending);

        void updateResponse(boolean status, String message);
    }

    interface presenter {
        void getGlobalStats(String lang);

        void pushData();

        void checkUpdate();
    }

}
