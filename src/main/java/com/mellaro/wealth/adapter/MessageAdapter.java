/*
 * Binds notification messages to a RecyclerView and routes a tap on each row by the message's type
 * string. onBindViewHolder fills the title, time and description, colors the text by the read
 * flag, and captures the row's fields in final locals for the click listener. Each tap first posts
 * a request that marks the message read. It then opens a web page, an article, a product detail,
 * an appointment or risk screen, an update check or a dialog, depending on the type and on flags
 * stored in SPUtils. Both network helpers post a small JSON map through RetrofitClient, and their
 * callbacks take no action on the response.
 */
package com.mellaro.wealth.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Message;
import com.mellaro.wealth.model.Product;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.DialogUtils;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.widget.CommonDialog;
import com.mellaro.wealth.widget.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    public static final String TITLE = "title";
    public static final String DESC = "desc";
    public static final String SMALL_TITLE = "small_title";
    public static final String MESSAGE_URL = "messageUrl";
    public static final String MESSAGE_TITLE = "messageTitle";
    public static final String PRODUCTID = "productId";
    public static final String SALESID = "salesId";
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<Message.MessageItem> mMessageList;
    /**
     * Used for navigation and dialogs. The article branch casts it to Activity, so type 5 messages
     * need an Activity here.
     */
    private Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View messageItemView;
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;

        /**
         * The three TextViews are looked up once per holder and reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            messageItemView = itemView;
            titleTv = messageItemView.findViewById(R.id.message_title_tv);
            timeTv = messageItemView.findViewById(R.id.message_time_tv);
            contentTv = messageItemView.findViewById(R.id.message_content_tv);
        }
    }

    public MessageAdapter(List<Message.MessageItem> mMessageList, Context context) {
        this.mMessageList = mMessageList;
        this.mContext = context;
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent,
                false);
        ViewHolder viewHolder = new MessageAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message.MessageItem messageItem = mMessageList.get(position);
        // Declared final so the anonymous click listener can read them. A new listener is set on
        // each bind, so a recycled holder always acts on its current message.
        final String title = messageItem.getTitle();
        final String type = messageItem.getType();
        final String desc = messageItem.getDesc();
        final String content = messageItem.getAmContent();
        final String url = messageItem.getUrl();
        final String messageId = messageItem.getMessageId();

        holder.contentTv.setText(desc);
        holder.timeTv.setText(messageItem.getCreateTime());
        holder.titleTv.setText(title);
        String isReadStr = messageItem.getIsRead();

        final Message.MessageItemConference other = messageItem.getOther();
        // The row's own product, for types 8 and 9
        Product rowProduct = null;
        // Each level is null-checked, so a message without other or without productPrivate leaves
        // product null instead of failing.
        if (other != null) {
            Message.ProductPrivate productPrivate = other.getProductPrivate();
            if (productPrivate != null) {
                rowProduct = productPrivate.getProductHome();
            }
        }
        // rowProduct is assigned twice and cannot be captured by the listener, so a final copy is
        // made.
        final Product product = rowProduct;

        // A flag of "1" uses the footview color for all three fields. Any other value, including
        // null, uses the unread message colors.
        if ("1".equals(isReadStr)) {
            holder.contentTv.setTextColor(ContextCompat.getColor(WealthApplication.getContext(), R
                    .color.font_footview_color));
            holder.timeTv.setTextColor(ContextCompat.getColor(WealthApplication.getContext(), R
                    .color.font_footview_color));
            holder.titleTv.setTextColor(ContextCompat.getColor(WealthApplication.getContext(), R
                    .color.font_footview_color));
        } else {
            holder.contentTv.setTextColor(ContextCompat.getColor(WealthApplication.getContext(), R
                    .color.font_color_message_time));
            holder.timeTv.setTextColor(ContextCompat.getColor(WealthApplication.getContext(), R
                    .color.font_color_message_time));
            holder.titleTv.setTextColor(ContextCompat.getColor(WealthApplication.getContext(), R
                    .color.font_color_message_title));
        }

        holder.messageItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the type dispatch, so every tap marks the message read, whatever its
                // type.
                requestMessage(messageId);
                // Type 1: if other's end flag is "1", the url opens as an H5 page. Otherwise the
                // joining-video toast is shown and the push request is sent for this message.
                if ("1".equals(type)) {
                    if ("1".equals(other.getEnd())) {
                        ActivityHelper.goMessageH5(mContext, url, title);
                    } else {
                        CustomToast.customTimerToast(WealthApplication.getContext(), R.string
                                .joining_video, 15000);
                        requestMessagePush(messageId);
                    }
                } else if ("2".equals(type)) {
                    ActivityHelper.goMessageH5(mContext, url, title);
                } else if ("3".equals(type)) {
                    CommonUtil.requestUpdate(mContext);
                } else if ("5".equals(type)) {
                    // Type 5 opens the article in the taste or vision detail screen depending on
                    // articleType; other article types do nothing.
                    if (other != null) {
                        String articleType = other.getArticleType();
                        String articleIsShare = other.getArticleIsShare();
                        if ("1".equals(articleType)) {
                            ActivityHelper.goTasteDetail((Activity) mContext, url, url, title, "",
                                    desc, articleIsShare);
                        } else if ("2".equals(articleType)) {
                            ActivityHelper.goVisionDetail((Activity) mContext, url, url, title, "",
                                    desc, articleIsShare);
                        }
                    }
                } else if ("6".equals(type)) {
                    // Employees go straight to product detail with the stored auth, while other
                    // users are gated by their stored approval code.
                    boolean isEmployee = SPUtils.getBoolean("employee");
                    if (isEmployee) {
                        String auth = SPUtils.getString("auth");
                        ActivityHelper.goProductDetail(mContext, other.getProductId(), title, auth,
                                "0");
                    } else {
                        String approveCode = SPUtils.getString("approve_code");
                        // check_not shows the checking dialog, and the four review or approval
                        // codes open product detail. not_define and an empty code show the
                        // unchecked-investor dialog; any other code does nothing.
                        switch (approveCode) {
                            case "check_not":
                                    CommonDialog mDialog = DialogUtils.investorCheckingDialog(mContext);
                                mDialog.show();
                                    break;
                            case "check_ing":
                            case "convert":
                            case "app_ord":
                            case "app_pro":
                                String auth = SPUtils.getString("auth");
                                ActivityHelper.goProductDetail(mContext, other.getProductId(), title, auth,
                                                       "0");
                                    break;
                            case "not_define":
                            case "":
                                CommonDialog dialog = DialogUtils.investorUncheckedDialog(mContext);
                                dialog.show();
                                    break;
                            default:
                                    break;
                        }
                    }
                }

                else if ("7".equals(type)) {
                } else if ("8".equals(type)) {// 生成预约单消息
                    // Types 8 and 9 open the same appointment screen, passing the row's product,
                    // which may be null.
                    ActivityHelper.goAppointmentMessageDetailActivity(mContext, title, other.getB(),
                            content, other.getProductId(), other.getSalesId(), product);
                } else if ("9".equals(type)) {// 客户预约单生效通知
                    ActivityHelper.goAppointmentMessageDetailActivity(mContext, title, other.getB(),
                            content, other.getProductId(), other.getSalesId(), product);
                } else if ("10".equals(type)) {// 风险等级不匹配通知
                    // Type 10 passes only the title, other's B value and the content; no product
                    // is involved.
                    ActivityHelper.goRiskLevelNotMatchActivity(mContext, title, other.getB(), content);
                }
                }
        });
    }

    @Override
    public int getItemCount() {
        // Counts rows straight from the list, with no null guard.
        return mMessageList.size();
    }

    /**
     * Sends the message id, the stored user id and a sendModel of "1". It is called only for type
     * 1 messages whose end flag is not "1".
     */
    private void requestMessagePush(String messageId) {
        Map<String, String> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("inviterUserId", SPUtils.getString("user_id"));
        map.put("sendModel", "1");
        RequestBody body = JsonUtils.toJsonBody(map);

        RetrofitClient.getInstance(mContext, "https://api.wealth.example/WEALTH_APP/V1/app/v111/").createBaseApi().json
                ("app_11381", body, new Subscriber<BaseResponse>
                        () {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseBean) {
                        // Both branches do nothing, so neither a success nor any other state
                        // changes the UI.
                        switch (baseBean.getState()) {
                            case "200":
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 更改消息为已读
     *
     * @param messageId 消息的ID
     */
    private void requestMessage(String messageId) {
        // The body carries only the message id; the call runs on every row tap before navigation.
        Map<String, String> map = new HashMap<>();
        map.put("messageId", messageId);
        RequestBody body = JsonUtils.toJsonBody(map);

        RetrofitClient.getInstance(mContext, "https://api.wealth.example/WEALTH_APP/V1/app/v111/").createBaseApi().json
                ("app_2102", body, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseBean) {
                        // Every state falls through without effect, so the row's read coloring
                        // only changes when the list is next bound with updated data.
                        switch (baseBean.getState()) {
                            case "200":
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

}
