/*
 * Binds a list of Complaint records to expandable cards in a RecyclerView, showing the submitter,
 * department, number, block, subject, date and a status label with a matching Lottie animation.
 * onCreateViewHolder inflates each card, and MyViewHolder finds its views once, so
 * onBindViewHolder only has to fill them for a given position. Tapping a card's view button copies
 * the complaint's fields into Intent extras and opens ViewComplaintsActivity. The adapter keeps a
 * reference to the list it is given, so later changes to that list show only after the
 * RecyclerView is notified.
 */
package govt.pgs.bastar.ui.complaints;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.expansionpanel.ExpansionLayout;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.viewcomplaint.ViewComplaintsActivity;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.MyViewHolder> {

    /**
     * Used both to inflate rows and to start the detail screen, and it need not be an Activity.
     */
    private Context mContext;
    /**
     * Read by position in every bind and every click, and its size is the item count.
     */
    private List<Complaint> mData;
    RequestOptions option;

    public ComplaintsAdapter(Context mContext, List<Complaint> mData) {
        this.mContext = mContext;
        this.mData = mData;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to attach the row.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.complaintlist_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.Person_name.setText(mData.get(position).getNameUser());
        holder.Person_dept.setText(mData.get(position).getComplaintDept());
        // Shows the id after a fixed prefix, so id 42 is shown as #SGV-42.
        holder.complaintNumber.setText("#SGV-"+mData.get(position).getId());
        holder.person_vikaskhand.setText(mData.get(position).getBlockUser());
        holder.person_problem.setText(mData.get(position).getSubjectComplaint());
        // The date parts are joined in day-month-year order with hyphens, exactly as stored, so
        // any zero padding has to come from the data.
        holder.createdOnDate.setText(mData.get(position).getComplaintDate()+"-"+mData.get(position).getComplaintMonth()+"-"+mData.get(position).getComplaintYear());
        // Only the first row is expanded on bind; a recycled holder for any other row is collapsed.
        if(position==0){
            holder.expansionLayout.expand(false);
        } else {
            holder.expansionLayout.collapse(false);
        }

        // Starts at -1 so that any status other than the strings "1", "2" or "3" falls through to
        // the default branch below.
        int c_status = -1;
        switch (mData.get(position).getStatus()){
            case "1" : c_status = 0;
                break;
            case "2" : c_status = 1;
                break;
            case "3" : c_status = 2;
                break;
        }

        // Maps the index to a label and an animation: 0 is Pending with yellow, 1 is Completed
        // with green and 2 is Rejected with red. An unknown status such as "4" is shown as Blocked
        // with the yellow animation.
        switch (c_status){
            case 0:
                holder.c_status.setText("Pending");
                holder.c_status_anim.setAnimation(R.raw.blink_yellow);
                break;
            case 1:
                holder.c_status.setText("Completed");
                holder.c_status_anim.setAnimation(R.raw.blinks_green);
                break;
            case 2:
                holder.c_status.setText("Rejected");
                holder.c_status_anim.setAnimation(R.raw.blinks_red);
                break;
            default:
                holder.c_status.setText("Blocked");
                holder.c_status_anim.setAnimation(R.raw.blink_yellow);
                break;
        }

        // A new listener replaces the previous one on each bind, and it uses the position captured
        // at this bind to pick the complaint.
        holder.c_view_cmp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(mContext, ViewComplaintsActivity.class);
                    // Passes the complaint field by field under fixed string keys rather than as
                    // one object.
                    intent.putExtra("cName", mData.get(position).getNameUser());
                    intent.putExtra("cMobile", mData.get(position).getMobileUser());
                    intent.putExtra("cNumber", mData.get(position).getId());
                    intent.putExtra("cDate", mData.get(position).getComplaintDate()+"-"+mData.get(position).getComplaintMonth()+"-"+mData.get(position).getComplaintYear());
                    intent.putExtra("cAadhar", mData.get(position).getAadharUser());
                    intent.putExtra("cStatus", mData.get(position).getStatus());
                    intent.putExtra("cImage", mData.get(position).getImageURL());
                    intent.putExtra("cBlock", mData.get(position).getBlockUser());
                    intent.putExtra("cComplaint", mData.get(position).getComplaint());
                    intent.putExtra("cDept", mData.get(position).getComplaintDept());
                    intent.putExtra("cCurrentDept", mData.get(position).getCurrentDept());
                    intent.putExtra("cSubject", mData.get(position).getSubjectComplaint());
                    intent.putExtra("cOccupation", mData.get(position).getOccupationUser());
                    intent.putExtra("cGender", mData.get(position).getGenderUser());
                    intent.putExtra("cAge", mData.get(position).getAgeUser());
                    intent.putExtra("cIdentity", mData.get(position).getIdentityCard());
                    intent.putExtra("cAddress", mData.get(position).getAddressUser());
                    intent.putExtra("audioFile", mData.get(position).getAudioURL());
                    // Lets startActivity work when mContext is not an Activity, because Android
                    // requires this flag when a new activity is started from a non-Activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
                catch (Exception e){
                    // Any exception raised while building or starting the intent is shown to the
                    // user as a short toast with the exception text.
                    Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so an empty list shows no cards.
        return mData.size();
    }

    /**
     * Finds each card view once, when the holder is created, so that rebinding a recycled holder
     * needs no further lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Person_name,Person_dept,complaintNumber,person_vikaskhand,person_problem,createdOnDate,c_status;
        LottieAnimationView c_status_anim;
        ExpansionLayout expansionLayout;
        CardView c_view_cmp_button;

        public MyViewHolder(View itemView) {
            super(itemView);
            Person_dept = itemView.findViewById(R.id.Person_dept);
            Person_name= itemView.findViewById(R.id.Person_name);
            complaintNumber= itemView.findViewById(R.id.complaintNumber);
            person_vikaskhand= itemView.findViewById(R.id.person_vikaskhand);
            person_problem= itemView.findViewById(R.id.person_problem);
            createdOnDate= itemView.findViewById(R.id.createdOnDate);
            expansionLayout = itemView.findViewById(R.id.expansionLayout);
            c_view_cmp_button = itemView.findViewById(R.id.c_view_cmp_button);
            c_status = itemView.findViewById(R.id.c_status);
            c_status_anim = itemView.findViewById(R.id.c_status_anim);
        }
    }
}
