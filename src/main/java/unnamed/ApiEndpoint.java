package unnamed;

import com.solvirel.api.Endpoint;

import java.util.Arrays;

/**
 * An endpoint whose result is read as plain JSON (maps and lists), built up by the screen that
 * calls it: params are filled in directly, list parameters through addArrayParam.
 */
public class ApiEndpoint extends Endpoint<Object> {
    public ApiEndpoint(String path) {
        super(path, Object.class, Endpoint.GET);
    }

    /** Adds a list parameter (sent as the name repeated once per value). */
    public final ApiEndpoint addArrayParam(String[] values, String name) {
        param(name, Arrays.asList(values));
        return this;
    }
}
