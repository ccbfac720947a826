/*
 * Declares the two sides of the department list screen: the presenter's getData request and the
 * view's dataCallback reply.
 */
package govt.pgs.bastar.ui.departmentlist;

import java.util.List;

public interface DepartmentListActivityContract {
    interface view {
        void dataCallback(List<DepartmentList> departmentList, Boolean status);
    }
    interface presenter{
        void getData();
    }
}
