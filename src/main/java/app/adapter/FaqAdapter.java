/*
 * Lists Announcement entries as numbered FAQ rows, each with a title and a content text, in the
 * item_faq layout. Rows are recycled through a ViewHolder in the view tag. getItem returns the
 * position itself and not the Announcement, so code that needs the data reads faqs directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrivik.lhxd.R;

import app.data.model.Announcement;
import common.util.StringUtils;

import java.util.List;

public class FaqAdapter extends BaseAdapter {
    public Context context;
    public List<Announcement> faqs;

    public FaqAdapter(Context context, List<Announcement> faqs) {
        this.context = context;
        this.faqs = faqs;
    }

    @Override
    public int getCount() {
        // faqs must not be null; its size is the row count.
        return faqs.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Announcement announcement = faqs.get(position);
        // Numbering starts at 1, so the entry at position 0 shows the number 1 before its title.
        holder.title.setText((position + 1) + "" + announcement.getTitle());
        // Content is set on every bind, so a recycled row never keeps an earlier entry's text.
        holder.content.setText(StringUtils.newBuilder("").append(announcement.getContent()).toString());
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public TextView content;
    }
}
