package com.dramerex.robolectric;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter's LogisticsCenter.init asks ClassUtils.getFileNameByPackageName for the generated
 * classes in com.alibaba.android.arouter.routes, which it finds by opening the APK's dex files.
 * Under Robolectric the same classes are on the JVM class path (target/classes and the AARs'
 * classes.jar), so list them from java.class.path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        String dir = packageName.replace('.', '/') + "/";
        Set<String> found = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(entry);
            if (f.isDirectory()) {
                File pkg = new File(f, dir);
                String[] names = pkg.list();
                if (names == null) continue;
                for (String n : names) {
                    if (n.endsWith(".class")) found.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            } else if (f.isFile() && f.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(f)) {
                    Enumeration<JarEntry> en = jar.entries();
                    while (en.hasMoreElements()) {
                        String n = en.nextElement().getName();
                        if (n.startsWith(dir) && n.endsWith(".class") && n.indexOf('/', dir.length()) < 0) {
                            found.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return found;
    }
}
