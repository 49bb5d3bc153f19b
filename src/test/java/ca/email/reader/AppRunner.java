package ca.email.reader;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric leaves classes in "kotlin." to the host class loader (for the Kotlin library);
 * this app keeps its own screens there (kotlin.io.apps, kotlin.js.center, kotlin.sequences),
 * so they must load in the Android sandbox like the rest of the app.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration so only the kotlin. exclusion changes.
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // Every kotlin.* class, Kotlin's library included, now loads inside the sandbox.
        builder.packagesToNotAcquire.remove("kotlin.");
        return builder.build();
    }
}
