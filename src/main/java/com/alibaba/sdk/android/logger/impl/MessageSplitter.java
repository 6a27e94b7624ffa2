/*
 * Turns a log call's arguments into one or more log lines. Each argument is formatted by
 * ObjectFormatter, the pieces are joined with single spaces, and the joined text is cut at
 * newlines. Each resulting line goes to the callback as its own entry with the same level and tag.
 */
package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.chain.LogWriter;
import com.alibaba.sdk.android.logger.format.ObjectFormatter;

import java.util.ArrayList;

public class MessageSplitter implements LogWriter {

    private static final String[] NULL_ARGS = new String[]{"null"};
    private static final String[] EMPTY_ARGS = new String[]{"[]"};

    private ObjectFormatter formatter;

    public MessageSplitter(ObjectFormatter formatter) {
        this.formatter = formatter;
    }

    private String[] formatArgs(Object[] args) {
        // A null args array logs the single line "null", and an empty one logs "[]".
        if (args == null ) {
            return NULL_ARGS;
        } else if (args.length == 0) {
            return EMPTY_ARGS;
        }

        String[] results = new String[args.length];
        for (int i=0; i<args.length; i++) {
            results[i] = formatter.format(args[i]);
        }

        return results;
    }

    // Joins the chunks with spaces and breaks the result into separate lines at each newline
    private String[] splitLines(String[] chunks) {
        ArrayList<String> lines = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (int i=0; i<chunks.length; i++) {
            String chunk = chunks[i];
            // A null chunk still counts as an argument, so it receives a separating space.
            if (chunk == null) {
                chunk = "";
            }
            if (first) {
                first = false;
            } else {
                sb.append(" ");
            }

            if (chunk.contains("\n")) {
                // split drops trailing empty strings, so "a\n" gives just ["a"]; the endsWith
                // check below restores that final line break.
                String[] splittedChunks = chunk.split("\n");
                for (int j=0; j<splittedChunks.length; j++) {
                    String lineChunk = splittedChunks[j];
                    sb.append(lineChunk);
                    // Every piece except the last ends a line. For chunks ["x", "a\nb", "y"], "x
                    // a" is flushed here, and "b" stays open to be joined with " y".
                    if (j < splittedChunks.length-1) {
                        lines.add(sb.toString());
                        sb = new StringBuilder();
                    } else {
                        if (j == splittedChunks.length-1 && chunk.endsWith("\n")) {
                            lines.add(sb.toString());
                            sb = new StringBuilder();
                            // The chunk ended in a newline, so the next chunk starts a fresh line
                            // with no leading space.
                            first = true;
                        }
                    }
                }
            } else {
                sb.append(chunk);
            }
        }

        // The open builder is always added, so at least one line is returned; a lone chunk "a\n"
        // yields ["a", ""].
        lines.add(sb.toString());

        return (String[]) lines.toArray(new String[0]);
    }

    @Override
    public void write(com.alibaba.sdk.android.logger.LogRecord lv, String tag, Object[] args, com.alibaba.sdk.android.logger.LogCallback logger) {
        String[] chunks = formatArgs(args);
        String[] lines = splitLines(chunks);
        for (int i=0; i<lines.length; i++) {
            String line = lines[i];
            logger.log(lv, tag, line);
        }
    }
}
