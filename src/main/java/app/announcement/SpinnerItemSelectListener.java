/*
 * Stores the academic-year id for the chosen spinner position in the ReportCardFragment held by
 * the task's outer field, then reloads that fragment's data. idList must line up with the
 * spinner's items position for position.
 */
package app.announcement;

import android.view.View;
import android.widget.AdapterView;

    public class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
        public final ReportCardFragment.AcademicYearsTask owner;

        public SpinnerItemSelectListener(ReportCardFragment.AcademicYearsTask owner) {
            this.owner = owner;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            owner.outer.selectedId = owner.outer.idList.get(position);
            ReportCardFragment.reloadData(owner.outer);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

    }
