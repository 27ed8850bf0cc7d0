/*
 * Adapts EriliaModule.provideEriliaManager to Dagger's Factory, calling the module on each get()
 * and throwing NullPointerException if it returns null.
 */
package apps.bkh.erilia.configuration;

import apps.bkh.erilia.manager.EriliaManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EriliaModule_ProvideEriliaManagerFactory implements Factory<EriliaManager> {
  private final EriliaModule module;

  public EriliaModule_ProvideEriliaManagerFactory(EriliaModule module) {
    this.module = module;
  }

  @Override
  public EriliaManager get() {
    return provideEriliaManager(module);
  }

  public static EriliaModule_ProvideEriliaManagerFactory create(EriliaModule module) {
    return new EriliaModule_ProvideEriliaManagerFactory(module);
  }

  public static EriliaManager provideEriliaManager(EriliaModule instance) {
    // The module returns a field set in its constructor, so repeated calls yield the same manager
    // even before DoubleCheck caching.
    return Preconditions.checkNotNull(instance.provideEriliaManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
