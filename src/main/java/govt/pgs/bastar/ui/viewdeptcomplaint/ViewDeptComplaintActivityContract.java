package govt.pgs.bastar.ui.viewdeptcomplaint;

import govt.pgs.bastar.ui.viewcomplaint.Transaction;

import java.util.List;

/**
 * Contract between the department complaint screen and its presenter for loading a complaint's
 * transaction history.
 */
public interface ViewDeptComplaintActivityContract {

    public interface view {
        /**
         * transactions is null unless the server flagged success; req false means a 401 reply.
         */
        public void transCallback(List<Transaction> transactions, Boolean req);
    }

    public interface presenter {
        public void getTransactions(String token,String id);
    }

}
