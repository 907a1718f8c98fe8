/*
 * Lists terminals for selection in the item_term layout. The row at selectedIndex gets the
 * selected icon and blue text, and every other row gets the unselected icon and white text. Each
 * icon carries its row position as a tag and shares one PositionClickListener, which reads the tag
 * back and passes the position to myOnClick. setSelectedPosition only stores the index, so the
 * list redraws after notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.model.Terminal;

import java.util.ArrayList;
import java.util.List;

import common.util.StringUtils;

public class TerminalAdapter extends BaseAdapter {
    public Context context;
    public List<Terminal> terminals;
    public int selectedIndex;
    public PositionClickListener clickListener;

    public TerminalAdapter(Context context, List<Terminal> terminals, int selectedIndex) {
        this.context = context;
        this.terminals = terminals;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (this.terminals == null) {
            this.terminals = new ArrayList<>();
        }
        // The index is not checked against the list; a value that matches no position, such as -1,
        // highlights no row.
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return terminals.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Terminal.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_term, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.cur_term);
            holder.name = convertView.findViewById(R.id.term_name);
            holder.sn = convertView.findViewById(R.id.term_sn);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        Terminal termBean = terminals.get(position);
        // Both branches set the icon and both text colours, so a recycled row never keeps another
        // row's highlight.
        if (selectedIndex == position) {
            holder.icon.setImageResource(R.drawable.selected);
            holder.name.setTextColor(context.getResources().getColor(R.color.blue));
            holder.sn.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.icon.setImageResource(R.drawable.unselected);
            holder.name.setTextColor(Color.WHITE);
            holder.sn.setTextColor(Color.WHITE);
        }
        // The position is set again on every bind because a recycled icon may have served another
        // row; it is stored as an Integer and cast back in onClick.
        holder.icon.setTag(position);
        // If clickListener was never assigned, the icon gets no click handler.
        holder.icon.setOnClickListener(clickListener);
        holder.name.setText(termBean.getName());
        // The serial number is followed by a closing parenthesis.
        holder.sn.setText(StringUtils.newBuilder("").append(String.valueOf(termBean.getSn())).append(")").toString());
        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedIndex = position;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView sn;
    }

    /**
     * Subclasses implement myOnClick to receive the tapped row's position; onClick requires the
     * view's tag to be an Integer, which getView sets on every icon it binds.
     */
    public static abstract class PositionClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }
}
