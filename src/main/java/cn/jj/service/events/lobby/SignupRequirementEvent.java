/*
 * Carries a tourney id under MSG_ID_SIGNUP_REQUIREMENT and moves it through a Bundle under the key
 * "id", next to the base message id.
 */
package cn.jj.service.events.lobby;

import android.os.Bundle;

import cn.jj.service.events.JJEvent;
import cn.jj.service.protocol.message.SignupData;

public class SignupRequirementEvent extends JJEvent {
    private final static String KEY_ID = "id";


    private int tourneyID;


    public SignupData getSignupData() {
        return null;
    }

    public void setSignupData(SignupData signupData) {

    }

    public int getTourneyID() {
        return tourneyID;
    }

    public void setTourneyID(int tourneyID) {
        this.tourneyID = tourneyID;
    }

    public SignupRequirementEvent() {
        super(MSG_ID_SIGNUP_REQUIREMENT);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        // Restores the base id first. A bundle without "id" leaves tourneyID at 0.
        super.fromBundle(bundle);
        this.tourneyID = bundle.getInt(KEY_ID);
    }

    @Override
    public Bundle toBundle() {
        // Adds the tourney id to the bundle that already holds the message id, so fromBundle can
        // restore both.
        Bundle bundle = super.toBundle();
        bundle.putInt(KEY_ID, this.tourneyID);
        return bundle;
    }

}
