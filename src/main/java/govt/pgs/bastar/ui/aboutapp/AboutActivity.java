package govt.pgs.bastar.ui.aboutapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import govt.pgs.bastar.R;

/**
 * Shows the app's name, as the manifest labels it, and its version.
 */
public class AboutActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        appName = findViewById(R.id.appName);
        appName.setText(getApplicationInfo().loadLabel(getPackageManager()));
    }
}
