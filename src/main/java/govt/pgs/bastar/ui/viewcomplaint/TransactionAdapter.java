/*
 * Lists a complaint's transactions as rows of a vertical history, one Transaction per row. Each
 * bind sets the row's connector lines by its position, picks a status animation from the
 * transaction's status code, shows or hides the attached-file link, and fills the date, title and
 * note text. The list and context are given once to the constructor, and the item count always
 * follows that same list.
 */
package govt.pgs.bastar.ui.viewcomplaint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.RequestOptions;

import govt.pgs.bastar.R;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder>{

    /**
     * The rows, in display order; position 0 is treated as the first end of the history and
     * size()-1 as the last.
     */
    private List<Transaction> mData;
    /**
     * ViewComplaintsActivity passes its application context, so activities started from here need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    RequestOptions option;
    // Constructor to get values
    public TransactionAdapter(Context mContext,List<Transaction> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself; passing
        // parent still lets the row's layout params be resolved.
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.transactions_list_view,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // divider_line is hidden on the last row and divider_line2 on the first, so the connecting
        // lines stop at both ends of the list. With one row, both are hidden. Only the last row
        // starts its status animation playing.
        if (position == getItemCount() - 1) {
            holder.divider_line.setVisibility(View.GONE);
            holder.anim_status.playAnimation();
        } else {
            holder.divider_line.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            holder.divider_line2.setVisibility(View.GONE);
        } else {
            holder.divider_line2.setVisibility(View.VISIBLE);
        }

        // Same codes as ViewComplaintsActivity uses for the complaint itself: "1" yellow, "2"
        // green, "3" red, anything else yellow.
        switch (mData.get(position).getTransComplaintStatus()) {
            case "1":
                holder.anim_status.setAnimation(R.raw.blink_yellow);
                break;
            case "2":
                holder.anim_status.setAnimation(R.raw.blinks_green);
                break;
            case "3":
                holder.anim_status.setAnimation(R.raw.blinks_red);
                break;
            default:
                holder.anim_status.setAnimation(R.raw.blink_yellow);
                break;
        }

        // Set on every bind, so a recycled holder that once showed a file hides it for rows with
        // "NOFILE".
        if (!mData.get(position).getTransFile().equals("NOFILE")){
            holder.fileLayout.setVisibility(View.VISIBLE);
        } else {
            holder.fileLayout.setVisibility(View.GONE);
        }
        holder.fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file URI with ACTION_VIEW for any MIME type, limited to the Photos
                // app's package. NEW_TASK is required because mContext is not an Activity, and
                // starting an activity from a non-Activity context without it throws.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(mData.get(position).getTransFile()), "*/*");
                intent.setPackage("com.google.android.apps.photos");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.createdOnDate.setText(mData.get(position).getTransDate());
        holder.trans_title.setText(mData.get(position).getTransTitle());
        holder.trans_note.setText(mData.get(position).getTransNote());
    }

    @Override
    public int getItemCount() {
        return  mData.size();
    }



    /**
     * Looks up each row's views once when the row is inflated, so binding does no findViewById
     * calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{


        TextView trans_note, trans_title,createdOnDate;
        LottieAnimationView anim_status;
        LinearLayout mainLayoutTrans,divider_line,divider_line2,fileLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            divider_line = itemView.findViewById(R.id.divider_line);
            divider_line2 = itemView.findViewById(R.id.divider_line2);
            anim_status =  itemView.findViewById(R.id.anim_status);
            createdOnDate = itemView.findViewById(R.id.createdOnDate);
            trans_title =  itemView.findViewById(R.id.trans_title);
            trans_note =  itemView.findViewById(R.id.trans_note);
            mainLayoutTrans =  itemView.findViewById(R.id.mainLayoutTrans);
            fileLayout =  itemView.findViewById(R.id.fileLayout);
        }
    }
}
