package apps.bkh.erilia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContractAppObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/** Helpers of the rent and documents tests: Marie's two contracts, taps, started intents. */
public abstract class MarieTest extends AppTest {
    static final int HOUSING = 7;
    static final int PARKING = 8;

    /** Signed in as Marie, the home showing the contract with this id. */
    protected EriliaActivity homeOn(int contractId) {
        EriliaActivity home = signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        showContract(home, contractId);
        return home;
    }

    protected static ContractAppObject contract(BaseActivity screen, int contractId) {
        for (ContractAppObject contract : manager(screen).getContractAppObjects()) {
            if (contract.getContractObject().getId() == contractId) {
                return contract;
            }
        }
        throw new AssertionError("no contract " + contractId);
    }

    /** The server's live record of Marie's contract: contract, payments, documents ... */
    protected JsonObject record(int contractId) {
        for (JsonElement entry : server().tenant(TWO_CONTRACTS).getAsJsonArray("contracts")) {
            if (entry.getAsJsonObject().getAsJsonObject("contract").get("ID").getAsInt() == contractId) {
                return entry.getAsJsonObject();
            }
        }
        throw new AssertionError("no record " + contractId);
    }

    /** The next intent the app starts with this action or for this screen's class name, others skipped. */
    protected Intent started(String actionOrScreen) {
        Intent[] found = new Intent[1];
        waitFor(actionOrScreen, () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (actionOrScreen.equals(intent.getAction())
                        || intent.getComponent() != null && actionOrScreen.equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

}
