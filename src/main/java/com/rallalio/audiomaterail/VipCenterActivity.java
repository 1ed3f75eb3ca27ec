/*
 * Shows the user's VIP status, lists the plans and takes payment through WeChat or Alipay.
 * onCreate fires three separate requests: user info fills the status rows, the pay config fills
 * the plan list and picks the first plan, and the pay types reveal their rows and pick the first
 * type. The chosen plan index lives in the adapter and the chosen pay type in payType, and pay
 * reads both. A finished payment comes back either as the Alipay result on a worker thread or as a
 * WxPaySuccess event, and both refresh the user info.
 */
package com.rallalio.audiomaterail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.audiomaterail.databinding.ActivityVipCenterBinding;
import com.rallalio.audiomaterail.net.HttpEngine;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * The user's VIP state, the plans on sale and the ways to pay for one.
 */
public class VipCenterActivity extends AppCompatActivity {

    private static final String WECHAT = "wechat";
    private static final String ALIPAY = "alipay";

    private ActivityVipCenterBinding binding;
    private PlanAdapter planAdapter;
    /**
     * The chosen pay type code, null until a row is tapped or the pay type list arrives; pay does
     * nothing while it is null.
     */
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy, so WxPaySuccess events reach onPaySuccess
        // only while the activity exists.
        EventBus.getDefault().register(this);

        planAdapter = new PlanAdapter();
        planAdapter.setOnItemClickListener((adapter, view, position) -> choosePlan(position));
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(planAdapter);

        binding.imgBack.setOnClickListener(v -> finish());
        binding.wechatLayout.setOnClickListener(v -> choosePayType(WECHAT));
        binding.aliLayout.setOnClickListener(v -> choosePayType(ALIPAY));
        binding.tvPay.setOnClickListener(v -> pay());

        // The three answers may arrive in any order; each callback updates only its own views and
        // state.
        getUserInfo();
        getPayConfig();
        getPayType();
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // The VIP flag is saved as well as shown, so the refresh after a payment also
                // updates the stored state.
                SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
                binding.tvVipLevel.setText(response.getVip_name());
                // A user without VIP sees a fixed not-a-member text instead of an expiry time.
                binding.mTvExpiredTime.setText(response.getIs_vip() ? "到期时间：" + response.getExpired_time() : "未开通会员");
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void getPayConfig() {
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>() {
            @Override
            public void onSuccess(PayConfigResponse response) {
                planAdapter.setList(response.getList());
                // Picks the first plan by default; choosePlan returns early on an empty list, so
                // an empty config leaves nothing chosen.
                choosePlan(0);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void getPayType() {
        HttpEngine.getPayType(new BaseObserver<List<PayType>>() {
            @Override
            public void onSuccess(List<PayType> payTypes) {
                // Reveals the row for each known code; any other code shows no row.
                for (PayType type : payTypes) {
                    if (WECHAT.equals(type.getPay_type())) {
                        binding.wechatLayout.setVisibility(View.VISIBLE);
                    } else if (ALIPAY.equals(type.getPay_type())) {
                        binding.aliLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The server's first pay type becomes the default, so the user can pay without
                // tapping a row.
                if (!payTypes.isEmpty()) {
                    choosePayType(payTypes.get(0).getPay_type());
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Marks position as chosen, redraws the list so the highlight moves, and shows the plan's name
     * and its amount on both payment rows. A position past the end is ignored: position 0 on an
     * empty list returns before chosen is touched.
     */
    private void choosePlan(int position) {
        if (position >= planAdapter.getData().size()) {
            return;
        }
        planAdapter.chosen = position;
        // Every row is redrawn, because both the old and the new chosen row change background.
        planAdapter.notifyDataSetChanged();
        PayConfigResponse.VipBean plan = planAdapter.getItem(position);
        binding.tvRechargeLevel.setText(plan.getName());
        binding.tvWechatAmount.setText("微信支付 ¥" + plan.getAmount());
        binding.tvAliAmount.setText("支付宝支付 ¥" + plan.getAmount());
    }

    /**
     * Turns on the selection mark of the matching row and turns off the other; a code that matches
     * neither clears both.
     */
    private void choosePayType(String type) {
        payType = type;
        binding.wechatSelected.setSelected(WECHAT.equals(type));
        binding.aliSelected.setSelected(ALIPAY.equals(type));
    }

    private void pay() {
        if (planAdapter.getData().isEmpty() || payType == null) {
            return;
        }
        // chosen starts at 0 and is changed only by choosePlan, which checks it against the list
        // size.
        PayConfigResponse.VipBean plan = planAdapter.getItem(planAdapter.chosen);
        if (WECHAT.equals(payType)) {
            // The server creates the order and returns the signed fields, which are copied one by
            // one into the WeChat PayReq.
            HttpEngine.pay(plan.getAmount(), plan.getVip(), new BaseObserver<WeChartPayResponse>() {
                @Override
                public void onSuccess(WeChartPayResponse response) {
                    IWXAPI api = WXAPIFactory.createWXAPI(VipCenterActivity.this, response.getAppid());
                    PayReq req = new PayReq();
                    req.appId = response.getAppid();
                    req.partnerId = response.getPartnerid();
                    req.prepayId = response.getPrepayid();
                    req.packageValue = response.getPackageValue();
                    req.nonceStr = response.getNoncestr();
                    req.timeStamp = response.getTimestamp();
                    req.sign = response.getSign();
                    // A false return from sendReq is taken to mean WeChat is not installed.
                    // Success is not handled here; onPaySuccess refreshes the user info when a
                    // WxPaySuccess event is posted.
                    if (!api.sendReq(req)) {
                        ToastUtils.show("您还未安装微信客户端");
                    }
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(message);
                }
            });
        } else {
            HttpEngine.aliPay(plan.getAmount(), plan.getVip(), new BaseObserver<AliPayResponse>() {
                @Override
                public void onSuccess(AliPayResponse response) {
                    // PayTask blocks until Alipay answers, so it runs off the main thread.
                    new Thread(() -> {
                        Map<String, String> result = new PayTask(VipCenterActivity.this).payV2(response.getOrder_string(), true);
                        // The result goes back to the main thread because getUserInfo's view
                        // updates and the toast must run there.
                        runOnUiThread(() -> {
                            // Only resultStatus "9000" counts as paid and triggers a fresh status
                            // from the server; any other status, including a cancel, shows a
                            // failure toast.
                            if ("9000".equals(result.get("resultStatus"))) {
                                getUserInfo();
                            } else {
                                ToastUtils.show("支付失败");
                            }
                        });
                    }).start();
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(message);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(WxPaySuccess wxPaySuccess) {
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The plans, one row each; the chosen one is highlighted.
     */
    private class PlanAdapter extends BaseQuickAdapter<PayConfigResponse.VipBean, BaseViewHolder> {

        /**
         * Index of the highlighted plan, written by choosePlan and read by convert and by pay;
         * starts at 0.
         */
        private int chosen;

        PlanAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PayConfigResponse.VipBean plan) {
            TextView text = holder.getView(android.R.id.text1);
            text.setText(plan.getName() + "  ¥" + plan.getAmount());
            // getItemPosition finds the plan's index in the data, so only the row at chosen gets
            // the selected colour, and every other row is set transparent, which also clears
            // recycled rows.
            holder.itemView.setBackgroundColor(getItemPosition(plan) == chosen ? getColor(R.color.selected_color) : Color.TRANSPARENT);
        }
    }
}
