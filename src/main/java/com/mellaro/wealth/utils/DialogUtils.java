/*
 * Decides what happens when the user opens a product, based on an investor approval code. Some
 * codes go straight to the product detail screen. Others show one of two confirmation dialogs,
 * whose confirm button dismisses the dialog and starts CommonUtil.checkStep.
 */
package com.mellaro.wealth.utils;

import android.content.Context;

import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Product;
import com.mellaro.wealth.widget.CommonDialog;

import java.util.List;

public class DialogUtils {
	/**
	 * 根据审核结果进行跳转
     */
	public static void judgeInvestor(int position, String approveCode, List<Product> products, final Context context) {
		// approveCode must be non-null, because a switch on a null String throws
		// NullPointerException.
		switch (approveCode) {
		case "check_ing":
		case "convert":
		case "app_ord":
		case "app_pro":
			// Only this branch reads products, so position needs to be a valid index only for
			// these four codes.
			String productId = products.get(position).getProductId();
			String productName = products.get(position).getProductName();
			// The stored "auth" value is passed with the product so the detail screen receives it.
			String auth = SPUtils.getString("auth");
			ActivityHelper.goProductDetail(context, productId, productName, auth, "0");
			break;
		case "":
		case "not_define":
			{
				final CommonDialog mDialog = investorUncheckedDialog(context);
				mDialog.show();
				break;
			}
		case "check_not":
			{
                final CommonDialog mDialog = investorCheckingDialog(context);
                mDialog.show();
				break;
			}

			// Any other code does nothing, so the tap has no visible effect.
			default:

			break;
		}
	}

    /**
     * Used for the "check_not" code. The title says the submitted material did not pass review.
     * The dialog is returned unshown, so callers must call show().
     */
    public static CommonDialog investorCheckingDialog(final Context context) {
        final CommonDialog mDialog = new CommonDialog(context);
        mDialog.setTitle("您申请的投资者认定材料\n未能通过审核");
        mDialog.setMessage("若要查看产品详情\n需继续完成投资者认定");
        mDialog.setTextContentSize(16.0F);
        mDialog.setYesOnclickListener("去认定", new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                mDialog.dismiss();
                CommonUtil.checkStep(context);
            }
        });
        mDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDialog.dismiss();
            }
        });
        return mDialog;
    }

	/**
	 * Used for the "" and "not_define" codes. It asks the user to complete investor checks before
	 * viewing details. Both buttons behave the same as in investorCheckingDialog.
	 */
	public static CommonDialog investorUncheckedDialog(final Context context) {
        final CommonDialog mDialog = new CommonDialog(context);
        mDialog.setTitle("如需查看产品详情");
        mDialog.setMessage("请先完成投资者认定");
        mDialog.setTextContentSize(16.0F);
        mDialog.setYesOnclickListener("去认定", new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Dismissing before checkStep keeps the dialog from staying on screen behind
                // whatever checkStep opens.
                mDialog.dismiss();
                CommonUtil.checkStep(context);
            }
        });
        mDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDialog.dismiss();
            }
        });
        return mDialog;
	}
}
