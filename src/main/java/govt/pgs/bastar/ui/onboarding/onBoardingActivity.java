/*
 * Runs the three-page onboarding pager with a dot indicator and navigation buttons, then hands off
 * to PermissionActivity. The page-change listener is the only place that records the current page,
 * redraws the dots and switches which buttons are shown. The next and back buttons move relative
 * to that recorded page. Skip and continue both start PermissionActivity in a cleared task, so
 * onboarding does not stay on the back stack.
 */
package govt.pgs.bastar.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SharedPrefs;
import govt.pgs.bastar.ui.permisisons.PermissionActivity;

public class onBoardingActivity extends AppCompatActivity {
    ViewPager slideViewPager;
    LinearLayout mdotsLayout;
    BoardAdapter boardAdapter;
    TextView[] mDots;
    CardView next, skip, contiButton, backButton;
    SharedPrefs sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        sharedPrefs = new SharedPrefs(getApplicationContext());
        slideViewPager = findViewById(R.id.slideViewPager2);
        mdotsLayout = findViewById(R.id.dotsLayout2);
        slideViewPager.setOnPageChangeListener(viewlistner);

        retrive();

        skip = findViewById(R.id.skipButton);

        next = findViewById(R.id.nextButton);
        contiButton = findViewById(R.id.contiButton);
        backButton = findViewById(R.id.backButton);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(onBoardingActivity.this, PermissionActivity.class);

                // NEW_TASK combined with CLEAR_TASK removes this activity and the rest of its
                // task, so pressing back on the permission screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


        contiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(onBoardingActivity.this, PermissionActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mCurrentPage starts at 0 and changes only in onPageSelected, e.g. from page 1
                // this asks for page 2. ViewPager clamps a requested item to the adapter's range.
                slideViewPager.setCurrentItem(mCurrentPage + 1);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is visible only on the last page, where it moves from page 2 to page 1.
                slideViewPager.setCurrentItem(mCurrentPage - 1);
            }
        });

    }

    /**
     * Rebuilds every dot from scratch on each call: three bullets in the primary colour, then the
     * one at position recoloured with the accent colour. position must be 0 to 2, matching the
     * three pages.
     */
    public void addDotIndicator(int position){

        mDots = new TextView[3];

        mdotsLayout.removeAllViews();

        for (int i = 0; i <  mDots.length; i++){
            mDots[i] = new TextView(this);
            mDots[i].setText(Html.fromHtml("&#8226;"));
            mDots[i].setTextSize(35);
            mDots[i].setTextColor(getResources().getColor(R.color.colorPrimary));

            mdotsLayout.addView(mDots[i]);
        }
        if (mDots.length > 0){
            mDots[position].setTextColor(getResources().getColor(R.color.colorAccent));
        }


    }



    /**
     * Attaches the adapter and draws the dots for page 0 explicitly, because the listener does not
     * report the initial page.
     */
    public void retrive(){
        boardAdapter = new BoardAdapter(getApplicationContext());
        slideViewPager.setAdapter(boardAdapter);

        addDotIndicator(0);

    }

    /**
     * Current page index, kept in step with the pager by onPageSelected and read by the next and
     * back buttons.
     */
    int mCurrentPage;
    ViewPager.OnPageChangeListener viewlistner = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            addDotIndicator(position);

            mCurrentPage = position;

            // Page 2 is the last of the three pages, so next and skip give way to continue and
            // back; on any other page the reverse holds.
            if (position == 2){
                next.setVisibility(View.GONE);
                contiButton.setVisibility(View.VISIBLE);
                skip.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }else{
                next.setVisibility(View.VISIBLE);
                contiButton.setVisibility(View.GONE);
                skip.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };





}
