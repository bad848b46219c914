/*
 * Checks the PIN form on submit. It calls setOrUpdatePin when the input is acceptable and
 * checkPinValidation in every other case.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class PinSubmitClickListener implements View.OnClickListener {
    final HideAppSetPin hideAppSetPin;

    PinSubmitClickListener(HideAppSetPin hideAppSetPin) {
        this.hideAppSetPin = hideAppSetPin;
    }

    @Override
    public void onClick(View view) {
        // When a new PIN is being set, both fields must be filled and equal.
        if (hideAppSetPin.isSetPin) {
            if (hideAppSetPin.et_enter_pin.getText().toString().isEmpty() || hideAppSetPin.et_confirm_pin.getText().toString().isEmpty() || !(hideAppSetPin.et_enter_pin.getText().toString().equals(hideAppSetPin.et_confirm_pin.getText().toString()))) {
                hideAppSetPin.checkPinValidation();
            } else {
                hideAppSetPin.setOrUpdatePin();
            }
        } else {
            // When a PIN is being changed, all three fields must be filled, the old PIN must equal
            // the stored "hideAppPin" value, and the new PIN must match its confirmation.
            if (hideAppSetPin.et_enter_old_pin.getText().toString().isEmpty() || hideAppSetPin.et_enter_pin.getText().toString().isEmpty() || hideAppSetPin.et_confirm_pin.getText().toString().isEmpty() || !(hideAppSetPin.et_enter_old_pin.getText().toString().equals(hideAppSetPin.sharedPreferences.getString("hideAppPin", ""))) || !(hideAppSetPin.et_enter_pin.getText().toString().equals(hideAppSetPin.et_confirm_pin.getText().toString()))) {
                hideAppSetPin.checkPinValidation();
            } else {
                hideAppSetPin.setOrUpdatePin();
            }
        }
    }
}
