/*
 * Supplies company rows to a list widget, showing the company name, the license text and the value
 * returned by getRepresentative in three TextViews. getView looks up the Company at the position
 * and inflates item_company only when no recycled view is given. It caches the three views in a
 * ViewHolder tag and then writes all three values, so a reused row never keeps text from an
 * earlier company.
 */
package com.mellaro.wealth.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.Company;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    private List<Company> companyList;


    public CompanyAdapter(List<Company> al) {
        // Stored by reference; getCount reads its size each time, so changes to the caller's list
        // are picked up on the next refresh.
        this.companyList = al;
    }

    @Override
    public int getCount() {
        return companyList != null ? companyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are only reachable through the list passed to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String legalPersonName = null, company = null, license = null;

        if (companyList != null & companyList.size() > 0) {
            Company item = companyList.get(position);
            company = item.getCompany();
            license = item.getLicense();
            legalPersonName =item.getRepresentative();
        }

        ViewHolder viewHolder = null;
        // Inflate and look up views only when there is no recycled row; otherwise reuse the cached
        // holder.
        if (convertView == null) {
            convertView = View.inflate(WealthApplication.getContext(), R.layout.item_company, null);
            viewHolder = new ViewHolder();
            viewHolder.legalPersonNameTv = convertView.findViewById(R.id.item_company_legal_person_name_tv);
            viewHolder.licenseTv = convertView.findViewById(R.id.item_company_license_tv);
            viewHolder.companyName = convertView.findViewById(R.id.item_company_name_tv);

            // The tag carries the holder so that the else branch can recover the three TextViews
            // without new lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three fields are set on every call, including when the value is null, which clears
        // stale text on recycled rows.
        viewHolder.legalPersonNameTv.setText(legalPersonName);
        viewHolder.licenseTv.setText(license);
        viewHolder.companyName.setText(company);
        return convertView;
    }

    final class ViewHolder {
        TextView legalPersonNameTv;
        TextView licenseTv;
        TextView companyName;
    }
}
