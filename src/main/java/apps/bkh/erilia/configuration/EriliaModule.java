/*
 * Creates one APINetwork, one Gson and one EriliaManager when constructed, and shares the network
 * and Gson with the manager. Its @Provides methods hand back those stored objects, so each call
 * returns the same instance.
 */
package apps.bkh.erilia.configuration;

import android.content.Context;

import apps.bkh.erilia.http.APINetwork;
import apps.bkh.erilia.manager.EriliaManager;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class EriliaModule {
    Context applicationContext;
    APINetwork network;
    Gson gson;
    EriliaManager eriliaManager;

    public EriliaModule(Context applicationContext){
        this.applicationContext = applicationContext;
        network = new APINetwork();
        gson = new Gson();
        // Built last because it needs the network and gson assigned above.
        eriliaManager = new EriliaManager(this.applicationContext, gson, network);
    }

    @Provides
    @Singleton
    APINetwork provideAPINetwork() {
        return this.network;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return this.gson;
    }

    @Provides
    @Singleton
    EriliaManager provideEriliaManager() {
        return this.eriliaManager;
    }
}
