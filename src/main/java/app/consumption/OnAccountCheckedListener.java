/*
 * Callback that receives a row position and its new checked state from the associated-accounts
 * view holder.
 */
package app.consumption;

public interface OnAccountCheckedListener {

    void onAccountChecked(int position, boolean isChecked);

}
