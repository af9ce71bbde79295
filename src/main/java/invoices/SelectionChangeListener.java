package invoices;

/**
 * Told by PaymentListAdapter each time the selection of the documents to pay changes.
 */
public interface SelectionChangeListener {
    void onSelectionChanged();
}
