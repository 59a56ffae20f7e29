/*
 * Renders product rows for a list widget in two layouts chosen per row: a three-attribute layout
 * when the product's second value is non-empty, and a two-attribute layout otherwise.
 * getViewTypeCount and getItemViewType tell the widget which recycled views it may hand back for a
 * row, so getView can cast the tag to the matching holder class. getView first copies the product
 * fields into locals. It then inflates or reuses the layout for the row's type and writes name,
 * type, status and advantage text plus the attribute values with their units and descriptions.
 * Finally it shows or hides the video and hot-sale icons.
 */
package com.mellaro.wealth.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.Product;

import java.util.List;

public class InvestAdapter extends BaseAdapter {

    public static final String INVEST_PRODUCT_ID = "InvestProductId";
    public static final String INVEST_PRODUCT_NAME = "InvestProductName";
    public static final String INVEST_PRODUCT_ORDER_ID = "orderId";

    private List<Product> products;
    /**
     * View type ids must lie in the range 0 to getViewTypeCount() minus 1, which here is 0 and 1,
     * because the widget uses them to pick its recycle pool.
     */
    private static final int TYPE_TWO_ATTRIBUTE = 0;
    private static final int TYPE_THREE_ATTRIBUTE = 1;

    public InvestAdapter(List<Product> al) {
        this.products = al;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, one per type constant; a smaller count would let the widget pass a view of
        // the other layout and break the holder cast in getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: a value2 of null or "" gives TYPE_TWO_ATTRIBUTE (0), while a value2 of
        // "5.2" gives TYPE_THREE_ATTRIBUTE (1). TextUtils.isEmpty only tests null and zero length,
        // so a value of " " counts as present.
        return TextUtils.isEmpty(products.get(position).getValue2()) ? TYPE_TWO_ATTRIBUTE :
                TYPE_THREE_ATTRIBUTE;
    }

