/*
 * Opens a dialog listing the terminals when the center of the title is clicked. The dialog's
 * cancel button just closes it. Picking an item marks it in the adapter and closes the dialog; if
 * the item differs from termIndex, it is saved as the new index in "term_index", and the pager and
 * title move to that terminal.
 */
package app.listener.selfuse;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import com.evrivik.lhxd.model.Terminal;
import com.evrivik.lhxd.view.TitleView;

import app.adapter.TerminalAdapter;

public class OwnerTitleClickListener implements TitleView.OnCenterClickListener {

    private final OwnerActivity activity;

    public OwnerTitleClickListener(OwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickListener(View v) {
        Dialog dialog = activity.myShowDialog(R.layout.dialog_term_list, true);
        ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView list = dialog.findViewById(R.id.list_view);
        // The adapter starts with termIndex as its selected row, so the current terminal is marked
        // when the list opens.
        TerminalAdapter adapter = new TerminalAdapter(activity, activity.terminals, activity.termIndex);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("==exe==");
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                // Tapping the row that is already selected only closes the dialog; nothing is
                // saved and the page does not move.
                if (activity.termIndex != position) {
                    activity.termIndex = position;
                    activity.prefs.putInt("term_index", activity.termIndex);
                    // termIndex and the pref are updated even when terminals is null; only the
                    // title text and the page change are skipped.
                    if (activity.terminals != null) {
                        Terminal terminal = activity.terminals.get(activity.termIndex);
                        activity.titleMain.setCenterText(terminal.getName());
                        // Passing false switches pages without a smooth scroll.
                        activity.viewPager.setCurrentItem(position, false);
                    }
                }
            }
        });
    }
}
