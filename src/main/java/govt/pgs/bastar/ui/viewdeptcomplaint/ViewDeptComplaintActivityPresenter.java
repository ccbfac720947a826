package govt.pgs.bastar.ui.viewdeptcomplaint;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.ui.viewcomplaint.TransactionsPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches transactions over Retrofit and reports every outcome through view.transCallback exactly
 * once.
 */
public class ViewDeptComplaintActivityPresenter implements ViewDeptComplaintActivityContract.presenter{

    ViewDeptComplaintActivityContract.view mView;
    Context ctx;

    public ViewDeptComplaintActivityPresenter(ViewDeptComplaintActivityContract.view mView, Context ctx){
        this.mView = mView;
        this.ctx = ctx;
    }

    @Override
    public void getTransactions(String token, String id) {
        // The Retrofit callback runs after the request finishes, so mView may belong to a screen
        // that has already closed.
        RetrofitClient.retrofitAPI().getTransactions("application/x-www-form-urlencoded",token,id).enqueue(new Callback<TransactionsPojo>() {
            @Override
            public void onResponse(Call<TransactionsPojo> call, Response<TransactionsPojo> response) {
                try{
                    // A null body throws here and lands in the catch below, reported the same way
                    // as a network failure.
                    if (response.body().getHTTPOK() == 401){
                        mView.transCallback(null,false);
                    }else{
                        // A false flag is a normal reply with nothing to show: the list is null
                        // but req stays true.
                        if(response.body().getFlag()){
                            mView.transCallback(response.body().getTransactions(),true);
                        }else{
                            mView.transCallback(null,true);
                        }
                    }
                }catch (Exception ex){
                    // Any exception while reading the body, including a null body or a null flag
                    // being unboxed, is reported like a network failure.
                    mView.transCallback(null,true);
                }
            }

            @Override
            public void onFailure(Call<TransactionsPojo> call, Throwable t) {
                // Network failure keeps req true, so the view cannot tell it apart from a reply
                // whose flag is false.
                mView.transCallback(null,true);
            }
        });
    }
}
