/*
 * Backs a list of associated accounts, reusing each row view through a holder kept in the view's
 * tag. Every holder gets the same OnAccountCheckedListener. When a row's checkbox changes, either
 * by the user or by bind restoring the model's value, the holder reports its current position and
 * new state to that listener. removeAccount edits the caller's list in place and then asks the
 * list to redraw.
 */
package app.consumption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.melnetro.myenel.common.service.responses.AssociatedAccount;
import com.melnetro.myenel.common.utils.FormUtils;

import java.util.List;

import ro.ppcenergy.myppc.R;

public class AssociatedAccountsAdapter extends BaseAdapter {

    private final List<AssociatedAccount> accounts;
    private final LayoutInflater inflater;
    private final OnAccountCheckedListener listener;

    public AssociatedAccountsAdapter(Context context, List<AssociatedAccount> associatedAccounts, OnAccountCheckedListener listener) {
        this.accounts = associatedAccounts;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public AssociatedAccount getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AssociatedAccountViewHolder holder;
        if (view == null) {
            // A fresh row is inflated with attachToRoot false because the list view attaches rows
            // itself. The holder is then stored in the tag so the else branch can recover it on
            // reuse.
            view = inflater.inflate(R.layout.item_list_associated_accounts, viewGroup, false);
            holder = new AssociatedAccountViewHolder(view, listener);
            view.setTag(holder);
        }
        else {
            holder = (AssociatedAccountViewHolder) view.getTag();
        }
        holder.bind(accounts.get(position), position);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no views.
        return accounts == null ? 0 : accounts.size();
    }

    public void removeAccount(AssociatedAccount model) {
        // List.remove(Object) drops only the first entry equal to the model. If none matches, the
        // list is unchanged but a redraw is still requested.
        accounts.remove(model);
        notifyDataSetChanged();
    }

    public static class AssociatedAccountViewHolder {
        TextView emailView;
        TextView phoneView;
        AppCompatCheckBox checkBox;
        private final OnAccountCheckedListener listener;
        /**
         * Row index last given by bind; a recycled holder reports whatever row it was most
         * recently bound to.
         */
        private int position;

        AssociatedAccountViewHolder(final View view, OnAccountCheckedListener listener) {
            emailView = view.findViewById(R.id.tv_email);
            phoneView = view.findViewById(R.id.tv_phone_number);
            checkBox = view.findViewById(R.id.associated_account);
            // The lambda runs only on a later state change, and by then listener has been assigned
            // below.
            checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                AssociatedAccountViewHolder.this.onCheckedChanged(compoundButton, isChecked);
            });
            this.listener = listener;
        }

        void bind(AssociatedAccount account, int position) {
            emailView.setText(FormUtils.maskEmail(account.email));
            phoneView.setText(FormUtils.maskPhone(account.phone));
            // setChecked fires the checked-change listener whenever the state actually changes,
            // so the position is set first and the listener reports this row.
            this.position = position;
            checkBox.setChecked(account.associatedAccount);
        }

        public void notifyListener(boolean checked) {
            listener.onAccountChecked(position, checked);
        }

        private void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            notifyListener(isChecked);
        }
    }

}
