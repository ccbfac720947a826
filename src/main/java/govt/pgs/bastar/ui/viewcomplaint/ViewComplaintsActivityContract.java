/*
 * Defines the two sides of the complaint-history request: the presenter fetches by token and
 * complaint number, and the view receives the result.
 */
package govt.pgs.bastar.ui.viewcomplaint;

import java.util.List;

public interface ViewComplaintsActivityContract {

    public interface view {
        public void transCallback(List<Transaction> transactions, Boolean success);
    }

    public interface presenter {
        public void getTransactions(String token, String complaint_number);
    }

}
