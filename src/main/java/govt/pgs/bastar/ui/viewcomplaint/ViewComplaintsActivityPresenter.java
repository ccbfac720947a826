/*
 * Fetches a complaint's transactions with Retrofit and turns the response into one transCallback
 * call on the view. The request is form-encoded and carries the session token and complaint
 * number. Retrofit on Android delivers the callback on the main thread, so the view can update
 * widgets directly.
 */
package govt.pgs.bastar.ui.viewcomplaint;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewComplaintsActivityPresenter implements ViewComplaintsActivityContract.presenter {
    ViewComplaintsActivityContract.view mView;
    Context ctx;

    public ViewComplaintsActivityPresenter(ViewComplaintsActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
    }


    @Override
    public void getTransactions(String token, String complaint_num) {
        RetrofitClient.retrofitAPI().getTransactions("application/x-www-form-urlencoded", token, complaint_num).enqueue(new Callback<TransactionsPojo>() {
            @Override
            public void onResponse(Call<TransactionsPojo> call, Response<TransactionsPojo> response) {
                try {
                    // A 401 in the body means the token was rejected; any other error, including a
                    // null body, is reported like a network failure and keeps the session.
                    if (response.body().getHTTPOK() != 401) {
                        // flag=false reports success with a null list, which the view shows as not
                        // found.
                        if (response.body().getFlag()) {
                            mView.transCallback(response.body().getTransactions(), true);
                        }else {
                            mView.transCallback(null, true);
                        }
                    }else {
                        mView.transCallback(null,false);
                    }
                }catch (Exception e){
                    mView.transCallback(null,true);
                }
            }
            @Override
            public void onFailure(Call<TransactionsPojo> call, Throwable t) {
                // Network failures keep the session and show the not-found text; only a 401 in the
                // body logs the user out.
                mView.transCallback(null, true);
            }
        });
    }
}
