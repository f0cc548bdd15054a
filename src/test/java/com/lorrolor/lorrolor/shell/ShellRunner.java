package com.lorrolor.lorrolor.shell;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in servers' classes (and the Gson they use) loaded outside the
 * app's sandbox, so a test can run them in its own process and read their state.
 */
public class ShellRunner extends RobolectricTestRunner {
    public ShellRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // a class as well as the packages: Robolectric keys its cached sandboxes on the classes not
        // acquired (not the packages), so this gives these tests their own sandbox
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("standin.StandInServer")
                .doNotAcquirePackage("standin.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}
