// Stand-in for Google Play's billing helper: one bought item, its store record and signature.
package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class Purchase {
    private final String sku;
    private final String originalJson;
    private final String signature;

    Purchase(String sku, String key) {
        this.sku = sku;
        try {
            originalJson = new JSONObject().put("productId", sku).put("purchaseTime", System.currentTimeMillis()).toString();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A SHA-256 of key and JSON, where Google Play returns an RSA signature of the
            // purchase data.
            signature = Base64.getEncoder().encodeToString(digest.digest((key + originalJson).getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSku() {
        return sku;
    }

    public String getItemType() {
        return "inapp";
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }
}
