/*
 * Wraps an insertion-ordered map of header names to values and copies it into a new
 * JsonObjectReader on demand. Equality, hash and text form are all those of the map. The map is
 * stored as given rather than copied, so later changes made by the caller show through.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestHeaders {
    public final LinkedHashMap additionalProperties;

    public RequestHeaders(LinkedHashMap map){ 
        this.additionalProperties = map;
    }

    public final JsonObjectReader toHeaders(){
        JsonObjectReader jsonObjectReader = new JsonObjectReader();
        // Each call builds a fresh reader and adds the entries in the map's insertion order.
        for(Map.Entry<String, String>entry : ((Map<String, String>) additionalProperties).entrySet())
        {jsonObjectReader.add(entry.getKey(),entry.getValue());}
        return jsonObjectReader;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean returnedBooleanValue = true;
        // Two instances are equal when they are the same object or when their maps are equal by
        // LinkedHashMap.equals, which ignores order.
        if(this != obj)
        {
            if(obj instanceof RequestHeaders)
            {returnedBooleanValue = this.additionalProperties.equals(((RequestHeaders)obj).additionalProperties);}
            else{returnedBooleanValue = false;}
        }
        return returnedBooleanValue;
    }

    @Override
    public final int hashCode(){
        return this.additionalProperties.hashCode();
    }

    @Override
    public final String toString()
    {
        return "RequestHeaders(additionalProperties=" + this.additionalProperties + ")";
    }

}
