/*
 * Builds the rows of a wealth product list from a WealthList. Entries of type "0" become product
 * cards, and any other type becomes a footer row inflated from its own layout with no data bound.
 * For a card, getView fills in the name, the type and up to three label/value pairs, and picks a
 * badge and colour scheme from validState. It shows a clickable update section only when
 * value4Desc is present, and a click on that section opens WealthH5Activity with a title and a PDF
 * or HTML URL. Each inflated card keeps its views in a ViewHolder stored in the view's tag.
 */
package com.mellaro.wealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.WealthH5Activity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.WealthList;

import java.util.List;

public class WealthAdapter extends BaseAdapter {

	WealthList wealth = null;
	private List<WealthList.Existence> existencesList;
	private final Context mContext;
	private WealthList.Existence existence;//每个list中的元素
	
	
	/**
	 * The wealthList argument must be non-null, because getArray is called on it here; the row
	 * list is read only once, at construction.
	 */
	public WealthAdapter(WealthList wealthList,Context context ){
		wealth = wealthList;
		mContext = context;
		//existencesList集合list放到adapter
		existencesList = wealth.getArray();
	}


	public static final int TYPE_ONE = 0;
	public static final int TYPE_TWO = 1;

	@Override
	public int getViewTypeCount() {
		// Two types let the ListView hand back recycled views only to rows of the same type, so a
		// footer view is never cast to ViewHolder.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type "0" maps to TYPE_ONE; any other value, including null, maps to TYPE_TWO, because
		// "0".equals(null) is false.
		return ("0".equals(existencesList.get(position).getType())) ? TYPE_ONE : TYPE_TWO;
	}

	@Override
	public int getCount() {
		return existencesList != null ? existencesList.size() : 0;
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

		// Branches on the same type the ListView used when choosing convertView, so the tag cast
		// below matches the layout that was recycled.
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_ONE:
			// 控件重复利用
			ViewHolder holder = null;
			if (convertView == null) {
				// The row is inflated with the application context and no parent; the colours
				// below are resolved through mContext.
				convertView = View.inflate(WealthApplication.getContext(), R.layout.item_wealth_fragment,
						 null);
				holder = new ViewHolder();
				TextView dividerOne = convertView.findViewById(R.id.tv_product_divider_one);
				holder.productName = convertView.findViewById(R.id.tv_product_name);
				holder.productType = convertView.findViewById(R.id.tv_product_type);
				holder.productStatus = convertView.findViewById(R.id.iv_product_status);
				holder.productType = convertView.findViewById(R.id.tv_product_type);
				holder.tv_product_nature_one = convertView.findViewById(R.id.tv_product_nature_one);
				holder.tv_product_nature_one_value = convertView.findViewById(R.id.tv_product_nature_one_value);
				holder.tv_product_nature_two = convertView.findViewById(R.id.tv_product_nature_two);
				holder.tv_product_nature_two_value = convertView.findViewById(R.id.tv_product_nature_two_value);
				holder.tv_product_nature_three = convertView.findViewById(R.id.tv_product_nature_three);
				holder.tv_product_nature_three_value = convertView.findViewById(R.id.tv_product_nature_three_value);
				holder.tv_product_nature_four = convertView.findViewById(R.id.tv_product_nature_four);
				holder.tv_product_nature_four_value = convertView.findViewById(R.id.tv_product_nature_four_value);
				holder.tv_wealth_benefit_allocation = convertView.findViewById(R.id.tv_wealth_benefit_allocation);
				holder.tv_calcu_report = convertView.findViewById(R.id.tv_calcu_report);
				holder.productDate = convertView.findViewById(R.id.tv_wealth_product_date);
				holder.dividerTwo = convertView.findViewById(R.id.tv_product_divider_two);
				holder.rl_product = convertView.findViewById(R.id.rl_item_wealth);
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//其它属性赋值
			if (existencesList != null) {
				// The shared existence field is overwritten for each row drawn; the click listener
				// uses the final locals captured below, so each card opens its own row's URL.
				existence = existencesList.get(position);
				String productName = existence.getProductName();//产品名称
				String productTypeDesc = existence.getProductTypeDesc();//产品类型
				String orderId = existence.getOrderId();//订单编号
				String value1Desc = existence.getValue1Desc();
				String value1 = existence.getValue1();
				String value2 = existence.getValue2();
				String value2Desc = existence.getValue2Desc();
				String value3 = existence.getValue3();
				String value3Desc = existence.getValue3Desc();
				String value4 = existence.getValue4();
				final String value4Desc = existence.getValue4Desc();
				String value4Date = existence.getValue4Date();
				String validState = existence.getValidState();
				final boolean isPdf = existence.isPdf();
				final String newsDynamicHTMLUrl = existence.getNewsDynamicHTMLUrl();
				final String newsDynamicPDFUrl = existence.getNewsDynamicPDFUrl();
				
				//产品名称
				holder.productName.setText(productName);
				//产品类型
				holder.productType.setText(productTypeDesc);
				//产品状态
				switch (String.valueOf(validState)) {
				// State "0" hides the badge with INVISIBLE, so it still takes up space. The name
				// is black, labels are light gray, values are number gray, and the second value is
				// golden.
				case "0":
					holder.productStatus.setVisibility(View.INVISIBLE);
					//产品名称黑字
					holder.productName.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
					holder.productType.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.productType.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.tv_product_nature_one.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_one_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_number_gray));
					
					holder.tv_product_nature_two.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_two_value.setTextColor(ContextCompat.getColor(mContext, R.color.golden_light));
					
					holder.tv_product_nature_three.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_three_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_number_gray));
					
