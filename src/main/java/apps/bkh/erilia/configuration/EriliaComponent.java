/*
 * Declares a single injection target, BaseActivity, fed from EriliaModule in singleton scope.
 */
package apps.bkh.erilia.configuration;

import apps.bkh.erilia.activities.BaseActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {EriliaModule.class})
public interface EriliaComponent {
    void inject(BaseActivity baseActivity);
}
