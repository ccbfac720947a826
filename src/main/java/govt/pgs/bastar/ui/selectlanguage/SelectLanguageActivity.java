/*
 * Lets the user pick Hindi or English. Each click handler swaps the highlight of the two buttons,
 * then calls setLang, which changes the locale and moves on to onboarding, closing this screen.
 */
package govt.pgs.bastar.ui.selectlanguage;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.onboarding.onBoardingActivity;

import java.util.Locale;

public class SelectLanguageActivity extends AppCompatActivity {

    Boolean hindiLang;

    @BindView(R.id.eng)
    TextView eng;
    @BindView(R.id.hin)
    TextView hin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        ButterKnife.bind(this);
    }

    /**
     * The chosen button gets the second background with dark text, and the other returns to the
     * first style with white text; englishClick mirrors this.
     */
    public void hindiClick(View view) {
        hindiLang = true;
        hin.setBackground(getDrawable(R.drawable.language_button_two));
        hin.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        eng.setBackground(getDrawable(R.drawable.lenguage_button_one));
        eng.setTextColor(getResources().getColor(android.R.color.white));
        setLang("hi");
    }

    public void englishClick(View view) {
        hindiLang = false;
        eng.setBackground(getDrawable(R.drawable.language_button_two));
        eng.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        hin.setBackground(getDrawable(R.drawable.lenguage_button_one));
        hin.setTextColor(getResources().getColor(android.R.color.white));
        setLang("en");
    }

    public void setLang(String lang) {
        // Sets both the JVM default locale and the base context's resource configuration, so
        // resources resolved through that context pick the chosen language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        startActivity(new Intent(SelectLanguageActivity.this, onBoardingActivity.class));
        // The screen closes right after one choice, so the user picks a language only once per
        // visit.
        finish();
    }

}
