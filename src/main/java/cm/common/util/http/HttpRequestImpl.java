/*
 * Stores a parsed request's method, URI, protocol, headers and parameters, keeping each parameter
 * as a single String on its first occurrence and as a List once a second value arrives. The three
 * lookup methods read that mixed map, so each checks for String or List before returning. The
 * server fills the package-visible fields directly.
 */
package cm.common.util.http;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Basic HTTP request implementation.
 * <p/>
 * Note: does not yet support POST.
 */
public final class HttpRequestImpl implements HttpRequest {
    /**
     * Returned for every missing parameter, so all such calls share this one list instance.
     */
    static ArrayList<String> EMPTY_LIST = new ArrayList<String>();

    String method;
    URI uri;
    String protocol;
    Map<String, String> headers = new HashMap<>();
    Map<String, Object> parameters = new HashMap<>();


    @Override
    public final String getParameter(String name) {
        Object o = this.parameters.get(name);

        if (o == null) {
            return null;
        } else {
            if (o instanceof List) {
                // A stored List is only created when a second value arrives, so it always has at
                // least two entries and index 0 exists.
                return (String) ((List) o).get(0);
            } else {
                return (String) o;
            }
        }

    }

    @Override
    public final String getMethod() {
        return this.method;
    }


    /**
     * For a=1, then a=2, then a=3 the stored value goes from "1" to ["1", "2"] to ["1", "2", "3"].
     */
    private void addParameter(String parameterName, String parameterValue) {
        Object o = this.parameters.get(parameterName);

        if (o == null) {
            // First time we see this parameter.
            this.parameters.put(parameterName, parameterValue);
        } else {
            // Several values for a single parameter.
            if (o instanceof List) {
                // the storage is already in the form of a list
                ((List<String>) o).add(parameterValue);
            } else {
                // Introduce list storage
                List<String> list = new ArrayList<>();

                this.parameters.put(parameterName, list);
                list.add((String) o);
                list.add(parameterValue);
            }
        }
    }

    @Override
    public final List<String> getParameterValues(String parameterName) {
        Object o = this.parameters.get(parameterName);
        List<String> list;

        if (o == null) {
            list = EMPTY_LIST;
        } else {
            if (o instanceof List) {
                list = (List<String>) o;
            } else {
                // A single String is wrapped in a new list, so changing the result leaves the
                // stored value alone; a stored List is returned itself, so changes to it do reach
                // the map.
                list = new ArrayList<>(1);
                list.add((String) o);
            }
        }

        return list;
    }

    @Override
    public final String getStringParameter(String parameterName) {
        Object o = this.parameters.get(parameterName);

        if (o instanceof String) {
            return (String) o;
        }

        if (o instanceof List) {
            List list = (List) o;

            if (!list.isEmpty()) {
                return (String) list.get(0);
            }
        }

        return null;
    }
}
