package com.quadarix.testing;

/**
 * The tests' system class loader (surefire argLine -Djava.system.class.loader): like the default one, except that
 * android.os.Build$VERSION is "not there". RxJava 1 probes for Android with that class through the system loader,
 * where the plain android-all class on the test class path cannot initialise outside Robolectric's sandbox; not
 * finding it, RxJava runs as on a plain JVM.
 */
public class HostClassLoader extends ClassLoader {

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.equals("android.os.Build$VERSION")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
