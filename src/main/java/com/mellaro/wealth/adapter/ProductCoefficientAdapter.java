/*
 * Shows each partner of a product appointment as a list row with the partner's name, its
 * coefficient and its share of an entered amount, where the share is the amount times the
 * coefficient. The share is formatted with the default-locale number format. The caller passes the
 * partner list and the amount string to the constructor and can replace the amount later with
 * setMoney. getView reads the amount every time it draws a row, so a new amount shows only in rows
 * drawn after the change.
 */
package com.mellaro.wealth.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.ProductAppointment;

import java.text.NumberFormat;
import java.util.List;

public class ProductCoefficientAdapter extends BaseAdapter {

	private List<ProductAppointment.Partner> partnerList;
	/** 输入金额 */
	private String money;
	/** 合作方应分配的总额,元 */
	private String moneyText;
	/** 输入金额,数值型 */
	private double moneyNum;
	/** 合作方应分配的总额,元 */
	private double moneyTotal;
	/**格式化多位数金额*/
	 NumberFormat nf = NumberFormat.getInstance();

	public ProductCoefficientAdapter(List<ProductAppointment.Partner> partnerList, String money) {
		super();
		this.partnerList = partnerList;
		this.money = money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	@Override
	public int getCount() {
		return partnerList != null ? partnerList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String coefficient = null;
		String partnerName = null;

		if (partnerList != null & partnerList.size() > 0) {
			ProductAppointment.Partner partner = partnerList.get(position);
			coefficient  = partner.getPartnerCoefficient();
			partnerName =  partner.getPartnerName();
			// 当前合作方系数,数值形式
			double doubleCoefficient = Double.parseDouble(coefficient);
			// A null or empty amount shows "0" without parsing anything.
			if (TextUtils.isEmpty(money)) {
				 moneyText = "0";
			} else {
				// 输入金额,数值形式
				moneyNum = Double.parseDouble(money);
				// For example, amount "10000" with coefficient "0.3" gives 3000.0, which is shown
				// as "3,000" in a locale that groups with commas.
				moneyTotal = moneyNum * doubleCoefficient;
				moneyText = nf.format(moneyTotal);
			}
		}
		// Inflates a row only when the list has no recycled view; otherwise it reuses the holder
		// stored in the tag, so findViewById runs once per inflated row.
		if (convertView == null) {
			convertView = View.inflate(WealthApplication.getContext(),
					R.layout.item_product_coefficient, null);
			holder = new ViewHolder();
			holder.descTv = convertView
					.findViewById(R.id.product_coefficient_desc);
			holder.descValueTv = convertView
					.findViewById(R.id.product_coefficient_desc_value);
			holder.coefficientTv = convertView
					.findViewById(R.id.product_coefficient);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.descTv.setText(partnerName);
		holder.descValueTv.setText(moneyText);
		holder.coefficientTv.setText("产品系数:" + coefficient );

		return convertView;
	}

	final class ViewHolder {
		TextView descTv;
		TextView descValueTv;
		TextView coefficientTv;
	}
}
