/*
 * Supplies the three onboarding pages to a ViewPager. Each page is built from the onboard layout,
 * with one image and three text lines taken from parallel arrays at the page index. Pages are
 * inflated and added to the container when the pager asks for them and removed when it discards
 * them, and the page view itself serves as the page key.
 */
package govt.pgs.bastar.ui.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import govt.pgs.bastar.R;

public class BoardAdapter extends PagerAdapter {

    /**
     * All four arrays are indexed together by page position, so each needs at least getCount()
     * entries; getCount is based on imagesUrl alone.
     */
    public int[] imagesUrl = {
            R.drawable.ic_blockchain, R.drawable.ic_interactive_solutions,
            R.drawable.ic_sharing
    };
    /**
     * The empty first entry in the last slot leaves the first line blank on the final page.
     */
    public String[]  lineOne= {"India's First","एक कदम","" };
    public String[]  lineTwo = {"Blockchain Based", "डिजिटल बस्तर", "बस्तर लोक शिकायत प्रणाली" };
    public String[]  lineThree = {"Grievance App","की ओर" ,"में आपका स्वागत है" };

    LayoutInflater layoutInflater;
    Context context;

    public BoardAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return imagesUrl.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches a page
        // to its key. The cast requires the onboard layout's root to be a LinearLayout.
        return view == (LinearLayout)object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below, as
        // PagerAdapter expects the adapter to do.
        View view = layoutInflater.inflate(R.layout.onboard,container,false);

        ImageView imageView = view.findViewById(R.id.board_image);
        TextView lineOneText = view.findViewById(R.id.board_text_line_one) ;
        TextView lineTwoText = view.findViewById(R.id.board_text_line_two) ;
        TextView lineThreeText = view.findViewById(R.id.board_text_line_three) ;


        imageView.setImageResource(imagesUrl[position]);

        lineOneText.setText(lineOne[position]);
        lineTwoText.setText(lineTwo[position]);
        lineThreeText.setText(lineThree[position]);


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }
}
