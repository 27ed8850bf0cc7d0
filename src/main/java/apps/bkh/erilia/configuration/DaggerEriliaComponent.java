/*
 * Builds the object graph for BaseActivity from an EriliaModule. The builder requires a module,
 * and initialize wraps the module's network and manager factories in caching providers. inject
 * then copies one value from each provider into the activity. Because each provider keeps its
 * first result, every activity injected through one component instance shares the same APINetwork
 * and EriliaManager.
 */
package apps.bkh.erilia.configuration;

import apps.bkh.erilia.activities.BaseActivity;
import apps.bkh.erilia.activities.BaseActivity_MembersInjector;
import apps.bkh.erilia.http.APINetwork;
import apps.bkh.erilia.manager.EriliaManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEriliaComponent implements EriliaComponent {
  private Provider<APINetwork> provideAPINetworkProvider;

  private Provider<EriliaManager> provideEriliaManagerProvider;

  private DaggerEriliaComponent(EriliaModule eriliaModuleParam) {
    initialize(eriliaModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final EriliaModule eriliaModuleParam) {
    // DoubleCheck calls the wrapped factory at most once, even across threads, which is what gives
    // the @Singleton scope its effect.
    this.provideAPINetworkProvider =
        DoubleCheck.provider(EriliaModule_ProvideAPINetworkFactory.create(eriliaModuleParam));
    this.provideEriliaManagerProvider =
        DoubleCheck.provider(EriliaModule_ProvideEriliaManagerFactory.create(eriliaModuleParam));
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectNetwork(instance, provideAPINetworkProvider.get());
    BaseActivity_MembersInjector.injectEriliaManager(instance, provideEriliaManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private EriliaModule eriliaModule;

    private Builder() {
    }

    public Builder eriliaModule(EriliaModule eriliaModule) {
      // Null is rejected here, at the call, rather than later in build or inject.
      this.eriliaModule = Preconditions.checkNotNull(eriliaModule);
      return this;
    }

    public EriliaComponent build() {
      // Throws IllegalStateException naming EriliaModule when eriliaModule(...) was never called.
      Preconditions.checkBuilderRequirement(eriliaModule, EriliaModule.class);
      return new DaggerEriliaComponent(eriliaModule);
    }
  }
}
