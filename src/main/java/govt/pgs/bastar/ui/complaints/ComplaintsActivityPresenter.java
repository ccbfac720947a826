package govt.pgs.bastar.ui.complaints;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitAPI;
import govt.pgs.bastar.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches complaints and maps each outcome onto the view's three-argument callback.
 */
public class ComplaintsActivityPresenter implements ComplaintsActivityContract.presenter {
    ComplaintsActivityContract.view mView;
    Context ctx;

    public ComplaintsActivityPresenter(ComplaintsActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
    }

    @Override
    public void getComplaints(String token, String status, String userId) {
        try {
            RetrofitAPI api = RetrofitClient.retrofitAPI();
            Call<ComplaintsPojo> call = api.getUserComplaints("application/x-www-form-urlencoded",token, status, userId);
            call.enqueue(new Callback<ComplaintsPojo>() {
                @Override
                public void onResponse(Call<ComplaintsPojo> call, Response<ComplaintsPojo> response) {
                    try {
                        // The 401 check reads the code from the body. A null body (an HTTP error
                        // status) throws and is handled by the catch below.
                        if (response.body().getHTTPOK()!=401) {
                            if (response.body().getFlag()) {
                                mView.complaintsCallBack(response.body().getComplaints(), true, response.body().getMessage());
                            } else {
                                mView.complaintsCallBack(null, true, response.body().getMessage());
                            }
                        }else {
                            mView.complaintsCallBack(null, false, response.body().getMessage());
                        }
                    } catch (Exception ex) {
                        // Any parse or null-body error keeps status true, like a network failure, so
                        // the view shows "not found" and keeps the session.
                        mView.complaintsCallBack(null, true, ex.toString());
                    }
                }

                @Override
                public void onFailure(Call<ComplaintsPojo> call, Throwable t) {
                    // Network failures pass status true, so the view shows "not found" and keeps
                    // the session.
                    mView.complaintsCallBack(null, true, t.toString());
                }
            });
        } catch (Exception ex) {
            // A failure while building the call is also treated as non-fatal to the session.
            mView.complaintsCallBack(null, true, ex.toString());
        }
    }
}
