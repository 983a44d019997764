/*
 * Keeps the price of a selected service in step with its edit field. Each edit parses the text,
 * with a comma read as a decimal point. The first entry in the static
 * ServiceSelectAct.selectedServices list whose id matches the holder gets the new price, and the
 * screen totals are recomputed. The field's colour shows whether the typed price differs from the
 * stored one.
 */
package app.backup2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import model.SelectedService;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceSelectAct;

/**
 * One instance is tied to one holder and one EditText. The holder's values supply the stored price
 * to compare against.
 */
public final class PriceTextWatcher implements TextWatcher {
    public final ServiceSelectAct screen;
    public final EmployeeValues holder;
    public final EditText priceField;

    public PriceTextWatcher(ServiceSelectAct screen, EmployeeValues holder, EditText priceField) {
        this.screen = screen;
        this.holder = holder;
        this.priceField = priceField;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            // "12,50" becomes 12.5. Empty or non-numeric text makes parseDouble throw, so prices
            // and totals stay as they were.
            double enteredPrice = Double.parseDouble(editable.toString().replace(",", "."));

            for(int i = 0; i < ServiceSelectAct.selectedServices.size(); ++i) {
                // The match is by holder.employeeId against each service's id. Only the first
                // match is changed.
                if (ServiceSelectAct.selectedServices.get(i).id == this.holder.employeeId) {
                    ServiceSelectAct.selectedServices.get(i).price = enteredPrice;
                    break;
                }
            }

            this.screen.updateTotals();
        } catch (Exception e) {
            // input is not a valid number
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence enteredPrice, int start, int count, int after) {
        // Runs on every keystroke. Text that does not parse leaves the colour unchanged.
        Context context = this.screen.activity;

        try {
            double dl = Double.parseDouble(enteredPrice.toString().replace(",", "."));
            double price = this.holder.values.getAsDouble(context.getString(R.string.tc_srvc_price));
            TextView priceLbl = this.priceField;
            // A price that differs from the stored one is shown in the blue theme colour. An equal
            // price goes back to the normal textColor_r3.
            if (dl != price) {
                priceLbl.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textBlueColor));
            } else {
                priceLbl.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textColor_r3));
            }

        } catch (Exception e) {
        }
    }
}
