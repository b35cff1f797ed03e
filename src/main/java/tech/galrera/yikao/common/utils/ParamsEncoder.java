package tech.galrera.yikao.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a request's parameters into the plain form fields the backend takes.
 */
public class ParamsEncoder {

    /**
     * Each value as its string; a null value is left out.
     */
    public static Map<String, String> encode(Map<String, Object> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                fields.put(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return fields;
    }

    /**
     * e.g. {a=1, b=x y} gives "a=1&b=x+y".
     */
    public static String toQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
