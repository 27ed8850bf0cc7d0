/*
 * Adapts EriliaModule.provideAPINetwork to Dagger's Factory. get() asks the module on every call
 * and throws NullPointerException with the given message if the module returns null. Caching comes
 * from the DoubleCheck wrapper that the component puts around this factory.
 */
package apps.bkh.erilia.configuration;

import apps.bkh.erilia.http.APINetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EriliaModule_ProvideAPINetworkFactory implements Factory<APINetwork> {
  private final EriliaModule module;

  public EriliaModule_ProvideAPINetworkFactory(EriliaModule module) {
    this.module = module;
  }

  @Override
  public APINetwork get() {
    return provideAPINetwork(module);
  }

  public static EriliaModule_ProvideAPINetworkFactory create(EriliaModule module) {
    return new EriliaModule_ProvideAPINetworkFactory(module);
  }

  public static APINetwork provideAPINetwork(EriliaModule instance) {
    return Preconditions.checkNotNull(instance.provideAPINetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
