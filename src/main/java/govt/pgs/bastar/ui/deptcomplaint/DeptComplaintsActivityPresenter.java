/*
 * Fetches a department employee's complaints through the Retrofit API and maps every reply onto
 * the view's single callback. An HTTP-OK value of 401 in the body gives flag false, which the view
 * treats as unauthorised. Any other value gives flag true, with the complaint list when the body's
 * flag is set and null otherwise. Transport failures and errors while building the call also
 * report true with null data, so only the 401 case ends the session.
 */
package govt.pgs.bastar.ui.deptcomplaint;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.ui.complaints.ComplaintsPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeptComplaintsActivityPresenter implements DeptComplaintsActivityContract.presenter {

    DeptComplaintsActivityContract.view mView;
    Context ctx;

    public DeptComplaintsActivityPresenter(DeptComplaintsActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
    }

    @Override
    public void getComplaints(String deptAuthToken,String reqCode,String empKey) {
        try {
            RetrofitClient.retrofitAPI().departmentComplaints( "application/x-www-form-urlencoded",deptAuthToken,reqCode,empKey).enqueue(new Callback<ComplaintsPojo>() {
                @Override
                public void onResponse(Call<ComplaintsPojo> call, Response<ComplaintsPojo> response) {
                    try {
                        if (response.body().getHTTPOK() != 401) {
                            if (response.body().getFlag()) {
                                mView.complaintsCallBack(response.body().getComplaints(), true, response.body().getMessage());
                            } else {
                                // A false body flag still reports true, so the view shows its
                                // not-found panel instead of logging out.
                                mView.complaintsCallBack(null, true, response.body().getMessage());
                            }
                        } else {
                            mView.complaintsCallBack(null, false, response.body().getMessage());
                        }
                    } catch (Exception e) {
                        // A null or unreadable body ends up here and keeps a true flag, like a
                        // transport failure, so the session is kept.
                        mView.complaintsCallBack(null, true, e.toString());
                    }
                }

                @Override
                public void onFailure(Call<ComplaintsPojo> call, Throwable t) {
                    mView.complaintsCallBack(null,true,t.toString());
                }
            });
        }catch (Exception e){
            mView.complaintsCallBack(null,true,e.toString());
        }
    }
}
