/*
 * Shows one Office as a single list row: getCount is 1 and getItem returns the same office for any
 * position. getItemViewType maps isPrimary to type 1 (main layout) or 0 (secondary layout), and
 * getView uses that type to choose which layout to inflate. Each inflated row keeps a
 * ViewOfficeHolder in its tag, so a recycled row skips the findViewById lookups. getView then
 * fills the address, website, email, phone and fax fields from the office. Each value is rendered
 * as HTML, and a field whose value is null is hidden.
 */
package com.prilelix.opendata.adapters;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelix.opendata.R;
import com.prilelix.opendata.objects.Office;

public class OfficeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The only item; every position resolves to it.
     */
    private       Office  office;

    public OfficeAdapter (Context context, Office Office) {
        this.context = context;
        this.office = Office;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout lView;
        if (convertView == null) {
            LayoutInflater mInflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A primary office gives type 1, which selects row_office_main. Any other office gives
            // type 0 and row_office_secondary.
            int type = getItemViewType(position);
            int cardView;
            switch (type) {
                case 0 : cardView = R.layout.row_office_secondary; break;
                case 1 : cardView = R.layout.row_office_main; break;
                default: cardView = R.layout.row_office_main;
            }
            // The parent supplies layout params, and attachToRoot is false because the list view
            // attaches the returned row itself.
            lView = (LinearLayout)mInflater.inflate(cardView, parent, false);
            ViewOfficeHolder viewHolder = new ViewOfficeHolder();
            viewHolder.address = (TextView)lView.findViewById(R.id.office_address);
            viewHolder.webiste = (TextView)lView.findViewById(R.id.office_website);
            viewHolder.email = (TextView)lView.findViewById(R.id.office_email);
            viewHolder.phone = (TextView)lView.findViewById(R.id.office_phone);
            viewHolder.fax = (TextView)lView.findViewById(R.id.office_fax);
            lView.setTag(viewHolder);
        } else {
            // recycle existing view if passed as parameter
            // This will save memory and time on Android
            // This only works if the base layout for all classes are exactly the same
            lView = (LinearLayout)convertView;
        }
        ViewOfficeHolder holder = (ViewOfficeHolder)lView.getTag();
        // Each field follows the same rule. A null value sets the view to GONE. Otherwise the
        // value is parsed as HTML and the icon goes in the left compound drawable slot, which is
        // the first argument.
        if ( office.getAddress() != null ) {
            holder.address.setText(Html.fromHtml(office.getAddress()));
            holder.address.setCompoundDrawablesWithIntrinsicBounds
                (R.drawable.ic_office_address, 0,0,0);
        } else {
            holder.address.setVisibility(View.GONE);
        }
        if ( office.getWebsite() != null ) {
            holder.webiste.setText(Html.fromHtml(office.getWebsite()));
            // LinkMovementMethod makes the links in the parsed HTML respond to taps, which setText
            // alone does not do.
            holder.webiste.setMovementMethod(LinkMovementMethod.getInstance());
            holder.webiste.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_office_website, 0,0,0);
        } else {
            holder.webiste.setVisibility(View.GONE);
        }
        if ( office.getEmail1() != null ) {
            holder.email.setText(Html.fromHtml(office.getEmail1()));
            holder.email.setMovementMethod(LinkMovementMethod.getInstance());
            holder.email.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_office_email, 0,0,0);
        } else {
            holder.email.setVisibility(View.GONE);
        }
        if ( office.getPhone() != null ) {
            holder.phone.setText(Html.fromHtml(office.getPhone()));
            holder.phone.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_office_tele, 0,0,0);
        } else {
            holder.phone.setVisibility(View.GONE);
        }
        if ( office.getFax() != null ) {
            holder.fax.setText(Html.fromHtml(office.getFax()));
            holder.fax.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_office_fax, 0,0,0);
        } else {
            holder.fax.setVisibility(View.GONE);
        }
        return lView;
    }

    @Override public int getCount() {
        // A single row, matching the single office held.
        return 1;
    }

    @Override public Office getItem( int position ) {
        // The position is ignored.
        return office;
    }

    @Override public long getItemId( int position ) {
        return position;
    }

    @Override public int getViewTypeCount () {
        // The count must cover both values from getItemViewType (0 and 1), so rows are only
        // recycled into a matching layout.
        return 2;
    }

    @Override public int getItemViewType( int position ) {
        Office office = getItem( position );
        return office.isPrimary() ? 1 : 0;
    }

    /**
     * Caches the five TextViews found in an inflated row, stored as the row's tag.
     */
    static class ViewOfficeHolder {
        protected TextView address;
        protected TextView webiste;
        protected TextView email;
        protected TextView phone;
        protected TextView fax;
    }

}
