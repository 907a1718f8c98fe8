/*
 * Shows ChargeBill charging sessions in the item_charge_record layout, one row per bill. Each row
 * splits the start and end timestamps on a space into a date part and a time part. It shows the
 * start date, the two clock times, and the high, normal and low energy readings. Rows are recycled
 * through a ViewHolder in the view tag, and setRecords swaps the list without notifying the list
 * view.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.ChargeItemActivity;

import app.data.model.ChargeBill;
import common.util.StringUtils;

import java.util.List;

public class ChargeRecordAdapter extends BaseAdapter {
    public ChargeItemActivity activity;
    public List<ChargeBill> records;

    public ChargeRecordAdapter(ChargeItemActivity activity, List<ChargeBill> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_charge_record, parent, false);
            holder = new ViewHolder();
            holder.startTime = convertView.findViewById(R.id.iv_start_time);
            holder.date = convertView.findViewById(R.id.charge_date);
            holder.topKwh = convertView.findViewById(R.id.top_kwh);
            holder.normalKwh = convertView.findViewById(R.id.normal_kwh);
            holder.lowKwh = convertView.findViewById(R.id.low_kwh);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // records must not be null, and position must be inside the list or get throws.
        ChargeBill record = records.get(position);
        if (record != null) {
            // Both timestamps must contain a space before the time part, or index 1 below is out
            // of bounds; a value of the form "<date> <time>" splits into [date, time].
            String[] startData = record.getStartTm().split(" ");
            String[] endData = record.getEndTm().split(" ");
            // Joins the start time-of-day and the end time-of-day into the one time label.
            String time = StringUtils.newBuilder("").append(startData[1]).append("").append(endData[1]).toString();
            holder.startTime.setText(time);
            // Only the start date is shown, so a session that ends on a later day still shows its
            // starting day.
            holder.date.setText(startData[0]);
            // Each energy reading is turned into text through the builder before display.
            holder.topKwh.setText(StringUtils.newBuilder("").append(record.getHighKwh()).append("").toString());
            holder.normalKwh.setText(StringUtils.newBuilder("").append(record.getNormalKwh()).append("").toString());
            holder.lowKwh.setText(StringUtils.newBuilder("").append(record.getLowKwh()).append("").toString());
        }

        return convertView;
    }

    public void setRecords(List<ChargeBill> records) {
        this.records = records;
    }

    /**
     * topKwh shows getHighKwh, normalKwh shows getNormalKwh and lowKwh shows getLowKwh.
     */
    public class ViewHolder {
        public TextView startTime;
        public TextView date;
        public TextView topKwh;
        public TextView normalKwh;
        public TextView lowKwh;
    }
}
