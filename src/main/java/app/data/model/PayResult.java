/*
 * Copies the resultStatus, result and memo entries of a payment result map into fields; rawResult
 * must be non-null, and absent keys leave null fields.
 */
package app.data.model;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {
    public String resultStatus;  //结果码,9000为支付成功
    public String result;  //同步返回的结果
    public String memo;  //描述

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
