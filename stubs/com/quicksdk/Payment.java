package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Billing stand-in: keeps the order it is handed and answers unpaid through the pay notifier.
 */
public class Payment {

    private static final Payment instance = new Payment();

    public OrderInfo orderInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        QuickSDK.getInstance().payNotifier.onFailed(orderInfo.cpOrderID, "unpaid: no billing service here", "");
    }
}
