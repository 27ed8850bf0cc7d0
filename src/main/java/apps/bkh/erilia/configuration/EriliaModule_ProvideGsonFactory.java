/*
 * Adapts EriliaModule.provideGson to Dagger's Factory. get() and the static provideGson both call
 * the module each time and throw NullPointerException with the given message if it returns null.
 */
package apps.bkh.erilia.configuration;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EriliaModule_ProvideGsonFactory implements Factory<Gson> {
  private final EriliaModule module;

  public EriliaModule_ProvideGsonFactory(EriliaModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static EriliaModule_ProvideGsonFactory create(EriliaModule module) {
    return new EriliaModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(EriliaModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
