/*
 * Decides whether a crash on a thread is skipped. A thread is ignored when its name is empty, when
 * its name contains Thread- followed by digits, or when it is a daemon; any other thread is kept.
 */
package com.alibaba.motu.crashreporter.filter;

import com.alibaba.sdk.android.tbrest.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NonSystemThreadFilter implements CrashThreadFilter {

    Pattern threadNamePattern;
    public NonSystemThreadFilter() {
        threadNamePattern = Pattern.compile("Thread-\\d+");
    }

    @Override
    public boolean shouldIgnore(Thread thread, Throwable th) {
        String threadName = thread.getName();
        if (StringUtils.isEmpty(threadName)) {
            return true;
        }

        Matcher matcher = threadNamePattern.matcher(threadName);
        // find() matches anywhere in the name, so "Worker-Thread-7" is ignored as well as a bare
        // "Thread-7".
        if (matcher.find()) {
            return true;
        }

        if (thread.isDaemon()) {
            return true;
        }

        return false;
    }

    @Override
    public String getName() {
        return "NonSystemThreadIgnore";
    }
}
