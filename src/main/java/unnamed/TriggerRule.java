/*
 * Wraps a JSON rule and maps its type field to a mode. "immediate" gives mode 1; "never" and any
 * other value give mode 3. The no-argument form has no JSON and uses mode 1.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONObject;

public final class TriggerRule {
    public final JSONObject json;
    public final int mode;

    public TriggerRule() {
        this.json = null;
        this.mode = 1;
    }

    public TriggerRule(JSONObject json) {
        this.json = json;

        // A null json argument throws NullPointerException here. A missing type does not throw and
        // lands in the default branch.
        String rule = this.json.optString("type");
        int resolvedMode;
        String ruleType = rule;
        ruleType.getClass();
        switch(ruleType) {
            case "immediate": {
                resolvedMode = 1;
                break;
            }
            case "never": {
                resolvedMode = 3;
                break;
            }
            default: {
                resolvedMode = 3;
            }
        }

        this.mode = resolvedMode;
    }

    @Override
    public final boolean equals(Object other) {
        boolean ret = true;
        if(other == this) {
            return true;
        }

        if(!(other instanceof TriggerRule)) {
            return false;

        }
        TriggerRule r = (TriggerRule)other;
        // Equality and hashCode depend only on json, and mode is ignored. Two default instances
        // compare equal because both json values are null.
        if(!Objects.equals(this.json, r.json)) {
            ret = false;
        }

        return ret;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.json});
    }
}
