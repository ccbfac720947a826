/*
 * Fetches the profile counts and the user's details through the shared Retrofit API and turns each
 * reply into exactly one call on the view. Each request carries the token and user ID with a
 * form-urlencoded content type. A reply passes when its HTTPOK field is not 401 and its flag is
 * set. Every other path hands the view placeholder "--" strings.
 */
package govt.pgs.bastar.ui.userprofile;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivityPresenter implements ProfileActivityContract.presenter {
    Context ctx;
    ProfileActivityContract.view mView;
    public ProfileActivityPresenter(ProfileActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx=ctx;
    }

    @Override
    public void callForStats(String token, String userID) {
        try {
            // Retrofit delivers onResponse and onFailure on Android's main thread, so the view can
            // update its widgets directly.
            RetrofitClient.retrofitAPI().getUserStats("application/x-www-form-urlencoded", token, userID).enqueue(new Callback<UserStatsPojo>() {
                @Override
                public void onResponse(Call<UserStatsPojo> call, Response<UserStatsPojo> response) {
                    try {
                        // A null body, which Retrofit gives for non-2xx replies, throws here and
                        // lands in the catch below, which reports failure and so logs the user
                        // out.
                        if (response.body().getHTTPOK() != 401) {
                            // A false flag still reports success, so the view shows "--" in every
                            // count and keeps the session.
                            if (response.body().getFlag())
                                mView.statsCallBack(true, String.valueOf(response.body().getTotal()), String.valueOf(response.body().getPending()), String.valueOf(response.body().getCompleted()), String.valueOf(response.body().getRejected()));
                            else
                                mView.statsCallBack(true, "--", "--", "--", "--");
                        }else
                            mView.statsCallBack(false, "--", "--", "--", "--");
                    }catch (Exception e){
                        mView.statsCallBack(false, "--", "--", "--", "--");
                    }
                }

                @Override
                public void onFailure(Call<UserStatsPojo> call, Throwable t) {
                    // Transport failures report success with placeholders, so the view shows "--"
                    // and does not log out.
                    mView.statsCallBack(true, "--", "--", "--", "--");
                }
            });
        }catch (Exception e){
            // Covers errors while building or enqueueing the call, handled like a transport
            // failure.
            mView.statsCallBack(true, "--", "--", "--", "--");
        }
    }

    @Override
    public void callForuserDetails(String token, String userID) {
        try {
            RetrofitClient.retrofitAPI().getUserDetails("application/x-www-form-urlencoded", token, userID).enqueue(new Callback<UserDetailsPojo>() {
                @Override
                public void onResponse(Call<UserDetailsPojo> call, Response<UserDetailsPojo> response) {
                    try{
                        if (response.body().getHTTPOK()!=401) {
                            // Unlike the counts request, a false flag here reports failure, which
                            // makes the view log out.
                            if (response.body().getFlag())
                                mView.DetailsCallBack(true, response.body().getMobile(), response.body().getName(), response.body().getAadharNumber());
                            else   mView.DetailsCallBack(false, "--", "--", "--");
                        }else
                            mView.DetailsCallBack(false, "--", "--", "--");
                    }catch (Exception e){
                        mView.DetailsCallBack(false, "--", "--", "--");
                    }
                }

                @Override
                public void onFailure(Call<UserDetailsPojo> call, Throwable t) {
                    // As with the counts, a transport failure reports success with "--", so the
                    // view shows "+91 --" as the mobile number.
                    mView.DetailsCallBack(true, "--", "--", "--");
                }
            });
        }catch (Exception e){
            mView.DetailsCallBack(true, "--", "--", "--");
        }
    }
}
