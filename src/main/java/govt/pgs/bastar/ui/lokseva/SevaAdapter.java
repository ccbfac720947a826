/*
 * RecyclerView adapter over a list of Seva items. onCreateViewHolder inflates one row per holder
 * and looks up its two text views once. onBindViewHolder copies the item at the given position
 * into those views whenever a row is bound or recycled.
 */
package govt.pgs.bastar.ui.lokseva;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import govt.pgs.bastar.R;

import java.util.List;

/**
 * Shows the name and detail line of each Lok Seva service in a plain list.
 */
public class SevaAdapter extends RecyclerView.Adapter<SevaAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The list is held by reference and read directly for binding and counting, so changes to it
     * appear only after the adapter is notified.
     */
    private List<Seva> mData;

    public SevaAdapter(Context mContext, List<Seva> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.seva_list_view, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.sevaName.setText(mData.get(position).getName());
        holder.sevaDetail.setText(mData.get(position).getDetail());
    }

    @Override
    public int getItemCount() {
        // Would throw on a null list, but LokSevaActivity creates the adapter only after checking
        // that the data is non-null.
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView sevaName, sevaDetail;

        public MyViewHolder(View itemView) {
            super(itemView);
            sevaName = itemView.findViewById(R.id.sevaName);
            sevaDetail = itemView.findViewById(R.id.sevaDetail);
        }
    }
}
