/*
 * Shows each department in a RecyclerView row with its title and its address. Rows are inflated
 * from dept_list_view, MyViewHolder finds the two text views once, and onBindViewHolder fills them
 * from the list entry at the given position. The list is held by reference, so the item count
 * always follows its current size.
 */
package govt.pgs.bastar.ui.departmentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import govt.pgs.bastar.R;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.MyViewHolder> {

    private Context mContext;
    private List<DepartmentList> mData;
    RequestOptions option;

    public DepartmentAdapter(Context mContext, List<DepartmentList> mData) {
        this.mContext = mContext;
        this.mData = mData;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot false, the parent's layout params still apply to the row, and
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.dept_list_view, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both texts are overwritten on every bind, so a recycled row never keeps the previous
        // department's values.
        holder.DeptAddress.setText(mData.get(position).getDeptAddress());
        holder.deptName.setText(mData.get(position).getDeptTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView deptName,DeptAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            deptName = itemView.findViewById(R.id.deptName);
            DeptAddress= itemView.findViewById(R.id.DeptAddress);
        }
    }
}
