/*
 * Shows a department's complaints as cards in a RecyclerView and opens a detail screen for the
 * card whose view button is tapped. onCreateViewHolder inflates one card layout and MyViewHolder
 * looks up its views once. onBindViewHolder fills those views from the Complaint at that position
 * and sets the click handler. The click handler copies that complaint's fields into an Intent for
 * ViewDeptComplaintActivity. The list passed to the constructor is the single source for both
 * binding and getItemCount.
 */
package govt.pgs.bastar.ui.deptcomplaint;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.complaints.Complaint;
import govt.pgs.bastar.ui.viewdeptcomplaint.ViewDeptComplaintActivity;

import java.util.List;

public class DeptComplaintsAdapter extends RecyclerView.Adapter<DeptComplaintsAdapter.MyViewHolder> {
    private Context mContext;
    private List<Complaint> mData;
    /**
     * Built once in the constructor and reused for every image load, so every card gets the same
     * crop and fallback icon.
     */
    RequestOptions option;

    /**
     * Keeps the list reference it is given. getItemCount and every bind read through that
     * reference, so the caller's list is what the adapter shows.
     */
    public DeptComplaintsAdapter(Context mContext, List<Complaint> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // Request option for Glide
        option = new RequestOptions().centerCrop()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here as
        // well would add the view to the parent twice.
        view = mInflater.inflate(R.layout.dept_complaint_list_view,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        // Shows the user icon while the image loads and again if the load fails, then center-crops
        // the result into the card.
        Glide.with(mContext)
                .load(mData.get(position).getImageURL())
                .apply(option)
                .into(holder.c_image);

        holder.c_name.setText(mData.get(position).getNameUser());
        holder.c_mobile.setText(mData.get(position).getMobileUser());
        // Joins day, month and year with dashes, in that order. The click handler builds the same
        // string for the detail screen.
        holder.c_date.setText(mData.get(position).getComplaintDate() + "-" + mData.get(position).getComplaintMonth() + "-" + mData.get(position).getComplaintYear());
        // Prefixes the id, so an id of 42 shows as "#SGV-42".
        holder.c_number.setText("#SGV-"+mData.get(position).getId());
        holder.c_aadhar.setText(mData.get(position).getAadharUser());

        // Status codes are strings: "1" is pending, "2" completed and "3" rejected. They match the
        // codes DepartmentHomeActivity passes when it opens this list.
        String status = mData.get(position).getStatus();
        switch (status){
            case "1":
                holder.c_status.setText(mContext.getString(R.string.pending_status));
                holder.c_status_anim.setAnimation(R.raw.blink_yellow);
                break;

            case "2":
                holder.c_status.setText(mContext.getString(R.string.completed_status));
                holder.c_status_anim.setAnimation(R.raw.blinks_green);
                break;

            case "3":
                holder.c_status.setText(mContext.getString(R.string.rejected_status));
                holder.c_status_anim.setAnimation(R.raw.blinks_red);
                break;

            // Any other code shows the literal text "Error" with the red animation used for
            // rejected items.
            default:
                holder.c_status.setText("Error");
                holder.c_status_anim.setAnimation(R.raw.blinks_red);
                break;
        }


        // The listener reads the item at the position captured in this bind call, not at the
        // holder's current position.
        holder.c_view_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mContext, ViewDeptComplaintActivity.class);
                    // Every extra key here is a short literal string, so the detail screen must
                    // use exactly the same keys to read them back.
                    intent.putExtra("cUserKey",mData.get(position).getUserKey());
                    intent.putExtra("cName",mData.get(position).getNameUser());
                    intent.putExtra("cMobile",mData.get(position).getMobileUser());
                    intent.putExtra("cNumber",mData.get(position).getId());
                    intent.putExtra("cDate",mData.get(position).getComplaintDate() + "-" + mData.get(position).getComplaintMonth() + "-" + mData.get(position).getComplaintYear());
                    intent.putExtra("cAadhar",mData.get(position).getAadharUser());
                    intent.putExtra("cStatus",mData.get(position).getStatus());
                    intent.putExtra("cImage",mData.get(position).getImageURL());
                    intent.putExtra("cBlock",mData.get(position).getBlockUser());
                    intent.putExtra("cComplaint",mData.get(position).getComplaint());
                    intent.putExtra("cDept",mData.get(position).getComplaintDept());
                    intent.putExtra("cCurrentDept",mData.get(position).getCurrentDept());
                    intent.putExtra("audioFile",mData.get(position).getAudioURL());

                    intent.putExtra("cSubject",mData.get(position).getSubjectComplaint());
                    intent.putExtra("cOccupation",mData.get(position).getOccupationUser());
                    intent.putExtra("cGender",mData.get(position).getGenderUser());
                    intent.putExtra("cAge",mData.get(position).getAgeUser());
                    intent.putExtra("cIdentity",mData.get(position).getIdentityCard());
                    intent.putExtra("cAddress",mData.get(position).getAddressUser());
                    intent.putExtra("cFileOne",mData.get(position).getFileURLone());
                    intent.putExtra("cFileTwo",mData.get(position).getFileURLtwo());
                    intent.putExtra("cNote",mData.get(position).getAssignNote());
                    intent.putExtra("cLastDate",mData.get(position).getLastDate());
                    // Needed when mContext is not an Activity; starting an activity from a
                    // non-Activity context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }catch (Exception e){
                    Toast.makeText(mContext,e.toString(),Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up its views once per inflated card, so rebinding a recycled card does no further
     * findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView c_image;
        TextView c_name, c_mobile,c_number,c_status,c_date,c_aadhar;
        LottieAnimationView c_status_anim;
        CardView c_view_button;

        public MyViewHolder(View itemView) {
            super(itemView);
            c_name = itemView.findViewById(R.id.c_name);
            c_mobile = itemView.findViewById(R.id.c_mobile);
            c_aadhar = itemView.findViewById(R.id.c_aadhar);
            c_number = itemView.findViewById(R.id.c_number);
            c_date = itemView.findViewById(R.id.c_date);
            c_status = itemView.findViewById(R.id.c_status);
            c_status_anim = itemView.findViewById(R.id.c_status_anim);
            c_view_button = itemView.findViewById(R.id.c_view_cmp_button);
            c_image = itemView.findViewById(R.id.c_image);
        }
    }

}
