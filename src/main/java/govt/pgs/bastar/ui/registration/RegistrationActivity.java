/*
 * Asks a signed-in user for a name and sends it for registration through the presenter. onStart
 * reads the stored user key and token, submitReg checks the field and passes name, token and key
 * to the presenter, and the presenter answers through regResponse. regResponse restores the button
 * and then opens MainActivity, logs out on an unauthorised answer, or shows the message.
 */
package govt.pgs.bastar.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.main.MainActivity;

import java.util.HashMap;

public class RegistrationActivity extends AppCompatActivity implements RegistrationActivityContract.view {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.continue_button)
    LinearLayout continue_button;
    @BindView(R.id.progress_bar_reg)
    ProgressBar progress_bar_reg;

    String token;
    String userID;
    SessionManager sessionManager;
    RegistrationActivityContract.presenter mPresenter;

    @Override
    protected void onStart() {
        // token and userID are read again on every start; each is null if the map lacks its key.
        sessionManager = new SessionManager(this);
        getUserDetails();
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(RegistrationActivity.this);
        mPresenter = new RegistrationActivityPresenter(RegistrationActivity.this, this);
    }

    private void getUserDetails() {
        HashMap<String, String> user = sessionManager.getUserDetail();
        userID = user.get("USER_KEY");
        token = user.get("USER_TOKEN");
    }

    /**
     * Click handler for the continue button; hiding it while the progress bar shows blocks a
     * second request until regResponse brings it back.
     */
    public void submitReg(View view) {
        if (name.getText().toString().isEmpty()){
            name.setError("Required");
        }else {
            progress_bar_reg.setVisibility(View.VISIBLE);
            continue_button.setVisibility(View.GONE);
            // userID goes into the presenter's mobileNo parameter, and the name is trimmed before
            // sending.
            mPresenter.submitRegistration(token, userID, name.getText().toString().trim());
        }
    }

    @Override
    public void regResponse(Boolean flag, String message) {

        progress_bar_reg.setVisibility(View.GONE);
        continue_button.setVisibility(View.VISIBLE);

        if (flag) {
            Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
            // The new-task and clear-task flags drop this screen and everything beneath it, so
            // back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // UNAUTH is the marker the presenter sends for a 401 or an unreadable reply; it ends
            // the session instead of showing that text.
            if (message.equals("UNAUTH")) {
                Toast.makeText(RegistrationActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
                sessionManager.logout();
            } else {
                Toast.makeText(RegistrationActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
