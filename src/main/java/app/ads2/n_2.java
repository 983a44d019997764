package app.ads2;

/**
 * UMP consent SDK: the consent form's web client, built from the component graph's providers.
 * Offline no form page is ever loaded, so it only keeps what it is given.
 */
public final class n_2 {
    public final Object application;
    public final Object appScopedProvider;
    public final Object handlerProvider;
    public final Object executor;
    public final Object loaderProvider;
    public final Object consentProvider;

    /**
     * Stores each argument as given, with no null checks. Every parameter is Object, so swapped
     * arguments at a call site still compile.
     */
    public n_2(Object application, Object appScopedProvider, Object handlerProvider, Object executor, Object loaderProvider, Object consentProvider) {
        this.application = application;
        this.appScopedProvider = appScopedProvider;
        this.handlerProvider = handlerProvider;
        this.executor = executor;
        this.loaderProvider = loaderProvider;
        this.consentProvider = consentProvider;
    }
}
