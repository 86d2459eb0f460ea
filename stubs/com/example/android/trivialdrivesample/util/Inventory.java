// Stand-in for Google Play's billing helper: the purchases owned when the store was asked.
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> owned) {
        purchases = new HashMap<>(owned);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
