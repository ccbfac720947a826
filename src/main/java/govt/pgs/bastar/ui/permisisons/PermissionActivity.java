/*
 * Shows explanatory pages in a ViewPager. When the grant card is tapped, it asks the system for
 * location, storage, camera and microphone access in a single request. The system answers
 * asynchronously through onRequestPermissionsResult, which checks only the request code, records
 * the onboarding flag in SharedPrefs and starts the splash screen in a fresh task.
 */
package govt.pgs.bastar.ui.permisisons;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SharedPrefs;
import govt.pgs.bastar.ui.splash.SplashScreen;

/**
 * Explains the permissions on four pages and asks for them all at once. Whatever the answer,
 * onboarding is recorded as done and the splash screen routes by session.
 */
public class PermissionActivity extends AppCompatActivity {
    /**
     * A fixed code that ties the answer in onRequestPermissionsResult to this request, and answers
     * with any other code are ignored there.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1234;

    ViewPager permissionViewPager;
    PermissionAdapter permissionAdapter;
    CardView grantButton;
    SharedPrefs sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        sharedPrefs = new SharedPrefs(getApplicationContext());
        permissionViewPager = findViewById(R.id.permissionViewPager);
        permissionAdapter = new PermissionAdapter(this);
        permissionViewPager.setAdapter(permissionAdapter);

        grantButton = findViewById(R.id.grantButton);
        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five permissions go in one call, so the system shows its prompts in turn and
                // reports the results together. Permissions already granted are reported without a
                // prompt.
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, PERMISSIONS_MULTIPLE_REQUEST);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is never inspected, and the arrays come back empty if the request was
        // interrupted. Both cases continue the same way as a full grant.
        if (requestCode == PERMISSIONS_MULTIPLE_REQUEST) {
            sharedPrefs.creatBording();
            Intent intent = new Intent(PermissionActivity.this, SplashScreen.class);
            // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath it,
            // so Back from the splash screen cannot return to the permission pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
