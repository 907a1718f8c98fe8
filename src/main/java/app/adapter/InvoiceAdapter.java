/*
 * Shows charge bills as invoice rows: pile serial number, start time, energy and price, plus a
 * link that opens OrderInfoActivity with that bill's invoice. Rows are recycled through a
 * ViewHolder kept in the view tag. The link's listener is replaced on every bind, so it always
 * refers to the bill the row currently shows. setRecords swaps the list without notifying the list
 * view.
 */
package app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.ChargeRecordActivity;
import com.evrivik.lhxd.activity.share.OrderInfoActivity;

import app.data.model.ChargeBill;
import common.util.StringUtils;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter {
    public ChargeRecordActivity activity;
    public List<ChargeBill> records;

    public InvoiceAdapter(ChargeRecordActivity activity, List<ChargeBill> records) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_invoice, parent, false);
            holder = new ViewHolder();
            holder.pileNo = convertView.findViewById(R.id.pile_no);
            holder.time = convertView.findViewById(R.id.tv_time_value);
            holder.electricity = convertView.findViewById(R.id.tv_ele_value);
            holder.money = convertView.findViewById(R.id.tv_money_value);
            holder.invoiceLink = convertView.findViewById(R.id.tv_look_invoice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the anonymous click listener below can capture the bill of this row.
        final ChargeBill record = records.get(position);
        if (record != null) {
            holder.pileNo.setText(record.getSn());
            holder.time.setText(record.getStartTm());
            // Concatenation turns the energy reading into a String before it is displayed.
            holder.electricity.setText(record.getKwh() + "");
            holder.money.setText(StringUtils.newBuilder("").append(record.getPrice()).toString());
            // A new listener is set on every bind and replaces the one a recycled view held, so a
            // tap opens the invoice of the bill now shown, not one bound earlier.
            holder.invoiceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(activity, OrderInfoActivity.class);
                    // The invoice is read when the link is tapped, not when the row is bound.
                    it.putExtra("invoice", record.getInvoice());
                    activity.startActivity(it);
                }
            });
        }

        return convertView;
    }

    /**
     * invoiceLink is the tappable text that opens the invoice screen; the other fields only
     * display bill values.
     */
    public class ViewHolder {
        public TextView pileNo;
        public TextView time;
        public TextView electricity;
        public TextView money;
        public TextView invoiceLink;
    }
}
