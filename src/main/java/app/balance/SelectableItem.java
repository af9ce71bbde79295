/*
 * A radio-list entry: its label and whether it is selected.
 */
package app.balance;

public class SelectableItem {
    public String label;
    public boolean selected;
}
