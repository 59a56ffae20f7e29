/*
 * Supplies appointment rows to a list widget, each showing a client name, an amount with a 万元
 * suffix, an updater label and a time description. getCount sizes the list from the list passed
 * in. getView reads the item at the requested position and formats the amount through
 * CommonUtil.handleMoney. It then fills a row view, inflating the layout and caching its four
 * TextViews in a ViewHolder tag on first use, and reusing that holder when the widget hands back a
 * recycled view.
 */
package com.mellaro.wealth.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.Appointment;
import com.mellaro.wealth.utils.CommonUtil;

import java.util.List;

public class AppointmentAdapter extends BaseAdapter {
    /**
     * Held by reference as passed to the constructor, so the caller's later changes to the list
     * are seen the next time the widget re-reads the adapter.
     */
    private List<Appointment.AppointmentItem> appointmentItemList;


    public AppointmentAdapter(List<Appointment.AppointmentItem> al) {
        this.appointmentItemList = al;
    }

    @Override
    public int getCount() {
        return appointmentItemList != null ? appointmentItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data can only be reached through the list the
        // caller supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // These stay null unless the guard below reads an item for this position.
        String money = null, time = null, clientName = null, updaterName = null;

        if (appointmentItemList != null & appointmentItemList.size() > 0) {
            Appointment.AppointmentItem item = appointmentItemList.get(position);
            money = CommonUtil.handleMoney(item.getAppointmentMoney());
            time = item.getAppointmentTimeDesc();
            clientName = item.getCustName();
            updaterName = item.getEndAuthor();
        }

        ViewHolder viewHolder = null;
        // A null convertView means the widget has no recycled row to offer, so a new one is
        // inflated and its views are looked up once.
        if (convertView == null) {
            convertView = View.inflate(WealthApplication.getContext(), R.layout.item_appointment_client, null);
            viewHolder = new ViewHolder();
            viewHolder.clientNameTv = convertView.findViewById(R.id.item_appointment_client_name_tv);
            viewHolder.clientMoneyTv = convertView.findViewById(R.id.item_appointment_client_money_tv);
            viewHolder.updaterNameTv = convertView.findViewById(R.id.item_appointment_updater_name_tv);
            viewHolder.timeTv = convertView.findViewById(R.id.item_appointment_time_tv);

            // Keeping the holder on the view lets later calls with a recycled row skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.clientNameTv.setText(clientName);
        // Worked example: if handleMoney returns "50", the cell reads 50万元.
        viewHolder.clientMoneyTv.setText(money + "万元");
        viewHolder.updaterNameTv.setText("更新者:" + updaterName);
        viewHolder.timeTv.setText(time);
        return convertView;
    }

    final class ViewHolder {
        TextView clientNameTv;
        TextView clientMoneyTv;
        TextView updaterNameTv;
        TextView timeTv;
    }
}