    @Override
    public int getCount() {
        // Null-safe count; a null list reports zero rows.
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data is only available through the list passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fields are read into locals up front so both layout branches below can share them.
        String productName = null, productVideo = null, productStatus = null, productType = null,
                productIntro = null, productIntroKey = null, attrOneValue = null,
                attrOneUnit = null, attrOneDesc = null, attrTwoValue = null, attrTwoUnit = null,
                attrTwoDesc = null, attrThreeValue = null, attrThreeUnit = null, attrThreeDesc = null;
        boolean fierySale = false;
        if (products != null) {
            Product product = products.get(position);
            productName = product.getProductName();
            productVideo = product.getProductVideo();
            String desc = product.getProductDesc();
            productStatus = product.getTimeSate();
            productType = product.getProductTypeDesc();
            productIntro = product.getProductAdvantage();
            productIntroKey = product.getProductAdvantageKey();
            // Decides whether the hot-sale icon is shown for this row.
            fierySale = product.isFiery();

            // value1 to value3 each come with a unit and a description that end up in separate
            // TextViews of the row.
            attrOneValue = product.getValue1();
            attrOneDesc = product.getValue1Desc();
            attrOneUnit = product.getValue1Unit();
            attrTwoValue = product.getValue2();
            attrTwoDesc = product.getValue2Desc();
            attrTwoUnit = product.getValue2Unit();
            attrThreeValue = product.getValue3();
            attrThreeDesc = product.getValue3Desc();
            attrThreeUnit = product.getValue3Unit();
        }


        // The branch uses the same type the widget was told about, so a non-null convertView here
        // was built by the same branch and its tag holds the matching holder class.
        switch (getItemViewType(position)) {
            case TYPE_THREE_ATTRIBUTE:
                ViewHolder viewHolder = null;
                // Inflate the three-attribute layout and cache its fifteen views only when no
                // recycled row of this type is available.
                if (convertView == null) {
                    convertView = View.inflate(WealthApplication.getContext(), R.layout
                            .item_invest_fragment, null);
                    //找到对应控件的id
                    viewHolder = new ViewHolder();
                    viewHolder.ivSaleHot = convertView.findViewById(R.id
                            .iv_invest_sale_hot);
                    viewHolder.ivVideo = convertView.findViewById(R.id.iv_invest_video);
                    viewHolder.productName = convertView.findViewById(R.id
                            .tv_invest_pro_name);
                    viewHolder.productIntro = convertView.findViewById(R.id
                            .tv_invest_pro_intro);
                    viewHolder.productType = convertView.findViewById(R.id
                            .tv_invest_pro_type);
                    viewHolder.productStatus = convertView.findViewById(R.id
                            .tv_invest_pro_status);
                    viewHolder.tv_invest_attr_one = convertView.findViewById(R.id
                            .tv_invest_attr_one);
                    viewHolder.tv_invest_attr_one_unit = convertView.findViewById(R.id
                            .tv_invest_attr_one_unit);
                    viewHolder.tv_invest_attr_one_intro = convertView.findViewById(R.id
                            .tv_invest_attr_one_intro);
                    viewHolder.tv_invest_attr_two = convertView.findViewById(R.id
                            .tv_invest_attr_two);
                    viewHolder.tv_invest_attr_two_unit = convertView.findViewById(R.id
                            .tv_invest_attr_two_unit);
                    viewHolder.tv_invest_attr_two_intro = convertView.findViewById(R.id
                            .tv_invest_attr_two_intro);
                    viewHolder.tv_invest_attr_three = convertView.findViewById(R.id
                            .tv_invest_attr_three);
                    viewHolder.tv_invest_attr_three_unit = convertView.findViewById(R
                            .id.tv_invest_attr_three_unit);
                    viewHolder.tv_invest_attr_three_intro = convertView.findViewById(R
                            .id.tv_invest_attr_three_intro);

                    // Attaching the holder lets the else branch rebind a recycled row without
                    // findViewById calls.
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (products != null) {
                    viewHolder.productName.setText(productName);
                    viewHolder.productType.setText(productType);
                    viewHolder.productStatus.setText(productStatus);
                    viewHolder.productIntro.setText(productIntro);
                    // Each attribute is shown as value, unit and description in three separate
                    // views.
                    viewHolder.tv_invest_attr_one.setText(attrOneValue);
                    viewHolder.tv_invest_attr_one_unit.setText(attrOneUnit);
                    viewHolder.tv_invest_attr_one_intro.setText(attrOneDesc);

                    viewHolder.tv_invest_attr_two.setText(attrTwoValue);
                    viewHolder.tv_invest_attr_two_unit.setText(attrTwoUnit);
                    viewHolder.tv_invest_attr_two_intro.setText(attrTwoDesc);

                    viewHolder.tv_invest_attr_three.setText(attrThreeValue);
                    viewHolder.tv_invest_attr_three_unit.setText(attrThreeUnit);
                    viewHolder.tv_invest_attr_three_intro.setText(attrThreeDesc);

                    // The video icon is visible only when the product has a non-empty video value.
                    // Both states are set explicitly because a recycled row may still carry the
                    // previous product's visibility.
                    if (TextUtils.isEmpty(productVideo)) {
                        viewHolder.ivVideo.setVisibility(View.GONE);
                    } else {
                        viewHolder.ivVideo.setVisibility(View.VISIBLE);
                    }
                    // Same explicit show/hide pattern for the hot-sale icon, driven by isFiery.
                    if (fierySale) {
                        viewHolder.ivSaleHot.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivSaleHot.setVisibility(View.GONE);
                    }
                }
                break;

            // Reached when value2 is empty; this layout has only two attribute slots.
            case TYPE_TWO_ATTRIBUTE:
                ViewHolderTwo viewHolderTwo = null;
                // Inflate the two-attribute layout and cache its twelve views when no recycled row
                // of this type exists.
                if (convertView == null) {
                    convertView = View.inflate(WealthApplication.getContext(), R.layout
                            .item_invest_type_two_fragment, null);
                    //找到对应控件的id
                    viewHolderTwo = new ViewHolderTwo();
                    viewHolderTwo.ivSaleHot = convertView.findViewById(R.id
                            .iv_invest_type_two_sale_hot);
                    viewHolderTwo.ivVideo = convertView.findViewById(R.id
                            .iv_invest_type_two_video);
                    viewHolderTwo.productName = convertView.findViewById(R.id
                            .tv_invest_type_two_pro_name);
                    viewHolderTwo.productIntro = convertView.findViewById(R.id
                            .tv_invest_type_two_pro_intro);
                    viewHolderTwo.productType = convertView.findViewById(R.id
                            .tv_invest_type_two_pro_type);
                    viewHolderTwo.productStatus = convertView.findViewById(R.id
                            .tv_invest_type_two_pro_status);
                    viewHolderTwo.tv_invest_attr_one = convertView.findViewById(R.id
                            .tv_invest_type_two_attr_one);
                    viewHolderTwo.tv_invest_attr_one_unit = convertView.findViewById(R
                            .id.tv_invest_type_two_attr_one_unit);
                    viewHolderTwo.tv_invest_attr_one_intro = convertView.findViewById(R
                            .id.tv_invest_type_two_attr_one_intro);
                    viewHolderTwo.tv_invest_attr_two = convertView.findViewById(R.id
                            .tv_invest_type_two_attr_two);
                    viewHolderTwo.tv_invest_attr_two_unit = convertView.findViewById(R
                            .id.tv_invest_type_two_attr_two_unit);
                    viewHolderTwo.tv_invest_attr_two_intro = convertView.findViewById(R
                            .id.tv_invest_type_two_attr_two_intro);

                    // The tag is a ViewHolderTwo, so only rows of this type may be handed back to
                    // this branch.
                    convertView.setTag(viewHolderTwo);
                } else {
                    viewHolderTwo = (ViewHolderTwo) convertView.getTag();
                }

                if (products != null) {
                    viewHolderTwo.productName.setText(productName);
                    viewHolderTwo.productType.setText(productType);
                    viewHolderTwo.productStatus.setText(productStatus);
                    viewHolderTwo.productIntro.setText(productIntro);
                    viewHolderTwo.tv_invest_attr_one.setText(attrOneValue);
                    viewHolderTwo.tv_invest_attr_one_unit.setText(attrOneUnit);
                    viewHolderTwo.tv_invest_attr_one_intro.setText(attrOneDesc);

                    // The second slot shows value3, not value2, since value2 is empty in this
                    // branch. For example, value1 "6.5", an empty value2 and value3 "12" show 6.5
                    // and then 12.
                    viewHolderTwo.tv_invest_attr_two.setText(attrThreeValue);
                    viewHolderTwo.tv_invest_attr_two_unit.setText(attrThreeUnit);
                    viewHolderTwo.tv_invest_attr_two_intro.setText(attrThreeDesc);

                    // Visibility is reset both ways for the same recycling reason as in the
                    // three-attribute branch.
                    if (TextUtils.isEmpty(productVideo)) {
                        viewHolderTwo.ivVideo.setVisibility(View.GONE);
                    } else {
                        viewHolderTwo.ivVideo.setVisibility(View.VISIBLE);
                    }
                    if (fierySale) {
                        viewHolderTwo.ivSaleHot.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderTwo.ivSaleHot.setVisibility(View.GONE);
                    }
                }
                break;
            // Not reached, since getItemViewType only returns 0 or 1.
            default:
                break;
        }

        return convertView;
    }

    /**
     * Holder for the three-attribute layout; it keeps the looked-up views so that rebinding a
     * recycled row needs no searches.
     */
    final class ViewHolder {
        private ImageView ivSaleHot;
        private ImageView ivVideo;
        private TextView productName;
        private TextView productIntro;
        private TextView productType;
        private TextView productStatus;
        private TextView tv_invest_attr_one;
        private TextView tv_invest_attr_one_unit;
        private TextView tv_invest_attr_one_intro;
        private TextView tv_invest_attr_two;
        private TextView tv_invest_attr_two_unit;
        private TextView tv_invest_attr_two_intro;
        private TextView tv_invest_attr_three;
        private TextView tv_invest_attr_three_unit;
        private TextView tv_invest_attr_three_intro;
    }

    /**
     * Holder for the two-attribute layout, without third-attribute slots. Its class differs from
     * ViewHolder, so the two view types must never share recycled views.
     */
    final class ViewHolderTwo {
        private ImageView ivSaleHot;
        private ImageView ivVideo;
        private TextView productName;
        private TextView productIntro;
        private TextView productType;
        private TextView productStatus;
        private TextView tv_invest_attr_one;
        private TextView tv_invest_attr_one_unit;
        private TextView tv_invest_attr_one_intro;
        private TextView tv_invest_attr_two;
        private TextView tv_invest_attr_two_unit;
        private TextView tv_invest_attr_two_intro;
    }
}
