/*
 * Converts any value into display text for logging. Null becomes "null", object arrays are
 * rendered recursively, primitive arrays list their elements, throwables become their full stack
 * trace, and every other value goes through a formatter looked up by its exact runtime class,
 * falling back to toString(). Results feed MessageSplitter, which later breaks multi-line text
 * such as stack traces into separate lines.
 */
package com.alibaba.sdk.android.logger.format;

import android.util.Log;

import com.alibaba.sdk.android.logger.TypeFormatter;

import java.util.HashMap;

public class ObjectFormatter {
    /**
     * Keyed by exact Class, so a formatter registered for a superclass or interface is never found
     * for a subclass instance; the map starts empty.
     */
    private HashMap<Class, TypeFormatter> formatters;

    public ObjectFormatter() {
        formatters = new HashMap<Class, TypeFormatter>();
    }

    public String format(Object obj) {
        if (obj == null) {
            return "null";
        } else if (obj instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            Object[] array = (Object[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(format(array[i]));
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof short[]) {
            StringBuilder sb = new StringBuilder();
            short[] array = (short[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof int[]) {
            StringBuilder sb = new StringBuilder();
            int[] array = (int[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof long[]) {
            StringBuilder sb = new StringBuilder();
            long[] array = (long[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof boolean[]) {
            StringBuilder sb = new StringBuilder();
            boolean[] array = (boolean[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof char[]) {
            StringBuilder sb = new StringBuilder();
            char[] array = (char[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof float[]) {
            StringBuilder sb = new StringBuilder();
            float[] array = (float[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof double[]) {
            StringBuilder sb = new StringBuilder();
            double[] array = (double[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof byte[]) {
            StringBuilder sb = new StringBuilder();
            byte[] array = (byte[])obj;
            sb.append("[");
            for (int i=0; i<array.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(array[i]);
            }
            sb.append("]");
            return sb.toString();
        } else if (obj instanceof Throwable) {
            return Log.getStackTraceString((Throwable) obj);
        } else {
            Class clz = obj.getClass();
            TypeFormatter formatter = formatters.get(clz);
            if (formatter != null) {
                return formatter.format(obj);
            }
            // Used whenever no formatter is registered for the exact class.
            return obj.toString();
        }
    }

}
