// Stands in for Meiqia's MQIntentBuilder (customer-service SDK, not served here): builds a plain
// Intent carrying the customer's id in the extra "customizedId"; no chat screen is behind it.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

public class MQIntentBuilder {

    private final Intent intent = new Intent();

    public MQIntentBuilder(Context context) {
    }

    public MQIntentBuilder setCustomizedId(String id) {
        intent.putExtra("customizedId", id);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