					holder.tv_product_nature_four.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_four_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.tv_wealth_benefit_allocation.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_number_gray));
					holder.tv_calcu_report.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.productDate.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					break;
				// Same colours as state "0", but with the not-started badge shown.
				case "1"://"未开始"
					holder.productStatus.setVisibility(View.VISIBLE);
					holder.productStatus.setImageResource(R.mipmap.nostart);
					//产品名称黑字
					holder.productName.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
					
					holder.productType.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.productType.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_one.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_one_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_number_gray));
					
					holder.tv_product_nature_two.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_two_value.setTextColor(ContextCompat.getColor(mContext, R.color.golden_light));
					
					holder.tv_product_nature_three.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_three_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_number_gray));
					
					holder.tv_product_nature_four.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_four_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.tv_wealth_benefit_allocation.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_number_gray));
					holder.tv_calcu_report.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.productDate.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					break;
				// Every text is light gray, including the name and the values, and the ended badge
				// is shown.
				case "2"://"已结束"
					holder.productStatus.setVisibility(View.VISIBLE);
					holder.productStatus.setImageResource(R.mipmap.over);
					//产品名称灰字
					holder.productName.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.productType.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.productType.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_one.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_one_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.tv_product_nature_two.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_two_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.tv_product_nature_three.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_three_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.tv_product_nature_four.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_product_nature_four_value.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					
					holder.tv_wealth_benefit_allocation.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.tv_calcu_report.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					holder.productDate.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light_gray));
					break;
				}
				//产品性质条目
				
				if (TextUtils.isEmpty(value1Desc)) {
					setViewGone(holder.tv_product_nature_one);
					setViewGone(holder.tv_product_nature_one_value);
				}else {
					setViewVisibleAndValue(holder.tv_product_nature_one, value1Desc);
					setViewVisibleAndValue(holder.tv_product_nature_one_value, value1);
				}
				
				if (TextUtils.isEmpty(value2Desc)) {
					setViewGone(holder.tv_product_nature_two);
					setViewGone(holder.tv_product_nature_two_value);
				}else {
					setViewVisibleAndValue(holder.tv_product_nature_two, value2Desc);
					setViewVisibleAndValue(holder.tv_product_nature_two_value, value2);
				}
				
				if (TextUtils.isEmpty(value3Desc)) {
					setViewGone(holder.tv_product_nature_three);
					setViewGone(holder.tv_product_nature_three_value);
				}else {
					setViewVisibleAndValue(holder.tv_product_nature_three, value3Desc);
					setViewVisibleAndValue(holder.tv_product_nature_three_value, value3);
				}
				
				//判断产品状态信息是否存在
				if (TextUtils.isEmpty(value4Desc)) {
					holder.rl_product.setVisibility(View.GONE);
					holder.dividerTwo.setVisibility(View.GONE);
				}else {
					holder.dividerTwo.setVisibility(View.VISIBLE);
					holder.rl_product.setVisibility(View.VISIBLE);
					holder.productDate.setText(value4Date);
					holder.tv_wealth_benefit_allocation.setText(value4Desc);
					holder.tv_calcu_report.setText(value4);
					
					// A new listener replaces the old one on every bind, so a recycled card never
					// keeps a click target from an earlier row.
					holder.rl_product.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The target screen reads "wealthH5Title" and "wealthH5Url"; isPdf
							// chooses which of the two captured URLs is sent.
							Intent intent = new Intent(WealthApplication.getContext(), WealthH5Activity.class);
							intent.putExtra("wealthH5Title", value4Desc);
							if (isPdf) {
								intent.putExtra("wealthH5Url", newsDynamicPDFUrl);
							}else {
								intent.putExtra("wealthH5Url", newsDynamicHTMLUrl);
							}
							// The activity is started through the adapter's context rather than
							// the application context used to build the intent.
							mContext.startActivity(intent);
						}
					});
				}
			}
			break;
		case TYPE_TWO:
			// 控件重复利用
			ViewHolderTwo holderTwo = null;
			// The footer has no data; the empty holder is stored in the tag only so that reuse
			// follows the same pattern as the card rows.
			if (convertView == null) {
				convertView = View.inflate(WealthApplication.getContext(), R.layout.item_wealth_footview,
						 null);
				holderTwo = new ViewHolderTwo();

				
				
				convertView.setTag(holderTwo);
			} else {
				holderTwo = (ViewHolderTwo) convertView.getTag();
			}
			break;

		default:
			break;
		}

		// Returns the view for either branch; the default branch is never taken, because
		// getItemViewType returns only 0 or 1.
		return convertView;
	}
	
	/**
	 * 隐藏指定的view
	 * 
	 * @param view
	 */
	private void setViewGone(TextView view) {
		// GONE instead of INVISIBLE, so the pairs that stay visible close up the gap.
		view.setVisibility(View.GONE);
	}

	/**
	 * 显示view并赋值
	 * 
	 * @param view
	 * @param text
	 */
	private void setViewVisibleAndValue(TextView view, String text) {
		// Visibility is set every time, because a recycled view may have been hidden by an earlier
		// row.
		view.setVisibility(View.VISIBLE);
		view.setText(text);
	}
	
	//一条item条目的具体信息
	final class ViewHolder {
		TextView productName;//产品名称
		TextView productType;//产品类型
		TextView productOrderNo;//产品订单号
		ImageView productStatus;//产品状态
		TextView tv_product_nature_one;//产品性质具体信息一
		TextView tv_product_nature_one_value;//产品性质具体信息一值
		TextView tv_product_nature_two;//产品性质具体信息二
		TextView tv_product_nature_two_value;//产品性质具体信息二值
		TextView tv_product_nature_three;//产品性质具体信息三
		TextView tv_product_nature_three_value;//产品性质具体信息三值
		TextView tv_product_nature_four;//产品性质具体信息四
		TextView tv_product_nature_four_value;//产品性质具体信息四值
		TextView tv_wealth_benefit_allocation;//产品信息更新
		TextView tv_calcu_report;//产品信息具体值
		TextView productDate;//产品有效期
		RelativeLayout rl_product;//整个产品信息布局
		TextView dividerTwo;//第二条线
	}
	//列表底部条目
	final class ViewHolderTwo {
	}

}
