/*
 * Gson-mapped reply that wraps a complaint's list of Transaction entries with the status code and
 * flag.
 */
package govt.pgs.bastar.ui.viewcomplaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of complaint-transactions: the complaint's history, oldest first.
 */
public class TransactionsPojo {

    @SerializedName("HTTPOK")
    @Expose
    private Integer hTTPOK;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    /**
     * Gson keeps the JSON array's order, so the list reads in exactly the order the server sent.
     */
    @SerializedName("transactions")
    @Expose
    private List<Transaction> transactions;

    public Integer getHTTPOK() {
        return hTTPOK;
    }

    public Boolean getFlag() {
        return flag;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
