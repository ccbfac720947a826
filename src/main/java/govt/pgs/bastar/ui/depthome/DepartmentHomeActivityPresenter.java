/*
 * Runs the home screen's two Retrofit requests, complaint totals and update check, and turns each
 * reply into one call on the contract view. Each request is enqueued asynchronously, and every
 * path through the callbacks reports exactly one result. That includes a bad body, a network
 * failure and an exception thrown while building the call. Failures are folded into a false flag
 * with a marker string, which the view uses to pick its response.
 */
package govt.pgs.bastar.ui.depthome;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.ui.main.StatsPojo;
import govt.pgs.bastar.ui.viewdeptcomplaint.EmployeePojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentHomeActivityPresenter implements DepartmentHomeActivityContract.presenter {
    DepartmentHomeActivityContract.view mView;
    Context ctx;




    public DepartmentHomeActivityPresenter(DepartmentHomeActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;

    }

    @Override
    public void getGlobalStats(String token) {
        try{
            // Sends the form-encoded content type and the session token; enqueue returns at once
            // and the callback runs later.
            RetrofitClient.retrofitAPI()
                    .getGlobalStats("application/x-www-form-urlencoded",token)
                    .enqueue(new Callback<StatsPojo>() {
                        @Override
                        public void onResponse(Call<StatsPojo> call, Response<StatsPojo> response) {
                            try{
                                // A null body throws here and lands in the catch below. That
                                // reports it as "UNAUTH", exactly like a 401, so the view logs the
                                // employee out.
                                int httpOk = response.body().getHTTPOK();
                                // Only the value 401 inside the body counts as unauthorised; any
                                // other value is treated as success.
                                if(httpOk != 401){
                                    String total, completed, pending;
                                    // Counts are turned into strings, so a total of 12 reaches the
                                    // view as "12".
                                    total = String.valueOf(response.body().getTotal());
                                    completed = String.valueOf(response.body().getCompleted());
                                    pending = String.valueOf(response.body().getPending());
                                    mView.globalResponse(true,total,completed,pending);
                                }
                                else{
                                    mView.globalResponse(false,"UNAUTH","","");
                                }
                            }catch (Exception e){
                                mView.globalResponse(false,"UNAUTH","","");
                            }
                        }

                        @Override
                        public void onFailure(Call<StatsPojo> call, Throwable t) {
                            // Network failures pass the exception text as total. The view ignores
                            // these because the text is not "UNAUTH".
                            mView.globalResponse(false,t.toString(),"","");
                        }
                    });
        }catch (Exception e){
            mView.globalResponse(false,e.toString(),"","");
        }


    }

    @Override
    public void checkUpdate(String token) {
        // The app's version code 6 is sent as the string "6" for the server to compare against.
        String app_v_code = String.valueOf(6);

        try{
            RetrofitClient.retrofitAPI()
                    .check_for_update("application/x-www-form-urlencoded",token,app_v_code)
                    .enqueue(new Callback<EmployeePojo>() {
                        @Override
                        public void onResponse(Call<EmployeePojo> call, Response<EmployeePojo> response) {
                            try{
                                // The body's flag must be true and its message must exactly equal
                                // "Update Available!". Any other message means no update.
                                if(response.body().getFlag()){
                                    String message = response.body().getMessage();
                                    if(message.equals("Update Available!")){
                                        mView.updateResponse(true,"Update Available!");
                                    }
                                    else{
                                        mView.updateResponse(false,"Latest Version Present");
                                    }
                                }
                                else{
                                    mView.updateResponse(false,"Error");
                                }
                            }catch (Exception e){
                                mView.updateResponse(false,"Error");
                            }
                        }

                        @Override
                        public void onFailure(Call<EmployeePojo> call, Throwable t) {
                            // Network failure, a false flag and an exception all collapse into the
                            // same "Error" result with available set to false.
                            mView.updateResponse(false,"Error");
                        }
                    });
        }catch (Exception e){
            mView.updateResponse(false,"Error");
        }


    }


}
