package apps.bkh.erilia.views.listener;

import apps.bkh.erilia.models.ClaimObject;

/**
 * Called by ClaimsAdapter with the claim of the row the user tapped.
 */
public interface OnClaimClick {

    void onClaimClick(ClaimObject claimObject);
}
