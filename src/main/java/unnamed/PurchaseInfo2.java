/*
 * Purchase record parsed from a JSON string and kept with its signature; product ids and purchase
 * state are read from the parsed object on each call.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo2 {
    public final JSONObject jsonObject;
    public final String json;
    public final String signature;

    /**
     * Parsing happens here, so malformed JSON fails construction with JSONException.
     */
    public PurchaseInfo2(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.jsonObject = new JSONObject(json);
        int defaultState = PurchaseDefaults.defaultState;
        Object[] emptyArray = ArraySupport.emptyArray;
    }

    public final ArrayList getProductIds() {
        ArrayList list = new ArrayList();
        JSONObject object = this.jsonObject;
        // The productIds key takes priority: when it is present but not an array the list is empty
        // and productId is not consulted; with neither key the list is also empty.
        if (object.has("productIds")) {
            JSONArray productIds = object.optJSONArray("productIds");
            if (productIds != null) {
                for (int i = 0; i < productIds.length(); i++) {
                    list.add(productIds.optString(i));
                }
            }
        } else if (object.has("productId")) {
            list.add(object.optString("productId"));
        }
        return list;
    }

    public final int getPurchaseState() {
        // A missing key reads as 1; only 4 maps to 2, so for example 0, 1 or 2 all give 1.
        if (jsonObject.optInt("purchaseState", 1) != 4) {
            return 1;
        }
        return 2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PurchaseInfo2)) {
            return false;
        }

        PurchaseInfo2 purchaseInfo2 = (PurchaseInfo2) obj;
        // TextUtils.equals treats two nulls as equal; equal objects share json, which matches
        // hashCode using json alone.
        return TextUtils.equals(this.json, purchaseInfo2.json) && TextUtils.equals(this.signature, purchaseInfo2.signature);
    }

    public final int hashCode() {
        return json.hashCode();
    }

    public final String toString() {
        return "Purchase. Json: ".concat(String.valueOf(json));
    }
}
