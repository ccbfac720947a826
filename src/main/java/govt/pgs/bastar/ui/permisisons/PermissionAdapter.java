/*
 * Supplies the pages of a ViewPager that asks for permissions, each page showing an image, a title
 * and an explanation taken from three parallel arrays at the same position. The pager calls
 * instantiateItem to build a page and add it to the container, uses the returned view itself as
 * the page key, and calls destroyItem to remove it.
 */
package govt.pgs.bastar.ui.permisisons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import govt.pgs.bastar.R;

public class PermissionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;


    /**
     * The page count comes from this array, so title_string and content_string must hold at least
     * as many entries, in the same order; there are four of each, giving pages 0 to 3.
     */
    public int[] imagesUrl = new int[]{
                R.drawable.ic_undraw_navigation,
                R.drawable.ic_undraw_server,
                R.drawable.ic_undraw_camera,
                R.drawable.ic_undraw_recording,
    };

    public String[] title_string = new String[]{
            "Grant Location Permission",
            "Grant Storage Permission",
            "Grant Camera Permission",
            "Grant Recording Permission",
    };

    public String[] content_string = new String[]{
            "We will be needed your phone's Location permission, So we can help you with your complaint with realtime locations and updates",
            "We will be needed your phone's storage permission, so you can upload relevent documents or pictures from your phone while Lodging a new complaint.",
            "We will be needed your phone's Camera permission, so you can directly capture & upload relevent documents or pictures while Lodging a new complaint.",
            "We will be needed your phone's Voice Recording permission, so you can directly Lodge complaint through Voice."
    };

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imagesUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own view, so an identity check is enough; the cast throws
        // unless the key is a LinearLayout.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so the view can be added to the container explicitly below,
        // before it is returned to the pager.
        View view = layoutInflater.inflate(R.layout.permission_view, container, false);
        ImageView imageView = view.findViewById(R.id.t_image);
        TextView textView = view.findViewById(R.id.content);
        TextView titleView = view.findViewById(R.id.title);

        imageView.setImageResource(imagesUrl[position]);
        textView.setText(content_string[position]);
        titleView.setText(title_string[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same cast as isViewFromObject: the key must be the view returned by
        // instantiateItem.
        container.removeView((LinearLayout) object);
    }
}
