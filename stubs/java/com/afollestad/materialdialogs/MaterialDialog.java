// Stand-in for material-dialogs' MaterialDialog: the library needs the old support library (see README).
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A dialog of single-choice items with positive and negative buttons, shown as an androidx
 * AlertDialog. Tapping an item checks it; the positive button hands the checked item to the
 * callback, whose true answer lets the choice stand and closes the dialog, and whose false answer
 * puts back the previous choice and keeps the dialog open. The negative button closes it.
 */
public class MaterialDialog {
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * This stub wraps an androidx AlertDialog and extends nothing, unlike the library's
     * MaterialDialog, which is itself a Dialog, so show(), dismiss() and the other Dialog methods
     * cannot be called on it.
     */
    private AlertDialog dialog;

    private MaterialDialog() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, positiveText, negativeText;
        private int itemsColor;
        private final List<String> items = new ArrayList<>();
        private int selectedIndex = -1;
        private ListCallbackSingleChoice callback;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder itemsColor(int color) {
            itemsColor = color;
            return this;
        }

        public Builder items(Collection<?> items) {
            for (Object item : items) {
                this.items.add(String.valueOf(item));
            }
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.callback = callback;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * This is the only way to get a dialog from this stub, because its Builder has no build(),
         * which the library's Builder has for making a dialog without showing it.
         */
        public MaterialDialog show() {
            final MaterialDialog result = new MaterialDialog();
            final int[] accepted = {selectedIndex};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    if (itemsColor != 0) {
                        view.setTextColor(itemsColor);
                    }
                    return view;
                }
            };
            result.dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setCancelable(cancelable)
                    .setSingleChoiceItems(adapter, selectedIndex, null)
                    .setPositiveButton(positiveText, null)
                    .setNegativeButton(negativeText, null)
                    .show();
            result.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListView list = result.dialog.getListView();
                    int which = list.getCheckedItemPosition();
                    if (which < 0 || callback == null) {
                        result.dialog.dismiss();
                    } else if (callback.onSelection(result, list.getChildAt(which - list.getFirstVisiblePosition()), which, items.get(which))) {
                        accepted[0] = which;
                        result.dialog.dismiss();
                    } else if (accepted[0] >= 0) {
                        list.setItemChecked(accepted[0], true);
                    } else {
                        list.clearChoices();
                        list.requestLayout();
                    }
                }
            });
            return result;
        }
    }
}
