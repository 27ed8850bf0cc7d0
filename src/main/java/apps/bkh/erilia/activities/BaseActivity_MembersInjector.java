/*
 * Fills BaseActivity's network and eriliaManager fields from two providers. injectMembers asks
 * each provider for a value at call time, network first, then the manager. The static inject
 * methods set a single field directly, without a provider. AddClaimActivity reads both fields to
 * build and send its API calls.
 */
package apps.bkh.erilia.activities;

import apps.bkh.erilia.http.APINetwork;
import apps.bkh.erilia.manager.EriliaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<APINetwork> networkProvider;

  private final Provider<EriliaManager> eriliaManagerProvider;

  public BaseActivity_MembersInjector(Provider<APINetwork> networkProvider,
      Provider<EriliaManager> eriliaManagerProvider) {
    this.networkProvider = networkProvider;
    this.eriliaManagerProvider = eriliaManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<APINetwork> networkProvider,
      Provider<EriliaManager> eriliaManagerProvider) {
    return new BaseActivity_MembersInjector(networkProvider, eriliaManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Values come from the providers each time, so whether two activities share an instance is
    // decided by the providers, not here.
    injectNetwork(instance, networkProvider.get());
    injectEriliaManager(instance, eriliaManagerProvider.get());
  }

  public static void injectNetwork(BaseActivity instance, APINetwork network) {
    instance.network = network;
  }

  public static void injectEriliaManager(BaseActivity instance, EriliaManager eriliaManager) {
    instance.eriliaManager = eriliaManager;
  }
}
