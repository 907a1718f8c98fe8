/*
 * Renders balance-history rows from a fastjson array into the item_balance layout. getView reuses
 * recycled rows through a ViewHolder kept in the view tag. It picks the subject text from the
 * record's "types" value, and only withdrawals (type 2) show a review status. The array is read on
 * every call, so after setRecords the list redraws only once notifyDataSetChanged is called.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.BalanceDetailsActivity;

public class BalanceAdapter extends BaseAdapter {
    /**
     * Used as the inflater context and as the source of every string resource shown in a row.
     */
    public BalanceDetailsActivity activity;
    public JSONArray records;

    public BalanceAdapter(BalanceDetailsActivity activity, JSONArray records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public int getCount() {
        // records must not be null; size() is called on it directly.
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
        // Only a fresh view is inflated and has its four TextViews looked up; a recycled view
        // already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_balance, parent, false);
            holder = new ViewHolder();
            holder.subject = convertView.findViewById(R.id.tv_subject);
            holder.date = convertView.findViewById(R.id.tv_date);
            holder.money = convertView.findViewById(R.id.tv_money);
            holder.status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject record = records.getJSONObject(position);
        // When the element is null, the row is returned without any of its text being set.
        if (record != null) {
            // getIntValue yields 0 when "types" is missing, so such a record is labelled as a
            // charging fee.
            int types = record.getIntValue("types");
            //  0：充电费用；1:分成；2:提现；3：充值
            if (types == 2) {
                holder.subject.setText(activity.getResources().getString(R.string.balance_out));
                // A status of 0, or a missing one since getIntValue then gives 0, shows "under
                // review"; any other value, for example 1, shows "completed".
                if (record.getIntValue("status") == 0) {
                    holder.status.setText(activity.getResources().getString(R.string.under_review));
                } else {
                    holder.status.setText(activity.getResources().getString(R.string.completed));
                }
            } else {
                if (types == 0) {
                    holder.subject.setText(activity.getResources().getString(R.string.charge_fee));
                } else if (types == 1) {
                    holder.subject.setText(activity.getResources().getString(R.string.charge_profit));
                } else if (types == 3) {
                    holder.subject.setText(activity.getResources().getString(R.string.balance_recharge));
                } else {
                    holder.subject.setText(activity.getResources().getString(R.string.other));
                }
                // Status is cleared for non-withdrawal rows because a recycled view may still hold
                // a withdrawal's status text.
                holder.status.setText("");
            }
            holder.date.setText(record.getString("addTm"));
            // The amount is shown as Java's float text, so an amount of 12.5 appears as "12.5".
            holder.money.setText(String.valueOf(record.getFloat("amount")));
        }

        return convertView;
    }

    public void setRecords(JSONArray records) {
        this.records = records;
    }

    /**
     * Caches the row's TextViews so getView looks them up once per inflated view.
     */
    public class ViewHolder {
        public TextView subject;
        public TextView date;
        public TextView money;
        public TextView status;
    }
}
